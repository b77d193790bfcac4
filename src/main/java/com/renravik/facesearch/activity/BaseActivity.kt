/*
 * A base activity that walks the user through storage-access grants and shows a dialog for copied
 * files. onCreate sets the layout from getLayoutRes, then calls initView and initStateBar.
 * requestPermission opens a dialog. On Android R and later it sends the user to the
 * all-files-access settings screen, then to a document-tree picker through showDataReqAlert. Below
 * R it asks for WRITE_EXTERNAL_STORAGE. Each of the activity-result launchers reports back through
 * the empty onPermissionGranted hook that subclasses override. showCopiedDialog uses the file name
 * suffix and fileType to either open SearchWatchActivity or show an explanatory dialog.
 */
package com.renravik.facesearch.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.util.TypedValue
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.os.HandlerProvider
import app.util.FileUtils
import app.util.PermissionHelper
import app.util.StatusBarUtils
import app.util.ToastUtils
import com.midnight.facesearch.R
import com.tencent.bugly.crashreport.CrashReport

abstract class BaseActivity : AppCompatActivity() {

    var lastLaunch = 0L

    abstract fun initView(savedInstanceState: Bundle?)

    val rxPermission: PermissionHelper by lazy {
        PermissionHelper(this)
    }

    /**
     * The launchers are created in property initializers, so they are registered before the
     * activity is created, which registerForActivityResult requires.
     */
    val requestPermission : ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if(result){
                // A grant only counts as success below R, because on R and later hasPermission
                // also needs all-files access and the data tree permission.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    onPermissionGranted()
                }
            }else{
                ToastUtils.showError(R.string.no_permission_manager);
            }
        }

    @SuppressLint("NewApi")
    val requestRPermission : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Both grants are rechecked one second after the settings screen returns, not in the
            // callback itself.
            HandlerProvider.getHandler().postDelayed({
                // Both granted leads to success. A missing tree grant shows the tree dialog, but
                // only on R itself, since below S is required; on S and later nothing happens.
                // Tree granted without all-files access shows an error toast.
                if (Environment.isExternalStorageManager() &&
                    FileUtils.hasDataTreePermission(this)) {
                    onPermissionGranted()
                } else if(!FileUtils.hasDataTreePermission(this)) {
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        showDataReqAlert()
                    }
                }else {
                    ToastUtils.showError(R.string.no_permission_manager)
                }
            }, 1000)

        }

    @SuppressLint("NewApi")
    val requestDataPermission : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
            if(result.resultCode == Activity.RESULT_OK) {
                // The returned Intent's data is the picked tree Uri. Taking a persistable read and
                // write grant keeps access after the app restarts.
                result.data?.run {
                    val treeUri = this.data
                    if(treeUri != null) {
                        contentResolver.takePersistableUriPermission(
                            treeUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                }
            }
            // The error toast is only a warning: onPermissionGranted still runs whatever was
            // granted.
            if(!Environment.isExternalStorageManager() || !FileUtils.hasDataTreePermission(this)) {
                ToastUtils.showError(R.string.no_permission)
            }
            onPermissionGranted()
        }

    fun requestPermission(){
        // The dialog is skipped entirely when the grants for this Android version are already
        // held.
        if(hasPermission()){
            return
        }
        val ab = AlertDialog.Builder(this)
        ab.setTitle(R.string.request_permission)
        ab.setMessage(R.string.permission_desc)
        ab.setPositiveButton(R.string.request_permission
        ) { dlg, which ->
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                // The tree dialog is offered only once all-files access exists. If both grants are
                // present, the button does nothing.
                if(!Environment.isExternalStorageManager()){
                    val intent = Intent()
                    intent.action = android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                    intent.data = Uri.parse("package:com.midnight.facesearch")
                    requestRPermission.launch(intent)
                } else if(!FileUtils.hasDataTreePermission(this)) {
                    showDataReqAlert()
                }
            } else {
                requestPermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        ab.setNegativeButton(R.string.no
        ) { dialog: DialogInterface?, which: Int -> }
        // The user must tap a button, and the negative one simply closes the dialog.
        ab.setCancelable(false)
        ab.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of 0 skips setContentView, leaving the subclass to build its view in
        // initView.
        if (getLayoutRes() != 0)
            setContentView(getLayoutRes())
        initView(savedInstanceState)
        initStateBar()
    }

    /**
     * The status bar takes the theme's contentColor and the navigation bar takes bgColor. Any
     * exception is printed and the bars keep their current colours.
     */
    open fun initStateBar(){
        try {
            val outValue = TypedValue()
            theme.resolveAttribute(R.attr.contentColor,
                    outValue, true)
            StatusBarUtils.setStatusBarColor(this, outValue.data)
            theme.resolveAttribute(R.attr.bgColor,
                    outValue, true)
            window.navigationBarColor = outValue.data
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun jumpToAppSet(pkg: String) {
        val mIntent = Intent()
        // NEW_TASK lets the settings screen start as its own task.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mIntent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val packageUri = Uri.fromParts("package", pkg, null)
        mIntent.data = packageUri
        startActivity(mIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Launchers are unregistered and the cached dialog is dismissed so nothing stays attached
        // to the destroyed window.
        requestRPermission.unregister()
        requestPermission.unregister()
        dataAlert?.dismiss()
    }

    abstract fun getLayoutRes(): Int

    open fun onPermissionGranted(){

    }

    /**
     * Cached so repeated calls reshow the same dialog instead of stacking new ones.
     */
    private var dataAlert : AlertDialog? = null
    fun showDataReqAlert(){
        // Once write access is held, the settings launcher is unregistered before the tree dialog
        // is shown.
        if(hasWritePermission()){
            requestRPermission.unregister()
        }
        if(isFinishing){
            return
        }
        if(dataAlert == null){
            val dataAb = AlertDialog.Builder(this)
            dataAb.setTitle(R.string.request_permission)
            dataAb.setMessage(R.string.permission_data)
            dataAb.setPositiveButton(R.string.request_permission
            ) { dlg: DialogInterface?, which: Int ->
                ToastUtils.showNormalWithDuration(R.string.click_below_btn, Toast.LENGTH_LONG)
                try {
                    // Launching the tree picker can throw. The failure is shown with its message
                    // and reported to the crash reporter.
                    requestDataPermission.launch(FileUtils.createOpenDocumentTreeIntent(this))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ToastUtils.showError(
                        getString(R.string.request_fail, ex.message))
                    CrashReport.postCatchedException(ex)
                }
            }
            dataAb.setNegativeButton(R.string.cancel
            ) { dlg: DialogInterface?, which: Int -> onPermissionGranted() }
            dataAlert = dataAb.show()
        }else {
            dataAlert?.show()
        }
    }

    /**
     * Gives the same answer as hasPermission below R, but on R and later it checks only all-files
     * access, not the data tree grant.
     */
    fun hasWritePermission(): Boolean {
        var hasPermission = true
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->{
                hasPermission = Environment.isExternalStorageManager()
            }
            // Below M the permission is granted at install time, so the default true stands.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                //判断是否有写外部存储卡的权限
                hasPermission = checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }
        }
        return hasPermission
    }

    fun hasPermission(): Boolean {
        var hasPermission = true
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->{
                hasPermission = Environment.isExternalStorageManager() &&
                        FileUtils.hasDataTreePermission(this)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                //判断是否有写外部存储卡的权限
                hasPermission = checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }
        }
        // On R and later this is true only when all-files access and the tree grant are both held.
        // From M to Q it is the runtime write permission, and below M it is true.
        return hasPermission
    }

    /**
     * True only on R and later when WRITE_EXTERNAL_STORAGE is not granted. Earlier versions always
     * return false.
     */
    fun androidR_NoExternalPermission() : Boolean {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        return checkSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
    }

    fun showCopiedDialog(context: Context, name: String, path: String, fileType:Int = -1) {
        var fileUri: Uri? = null
        var filePathShow: String? = ""
        // A display path is derived only for types other than 1 and 2. For example, a content path
        // of prefix plus "%3AAndroid%2Fdata%2Fx%2Fa.bin" becomes the external storage path
        // followed by "Android/data/x/a.bin".
        if(fileType != 1 && fileType != 2) {
            if(path.startsWith("file:")) {
                fileUri = Uri.parse(path)
                filePathShow = fileUri.path
            }else if(path.startsWith("content:")) {
                var externalPath = FileUtils.externalStoragePath
                val prefix = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary"
                if(path.contains(prefix)) {
                    filePathShow = path.replace("$prefix%3A", externalPath)
                    filePathShow = filePathShow.replace("%2F", "/")
                }
            }
        }

        val adb = AlertDialog.Builder(this)
        adb.setTitle(name)
        var extraInfo = ""
        // A .face name with a type other than 1 gets the damage warning. So the next branch is
        // reached only when the type is 1, and it opens SearchWatchActivity without any dialog.
        if (name.endsWith(".face") && fileType != 1) {
            extraInfo += "<br/><br/><font color=\"#ff0000\">${getString(R.string.file_may_damaged)}</font>"
        } else if (name.endsWith(".face") || fileType == 1) {
            val it = Intent(this, SearchWatchActivity::class.java)
            it.putExtra("file", path)
            it.putExtra("type", fileType)
            startActivity(it)
            return
        } else if (fileType == 3 && name.endsWith(".bin")) {
            extraInfo += "<br/><br/><font color=\"#ff0000\">${getString(R.string.gtr2_face_not_compile_color)}</font>"
        } else if (fileType == 2) {
            val it = Intent(this, SearchWatchActivity::class.java)
            it.putExtra("file", path)
            it.putExtra("type", fileType)
            startActivity(it)
            return
        } else if (name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".7z")) {
            // Unpack hands the archive Uri to any app that can view application/zip. If none
            // exists, startActivity throws and a toast explains it.
            adb.setPositiveButton(R.string.unpack) { _: DialogInterface?, _: Int ->
                val uri = Uri.parse(path)
                try {
                    val it = Intent(Intent.ACTION_VIEW)
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.setDataAndType(uri, "application/zip")
                    startActivity(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showNormalWithDuration(R.string.no_unpack_app, Toast.LENGTH_LONG)
                }
            }
            extraInfo += "<br/><br/><font color=\"#ff0000\">${getString(R.string.copied_compressed_file)}</font>"
        } else {
            extraInfo += "<br/><br/><font color=\"#ff0000\">${getString(R.string.unknow_file)}</font>"
        }
        try {
            // The dialog is not shown on a finishing activity, and any exception from show is only
            // printed.
            if(isFinishing)
                return
            // Html.fromHtml renders the accumulated red warning text. Each branch prefixes it with
            // two line breaks.
            adb.setMessage(Html.fromHtml(extraInfo))
            adb.setNegativeButton(R.string.cancel, null)
            adb.show()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
