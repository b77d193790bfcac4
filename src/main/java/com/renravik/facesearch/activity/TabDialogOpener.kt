package com.renravik.facesearch.activity

import android.view.View
import app.face.core.dialog.TabDialog

/**
 * Each click builds and shows a new TabDialog with an empty list.
 */
class TabDialogOpener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TabDialog(activity, arrayListOf()).show()
    }

}
