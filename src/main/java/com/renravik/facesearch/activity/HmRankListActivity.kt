/*
 * Shows a three-column, paged grid of ranked watch faces for one device model. The list comes from
 * a remote ranking endpoint that is called with the user's saved id and token. Pull-to-refresh and
 * load-more both call request, which uses the version-checker library as a plain HTTP client; the
 * parsed page goes to handleList. handleList appends it to the shared list, sets the refresh
 * layout's finished and no-more state, and advances page only on success. Tapping a face opens its
 * detail screen.
 */
package com.renravik.facesearch.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import com.allenliu.versionchecklib.core.http.HttpHeaders
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener
import com.google.gson.Gson
import com.midnight.facesearch.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.renravik.facesearch.App
import app.adapter.FaceAdapter
import app.adapter.base.BaseRecyclerAdapter
import com.renravik.facesearch.bean.BaseNode
import com.renravik.facesearch.bean.HmRankBean
import com.renravik.facesearch.bean.HomePageBean
import app.callback.NodeIdProvider
import app.util.AppUtils
import app.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_faces.*
import kotlinx.coroutines.cancel

class HmRankListActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {

    private val list = mutableListOf<BaseNode>()
    private val adapter = FaceAdapter(this)
    private var page = 1
    /**
     * 27 items fill nine full rows of the three-column grid; the same number decides when a short
     * page means the end.
     */
    private var pageSize = 27
    private var tabId = 0
    private var uid: String? = null
    private var token: String? = null
    private var model: String? = null
    private var isZh = false
    private val scope = AppUtils.createScope()

    override fun getLayoutRes(): Int {
        return R.layout.activity_faces
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatTextView>(R.id.tv_title).text = intent.getStringExtra("name")
        tabId = intent.getIntExtra("tabId", 0)

        // The id and token are stored under keys suffixed with the saved phone; with no phone
        // saved, both stay null.
        val hmPhone = AppUtils.getPrefString(this, "hmPhone", null)
        if (hmPhone != null) {
            uid = AppUtils.getPrefString(this, "zp_id$hmPhone", null)
            token = AppUtils.getPrefString(this, "zp_at$hmPhone", null)
        }

        model = intent.getStringExtra("model")
        isZh = intent.getBooleanExtra("isZh", false)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = adapter
        // Only HomePageBean.NewBean items react to a tap; their fields go to the detail screen as
        // extras.
        adapter.itemClickListener = BaseRecyclerAdapter.OnItemClickListener { _, _, _, item ->
            (item as? HomePageBean.NewBean)?.apply {
                val intent = Intent(this@HmRankListActivity, FaceInfoActivity::class.java)
                intent.putExtra("name", name)
                intent.putExtra("icon", image)
                intent.putExtra("url", download_url)
                intent.putExtra("size", size)
                intent.putExtra("author", publisher?.name)
                startActivity(intent)
            }
        }
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        initRefresh()
    }

    private fun initRefresh() {
        // configure the refresh layout and register this activity as its refresh / load-more listener
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setNoMoreData(false)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // The first load goes through onRefresh after a 100 ms delay, so page is reset to 1 before
        // any request.
        refreshLayout.autoRefresh(100)
    }

    /**
     * Ends whichever of refresh or load-more is running; the no-more flag is only ever raised
     * here, never cleared.
     */
    private fun complete(noMore: Boolean) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (noMore) {
            refreshLayout.setNoMoreData(true)
        }
    }

    private fun request(p: Int) {
        // Page and page size travel as query parameters, and isZh picks the country code sent both
        // here and in the headers.
        val url = StringBuilder("https://api-mifit-cn2.huami.com/market/devices/")
            .append(model)
            .append("/watch/ranking/total?")
            .append("userid=")
            .append(uid)
            .append("&user_country=")
            .append(if (isZh) "CN" else "US")
            .append("&user_region=1&page=")
            .append(p)
            .append("&per_page=")
            .append(pageSize)
            .toString()

        val headers = HttpHeaders().apply {
            put("apptoken", token)
            put("appname", "com.huami.midong")
            put("cv", "100802_7.0.1-play")
            put("appplatform", "android_phone")
            put("lang", if (isZh) "zh_CN" else "en_US")
            put("country", if (isZh) "CN" else "US")
        }
        AllenVersionChecker.getInstance()
            .requestVersion()
            .setRequestUrl(url)
            .setHttpHeaders(headers)
            .request(object : RequestVersionListener {
                // Every branch returns null, since the reply is only read for the list it holds.
                override fun onRequestVersionSuccess(
                    downloadBuilder: DownloadBuilder?,
                    jsonStr: String?
                ): UIData? {
                    val bean = runCatching { Gson().fromJson(jsonStr, HmRankBean::class.java) }.getOrNull()
                    // A body that is no JSON reply (an error page, an empty body) counts as a failed request.
                    if (bean == null) {
                        onRequestVersionFailure(jsonStr)
                        return null
                    }
                    if (bean.data.isNullOrEmpty()) {
                        //没有了
                        if (p > bean.total_page) {
                            complete(true)
                        } else {
                            complete(false)
                        }
                        return null
                    }
                    handleList(p, bean)
                    return null
                }

                override fun onRequestVersionFailure(message: String?) {
                    complete(false)
                }
            }).executeMission(App.instance)
    }

    /**
     * Precondition: every item already in list implements NodeIdProvider, or the cast in the
     * duplicate check throws.
     */
    private fun handleList(p: Int, bean: HmRankBean) {
        val dList = bean.data
        if (dList == null) {
            if (p == 1) {
                list.clear()
                adapter.submitList(list)
            }
            complete(true)
            return
        }
        // A first page replaces the whole list, which is how refresh drops stale items.
        if (p == 1) {
            list.clear()
        } else {
            if (dList.isNotEmpty() && list.isNotEmpty()) {
                //数据源一样，不要
                if (dList.first().nodeIntId == (list.first() as NodeIdProvider).nodeIntId) {
                    complete(true)
                    dList.clear()
                    return
                }
            }
        }
        list.addAll(dList)
        adapter.submitList(list)
        // A short page is the last one: 20 items is under 27 and sets no-more, while a full 27
        // leaves load-more open.
        complete(dList.size < pageSize)
        // The items have already been copied into list, so emptying the parsed page does not touch
        // what is shown.
        dList.clear()
        // page moves on only after a page is added; a failed or dropped load-more asks for the
        // same page next time.
        page++
    }

    override fun initStateBar() {
        StatusBarUtils.setTransparentStatusBar(this)
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.isNightMode, typedValue, true)

        // When the theme's isNightMode attribute resolves to 0, the status bar is set to light
        // mode for the day theme.
        StatusBarUtils.setLightStatusBar(window, typedValue.data == 0)
        window.run {
            var vis = decorView.systemUiVisibility
            // Lets content draw under the navigation bar, which is made transparent on the next
            // lines.
            vis = vis or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            decorView.systemUiVisibility = vis
            navigationBarColor = Color.TRANSPARENT
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the shared checker instance, so every pending request on it is cancelled, and no
        // callback can reach the closed views.
        AllenVersionChecker.getInstance().cancelAllMission()
        scope.cancel()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        request(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh always starts again from the first page, which then clears the list in
        // handleList.
        page = 1
        request(page)
    }
}
