/*
 * Robolectric tests of FileViewActivity. They check how it shows a file it is given through the
 * intent's data, its clip data or a new intent: its name, its size, and a kind judged from the
 * first bytes and the extension. They also check how copying routes each kind. Colour faces and
 * firmware are copied into the colour-files folder and passed to SearchWatchActivity with a type,
 * other kinds raise dialogs or toasts, and zips lead to an unpack view. Each test starts from an
 * emptied storage folder with access granted, and open() waits for any copy before returning.
 */
package com.renravik.facesearch.activity

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.FileUtils
import com.midnight.facesearch.R
import com.renravik.facesearch.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileViewActivityTest {
    private lateinit var storage: File

    @Before
    fun setUp() {
        // storage() deletes and recreates the folder, so files left by one test never reach the
        // next.
        storage = TestSupport.storage()
        TestSupport.grantAccess()
    }

    private fun open(file: File?, autoCopy: Boolean = false, intent: Intent = Intent()): ActivityController<FileViewActivity> {
        // The data URI is set only when there is no clip data, so a shared file arrives through
        // the clip data alone.
        if (file != null && intent.clipData == null) intent.data = Uri.fromFile(file)
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), FileViewActivity::class.java)
        intent.putExtra("autoCopy", autoCopy)
        // setup() takes the activity through create, start and resume. The wait that follows runs
        // on every open, so the assertions never see a copy still in progress.
        val controller = Robolectric.buildActivity(FileViewActivity::class.java, intent).setup()
        copied(controller.get())
        return controller
    }

    /** Waits until the copy has finished (the spinner is off and the button enabled again). */
    private fun copied(activity: FileViewActivity) =
        TestSupport.waitFor { activity.findViewById<Button>(R.id.btn_copy).isEnabled }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The dialog is the appcompat AlertDialog, yet its message view keeps the platform id
     * android.R.id.message.
     */
    private fun dialogMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun showsNameSizeAndKindOfEachFile() {
        // Headers decide most kinds: "FaceFile" is a colour face, "full" firmware, "UIHH" a GTR2
        // face. With an unknown header the extension decides: .hwt, .zip and any other .bin each
        // map to their own kind.
        val kinds = mapOf(
            TestSupport.file(storage, "a.bin") to R.string.file_color_face,
            TestSupport.file(storage, "fw.bin", "full0000") to R.string.file_color_firmware,
            TestSupport.file(storage, "g.bin", "UIHH0000") to R.string.file_gtr2_face,
            TestSupport.file(storage, "other.bin", "12345678") to R.string.file_maybe_amazefit,
            TestSupport.file(storage, "w.hwt", "12345678") to R.string.file_huawei_face,
            TestSupport.file(storage, "pack.zip", "PK345678") to R.string.file_compressed)
        for ((file, kind) in kinds) {
            val activity = open(file).get()
            assertEquals(file.name, text(activity, R.id.tv_name))
            assertEquals(FileUtils.formatFileSize(file.length()), text(activity, R.id.tv_size))
            assertEquals(activity.getString(kind), text(activity, R.id.tv_type))
        }
    }

    @Test
    fun autoCopyRenamesAColourFaceIntoTheEmptiedFolderAndOpensTheWatchSearch() {
        val file = TestSupport.file(storage, "Download/my.watch.bin")
        // This activity is opened without a file only to resolve the colour folder, and old.face
        // is planted there to prove the folder is emptied.
        val activity = open(null).get()
        val colorDir = File(FileUtils.getColorFilesDir(activity)).apply { mkdirs() }
        File(colorDir, "old.face").writeText("old")

        val viewer = open(file, autoCopy = true).get()
        // "my.watch.bin" becomes "my.face": the name is cut at its first dot and given .face, and
        // the copy replaces everything that was in the folder.
        assertEquals(listOf("my.face"), colorDir.list()!!.toList())
        assertEquals(file.readText(), File(colorDir, "my.face").readText())
        val search = shadowOf(viewer).nextStartedActivity
        assertEquals(SearchWatchActivity::class.java.name, search.component!!.className)
        assertEquals(File(colorDir, "my.face").path, search.getStringExtra("file"))
        // Colour faces go to the watch search as type 1 and firmware as type 2, matching the
        // header types of TestSupport.file.
        assertEquals(1, search.getIntExtra("type", -1))
    }

    @Test
    fun theCopyIsRoutedByKind() {
        fun copy(file: File): FileViewActivity {
            val activity = open(file).get()
            activity.findViewById<Button>(R.id.btn_copy).performClick()
            copied(activity)
            return activity
        }
        val firmware = copy(TestSupport.file(storage, "fw.bin", "full0000"))
        assertEquals(2, shadowOf(firmware).nextStartedActivity.getIntExtra("type", -1))

        // An unknown header under a .face name is reported as possibly damaged, a GTR2 face as
        // unfit for colour watches, and a .txt as unknown.
        copy(TestSupport.file(storage, "broken.face", "12345678"))
        assertTrue(dialogMessage().contains(firmware.getString(R.string.file_may_damaged)))
        copy(TestSupport.file(storage, "g.bin", "UIHH0000"))
        assertTrue(dialogMessage().contains(firmware.getString(R.string.gtr2_face_not_compile_color)))
        copy(TestSupport.file(storage, "notes.txt", "12345678"))
        assertTrue(dialogMessage().contains(firmware.getString(R.string.unknow_file)))

        val archive = copy(TestSupport.file(storage, "pack.zip", "PK345678"))
        assertTrue(dialogMessage().contains(firmware.getString(R.string.copied_compressed_file)))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor { true }
        val unpack = shadowOf(archive).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, unpack.action)
        assertEquals("application/zip", unpack.type)
    }

    @Test
    fun aNameLeavingTheFolderOrAMissingUriIsRefused() {
        val activity = open(TestSupport.file(storage, "x.bin")).get()
        // Overwriting the shown name with one that climbs out of the folder makes the copy fail
        // with getFileNameFailed, and nothing is written next to the colour folder.
        activity.findViewById<TextView>(R.id.tv_name).text = "../x.face"
        activity.findViewById<Button>(R.id.btn_copy).performClick()
        copied(activity)
        assertEquals(activity.getString(R.string.getFileNameFailed), TestSupport.toastText())
        assertFalse(File(FileUtils.getColorFilesDir(activity)).parentFile!!.resolve("x.face").exists())

        // Without a URI there is nothing to copy, and path_copy_failed is toasted.
        val empty = open(null).get()
        empty.findViewById<Button>(R.id.btn_copy).performClick()
        copied(empty)
        assertEquals(empty.getString(R.string.path_copy_failed), TestSupport.toastText())
    }

    @Test
    fun fiveQuickTapsOnTheIconAlsoCopyIntoTheDownloadFolder() {
        val activity = open(TestSupport.file(storage, "fw.bin", "full0000")).get()
        val icon = activity.findViewById<ImageView>(R.id.icon)
        // Four taps show no toast; the fifth starts a copy into FileUtils.getDownloadDir(2) that
        // keeps the original name.
        repeat(4) { icon.performClick() }
        assertNull(ShadowToast.getLatestToast())
        icon.performClick()
        copied(activity)
        val target = File(FileUtils.getDownloadDir(2), "fw.bin")
        assertTrue(target.exists())
        // Only at least one toast is required, since the copy may show more than one.
        assertTrue(ShadowToast.shownToastCount() >= 1)
    }

    @Test
    fun sharedFilesArriveByClipDataAndByANewIntent() {
        val first = TestSupport.file(storage, "first.bin")
        val send = Intent(Intent.ACTION_SEND).apply { clipData = ClipData.newRawUri("", Uri.fromFile(first)) }
        val controller = open(first, intent = send)
        assertEquals("first.bin", text(controller.get(), R.id.tv_name))

        val second = TestSupport.file(storage, "second.bin", "full0000")
        // A new intent replaces the shown file, and its kind is judged again from the new header.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(second)))
        assertEquals("second.bin", text(controller.get(), R.id.tv_name))
        assertEquals(controller.get().getString(R.string.file_color_firmware), text(controller.get(), R.id.tv_type))
    }

    @Test
    fun backReturnsTheExtrasAndTheNewPath() {
        val file = TestSupport.file(storage, "fw.bin", "full0000")
        // The extras given on opening come back on back-press with RESULT_OK, together with
        // newPath, the copy's place in the colour folder.
        val intent = Intent().putExtra("group", 2).putExtra("id", 11)
        val activity = open(file, autoCopy = true, intent = intent).get()
        activity.onBackPressed()
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(11, result.getIntExtra("id", -1))
        assertEquals(File(FileUtils.getColorFilesDir(activity), "fw.bin").path, result.getStringExtra("newPath"))
    }
}
