/*
 * Shows a file handed to the app by an Intent, copies it into the app's color files directory
 * (and, on request, also into a download directory), and returns the resulting path to the caller.
 * handleIntent reads the URI, fills the name, size and type labels, and stores uri and fileType,
 * which copy relies on later. copy runs on an IO coroutine from MainScope, checks the name,
 * streams the content, and switches to the main thread for every view update and for the final
 * dialog. newPath holds the last copy result and is sent back in onBackPressed, while onNewIntent
 * clears it and fileType before handling the new file.
 */
package com.renravik.facesearch.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.DocumentsContract
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.documentfile.provider.DocumentFile
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.midnight.facesearch.R
import com.renravik.facesearch.App
import com.renravik.facesearch.xm.util.LogUtil

import app.util.FileUtils
import app.util.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.io.InputStream

class FileViewActivity : BaseActivity() {
    /**
     * Source of the file being shown; it is set only once handleIntent has read the file's
     * metadata, and copy reports an error while it is null.
     */
    var uri: Uri? = null
    /**
     * Result of the last copy: a local path for copied files, or the source URI string for types
     * passed on unchanged; sent back as the "newPath" extra.
     */
    var newPath: String? = null
    private val scope = MainScope()
    /**
     * Stays -1 until a type is detected; types 1 and 2 are copied into the color directory and are
     * the only ones deleteSourceFile touches, and type 1 also gets the .face name.
     */
    var fileType = -1
    override fun getLayoutRes(): Int {
        return R.layout.activity_file_view
    }

    /**
     * copyToDownload is true only from the five-tap gesture on the icon; it forces a copy into the
     * color directory whatever the type, and it also writes a second copy to the download
     * directory.
     */
    private fun copy(copyToDownload: Boolean = false) {
        if (!hasWritePermission()) {
            requestPermission()
        }
        // The spinner and the disabled button mark a running copy, and every exit path below
        // clears them again through stopLoading.
        findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = true
        findViewById<Button>(R.id.btn_copy).isEnabled = false
        scope.launch(Dispatchers.IO) {
            // 结束加载状态并恢复按钮
            fun stopLoading() {
                findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
                findViewById<Button>(R.id.btn_copy).isEnabled = true
            }
            val u = uri
            if (u == null) {
                withContext(Dispatchers.Main) {
                    ToastUtils.showError(R.string.path_copy_failed)
                    stopLoading()
                }
                return@launch
            }
            // Below Android 11, a file URI is used where it lies and nothing is copied; the dialog
            // shows the file's own name and path.
            if (u.scheme == "file" && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val newFile = File(u.path ?: "")
                withContext(Dispatchers.Main) {
                    stopLoading()
                    newPath = newFile.path
                    showCopiedDialog(
                        this@FileViewActivity,
                        newFile.name,
                        newFile.path,
                        fileType
                    )
                }
                return@launch
            }
            // The target name is taken from the label that handleIntent filled, so whatever that
            // label shows decides the copy's name.
            val filename = findViewById<TextView>(R.id.tv_name).text.toString()
            if (filename.isEmpty()) {
                withContext(Dispatchers.Main) {
                    ToastUtils.showError(R.string.getFileNameFailed)
                    stopLoading()
                }
                return@launch
            }
            val newName = renameFile(filename)
            // The name must resolve to an entry directly inside the color directory; for example,
            // "../x.face" resolves to the parent directory and is rejected.
            if (!isDirectChild(FileUtils.getColorFilesDir(this@FileViewActivity), newName)) {
                withContext(Dispatchers.Main) {
                    ToastUtils.showError(R.string.getFileNameFailed)
                    stopLoading()
                }
                return@launch
            }
            // The stream is opened before the already-local check, which is why that branch closes
            // it.
            val inputStream = getInputStream(u)
            //如果当前uri已经被复制到本地的文件中,那么不再需要cp
            val colorDir = FileUtils.getColorFilesDir(this@FileViewActivity)
            // For example, a file URI whose path is already colorDir + "a.face" points to a
            // completed earlier copy, so that existing path is reused.
            if (u.scheme == "file" && u.path == colorDir + newName) {
                inputStream?.close()
                withContext(Dispatchers.Main) {
                    stopLoading()
                    newPath = colorDir + newName
                    showCopiedDialog(
                        this@FileViewActivity,
                        filename,
                        newPath ?: "null",
                        fileType
                    )
                }
                return@launch
            }
            // Types other than 1 and 2, when copyToDownload is false, are not copied; the source
            // URI string itself becomes the result.
            val path: String?
            //如果不是彩表就按原样复制过去
            if ((fileType != 1
                        //如果是彩表就保存为*.face
                        && fileType != 2 && copyToDownload.not())
            ) {
                inputStream?.close()
                path = u.toString()
            } else {
                //复制前删除上一个
                deleteCache()
                // deleteCache has just emptied the color directory, so only the newest copy stays
                // there; saveStreamToFile returns the written path, or null on failure.
                path = FileUtils.saveStreamToFile(
                    colorDir + newName,
                    inputStream
                )
                if (copyToDownload) {
                    // A fresh stream is opened because the first one was used up by the copy
                    // above; the returned value is shown as a toast just as it comes back.
                    val cp = FileUtils.saveStreamToFile(
                        FileUtils.getDownloadDir(fileType) + newName,
                        getInputStream(u)
                    )
                    withContext(Dispatchers.Main) {
                        ToastUtils.show(App.instance, ToastUtils.TOAST_NORMAL, cp, Toast.LENGTH_SHORT)
                    }
                }
                // The download copy above is tried before this check, so a failed copy into the
                // color directory still ends here with an error.
                if (path == null) {
                    withContext(Dispatchers.Main) {
                        ToastUtils.showError(R.string.path_copy_failed)
                        stopLoading()
                    }
                    return@launch
                }
            }
            withContext(Dispatchers.Main) {
                stopLoading()
                newPath = path
                showCopiedDialog(
                    this@FileViewActivity,
                    filename,
                    path,
                    fileType
                )
            }
        }
    }

