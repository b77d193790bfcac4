/*
 * Shows one category of watch faces for a device model as a paged three-column grid. Requests
 * carry a user id and app token read from preferences for the stored phone number. As in the tab
 * list, pull-to-refresh resets page to 1 and load-more asks for the stored page. request builds
 * the query and headers, parses the reply and passes non-empty pages to handleList, which replaces
 * or extends the shared list and advances page. An empty page ends paging only once the requested
 * page is past the server's total page count.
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
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.renravik.facesearch.App
import com.renravik.facesearch.bean.BaseNode
import com.renravik.facesearch.bean.HomePageBean
import app.callback.NodeIdProvider
import com.renravik.facesearch.xm.util.LogUtil
import app.adapter.FaceAdapter
import app.adapter.base.BaseRecyclerAdapter
import app.util.AppUtils
import app.util.StatusBarUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class HmCategoryListActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {
    override fun getLayoutRes(): Int = R.layout.activity_faces
    private val list = ArrayList<BaseNode>()
    private val adapter = FaceAdapter(this)
    /**
     * Read in initView from preferences keyed by the stored phone number. Both stay null when no
     * phone number is stored.
     */
    private var uid: String? = null
    private var token: String? = null
    private var model: String? = null
    /**
     * Chooses CN or US as the country and zh_CN or en_US as the language, in both the query and
     * the headers.
     */
    private var isZh: Boolean = false
    private var page = 1
    /**
     * 27 items per page fill nine full rows of the three-column grid. A shorter page marks the
     * end.
     */
    private var pageSize = 27
    /**
     * Category id from the intent, 0 when absent. It forms the last path segment of the request.
     */
    private var tabId: Int = 0

    private val scope = MainScope()

    private fun initRefresh() {
        with(findViewById<SmartRefreshLayout>(R.id.refreshLayout)) {
            setDisableContentWhenRefresh(true)
            setEnableLoadMore(true)
            setNoMoreData(false)
            setOnRefreshListener(this@HmCategoryListActivity)
            setOnLoadMoreListener(this@HmCategoryListActivity)
        }
        // loads the first page
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        request(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        request(1)
    }

    private fun request(pageNo: Int) {
        val url =
            "https://api-mifit-cn2.huami.com/market/devices/$model/watch/category-apps/$tabId?userid=$uid&user_country=${if (isZh) {
                "CN"
            } else {
                "US"
            }}&user_region=1&page=$pageNo&per_page=$pageSize"
        // The token and client identity travel as headers alongside the query string.
        val headers = HttpHeaders()
        headers.put("apptoken", token)
        headers.put("appname", "com.huami.midong")
        headers.put("cv", "100802_7.0.1-play")
        headers.put("appplatform", "android_phone")
        headers.put("lang", if (isZh) "zh_CN" else "en_US")
        headers.put("country", if (isZh) "CN" else "US")
        AllenVersionChecker.getInstance().requestVersion().setRequestUrl(url).setHttpHeaders(headers).request(object : RequestVersionListener {
            override fun onRequestVersionFailure(message: String?) {
                complete(false)
            }

            override fun onRequestVersionSuccess(downloadBuilder: DownloadBuilder?, result: String?): UIData? {
                LogUtil.e("json=$result")
                // Gson can throw on malformed text, so runCatching turns any parse error into
                // null.
                val bean = runCatching { Gson().fromJson(result, HomePageBean.CategoriesBean::class.java) }.getOrNull()
                // A body that is no JSON reply (an error page, an empty body) counts as a failed request.
                if (bean == null) {
                    onRequestVersionFailure(result)
                    return null
                }
                val datas = bean.data
                // Only pages with items reach handleList.
                if (!datas.isNullOrEmpty()) {
                    handleList(pageNo, bean)
                } else {
                    // An empty page ends paging only past the last page. With total_page 3, an
                    // empty page 4 sets no-more-data, while an empty page 2 just stops the
                    // spinners so the user can pull again.
                    val totalPage = bean.total_page
                    if (pageNo > totalPage) {
                        complete(true)
                    } else {
                        complete(false)
                    }
                }
                return null
            }
        }).executeMission(App.instance)
    }

    private fun handleList(pageNo: Int, bean: HomePageBean.CategoriesBean) {
        val datas = bean.data
        datas ?: run {
            if (pageNo == 1) {
                list.clear()
                adapter.submitList(list)
            }
            complete(true)
            return
        }
        // Page 1 replaces the list. A later page is compared by its first node id to catch a
        // repeated first page.
        if (pageNo == 1) {
            list.clear()
        } else {
            if (datas.isNotEmpty() && list.isNotEmpty()) {
                //如果第一个nodeIntId相同 说明是重复的列表
                if (datas.first().nodeIntId == (list.first() as NodeIdProvider).nodeIntId) {
                    complete(true)
                    // The bean's list is emptied whether its items are added or rejected. Items
                    // that were added are still held by list.
                    datas.clear()
                    return
                }
            }
        }
        list.addAll(datas)
        adapter.submitList(list)
        // For example, 15 items against a pageSize of 27 ends paging, while a full 27 leaves
        // load-more enabled.
        complete(datas.size < pageSize)
        datas.clear()
        // Also runs after page 1, so the next load-more asks for page 2.
        page++
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatTextView>(R.id.tv_title).text = intent.getStringExtra("name")
        tabId = intent.getIntExtra("tabId", 0)
        // Credentials are stored per phone number, under the keys zp_id and zp_at followed by that
        // number.
        val phone = AppUtils.getPrefString(this, "hmPhone", null)
        if (phone != null) {
            uid = AppUtils.getPrefString(this, "zp_id" + phone, null)
            token = AppUtils.getPrefString(this, "zp_at" + phone, null)
        }
        model = intent.getStringExtra("model")
        isZh = intent.getBooleanExtra("isZh", false)
        val manager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        adapter.itemClickListener =
            BaseRecyclerAdapter.OnItemClickListener { itemView, holder, position, data ->
                val baseNode = data as? HomePageBean.NewBean
                baseNode?.let {
                    startActivity(Intent(this, FaceInfoActivity::class.java).run {
                        this.putExtra("name", baseNode.name)
                        this.putExtra("icon", baseNode.image)
                        this.putExtra("url", baseNode.download_url)
                        this.putExtra("size", baseNode.size)
                        this.putExtra("author", baseNode.publisher?.name)
                        this
                    })
                }
            }
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        initRefresh()
    }

    /**
     * true puts the footer into its no-more-data state, while false only stops the refresh and
     * load-more spinners.
     */
    private fun complete(succ: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        if (succ) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
        }
    }

    override fun initStateBar() {
        StatusBarUtils.setTransparentStatusBar(this)
        val value = TypedValue()
        theme.resolveAttribute(R.attr.isNightMode, value, true)
        // The status bar is put in light mode only when the theme's isNightMode attribute resolves
        // to 0.
        StatusBarUtils.setLightStatusBar(window, value.data == 0)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every mission of the shared checker instance, so no reply updates views after
        // destruction.
        AllenVersionChecker.getInstance().cancelAllMission()
        scope.cancel()
    }
}
