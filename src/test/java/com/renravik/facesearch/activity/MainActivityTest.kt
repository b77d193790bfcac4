/*
 * Robolectric tests for MainActivity's face-file search, over a storage tree that mixes faces with
 * firmware files, plain text, hidden files and folders the search must skip. tree() builds that
 * tree before each test. start grants or withholds access, builds the activity and, when access is
 * granted, waits for the swipe refresh to stop. groups() reads the adapter back as names per group
 * header, and row() lays out the list so a view holder exists. For the base tree, group 1 is
 * expected to hold only a.face and ok.face.
 */
package com.renravik.facesearch.activity

import android.app.AlertDialog as PlatformDialog
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.FileSearchAdapter
import app.util.FileUtils
import com.midnight.facesearch.R
import com.renravik.facesearch.TestSupport
import com.renravik.facesearch.bean.BaseFileNode
import com.renravik.facesearch.bean.DocumentFileNode
import com.renravik.facesearch.bean.RootNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileInputStream
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2400dp")
class MainActivityTest {
    private lateinit var storage: File

    @Before
    fun tree() {
        storage = TestSupport.storage()
        TestSupport.file(storage, "Download/a.face")
        TestSupport.file(storage, "Download/fw.bin", "full0000")
        TestSupport.file(storage, "Download/gtr2.bin", "UIHH0000")
        // From here down the search leaves every file out: a text file, a dot-named face, a face
        // in a dot folder, faces in three app folders, and deep.face one level below ok.face.
        TestSupport.file(storage, "Download/note.txt")
        TestSupport.file(storage, "Download/.b.face")
        TestSupport.file(storage, ".hidden/h.face")
        TestSupport.file(storage, "autonavi/map.face")
        TestSupport.file(storage, "BaiduMap/map.face")
        TestSupport.file(storage, "mocap1/m.face")
        TestSupport.file(storage, "a/b/c/d/ok.face")
        TestSupport.file(storage, "a/b/c/d/e/deep.face")
    }

    private fun start(granted: Boolean = true): MainActivity {
        TestSupport.grantAccess(granted)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without access no search runs, so !granted ends the wait at once.
        TestSupport.waitFor { !granted || !activity.findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing }
        return activity
    }

    private fun adapter(activity: MainActivity) =
        activity.findViewById<RecyclerView>(R.id.recycler).adapter as FileSearchAdapter

    /** The names listed under each group header, by group index (a collapsed group lists none). */
    private fun groups(activity: MainActivity): Map<Int, List<String>> {
        val groups = linkedMapOf<Int, MutableList<String>>()
        var group = -1
        for (item in adapter(activity).items) {
            // A header starts a new list under its index and becomes the current group, and file
            // rows join the latest header's list, so an empty list stands for a collapsed or empty
            // group; getValue throws if a file row comes before any header.
            if (item is RootNode) group = item.index.also { groups[it] = mutableListOf() }
            if (item is BaseFileNode) groups.getValue(group).add(item.name)
        }
        return groups
    }

    private fun row(activity: MainActivity, position: Int) =
        activity.findViewById<RecyclerView>(R.id.recycler).let {
            // Measuring and laying out at the screen size gives the rows view holders; without it
            // the lookup returns null.
            it.measure(0, 0); it.layout(0, 0, 480, 2400)
            it.findViewHolderForAdapterPosition(position)!!.itemView
        }

    private fun positionOf(activity: MainActivity, name: String) =
        adapter(activity).items.indexOfFirst { it is BaseFileNode && it.name == name }

