/*
 * Drives a brute-force scan over numeric device ids against a remote weekly ranking endpoint and
 * shows every id that returns data as a grid tile. On start it loads previously found devices from
 * the Room database, and it sends the user to the login screen when the saved login is older than
 * a day or the token is missing. Start, pull-to-refresh or load-more sets `enableDetect` and calls
 * `request`, whose success callback bumps `page` and calls `request` again, forming a chain that
 * runs until the flag is cleared or a request fails. Hits are prepended to `list` and persisted
 * through `handleList`. Long-press renames a tile, and the overflow menu sets the starting id.
 */
package com.renravik.facesearch.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allenliu.versionchecklib.core.http.HttpHeaders
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener
import com.google.gson.Gson
import com.midnight.facesearch.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.renravik.facesearch.App
import com.renravik.facesearch.bean.BaseNode
import com.renravik.facesearch.bean.FaceTabBean
import com.renravik.facesearch.bean.HmRankBean
import com.renravik.facesearch.room.FaceDatabase
import com.renravik.facesearch.room.HmDevice
import com.renravik.facesearch.xm.util.LogUtil

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import app.adapter.FaceAdapter
import app.adapter.base.BaseRecyclerAdapter
import app.util.AppUtils
import app.util.FileUtils
import app.util.StatusBarUtils
import app.util.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * `list` is the one backing list handed to the adapter on every change. `page` is the id the chain
 * will query next, and `pageStart` is where a refresh restarts it. `enableDetect` both drives the
 * button state and gates every step of the chain.
 */
class HmDeviceDetectActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    val list = ArrayList<BaseNode>()
    val adapter = FaceAdapter(this)
    private var enableDetect = false
    var page = 1
    private var pageStart = 1
    val scope = AppUtils.createScope()
    private var token: String? = null
    private var uid: String? = null
    private var inputDialog: AlertDialog? = null
    override fun getLayoutRes(): Int = R.layout.activity_faces

    /**
     * Uses the theme's `isNightMode` attribute to pick the status-bar icon style. A value of 0
     * (day theme) asks for light-status-bar mode, meaning dark icons. The layout also extends
     * under a transparent navigation bar.
     */
    override fun initStateBar() {
        StatusBarUtils.setTransparentStatusBar(this)
        val value = TypedValue()
        this.theme.resolveAttribute(R.attr.isNightMode, value, true)
        StatusBarUtils.setLightStatusBar(this.window, value.data == 0)
        this.window.decorView.systemUiVisibility =
            this.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        this.window.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * Sets up the title, the start/stop text button, the menu icon that carries the context menu,
     * a three-column grid, and click/long-press handlers. It then loads stored devices off the
     * main thread and checks the login age.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatTextView>(R.id.tv_title).setText(R.string.select_device)
        findViewById<TextView>(R.id.tv_right).setText(R.string.start_detect)
        AppUtils.show(findViewById<TextView>(R.id.tv_right))
        findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
        AppUtils.show(findViewById<ImageView>(R.id.iv_right))
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)
        registerForContextMenu(findViewById(R.id.iv_right))
        val manager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        adapter.itemClickListener =
            object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(
                    itemView: View,
                    viewHolder: RecyclerView.ViewHolder,
                    position: Int,
                    bean: Any?
                ) {
                    // Only tiles backed by a `ListBean` react to a tap. The tile's id is passed as
                    // the "model" extra to the list screen.
                    val bean = (bean as? FaceTabBean.DataBean.ListBean) ?: return
                    val intent =
                        Intent(
                            this@HmDeviceDetectActivity,
                            HmFaceTabListActivity::class.java
                        )
                    intent.putExtra("model", bean.id)
                    startActivity(intent)
                }
            }
        adapter.itemLongClickListener =
            object : BaseRecyclerAdapter.OnItemLongClickListener {
                override fun onItemLongClick(
                    itemView: View,
                    viewHolder: RecyclerView.ViewHolder,
                    position: Int,
                    bean: Any?
                ): Boolean {
                    // The long-press is consumed (`true`) even when the item is not a `ListBean`,
                    // so no further click handling follows.
                    val bean = (bean as? FaceTabBean.DataBean.ListBean) ?: return true
                    this@HmDeviceDetectActivity.rename(position, bean)
                    return true
                }
            }
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        initRefresh()
        scope.launch(Dispatchers.IO) {
            // The lookup runs on IO. If the database or DAO is unavailable, nothing is shown and
            // `page` keeps its initial value of 1.
            val list = FaceDatabase.getInstance(this@HmDeviceDetectActivity)?.baseDao?.findAll()
                ?: return@launch
            withContext(Dispatchers.Main) {
                // The count in the title is `list.size` from the DAO result, so it includes any
                // null rows that the loop below skips.
                findViewById<AppCompatTextView>(R.id.tv_title).text =
                    this@HmDeviceDetectActivity.getString(R.string.select_device) + "(${list.size}个)"
                list.forEach { device ->
                    if (device != null) {
                        // `page` ends up one past the deviceId of the last non-null row in DAO
                        // order. For example, rows with ids 5 then 9 give `page` = 10. Load-more
                        // continues from here, while refresh overrides it with `pageStart`.
                        page = device.deviceId + 1
                        this@HmDeviceDetectActivity.list.add(FaceTabBean.DataBean.ListBean(device))
                    }
                }
                adapter.submitList(this@HmDeviceDetectActivity.list)
            }
        }
        // `zp_time` defaults to 0 when it was never written, so the elapsed time is huge and the
        // login screen opens. The limit is 24*60*60*1000 = 86,400,000 ms. Note that the database
        // coroutine above has already been launched by the time this check runs.
        val time =
            AppUtils.getPrefs(this).getLong("zp_time", 0)
        val spend = System.currentTimeMillis() - time
        if (spend > 24 * 60 * 60 * 1000) {
            startActivity(Intent(this, HuamiLoginActivity::class.java))
            finish()
        }
    }

    /**
     * While refreshing, content touches are disabled. Load-more starts off disabled and not marked
     * as finished. Both gestures route to this activity.
     */
    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setDisableContentWhenRefresh(true)
            setEnableLoadMore(false)
            setNoMoreData(false)
            setOnRefreshListener(this@HmDeviceDetectActivity)
            setOnLoadMoreListener(this@HmDeviceDetectActivity)
        }
    }

    /**
     * Ends any running refresh or load-more animation. The no-more-data footer is set only when
     * the argument is true, and every caller shown passes false.
     */
    private fun complete(enableLoadMore: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        if (enableLoadMore) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
        }
    }

    /**
     * Unlike refresh, load-more keeps the current `page` and the existing tiles, so the scan
     * resumes where it left off, either after the last stored id or after the last scanned one.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (enableDetect) {
            refreshLayout.finishLoadMore()
            return
        }
        enableDetect = true
        updateTvRight()
        request(page)
    }

    /**
     * Restarts the scan from `pageStart` with an empty grid. The start button reuses this method,
     * passing the layout itself.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull while a chain is already running starts nothing, as load-more does.
        if (enableDetect) {
            refreshLayout.finishRefresh()
            return
        }
        page = pageStart
        list.clear()
        adapter.submitList(list)
        enableDetect = true
        updateTvRight()
        request(page)
    }

    // Queries one device id; each response moves on to the next id while detection is enabled
    private fun request(page: Int) {
        // Clearing the flag (stop button or `onDestroy`) ends the chain at the next call. A
        // request already in flight still finishes, runs its callback and increments `page`.
        if (!enableDetect) {
            return
        }
        // Only the device id in the path changes between calls. Each call asks for a single result
        // page with at most 2 entries for the stored user id.
        val url =
            StringBuilder("https://api-mifit-cn2.huami.com/market/devices/${page}/watch/ranking/week?").append(
                "userid="
            ).append(uid).append("&user_country=CN&user_region=1&page=1&per_page=2").toString()
        LogUtil.e("detect------>$page" + " ----------")
        // A missing token ends the scan by opening login and finishing this screen. Otherwise the
        // non-null value is kept, which makes the `!!` below hold.
        token = token ?: run {
            startActivity(Intent(this, HuamiLoginActivity::class.java))
            finish()
            return
        }
        val headers = HttpHeaders()
        headers.put("apptoken", token!!)
        headers.put("appname", "com.huami.midong")
        headers.put("cv", "100555_6.7.1")
        headers.put("appplatform", "android_phone")
        headers.put("lang", "zh_CN")
        headers.put("country", "CN")
        // The version-checker library is used here only as an HTTP GET client with custom headers.
        // Its callbacks return `null`, so no update UI is built.
        AllenVersionChecker
            .getInstance()
            .requestVersion()
            .setRequestUrl(url)
            .setHttpHeaders(headers)
            .request(object : RequestVersionListener {
                override fun onRequestVersionSuccess(
                    downloadBuilder: DownloadBuilder?,
                    result: String
                ): UIData? {
                    val bean = runCatching { Gson().fromJson(result, HmRankBean::class.java) }.getOrNull()
                    // A body that is no JSON reply (an error page, an empty body) counts as a failed request.
                    if (bean == null) {
                        onRequestVersionFailure(result)
                        return null
                    }
                    // A non-empty `data` array marks the current id as a hit. An empty or missing
                    // one just ends the refresh spinner. In both cases the chain moves on to the
                    // next id.
                    if (bean.data != null && !bean.data.isEmpty()) {
                        LogUtil.e("------found------>$page ----------")
                        LogUtil.e("json=$result")
                        handleList(page, bean)
                    } else {
                        complete(false)
                    }
                    // The increment goes to the activity field rather than the `page` parameter.
                    // That way stopping and then using load-more resumes at the id after the last
                    // one queried.
                    this@HmDeviceDetectActivity.page++
                    request(this@HmDeviceDetectActivity.page)
                    return null
                }

                // Any failure, including an unparsable body passed on from the success path, ends
                // the scan by opening the login screen and finishing this activity.
                override fun onRequestVersionFailure(message: String?) {
                    complete(false)
                    val intent = Intent(this@HmDeviceDetectActivity, HuamiLoginActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })
            .executeMission(App.instance)
    }

    /**
     * The dialog is built once and then reused, so text typed before stays in the field. Its OK
     * button parses the entered start id, and empty or non-numeric input falls back to 1.
     */
    @SuppressLint("CutPasteId")
    private fun showInput() {
        if (inputDialog == null) {
            val builder =
                AlertDialog.Builder(
                    this
                )
            builder.setTitle(R.string.detect_start_set)
            builder.setView(R.layout.dialog_input_value)
            builder.setPositiveButton(
                R.string.ok
            ) { _, _ ->
                val editText: EditText? =
                    inputDialog?.findViewById(R.id.et_name)
                val text = editText?.let { AppUtils.textOf(it) }
                pageStart = FileUtils.parseIntOrDefault(text, 1)
            }
            inputDialog = builder.show()
        } else {
            if (!inputDialog!!.isShowing) {
                inputDialog!!.show()
            }
        }
        // The lookup runs after `show()` so the content view exists. Focus is requested in a
        // `post` so it happens after layout, and together with `ALWAYS_VISIBLE` this brings up the
        // keyboard.
        val cacheView: EditText? = inputDialog?.findViewById(R.id.et_name)
        inputDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        cacheView?.apply {
            post {
                if (!hasFocus()) {
                    requestFocus()
                }
            }
        }
    }

    /**
     * Renames a device in the database first and then on the tile. An unparsable tile id becomes
     * 0. When no row matches, an error toast is shown and the tile keeps its name.
     */
    private fun rename(position: Int, device: FaceTabBean.DataBean.ListBean) {
        val contentView = View.inflate(this, R.layout.download_input, null)
        val builder =
            AlertDialog.Builder(
                this
            )
        builder.setTitle(R.string.rename)
        builder.setView(contentView)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            val name = AppUtils.textOf(contentView.findViewById<TextView>(R.id.et_name))
            scope.launch(
                Dispatchers.IO
            ) {
                val dao =
                    FaceDatabase.getInstance(
                        this@HmDeviceDetectActivity
                    )?.baseDao ?: return@launch
                val dbDevice = dao.queryByDeviceId(FileUtils.parseIntOrDefault(device.id, 0))
                if (dbDevice == null) {
                    withContext(Dispatchers.Main) {
                        ToastUtils.showError("设备不存在")
                    }
                    return@launch
                }
                dbDevice.name = name
                dao.update(dbDevice)
                // `displayName` is changed from the IO thread, but the adapter is only notified on
                // Main, for the single position that was long-pressed.
                device.displayName = name
                withContext(Dispatchers.Main) {
                    adapter.notifyItemChanged(position)
                }
            }
        }
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    /**
     * Builds a tile from the scanned id and the response, puts it first and scrolls to it, so the
     * newest hit is always visible. Then it upserts the row.
     */
    private fun handleList(page: Int, bean: HmRankBean) {
        val bean = FaceTabBean.DataBean.ListBean(page.toString(), bean)
        list.add(0, bean)
        adapter.submitList(list)
        findViewById<RecyclerView>(R.id.recycler).scrollToPosition(0)
        scope.launch(Dispatchers.IO) {
            val dao =
                FaceDatabase.getInstance(this@HmDeviceDetectActivity)?.baseDao
                    ?: return@launch
            val device = dao.queryByDeviceId(page)
            if (device != null) {
                // For an id that is already stored, only the image is refreshed, and a user-chosen
                // name is kept.
                device.image = bean.icon
                dao.update(device)
            } else {
                val device = HmDevice()
                // `bean.id` was built from `page.toString()`, so parsing it gives back the same id
                // as the `queryByDeviceId(page)` lookup.
                device.deviceId = FileUtils.parseIntOrDefault(bean.id, 0)
                device.image = bean.icon
                device.name = bean.displayName
                dao.insert(device)
            }
        }
    }

    /**
     * Keeps the button text and progress bar in step with `enableDetect`. Every change to the flag
     * on screen is followed by a call here.
     */
    private fun updateTvRight() {
        if (enableDetect) {
            findViewById<TextView>(R.id.tv_right).setText(R.string.stop)
            AppUtils.show(findViewById<ProgressBar>(R.id.mm_pgb))
        } else {
            findViewById<TextView>(R.id.tv_right).setText(R.string.start_detect)
            AppUtils.hide(findViewById<ProgressBar>(R.id.mm_pgb))
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.iv_left -> {
                    onBackPressed()
                }

                // Acts as a toggle. Stop only clears the flag and leaves the grid and `page` as
                // they are, while start goes through `onRefresh` and so restarts from `pageStart`.
                R.id.tv_right -> {
                    if (enableDetect) {
                        enableDetect = false
                        updateTvRight()
                    } else {
                        onRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                    }
                }

                R.id.iv_right -> {
                    // On API 24 and later the menu opens anchored at the icon's coordinates. Older
                    // versions use the activity's `openContextMenu`.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        v.showContextMenu(v.x, v.y)
                    } else {
                        openContextMenu(v)
                    }
                }
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_detect) {
            showInput()
        }
        return super.onContextItemSelected(item)
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menuInflater.inflate(R.menu.detect_menu, menu)
    }

    /**
     * Clearing the flag, cancelling pending library requests and cancelling the scope stops both
     * the request chain and any database work still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        enableDetect = false
        AllenVersionChecker.getInstance().cancelAllMission()
        scope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Login values are stored under keys suffixed with the saved phone. If no phone is stored,
        // `uid` and `token` keep their earlier values. Reading on every resume picks up a token
        // from a login screen just returned from.
        val clientId = AppUtils.getPrefString(this, "hmPhone", null)
        if (clientId != null) {
            uid = AppUtils.getPrefString(this, "zp_id$clientId", null)
            token = AppUtils.getPrefString(this, "zp_at$clientId", null)
        }
    }
}
