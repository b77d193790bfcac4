package com.renravik.facesearch

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import com.midnight.facesearch.R
import com.allenliu.versionchecklib.v2.ui.VersionDialogActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** What the tests and the start command share: storage, granted access, waiting for the app. */
object TestSupport {
    /** The shared-storage folder: one fixed folder (FileUtils keeps its path), emptied per test. */
    fun storage(): File {
        val dir = File("target/test-storage").absoluteFile
        dir.deleteRecursively()
        dir.mkdirs()
        useStorage(dir)
        return dir
    }

    /** Makes [dir] the shared-storage folder. */
    fun useStorage(dir: File) {
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath())
        ShadowEnvironment.addExternalDir(dir.path)
    }

    /**
     * The phone's documents provider, the app's package as a device reports it, and, with
     * [granted], the access given in settings.
     */
    fun grantAccess(granted: Boolean = true) {
        standin.ExternalStorageDocuments.install()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
            if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_DEFAULT)
        if (!granted) return
        app.contentResolver.takePersistableUriPermission(
            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"),
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    /**
     * Runs the main looper, its clock 20 ms at a time, until [done] holds: for work that comes back
     * from other threads and for the app's short delays.
     */
    fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            looper.idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** A file under [dir] whose first bytes are [header] ("FaceFile" type 1, "full" type 2, "UIHH" type 3). */
    fun file(dir: File, path: String, header: String = "FaceFile"): File {
        val f = File(dir, path)
        f.parentFile!!.mkdirs()
        f.writeBytes((header + "-payload-of-the-file").toByteArray())
        return f
    }

    /** The text of the latest app toast (ToastUtils' own layout), or null. */
    @JvmStatic
    fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    /** Whether the version-check stand-in has opened its update screen since the last call. */
    fun updateScreenStarted(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component?.className == VersionDialogActivity::class.java.name }

    /** The update dialog, on the screen the version-check stand-in opens for it, once it is there. */
    fun updateDialog(timeoutMs: Long = 10000): android.app.AlertDialog {
        var started: Intent? = null
        waitFor(timeoutMs) { started = updateScreenStarted(); started != null }
        Robolectric.buildActivity(VersionDialogActivity::class.java, started).setup()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    val externalStorage: File get() = Environment.getExternalStorageDirectory()
}