    @Test
    fun searchKeepsTypeOneAndTwoFilesInTheirGroupsAndRefreshSearchesAgain() {
        val activity = start()
        assertEquals(mapOf(1 to listOf("a.face", "ok.face"), 2 to emptyList<String>()), groups(activity))
        // Rows run as 0 the filter row, 1 the header of group 1, 2 and 3 its two faces, and 4 the
        // header of group 2, which starts collapsed.
        row(activity, 4).performClick()
        assertEquals(listOf("fw.bin"), groups(activity)[2])
        assertEquals("", activity.findViewById<TextView>(R.id.tip).text.toString())

        TestSupport.file(storage, "Download/new.face")
        activity.onRefresh()
        TestSupport.waitFor { !activity.findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing }
        // The names are sorted because where the new file lands is not what this test checks.
        assertEquals(listOf("a.face", "new.face", "ok.face"), groups(activity)[1]!!.sorted())
    }

    @Test
    fun aPullWhileTheSearchRunsKeepsWhatItFound() {
        TestSupport.file(storage, "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/qq.face")
        // A face still being written: the walk of shared storage waits at it until it is complete.
        val writing = File(storage, "writing.face")
        // mkfifo creates a named pipe, and opening it for reading blocks until a writer comes, so
        // the shared-storage walk stays stuck while the Android/data results are already shown;
        // exit code 0 shows the pipe was made.
        assertEquals(0, ProcessBuilder("mkfifo", writing.path).start().waitFor())
        TestSupport.grantAccess()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitFor { "qq.face" in groups(activity)[1]!! }
        // This pull happens while the first search is still running.
        activity.onRefresh()
        // The walk may let go of the pipe first; the writer's broken pipe is no fault of the app.
        thread { runCatching { writing.writeText("FaceFile-payload") } }
        TestSupport.waitFor { !activity.findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing }
        assertTrue("qq.face" in groups(activity)[1]!!)
    }

    @Test
    fun aFaceSavedInTheWeChatFolderIsListedWithItsSizeAndFolder() {
        val saved = TestSupport.file(storage, "Android/data/com.tencent.mm/MicroMsg/Download/wechat.face")
        val activity = start()
        // The face from the Android/data download folder is listed ahead of those from shared
        // storage.
        assertEquals(listOf("wechat.face", "a.face", "ok.face"), groups(activity)[1])
        val row = row(activity, positionOf(activity, "wechat.face"))
        assertEquals(FileUtils.formatFileSize(saved.length()), row.findViewById<TextView>(R.id.as_size).text.toString())
        // The sign shows the name of the file's parent folder.
        assertEquals("Download", row.findViewById<TextView>(R.id.as_sign).text.toString())
        // A second node over the same document is the same file, in a set too.
        val node = adapter(activity).items[positionOf(activity, "wechat.face")] as BaseFileNode
        assertEquals(1, hashSetOf(node, DocumentFileNode(DocumentFile.fromSingleUri(activity, node.uri)!!)).size)
    }

    @Test
    fun emptyStorageShowsTheNothingFoundTip() {
        // Deleting and recreating the folder leaves the search a root with nothing in it.
        storage.deleteRecursively()
        storage.mkdirs()
        val activity = start()
        assertEquals(activity.getString(R.string.tip_noting), activity.findViewById<TextView>(R.id.tip).text.toString())
    }

    @Test
    fun filterKeepsMatchingNamesAndClearShowsAllAgain() {
        val activity = start()
        val edit = row(activity, 0).findViewById<EditText>(R.id.as_edit)
        // Typing filters the list at once, with no wait.
        edit.setText("ok")
        assertEquals(mapOf(1 to listOf("ok.face"), 2 to emptyList<String>()), groups(activity))
        row(activity, 0).findViewById<android.view.View>(R.id.as_clear).performClick()
        assertEquals("", edit.text.toString())
        // After clearing, group 1 shows its two faces again while group 2 stays collapsed, so 2 in
        // all.
        assertEquals(2, groups(activity).values.sumOf { it.size })
    }

    @Test
    fun tappingAGroupHeaderCollapsesAndExpandsIt() {
        val activity = start()
        row(activity, 1).performClick()
        assertEquals(emptyList<String>(), groups(activity)[1])
        row(activity, 1).performClick()
        assertEquals(2, groups(activity)[1]!!.size)
    }

