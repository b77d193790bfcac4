/*
 * Robolectric tests for Main2Activity's grouped file list, on a 480×2400 screen so that every row
 * can be laid out. Before each test, start writes two face files and two firmware-style files with
 * different first bytes into storage and grants access. It then builds the activity and waits
 * until the swipe refresh stops, which marks the end of the first search. rows() flattens the
 * adapter into file names and "#n" header markers. row() lays the list out by hand so a view
 * holder exists for the wanted row.
 */
package com.renravik.facesearch.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.midnight.facesearch.R
import com.renravik.facesearch.TestSupport
import com.renravik.facesearch.bean.BaseFileNode
import com.renravik.facesearch.bean.BaseRootNode
import com.renravik.facesearch.bean.RootNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2400dp")
class Main2ActivityTest {
    private lateinit var storage: File
    private lateinit var activity: Main2Activity

    @Before
    fun start() {
        storage = TestSupport.storage()
        TestSupport.file(storage, "Download/a.face")
        // The contents set the header the type check reads: "full" gives type 2 and "UIHH" type 3,
        // and of the two only fw.bin is listed in the firmware group.
        TestSupport.file(storage, "Download/fw.bin", "full0000")
        TestSupport.file(storage, "Download/gtr2.bin", "UIHH0000")
        TestSupport.file(storage, "a/b/c/d/ok.face")
        TestSupport.grantAccess()
        activity = Robolectric.buildActivity(Main2Activity::class.java).setup().get()
        TestSupport.waitFor { !activity.findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing }
    }

    /** The rows as shown: file names, and "#group" for each header. */
    private fun rows() = activity.adapter.items.map { if (it is BaseFileNode) it.name else "#" + (it as BaseRootNode).index }

    private fun files() = rows().filter { !it.startsWith("#") }.sorted()

    private fun row(name: String) = activity.findViewById<RecyclerView>(R.id.recycler).let {
        // Measuring and laying out at the screen size gives every row within 2400 a view holder;
        // without it the lookup returns null and the !! throws.
        it.measure(0, 0); it.layout(0, 0, 480, 2400)
        it.findViewHolderForAdapterPosition(rows().indexOf(name))!!.itemView
    }

    @Test
    fun searchListsFacesInTheOpenGroupAndCountsFirmwareInTheClosedOne() {
        assertEquals(listOf("a.face", "ok.face"), files())
        // Group 1 starts collapsed, yet its header already counts the one firmware file found.
        assertEquals(1, (activity.adapter.items.first { it is RootNode && it.index == 1 } as RootNode).count)
        assertEquals("", activity.findViewById<TextView>(R.id.tip).text.toString())

        storage.listFiles()!!.forEach { it.deleteRecursively() }
        activity.onRefresh()
        // With storage emptied, a refresh leaves only the three headers and shows the
        // nothing-found tip.
        TestSupport.waitFor { activity.findViewById<TextView>(R.id.tip).text.toString() == activity.getString(R.string.tip_noting) }
        assertEquals(listOf("#0", "#1", "#2"), rows())
    }

    @Test
    fun tappingAHeaderCollapsesAndExpandsItsGroup() {
        // Collapsing group 0 leaves only the three headers, because group 1 starts collapsed.
        row("#0").performClick()
        assertEquals(listOf("#0", "#1", "#2"), rows())
        row("#1").performClick()
        assertEquals(listOf("fw.bin"), files())
        row("#0").performClick()
        // files() sorts the names, so only which files are open is checked, not their order in the
        // list.
        assertEquals(listOf("a.face", "fw.bin", "ok.face"), files())
    }

    @Test
    fun rowOpensTheFileViewer() {
        row("ok.face").performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(FileViewActivity::class.java.name, opened.component!!.className)
        assertEquals(Uri.fromFile(File(storage, "a/b/c/d/ok.face")), opened.data)
        // On this screen faces belong to group 0, while MainActivity lists them under group 1.
        assertEquals(0, opened.getIntExtra("group", -1))
        assertTrue(opened.getBooleanExtra("autoCopy", false))
    }

    @Test
    fun deleteAsksThenRemovesTheFileAndItsRow() {
        row("a.face").findViewById<View>(R.id.as_delete).performClick()
        // The delete button only opens a confirmation, so the file must still exist until it is
        // accepted.
        assertTrue(File(storage, "Download/a.face").exists())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the confirm click's work finish before the file and the list
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(File(storage, "Download/a.face").exists())
        assertEquals(listOf("ok.face"), files())
        assertEquals(activity.getString(R.string.delete_success), TestSupport.toastText())
    }

    @Test
    fun viewerResultWithANewPathReplacesTheRow() {
        row("ok.face").findViewById<View>(R.id.as_copy).performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        val copy = TestSupport.file(storage, "FaceSearch/ok-copy.face")
        // The result's newPath makes the activity swap the row for the copy, so ok.face is
        // replaced rather than joined by ok-copy.face.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, Intent(opened).putExtra("newPath", copy.path))
        assertEquals(listOf("a.face", "ok-copy.face"), files())
    }
}
