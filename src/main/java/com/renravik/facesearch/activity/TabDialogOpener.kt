package com.renravik.facesearch.activity

import android.view.View
import app.dialog.MultiWindowDialog

/**
 * Each click builds and shows a new MultiWindowDialog with an empty list.
 */
class TabDialogOpener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        MultiWindowDialog(activity, arrayListOf()).show()
    }

}
