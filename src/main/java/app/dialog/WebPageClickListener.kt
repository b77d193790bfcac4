/*
 * Passes a tapped row's position to onWebViewChange on the hosting WebActivity; with any other
 * context the tap does nothing.
 */
package app.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.BaseRecyclerAdapter
import com.renravik.facesearch.activity.WebActivity

class WebPageClickListener(private val context: Context) :
    BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        if (context is WebActivity)
            context.onWebViewChange(position)
    }
}
