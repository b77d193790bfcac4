/*
 * Shows the given web views as a vertical list in a bottom sheet with a close button and an action
 * button handled by the hosting activity. Row taps and row child taps go to WebPageClickListener
 * and WebPageCloseListener, which call back into a WebActivity context. setCurrentIndex moves the
 * highlight, and each show redraws every row.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.WindowAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.midnight.facesearch.R
import com.renravik.facesearch.activity.WebActivity

class MultiWindowDialog(context: Context, val items: List<CustomWebView>) :
    BottomSheetDialog(context) {
    val adapter by lazy { WindowAdapter(this@MultiWindowDialog.context, items) }

    init {
        val contentView =
            layoutInflater.inflate(R.layout.dialog_multi_window, null)
        setContentView(contentView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        // The inflated view's parent is the sheet container, and clearing its color lets the
        // layout's own background show through.
        val parent = contentView.parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
        //软键盘不影响底部dialog位置
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        val recycler = contentView.findViewById<RecyclerView>(R.id.recycler)
        recycler?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler?.adapter = adapter
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED

        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The right-hand button is wired only when the dialog was created from a WebActivity,
        // which then receives its clicks.
        if (context is WebActivity)
            contentView.findViewById<ImageView>(R.id.v_right).setOnClickListener(context)

        adapter.itemClickListener = WebPageClickListener(context)
        adapter.itemChildClickListener = WebPageCloseListener(context)

        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun setCurrentIndex(index: Int) {
        // Only the old and new rows are rebound; moving from 2 to 5 refreshes rows 2 and 5, and
        // the same index returns with no refresh.
        val oldIndex = adapter.selectedIndex
        if (oldIndex == index)
            return
        adapter.notifyItemChanged(oldIndex)
        adapter.selectedIndex = index
        adapter.notifyItemChanged(index)
    }

    override fun show() {
        super.show()
        // Rebinds every row from items each time the sheet appears, so changes made to the list
        // while it was hidden are shown.
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
