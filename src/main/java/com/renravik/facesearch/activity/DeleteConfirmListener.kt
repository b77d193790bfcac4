package com.renravik.facesearch.activity

import android.content.DialogInterface
import app.callback.NodeIdProvider
import app.util.ToastUtils
import com.midnight.facesearch.R
import com.renravik.facesearch.bean.BaseFileNode

/**
 * Yes of Main2Activity's delete dialog, as MainActivity.sureDelete does it: deletes the file, says
 * so, and removes the first child of the group whose node id is index.
 */
class DeleteConfirmListener(
    private val activity: Main2Activity,
    private val node: BaseFileNode,
    private val group: Int,
    private val index: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (!node.delete()) {
            ToastUtils.showError(R.string.delete_fail)
            return
        }
        ToastUtils.showSuccess(R.string.delete_success)
        try {
            val children = activity.rootNodes[group].childNodes
            val pos = children.indexOfFirst { it is NodeIdProvider && it.nodeIntId == index }
            if (pos != -1) {
                children.removeAt(pos)
                activity.adapter.setList(activity.getFlatNodes())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showError(e.message)
        }
    }
}
