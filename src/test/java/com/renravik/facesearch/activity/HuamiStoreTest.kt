/*
 * Robolectric tests for the watch-face store screens, run against the local server's store and its
 * test account: login, device detection, the home page, paged ranking and category lists, and the
 * paths where a request is refused or answered badly. Most tests read `server` first, which is
 * also the base address used in the expected picture and face URLs. signIn then writes the
 * preferences a successful login leaves, so store screens open already signed in. StoreTestSupport
 * launches the activities with extras, reads their lists and waits for loading to end, and its
 * tearDown resets state after each test.
 */
package com.renravik.facesearch.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.AppUtils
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
import com.renravik.facesearch.bean.HomePageBean
import com.renravik.facesearch.room.FaceDatabase
import com.renravik.facesearch.room.HmDevice
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** Huami store jobs (PROJECT.md 19-20) against the server stand-in's store and test account. */
@RunWith(RobolectricTestRunner::class)
class HuamiStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Several preference keys end in this number ("zp_id", "zp_at"), so signIn, logIn and the
     * assertions must all use the same value.
     */
    private val phone = "13800000000"
    private val prefs = AppUtils.getPrefs(app)

    @After
    fun tearDown() = StoreTestSupport.tearDown()

    /** The preferences as a sign-in leaves them. */
    private fun signIn(token: String = "hm-app-token-1000001", time: Long = System.currentTimeMillis()) {
        // The default token is the one the server gives the test account, and the default time is
        // now, so the token counts as fresh; commit writes synchronously, so the values are in
        // place before the next screen reads them.
        prefs.edit().putString("hmPhone", phone).putString("zp_id$phone", "1000001")
            .putString("zp_at$phone", token).putLong("zp_time", time).commit()
    }

    private fun logIn(activity: HuamiLoginActivity, password: String) {
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        activity.findViewById<View>(R.id.btn_login).performClick()
    }

    @Test
    fun loginKeepsTheTokenAndOpensTheModelsStore() {
        server
        // The model extra 229 goes in here and must come out unchanged on the store list that
        // login opens next.
        val activity = start(HuamiLoginActivity::class.java, "model" to "229")
        logIn(activity, "test1234")
        // The activity only finishes once the server accepts the password, so waiting for
        // isFinishing waits for the reply.
        waitFor { activity.isFinishing }
        assertEquals(phone, prefs.getString("hmPhone", null))
        assertEquals("1000001", prefs.getString("zp_id$phone", null))
        assertEquals("hm-app-token-1000001", prefs.getString("zp_at$phone", null))
        // The stored login time has to lie within the last 60 000 ms.
        assertTrue(System.currentTimeMillis() - prefs.getLong("zp_time", 0) < 60_000)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HmFaceTabListActivity::class.java.name, next.component!!.className)
        assertEquals("229", next.getStringExtra("model"))
    }

    @Test
    fun detectionFromAStartIdStoresDevicesWithARanking() {
        server
        signIn()
        val dao = FaceDatabase.getInstance(app).baseDao
        // A device 229 named "Old" is stored first, so the title count "(1个)" comes from the
        // database and detection can be seen updating that row rather than adding one.
        io { dao.insert(HmDevice().apply { deviceId = 229; name = "Old" }) }
        val activity = start(HmDeviceDetectActivity::class.java)
        val title = activity.findViewById<TextView>(R.id.tv_title)
        waitFor { title.text.endsWith("(1个)") }

        // The detect menu opens an input dialog in which 228 is entered as the id detection starts
        // from.
        activity.onContextItemSelected(RoboMenuItem(R.id.menu_detect))
        val input = ShadowDialog.getLatestDialog() as AlertDialog
        input.findViewById<EditText>(R.id.et_name)!!.setText("228")
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the dialog's click finish before the right-hand button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle()
        val button = activity.findViewById<TextView>(R.id.tv_right)
        button.performClick()
        waitFor { items(activity).isNotEmpty() }
        // A pull while the chain runs starts no second one: the hit stays as it was found.
        val hit = items(activity)[0]
        activity.onRefresh(activity.findViewById(R.id.refreshLayout))
        assertSame(hit, items(activity).single())
        button.performClick()
        settle()

        // 228 has no ranking; 229 has: the stored row gets its picture, no second row is added.
        assertEquals("229", (items(activity)[0] as FaceTabBean.DataBean.ListBean).id)
        // single() fails if detection inserted a second row for 229.
        val stored = io { dao.findAll() }.single()
        assertEquals("Old", stored.name)
        // The picture URL is built on the server's base address, so it follows whatever address
        // the server runs at.
        assertEquals("$server/static/img/hm-device-229.png", stored.image)

        // Tapping a device opens its store list with the model id, and a long press opens a rename
        // dialog.
        row(activity, 0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HmFaceTabListActivity::class.java.name, next.component!!.className)
        assertEquals("229", next.getStringExtra("model"))
        row(activity, 0).performLongClick()
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.findViewById<EditText>(R.id.et_name)!!.setText("Mine")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The new name is written asynchronously, so the database is polled until it shows up.
        waitFor { io { dao.queryByDeviceId(229) }.name == "Mine" }
    }

    @Test
    fun homePageShowsNewRankingAndCategoriesAndSwitchesLanguage() {
        server
        signIn()
        val activity = start(HmFaceTabListActivity::class.java, "model" to "229", "name" to "GTR")
        waitFor { items(activity).isNotEmpty() && idle(activity) }
        val rows = items(activity)
        // Positions come from the server's home page data: 0 is the new-upload entry, 1 a new
        // face, 21 the ranking header and 28 a category header.
        assertTrue(rows[0] is HomePageBean.NewUploadBean && rows[21] is HomePageBean.RankingBean)
        // The names are Chinese at first; the language switch below reloads them in English
        // ("Sport 3").
        assertEquals("运动 3", (rows[1] as HomePageBean.NewBean).name)
        assertEquals("热门", (rows[28] as HomePageBean.CategoriesBean).name)

        row(activity, 21).findViewById<View>(R.id.tv_more).performClick()
        val ranking = shadowOf(activity).nextStartedActivity
        assertEquals(HmRankListActivity::class.java.name, ranking.component!!.className)
        assertEquals("229", ranking.getStringExtra("model"))
        assertTrue(ranking.getBooleanExtra("isZh", false))
        row(activity, 28).findViewById<View>(R.id.tv_more).performClick()
        val category = shadowOf(activity).nextStartedActivity
        assertEquals(HmCategoryListActivity::class.java.name, category.component!!.className)
        // The category's "more" link passes tabId 41, the same category the paging test uses.
        assertEquals(41, category.getIntExtra("tabId", 0))
        row(activity, 1).performClick()
        val face = shadowOf(activity).nextStartedActivity
        assertEquals(FaceInfoActivity::class.java.name, face.component!!.className)
        // Tapping a face passes its download URL and author to FaceInfoActivity.
        assertEquals("$server/static/face/hm-2294303.bin", face.getStringExtra("url"))
        assertEquals("Pixel Lab", face.getStringExtra("author"))

        val language = activity.findViewById<TextView>(R.id.tv_right)
        // The label changes to English at once, but the list reloads afterwards, so the new names
        // are polled.
        language.performClick()
        assertEquals(app.getString(R.string.lang_en), language.text)
        waitFor { (items(activity)[1] as HomePageBean.NewBean).name == "Sport 3" && idle(activity) }
    }

    @Test
    fun rankingAndCategoryPageUntilTheLastPage() {
        server
        signIn()
        // 51 faces ranked: 27, then 24.
        val ranking = start(HmRankListActivity::class.java, "model" to "229", "name" to "229", "isZh" to true)
        // The first page holds 27 faces, so 51 splits as 27 + 24 and 28 as 27 + 1.
        waitFor { items(ranking).size == 27 && idle(ranking) }
        loadMore(ranking)
        assertEquals(51, items(ranking).size)
        // autoLoadMore returns false because no further load starts after the last, short page.
        assertFalse(ranking.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore())
        // Category 41 holds 28 faces: 27, then 1.
        val category = start(HmCategoryListActivity::class.java, "model" to "229", "tabId" to 41, "name" to "229")
        waitFor { items(category).size == 27 && idle(category) }
        loadMore(category)
        assertEquals(28, items(category).size)
        assertFalse(category.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore())
    }

    @Test
    fun aReplyThatIsNoJsonEndsTheLoadWithoutACrash() {
        server
        signIn()
        // answering makes the server send status 200 with an HTML body for the length of the
        // block, so parsing fails; the list must end idle and empty instead of crashing.
        answering(200, "<html><body>502 Bad Gateway</body></html>") {
            val ranking = start(HmRankListActivity::class.java, "model" to "229", "name" to "229", "isZh" to true)
            settle()
            waitFor { idle(ranking) }
            assertTrue(items(ranking).isEmpty())
        }
    }

    @Test
    fun loginRefusesAnEmptyFieldAndAWrongPassword() {
        server
        val activity = start(HuamiLoginActivity::class.java)
        logIn(activity, "")
        // An empty password is refused with no request made, so the toast is there at once.
        assertEquals(app.getString(R.string.login_empty), toastText())
        logIn(activity, "wrong")
        // A wrong password is refused by the server, so the failure toast arrives later and is
        // polled.
        waitFor { toastText() == app.getString(R.string.login_fail) }
        assertFalse(activity.isFinishing)
        // A failed login must leave every preference unwritten.
        assertTrue(prefs.all.isEmpty())
    }

    @Test
    fun detectionAsksForLoginOnlyWhenTheTokenIsOlderThanADay() {
        val hour = 60 * 60 * 1000L
        // 25 hours is over the one-day limit, so the detect screen finishes at once and opens
        // login; 23 hours is under it, so the second screen stays open and starts nothing.
        signIn(time = System.currentTimeMillis() - 25 * hour)
        val expired = start(HmDeviceDetectActivity::class.java)
        assertTrue(expired.isFinishing)
        assertEquals(HuamiLoginActivity::class.java.name, shadowOf(expired).nextStartedActivity.component!!.className)
        signIn(time = System.currentTimeMillis() - 23 * hour)
        val fresh = start(HmDeviceDetectActivity::class.java)
        assertFalse(fresh.isFinishing)
        assertNull(shadowOf(fresh).nextStartedActivity)
    }

    @Test
    fun aRefusedStoreRequestSendsToLoginForTheModel() {
        server
        // The server refuses "stale-token", so the store request fails and the screen sends the
        // user to login with the model kept.
        signIn(token = "stale-token")
        val activity = start(HmFaceTabListActivity::class.java, "model" to "229")
        waitFor { activity.isFinishing }
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(HuamiLoginActivity::class.java.name, login.component!!.className)
        assertEquals("229", login.getStringExtra("model"))
    }
}
