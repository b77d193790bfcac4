/*
 * Shows a paged three-column grid of watch faces for one tab, fetched from a JSON API using the
 * model, tab id and firmware taken from the intent. Pull-to-refresh resets page to 1, and
 * load-more requests the current page. request() fetches the URL through the version-checker
 * library, parses the body with Gson and hands the data to handleList. handleList merges the items
 * into the shared list on the main thread and advances page. complete() stops both indicators and
 * can mark the end of the data. Tapping an item opens FaceInfoActivity with that item's fields as
 * extras.
 */
package com.renravik.facesearch.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.renravik.facesearch.bean.BaseNode
import com.renravik.facesearch.bean.FaceListBean
import com.renravik.facesearch.bean.FaceTabBean

import kotlinx.android.synthetic.main.activity_faces.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.adapter.FaceAdapter
import app.adapter.base.BaseRecyclerAdapter
import app.callback.NodeIdProvider
import app.util.ToastUtils
import app.util.StatusBarUtils.setLightStatusBar
import app.util.StatusBarUtils.setTransparentStatusBar

class FaceListActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {

    private var model: String? = null
    private var firmware: String? = null
    private var tabId: Int = 0
    private val adapter = FaceAdapter(this)
    /**
     * This one list backs the adapter: it is changed in place and submitted again after every
     * change.
     */
    private val list = ArrayList<BaseNode>()
    /**
     * Holds the next page to fetch. It starts at 1, is reset on refresh and goes up only after a
     * page has been appended.
     */
    private var page = 1
    /**
     * Sent as the size parameter. A reply shorter than this marks the end of the data.
     */
    private var pageSize = 27
    /**
     * Coroutines launched by handleList run here; onDestroy cancels it.
     */
    private val scope = MainScope()

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = intent.getStringExtra("name")
        tabId = intent.getIntExtra("tabId", 0)
        model = intent.getStringExtra("model")
        firmware = intent.getStringExtra("firmware")


        val layoutManager = GridLayoutManager(this, 3)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter

        adapter.itemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, holder: RecyclerView.ViewHolder?, pos: Int, data: Any?) {
                // Data of any other type is ignored.
                val item = data as? FaceTabBean.DataBean.ListBean
                item ?: return
                val intent = Intent(this@FaceListActivity, FaceInfoActivity::class.java).apply {
                    putExtra("name", item.displayName)
                    putExtra("icon", item.icon)
                    putExtra("aod", item.aodIcon)
                    putExtra("url", item.configFile)
                    putExtra("size", item.fileSize)
                }
                startActivity(intent)
            }

        }
        iv_left.setOnClickListener {
            onBackPressed()
        }
        initRefresh()

    }

    /**
     * Null data marks no more data; on the first page it also empties the grid, so a refresh does
     * not leave stale items.
     */
    private fun handleList(pageIndex: Int, data: FaceTabBean.DataBean?) {
        if (data == null) {
            if (pageIndex == 1) {
                list.clear()
                adapter.submitList(list)
            }
            complete(true)
            return
        }

        // The items are copied off the main thread, but list and adapter are only touched inside
        // withContext(Dispatchers.Main).
        scope.launch(Dispatchers.IO) {
            val newList = ArrayList<FaceTabBean.DataBean.ListBean>()
            val dataSize = data.list.size
            newList.addAll(data.list)
            data.list = null
            withContext(Dispatchers.Main) {
                // The first page replaces the list, and later pages are appended.
                if (pageIndex == 1) {
                    list.clear()
                } else {
                    // 新一页末项与已有列表末项相同时视为没有更多数据
                    if (newList.isNotEmpty() && list.isNotEmpty()) {
                        // Items must implement NodeIdProvider or this cast throws. On a repeated last
                        // id, page is not advanced and nothing is appended.
                        val id1 = newList.last().nodeIntId
                        val id2 = (list.last() as NodeIdProvider).nodeIntId
                        if (id1 == id2) {
                            complete(true)
                            newList.clear()
                            return@withContext
                        }
                    }
                }
                list.addAll(newList)
                newList.clear()
                adapter.submitList(list)
                // Example: with pageSize 27, a reply of 27 items keeps load-more active and page
                // moves from 2 to 3; a reply of 10 items marks no more data.
                complete(dataSize < pageSize)
                page++
            }

        }
    }

    private fun initRefresh() {
        //开启刷新
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true) //开启加载
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false) //是否在列表不满一页时候开启上拉加载功能 这里设置不开启
        refreshLayout.setOnRefreshListener(this) //刷新监听
        refreshLayout.setOnLoadMoreListener(this) //加载监听
        // The first load comes from this: after a 100 ms delay it triggers onRefresh, which
        // fetches page 1.
        refreshLayout.autoRefresh(100)
    }

    private fun request(pageIndex: Int) {
        val url =
            "https://watch-appstore.iot.mi.com/api/watchface/prize/by_tab?model=${model}&tab_id=${tabId}" +
                    "&page=${pageIndex}&size=${pageSize}&firmware_version=${firmware}"
        // The library is used only to fetch the URL; result is the raw response body, and every
        // branch returns null for UIData.
        AllenVersionChecker
            .getInstance()
            .requestVersion()
            .setRequestUrl(url)
            .request(object : RequestVersionListener {
                override fun onRequestVersionFailure(message: String?) {
                    complete(false)
                }

                override fun onRequestVersionSuccess(
                    downloadBuilder: DownloadBuilder?,
                    result: String?
                ): UIData? {
                    // runCatching turns a Gson parse exception into null.
                    val bean = runCatching { Gson().fromJson(result, FaceListBean::class.java) }.getOrNull()
                    // A body that is no JSON reply (an error page, an empty body) counts as a failed request.
                    if (bean == null) {
                        onRequestVersionFailure(result)
                        return null
                    }
                    // A null code also fails this check; complete(false) stops the indicators
                    // without marking the end, so the user can pull again.
                    if (bean.code?.toInt() != 200) {
                        complete(false)
                        ToastUtils.showError(bean.err_msg)
                        return null
                    }
                    handleList(pageIndex, bean.data)
                    return null
                }
            }).executeMission(App.instance)
    }

    override fun getLayoutRes(): Int = R.layout.activity_faces

    /**
     * Always stops both the refresh and load-more indicators. A finished load marks the list as
     * having no more data.
     */
    fun complete(loadFinish: Boolean) {
        this.refreshLayout.finishRefresh()
        this.refreshLayout.finishLoadMore()
        if (loadFinish) {
            this.refreshLayout.setNoMoreData(true)
        }
    }

    override fun initStateBar() {
        setTransparentStatusBar(this)
        val nightTypedValue = TypedValue()
        theme.resolveAttribute(R.attr.isNightMode, nightTypedValue, true)
        // Passes true when the theme's isNightMode attribute resolves to 0.
        setLightStatusBar(window, nightTypedValue.data == 0)
        // The content is laid out behind a transparent navigation bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or window.decorView.systemUiVisibility
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending requests are cancelled so their callbacks do not reach views after destroy, and
        // cancelling the scope stops any handleList coroutine still running.
        AllenVersionChecker.getInstance().cancelAllMission()
        scope.cancel()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        request(page)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page already holds the next page number, because handleList increments it after each
        // append.
        request(page)
    }
}