    @Test
    fun rowAndCopyButtonOpenTheFileViewer() {
        val activity = start()
        val position = positionOf(activity, "ok.face")
        row(activity, position).performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(FileViewActivity::class.java.name, opened.component!!.className)
        assertEquals(Uri.fromFile(File(storage, "a/b/c/d/ok.face")), opened.data)
        assertEquals(File(storage, "a/b/c/d/ok.face").path, opened.getStringExtra("oldPath"))
        assertTrue(opened.getBooleanExtra("autoCopy", false))
        // Group 1 is this screen's faces group.
        assertEquals(1, opened.getIntExtra("group", -1))

        row(activity, position).findViewById<android.view.View>(R.id.as_copy).performClick()
        // The copy button opens the viewer on the same file as tapping the row.
        assertEquals(opened.data, shadowOf(activity).nextStartedActivityForResult.intent.data)
    }

    @Test
    fun deleteAsksFirstThenRemovesTheFileAndItsRow() {
        val activity = start()
        row(activity, positionOf(activity, "a.face")).findViewById<android.view.View>(R.id.as_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(File(storage, "Download/a.face").exists())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor { true }
        assertFalse(File(storage, "Download/a.face").exists())
        assertEquals(listOf("ok.face"), groups(activity)[1])
        assertEquals(activity.getString(R.string.delete_success), TestSupport.toastText())
    }

    @Test
    fun finishedDownloadOfAFaceGoesToTheTopOfItsGroup() {
        val activity = start()
        // The upper-case extension shows that the face match ignores case.
        val downloaded = TestSupport.file(storage, "Download/Later.FACE")
        val manager = activity.getSystemService(DownloadManager::class.java)
        val id = manager.enqueue(DownloadManager.Request(Uri.parse("http://127.0.0.1/x"))
            .setDestinationUri(Uri.fromFile(downloaded)))
        // Robolectric's DownloadManager shadow records the request, and marking it successful lets
        // the completion broadcast be handled as a finished download.
        shadowOf(shadowOf(manager).getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        TestSupport.waitFor { groups(activity)[1]!!.size == 3 }
        // The new file goes first in its group, ahead of a.face and ok.face.
        assertEquals("Later.FACE", groups(activity)[1]!![0])
    }

    @Test
    fun withoutAccessTheDialogAsksAndTheSearchRunsOnceAccessIsHeld() {
        val activity = start(granted = false)
        // Without access, group 1 stays empty and the access dialog is shown.
        assertEquals(emptyList<String>(), groups(activity)[1])
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Below the dialog the start already asked for the legacy write permission.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivityForResult
        // Confirming the dialog opens the all-files access settings page for a result.
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)

        TestSupport.grantAccess()
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null)
        // Returning from settings with access held starts the search, and idleFor runs main-looper
        // tasks scheduled within the next second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        TestSupport.waitFor { !activity.findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing }
        assertEquals(listOf("a.face", "ok.face"), groups(activity)[1])
    }

    @Test
    fun headerDecidesTheType() {
        TestSupport.grantAccess()
        // type writes a file whose whole content is the given header, then asks FileUtils for its
        // type.
        fun type(header: String) = FileUtils.detectFileType(TestSupport.file(storage, "t/$header", header))
        assertEquals(1, type("FaceFile"))
        // One wrong letter in "FaceFile" makes the header unknown (-1).
        assertEquals(-1, type("FaceFilX"))
        assertEquals(2, type("full"))
        assertEquals(3, type("UIHH"))
        val short = File(storage, "short.face").apply { writeBytes("FaceFil".toByteArray()) }
        // Seven bytes, one short of "FaceFile", read as unknown, and so does a file that does not
        // exist.
        assertEquals(-1, FileUtils.detectStreamType(FileInputStream(short)))
        assertEquals(-1, FileUtils.detectFileType(File(storage, "missing")))
    }
}