    /**
     * Runs only for types 1 and 2; it first asks the documents provider to delete the source, then
     * falls back to File.delete for file URIs, and it only logs the outcome.
     */
    private fun deleteSourceFile() {
        val u = uri
        if (u != null) {
            if (fileType == 1
                || fileType == 2
            ) {
                var isSuccess = false
                val doc = DocumentFile.fromSingleUri(this, u)
                try {
                    // A provider that cannot delete throws, and that is swallowed so the file
                    // fallback still runs.
                    isSuccess = DocumentsContract.deleteDocument(contentResolver, doc!!.getUri())
                } catch (ignore: Exception) {
                }
                try {
                    if (!isSuccess) {
                        if (u.scheme == "file") {
                            val file = File(u.path ?: "")
                            //已在目标目录中的文件不删除
                            if (file.path.startsWith(FileUtils.getDownloadDir(fileType)).not()) {
                                isSuccess = file.delete()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Log.e(
                    "FileViewActivity",
                    "delete source file ${if (isSuccess) "success" else "fail"}"
                )
            }
        }
    }

    /**
     * Opens the URI through the ContentResolver. If that throws for a file URI, it rebuilds the
     * path as a tree document URI through FileUtils.getDataDocumentUri and tries again. It returns
     * null for a null URI and for any failure, and the caller owns and closes the stream.
     */
    fun getInputStream(uri: Uri?): InputStream? {
        if (uri == null) return null
        try {
            return contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            if (uri.scheme == "file") {
                val doc = DocumentFile.fromTreeUri(
                    this@FileViewActivity,
                    Uri.parse(FileUtils.getDataDocumentUri(uri.path))
                ) ?: return null
                try {
                    return contentResolver.openInputStream(doc.uri)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    private fun handleIntent(intent: Intent?) {
        try {
            var u = intent?.data
            if (u == null && intent != null) {
                try {
                    // Some senders put the file only in clipData, so its first item is used.
                    u = intent.clipData?.getItemAt(0)?.uri
                } catch (ignore: Exception) {
                }
            }
            if (u == null) return
            val f = DocumentFile.fromSingleUri(this, u)
            // The provider's display name may be replaced below by the file-system name for file
            // URIs.
            var name = f!!.name
            findViewById<TextView>(R.id.tv_name).text = name
            findViewById<TextView>(R.id.tv_size).text = FileUtils.formatFileSize(f.length())
            // The type is first read from the stream content; detection from the file itself is
            // used only when this gives -1 and the file URI exists on disk.
            fileType = FileUtils.detectStreamType(getInputStream(u))
            val filePath = File(u.path ?: "")
            if (u.scheme == "file" && filePath.exists()) {
                findViewById<TextView>(R.id.tv_name).text = filePath.name
                name = filePath.name
                findViewById<TextView>(R.id.tv_size).text =
                    FileUtils.formatFileSize(filePath.length())
                if (fileType == -1) {
                    fileType = FileUtils.detectFileType(filePath)
                }
            }
            // An exception thrown before this line leaves uri as it was.
            uri = u
            if (name != null) {
                // The order decides the label: a .face name wins, then detected types 1, 3 and 2,
                // and only then extension substrings. For example, "x.bin" detected as type 3
                // shows the gtr2 label, and a name that matches nothing keeps the old label.
                if (name.endsWith(".face")) {
                    findViewById<TextView>(R.id.tv_type).setText(R.string.file_color_face)
                } else if (fileType == 1) {
                    findViewById<TextView>(R.id.tv_type).setText(R.string.file_color_face)
                } else if (fileType == 3) {
                    findViewById<TextView>(R.id.tv_type).setText(R.string.file_gtr2_face)
                } else if (fileType == 2) {
                    findViewById<TextView>(R.id.tv_type).setText(R.string.file_color_firmware)
                } else if (name.contains(".bin")) {
                    findViewById<TextView>(R.id.tv_type).setText(R.string.file_maybe_amazefit)
                } else if (name.contains(".hwt")) {
                    findViewById<TextView>(R.id.tv_type).setText(R.string.file_huawei_face)
                } else if (name.contains(".zip") || name.contains(".rar") || name.contains(".7z")) {
                    findViewById<TextView>(R.id.tv_type).setText(R.string.file_compressed)
                }
            }
            LogUtil.e("uri=$u")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        }
        // autoCopy starts a copy even when handling above failed; copy then reports the missing
        // uri itself.
        if (intent != null && intent.getBooleanExtra("autoCopy", false)) {
            copy()
        }
    }

    fun deleteCache() {
        // Empties the color files directory so that a new copy replaces the previous one.
        FileUtils.deleteRecursively(FileUtils.getColorFilesDir(this), false)
    }

    /**
     * dir and name are joined with no separator, so dir must end with one, as colorDir does in
     * copy. Canonical paths resolve ".." and links before the parents are compared, and any
     * exception counts as not a child.
     */
    private fun isDirectChild(dir: String, name: String): Boolean {
        return try {
            val base = File(dir).canonicalFile
            File(dir + name).canonicalFile.parentFile == base
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Only for type 1 names that lack ".face": everything from the first dot on is replaced, so
     * "watch.v2.bin" becomes "watch.face", and "watch" becomes "watch.face"; all other names come
     * back unchanged.
     */
    fun renameFile(name: String): String {
        var out = name
        //修改File后后缀
        if (fileType == 1 && out.contains(".face").not()) {
            val n = out.indexOf(".")
            out = if (n == -1) {
                out + ".face"
            } else {
                out.substring(0, n) + ".face"
            }
        }
        return out
    }

    override fun onPermissionGranted() {}
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.btn_copy).setOnClickListener {
            copy()
        }
        // Pulling to refresh is turned off; the layout serves only as copy's loading indicator.
        findViewById<SwipeRefreshLayout>(R.id.swipe).isEnabled = false
        handleIntent(intent)
        if (!hasWritePermission()) {
            requestPermission()
        }
        // A tap less than 1000 ms after the previous one raises the count, and a longer gap starts
        // it again at 1. Taps at 0, 400, 800, 1200 and 1600 ms reach 5 and run copy(true), and the
        // count then resets.
        var lastClickTime: Long = 0
        var clickCount = 0
        findViewById<ImageView>(R.id.icon).setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime < 1000) {
                clickCount++
            } else {
                clickCount = 1
            }
            lastClickTime = currentTime
            if (clickCount >= 5) {
                clickCount = 0
                copy(true)
            }
        }
    }

    override fun onBackPressed() {
        val intent = intent
        // The launching intent is reused as the result, and the extra is null when nothing has
        // been copied yet.
        intent.putExtra("newPath", newPath)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Cleared so that the previous file's type and copy result don't carry over to the new
        // intent.
        fileType = -1
        newPath = null
        handleIntent(intent)
    }
}
