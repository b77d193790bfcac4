/*
 * Shows the details of one watch face passed in through intent extras and lets the user copy its
 * file URL, save its icon image or download its file. initView reads the extras into fields and
 * fills the views, and onClick later reads those fields when a button is pressed. The save-file
 * path works out an extension from the URL, then showAlert asks for a file name, and download()
 * queues a system DownloadManager request into the public Downloads folder.
 */
package com.renravik.facesearch.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.midnight.facesearch.R
import com.renravik.facesearch.App
import app.util.AppUtils
import app.util.FileUtils
import app.util.ToastUtils
import app.util.SaveImageTask

import kotlinx.android.synthetic.main.activity_face_info.*

class FaceInfoActivity : BaseActivity(), View.OnClickListener {

    // These fields are set in initView from intent extras and read by onClick. fileUrl stays null
    // when the "url" extra is missing, and then the save-file button returns at once.
    private var iconUrl: String? = null
    private var fileUrl: String? = null
    private var fileSize: Long = 0L
    private var fileName: String? = null

    // The id returned by enqueue is not kept, so the system notification is the only progress
    // shown; fileName is the dialog text as typed.
    private fun download(url: String, fileName: String) {
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            setAllowedOverMetered(true)
            setVisibleInDownloadsUi(true)
        }

        val manager = App.instance.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }

    override fun initView(savedInstanceState: Bundle?) {
        fileName = intent.getStringExtra("name")
        val aodUrl = intent.getStringExtra("aod")
        iconUrl = intent.getStringExtra("icon")
        fileUrl = intent.getStringExtra("url")
        // A missing size extra gives 0, which showAlert later shows as the unknown-size text.
        fileSize = intent.getLongExtra("size", 0)

        tv_title.text = fileName
        tv_size.text = getString(R.string.face_size, FileUtils.formatFileSize(fileSize))
        Glide.with(this).load(iconUrl).into(ic_icon)
        // The callback puts the bitmap size in front of whatever tv_size holds when the image
        // arrives, including the author line if it has already been appended, e.g. "512x512，"
        // followed by the size text.
        Glide.with(this).asBitmap().load(iconUrl).into(object : SimpleTarget<Bitmap>() {
            @SuppressLint("SetTextI18n")
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val size = tv_size.text.toString()
                tv_size.text = "${resource.width}x${resource.height}，${size}"
            }
        })
        val faceAuthor = intent.getStringExtra("author")
        if (faceAuthor != null) {
            tv_size.append("\n作者：${faceAuthor}")
        }
        // The AOD preview views are only made visible when an AOD URL is present; otherwise they
        // keep the visibility set in the layout.
        if (!aodUrl.isNullOrEmpty()) {
            AppUtils.show(ic_icon_aod)
            AppUtils.show(tv_aod)
            Glide.with(this).load(aodUrl).into(ic_icon_aod)
        }
        AppUtils.setClickListeners(
            this,
            iv_left,
            btn_save_file,
            btn_save_pic,
            btn_copy
        )
    }

    @SuppressLint("Regex")
    fun showAlert(activity: Activity?, url: String, size: Long, mFileName: String) {
        // With a null activity no dialog is built and nothing happens.
        activity?.let {
            val inputLayout = View.inflate(activity, R.layout.download_input, null)
            if (size <= 0L) {
                inputLayout.findViewById<TextView>(R.id.tv_size).setText(R.string.unknow_size)
            } else {
                inputLayout.findViewById<TextView>(R.id.tv_size).text =
                    FileUtils.formatFileSize(size)
            }
            inputLayout.findViewById<EditText>(R.id.et_name).setText(mFileName)
            val builder = AlertDialog.Builder(it)
            builder.apply {
                setView(inputLayout)
                setTitle(R.string.download)
                // An empty name shows an error toast and downloads nothing; the dialog closes
                // after the button either way.
                setPositiveButton(R.string.downloadToPhone) { _, _ ->
                    val newName = inputLayout.findViewById<EditText>(R.id.et_name).text.toString()
                    if (newName.isEmpty()) {
                        ToastUtils.showError(R.string.download_no_filename)
                    } else {
                        download(url, newName)
                    }
                }
            }.show()
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_face_info

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                onBackPressed()
            }
            R.id.btn_copy -> {
                // The toast is shown before copying, and fileUrl is passed even when it is null.
                ToastUtils.showSuccess(R.string.url_copied)
                FileUtils.copyToClipboard(this, fileUrl)
            }
            R.id.btn_save_pic -> {
                SaveImageTask(this).execute(iconUrl)
            }
            R.id.btn_save_file -> {
                try {
                    val urlEnd = fileUrl ?: return
                    // 扩展名取自 ? 之前最后一个 . 开始的部分
                    val index = urlEnd.indexOf("?")
                    var subIndex = if (index != -1) {
                        urlEnd.lastIndexOf(".", index)
                    } else {
                        urlEnd.lastIndexOf(".")
                    }
                    // A dot before the path's last '/' is in the host or a folder, so the path has no
                    // extension: handled as a URL without any dot.
                    if (subIndex < urlEnd.lastIndexOf("/", if (index != -1) index else urlEnd.length)) subIndex = -1
                    // A subIndex of -1 makes substring throw, so a URL without an extension ends
                    // in the catch block instead of the dialog.
                    val realName = if (index != -1) {
                        urlEnd.substring(subIndex, index)
                    } else {
                        urlEnd.substring(subIndex)
                    }
                    showAlert(this, urlEnd, fileSize, "$fileName$realName")
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The fallback runs the btn_copy branch, which shows the copied toast and
                    // copies the URL.
                    btn_copy.performClick()
                }
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
