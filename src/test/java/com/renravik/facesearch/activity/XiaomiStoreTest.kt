package com.renravik.facesearch.activity

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.midnight.facesearch.R
import com.renravik.facesearch.activity.StoreTestSupport.answering
import com.renravik.facesearch.activity.StoreTestSupport.idle
import com.renravik.facesearch.activity.StoreTestSupport.io
import com.renravik.facesearch.activity.StoreTestSupport.items
import com.renravik.facesearch.TestSupport.toastText
import com.renravik.facesearch.activity.StoreTestSupport.loadMore
import com.renravik.facesearch.activity.StoreTestSupport.row
import com.renravik.facesearch.activity.StoreTestSupport.server
import com.renravik.facesearch.activity.StoreTestSupport.settle
import com.renravik.facesearch.activity.StoreTestSupport.start
import com.renravik.facesearch.TestSupport.waitFor
import com.renravik.facesearch.bean.FaceTabBean
import com.renravik.facesearch.room.FaceDatabase
import com.renravik.facesearch.room.HmDevice
import com.renravik.facesearch.room.XmDevice
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

/** Xiaomi store jobs (PROJECT.md 16-18) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class XiaomiStoreTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = StoreTestSupport.tearDown()

    /** The detection screen once it has listed the stored devices and loaded the model list. */
    private fun startDetection(): XmDeviceDetectActivity {
        val activity = start(XmDeviceDetectActivity::class.java)
        waitFor { toastText() == "加载所有设备成功" && activity.findViewById<TextView>(R.id.tv_title).text.endsWith("个)") }
        return activity
    }

    private fun ids(activity: XmDeviceDetectActivity) = items(activity).map { (it as FaceTabBean.DataBean.ListBean).id }

    @Test
    fun detectionStoresWatchModelsWithTabsAndOpensThem() {
        server
        val activity = startDetection()
        val button = activity.findViewById<TextView>(R.id.tv_right)
        button.performClick()
        waitFor { button.text == app.getString(R.string.start_detect) }

        // Watch models with tabs, newest hit first; r5 (unknown) and e1 (no tabs) are left out.
        assertEquals(listOf("mi.watch.s3", "mi.watch.s2", "mi.watch.s1"), ids(activity))
        val dao = FaceDatabase.getInstance(app).xmDao
        waitFor { io { dao.findAll() }.size == 3 }

        row(activity, 0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FaceTabListActivity::class.java.name, next.component!!.className)
        assertEquals("mi.watch.s3", next.getStringExtra("model"))

        row(activity, 0).performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_name)!!.setText("My watch")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { io { dao.queryByDeviceId("mi.watch.s3") }.name == "My watch" }
    }

    @Test
    fun tabListShowsHeadersWithFacesAndOpensTabAndFace() {
        server
        val activity = start(FaceTabListActivity::class.java, "model" to "mi.watch.s1", "name" to "S1", "firmware" to "1.2.3")
        waitFor { items(activity).isNotEmpty() && idle(activity) }
        val tab = items(activity)[0] as FaceTabBean.DataBean
        assertEquals("Popular", tab.tabName)
        assertEquals("Popular 1", (items(activity)[1] as FaceTabBean.DataBean.ListBean).displayName)

        row(activity, 0).findViewById<View>(R.id.tv_more).performClick()
        val list = shadowOf(activity).nextStartedActivity
        assertEquals(FaceListActivity::class.java.name, list.component!!.className)
        assertEquals(101, list.getIntExtra("tabId", 0))
        assertEquals("mi.watch.s1", list.getStringExtra("model"))
        assertEquals("Popular", list.getStringExtra("name"))
        assertEquals("1.2.3", list.getStringExtra("firmware"))

        row(activity, 1).performClick()
        val info = shadowOf(activity).nextStartedActivity
        assertEquals(FaceInfoActivity::class.java.name, info.component!!.className)
        assertEquals("Popular 1", info.getStringExtra("name"))
        assertEquals("$server/static/face/xm-10101.bin", info.getStringExtra("url"))
        assertEquals("$server/static/img/xm-10101.png", info.getStringExtra("icon"))
        assertEquals(512L, info.getLongExtra("size", 0))
    }

    @Test
    fun faceListPagesByTwentySevenUntilAShortPage() {
        server
        val activity = start(FaceListActivity::class.java, "tabId" to 101, "model" to "mi.watch.s1", "name" to "Popular",
            "firmware" to "1.2.3")
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        waitFor { items(activity).size == 27 && idle(activity) }
        loadMore(activity)
        assertEquals(30, items(activity).size)
        // The short page ended paging: no further load starts.
        assertFalse(refresh.autoLoadMore())
    }

    @Test
    fun faceInfoShowsTheFaceCopiesSavesAndDownloads() {
        server
        val activity = start(FaceInfoActivity::class.java, "name" to "Popular 1",
            "icon" to "$server/static/img/xm-10101.png", "aod" to "$server/static/img/xm-aod-10101.png",
            "url" to "$server/static/face/xm-10101.bin", "size" to 512L, "author" to "Studio North")
        val size = activity.findViewById<TextView>(R.id.tv_size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ic_icon_aod).visibility)
        waitFor { size.text.startsWith("64x64，") }
        assertTrue(size.text.contains("512") && size.text.endsWith("作者：Studio North"))

        activity.findViewById<View>(R.id.btn_copy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("$server/static/face/xm-10101.bin", clipboard.primaryClip!!.getItemAt(0).text)

        // The shadow resolver names the first inserted row .../1; its bytes land here.
        val picture = ByteArrayOutputStream()
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(images, "1"), picture)
        activity.findViewById<View>(R.id.btn_save_pic).performClick()
        waitFor { toastText() == app.getString(R.string.saved) }
        val insert = shadowOf(app.contentResolver).insertStatements.last()
        assertEquals(images, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString("mime_type"))
        assertEquals("PNG", String(picture.toByteArray(), 1, 3))

        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        activity.findViewById<View>(R.id.btn_save_file).performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val name = dialog.findViewById<EditText>(R.id.et_name)!!
        assertEquals("Popular 1.bin", name.text.toString())
        name.setText("")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { toastText() == app.getString(R.string.download_no_filename) }
        assertEquals(0, downloads.requestCount)

        activity.findViewById<View>(R.id.btn_save_file).performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { downloads.requestCount == 1 }
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("$server/static/face/xm-10101.bin", request.uri.toString())
        assertTrue(request.destination.path!!.endsWith("/Download/Popular 1.bin"))
    }

    @Test
    fun aPictureWhoseAddressHasNoExtensionIsSavedAsPng() {
        server
        val activity = start(FaceInfoActivity::class.java, "name" to "Popular 1", "icon" to "$server/static/app/preview")
        activity.findViewById<View>(R.id.btn_save_pic).performClick()
        waitFor { toastText() == app.getString(R.string.saved) }
        val values = shadowOf(app.contentResolver).insertStatements.last().contentValues
        assertEquals("image/png", values.getAsString("mime_type"))
        assertTrue(values.getAsString("_display_name").endsWith(".png"))
    }

    private fun tabs(activity: Activity) = items(activity).filterIsInstance<FaceTabBean.DataBean>().size

    @Test
    fun tabPagingEndsOnAShortPageAndOnARepeatedPage() {
        server
        // 23 tabs: a page of 20, then a short page of 3.
        val short = start(FaceTabListActivity::class.java, "model" to "mi.watch.s1")
        waitFor { tabs(short) == 20 && idle(short) }
        loadMore(short)
        assertEquals(23, tabs(short))
        assertFalse(short.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore())
        // This store answers page 1 to every page: the repeat is dropped and paging ends.
        val repeated = start(FaceTabListActivity::class.java, "model" to "mi.watch.s3")
        waitFor { tabs(repeated) == 20 && idle(repeated) }
        val rows = items(repeated).size
        loadMore(repeated)
        assertEquals(rows, items(repeated).size)
        assertFalse(repeated.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore())
    }

    @Test
    fun daoQueriesFindDevicesByIdAndListNewestFirst() {
        val database = FaceDatabase.getInstance(app)
        io {
            listOf("mi.watch.s1", "mi.watch.s2").forEach { model ->
                database.xmDao.insert(XmDevice().apply { deviceId = model; name = model })
            }
            listOf(7, 3).forEach { id -> database.baseDao.insert(HmDevice().apply { deviceId = id }) }
        }
        assertEquals(listOf("mi.watch.s2", "mi.watch.s1"), io { database.xmDao.findAll() }.map { it.deviceId })
        assertEquals("mi.watch.s1", io { database.xmDao.queryByDeviceId("mi.watch.s1") }.name)
        assertEquals(null, io { database.xmDao.queryByDeviceId("mi.watch.s3") })
        assertEquals(listOf(7, 3), io { database.baseDao.findAll() }.map { it.deviceId })
        assertEquals(3, io { database.baseDao.queryByDeviceId(3) }.deviceId)
    }

    @Test
    fun aFailedModelRequestEndsDetection() {
        server
        val activity = startDetection()
        val button = activity.findViewById<TextView>(R.id.tv_right)
        answering(500, "") {
            button.performClick()
            waitFor { button.text == app.getString(R.string.start_detect) }
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mm_pgb).visibility)
    }

    @Test
    fun stopEndsTheDetectionChainAfterTheRequestInFlight() {
        server
        val activity = startDetection()
        val button = activity.findViewById<TextView>(R.id.tv_right)
        button.performClick()
        button.performClick()
        assertEquals(app.getString(R.string.start_detect), button.text)
        waitFor { items(activity).isNotEmpty() }
        settle()
        assertEquals(listOf("mi.watch.s1"), ids(activity))
        assertEquals(1, io { FaceDatabase.getInstance(app).xmDao.findAll() }.size)
    }
}
