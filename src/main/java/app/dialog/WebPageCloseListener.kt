/*
 * Passes the row position of a tapped child view to onWebViewClose on the hosting WebActivity;
 * with any other context the tap does nothing.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.adapter.base.BaseRecyclerAdapter
import com.renravik.facesearch.activity.WebActivity

class WebPageCloseListener(private val context: Context) :
    BaseRecyclerAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseRecyclerAdapter<*>,
        view: View,
        position: Int,
        item: Any?
    ) {
        if (context is WebActivity)
            context.onWebViewClose(position)
    }
}
