/*
 * When the dialog button it is attached to is pressed, reads a file name from the dialog's input
 * view and queues the URL with the system DownloadManager, sending the page cookie along.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import app.util.ToastUtils
import com.midnight.facesearch.R
import com.renravik.facesearch.App

internal class DownloadClickListener(
    private val downloader: WebClientHolder,
    private val inputView: View,
    private val url: String,
    private val cookie: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val nameView = inputView.findViewById<EditText>(R.id.et_name)
        val fileName = nameView.text.toString()
        // An empty name shows an error toast and queues nothing.
        if (fileName.isEmpty()) {
            ToastUtils.showError(R.string.download_no_filename)
            return
        }

        val request = DownloadManager.Request(Uri.parse(url))
        // No Cookie header is added when the string is empty.
        if (cookie.isNotEmpty()) {
            request.addRequestHeader("Cookie", cookie)
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        // The file is saved in the public Downloads directory under exactly the typed name, with a
        // notification while it runs and metered networks allowed.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        request.setAllowedOverMetered(true)
        request.setVisibleInDownloadsUi(true)
        val dm = App.instance.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        dm.enqueue(request)
    }
}
