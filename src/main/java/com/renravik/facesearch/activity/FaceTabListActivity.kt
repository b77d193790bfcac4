/*
 * Shows a grid of watch faces grouped under tabs for one device model and firmware, loaded page by
 * page from a remote JSON endpoint. The pull-to-refresh layout drives loading. A refresh resets
 * page to 1, a load-more asks for the current page, and both go through request, which parses the
 * reply and hands the tabs to handleList. handleList flattens each tab into a header node followed
 * by its faces. On the main thread it then replaces or extends the shared list, resubmits it to
 * the adapter and advances page. The grid's span lookup reads the same list.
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
import com.renravik.facesearch.bean.FaceTabBean
import app.callback.NodeIdProvider
import app.adapter.FaceAdapter
import app.adapter.base.BaseRecyclerAdapter
import app.util.StatusBarUtils
import app.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceTabListActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {
    override fun getLayoutRes(): Int = R.layout.activity_faces
    /**
     * Flat list of tab headers and their faces in display order. It is the list handed to the
     * adapter and read by the span lookup, and handleList changes it only on the main thread.
     */
    private val list = ArrayList<BaseNode>()
    private val adapter = FaceAdapter(this)
    private var model: String? = null
    private var firmware: String? = null
    /**
     * Next page to ask for. onRefresh resets it to 1, and it is incremented after each page is
     * added.
     */
    private var page = 1
    /**
     * Number of tabs asked for per page. A reply with fewer tabs than this is taken as the last
     * page.
     */
    private var pageSize = 20

    /**
     * Scope for the flattening work in handleList. It is cancelled in onDestroy so no result is
     * applied after the screen is gone.
     */
    private val scope = MainScope()

    private fun initRefresh() {
        with(findViewById<SmartRefreshLayout>(R.id.refreshLayout)) {
            setDisableContentWhenRefresh(true)
            setEnableLoadMore(true)
            setNoMoreData(false)
            setOnRefreshListener(this@FaceTabListActivity)
            setOnLoadMoreListener(this@FaceTabListActivity)
            // loads the first page
            autoRefresh(100)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Uses the stored page, which handleList has already moved past the last page it added.
        request(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        request(page)
    }

    /**
     * Builds the query from model, pageNo, pageSize and firmware, then runs it as a request
     * mission of the version-check library to get the reply body as a string.
     */
    private fun request(pageNo: Int) {
        val url =
            "https://watch-appstore.iot.mi.com/api/watchface/prize/tabs?model=$model&page=$pageNo&size=$pageSize&firmware_version=$firmware"
        AllenVersionChecker.getInstance()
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
                    // Gson can throw on malformed text, so runCatching turns any parse error into
                    // null.
                    val bean = runCatching { Gson().fromJson(result, FaceTabBean::class.java) }.getOrNull()
                    // A body that is no JSON reply (an error page, an empty body) counts as a failed request.
                    if (bean == null) {
                        onRequestVersionFailure(result)
                        return null
                    }
                    // Only code 200 carries tabs. Any other code stops the spinners and shows the
                    // server's error message.
                    if (bean.code == 200) {
                        handleList(pageNo, bean.data)
                    } else {
                        complete(false)
                        ToastUtils.showError(bean.errMsg)
                    }
                    return null
                }
            }).executeMission(App.instance)
    }

    /**
     * Null data ends paging. On page 1 the grid is emptied first, so a refresh with no tabs leaves
     * no stale rows.
     */
    private fun handleList(pageNo: Int, datas: List<FaceTabBean.DataBean>?) {
        datas ?: run {
            if (pageNo == 1) {
                list.clear()
                adapter.submitList(list)
            }
            complete(true)
            return
        }
        // Flattening runs off the main thread, while list and adapter are only touched inside the
        // withContext(Main) block.
        scope.launch(Dispatchers.Default) {
            val temp = ArrayList<BaseNode>()
            for (dataBean in datas) {
                // Each tab becomes its header followed by its faces. For example, tab A with faces
                // a1 and a2 and tab B with face b1 give A, a1, a2, B, b1. The tab's nested list is
                // then dropped because its items now live in the flat list.
                val listBean = dataBean.list
                temp.add(dataBean)
                if (listBean != null) {
                    temp.addAll(listBean)
                }
                dataBean.list = null
            }
            withContext(Dispatchers.Main) {
                if (pageNo == 1) {
                    list.clear()
                } else {
                    // If a later page starts with the same node id as the current list, the server
                    // has sent the first page again, so paging ends without adding it.
                    if (temp.isNotEmpty() && list.isNotEmpty()) {
                        //如果第一个nodeIntId相同 说明是重复的列表
                        if ((temp.first() as NodeIdProvider).nodeIntId == (list.first() as NodeIdProvider).nodeIntId) {
                            complete(true)
                            temp.clear()
                            return@withContext
                        }
                    }
                }
                list.addAll(temp)
                temp.clear()
                adapter.submitList(list)
                // datas.size counts tabs, not flattened nodes: 12 tabs against a pageSize of 20
                // marks the end of data.
                complete(datas.size < pageSize)
                // Also runs after page 1, so the next load-more asks for page 2.
                page++
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val name = intent.getStringExtra("name")
        model = intent.getStringExtra("model")
        // The title falls back to the model when no name extra is passed.
        findViewById<AppCompatTextView>(R.id.tv_title).text = name ?: model
        firmware = intent.getStringExtra("firmware")
        // When no firmware extra is given, this fixed version string is sent instead, so the query
        // never carries null for it.
        firmware = firmware ?: "999.999.999"
        val manager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // The grid has three columns: tab headers fill a whole row and faces take one cell each.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (list[position] is FaceTabBean.DataBean) {
                    3
                } else {
                    1
                }
            }
        }
        // A child click opens the face list for that tab, passing its tab id and name with the
        // same model and firmware.
        adapter.itemChildClickListener =
            BaseRecyclerAdapter.OnItemChildClickListener { _, _, _, baseNode ->
                val bean = baseNode as FaceTabBean.DataBean
                startActivity(Intent(this, FaceListActivity::class.java).run {
                    putExtra("tabId", bean.tabId)
                    putExtra("model", model)
                    putExtra("name", bean.tabName)
                    putExtra("firmware", firmware)
                    this
                })
            }
        adapter.itemClickListener =
            BaseRecyclerAdapter.OnItemClickListener { itemView, holder, position, data ->
                val baseNode = data as? FaceTabBean.DataBean.ListBean
                baseNode?.let {
                    startActivity(Intent(this, FaceInfoActivity::class.java).run {
                        putExtra("name", baseNode.displayName)
                        putExtra("icon", baseNode.icon)
                        putExtra("aod", baseNode.aodIcon)
                        putExtra("url", baseNode.configFile)
                        putExtra(
                            "size",
                            baseNode.fileSize
                        )
                        this
                    })
                }
            }
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        initRefresh()
    }

    /**
     * The flag means "no more data" rather than success. true also puts the footer into its
     * no-more-data state, while false only stops the refresh and load-more spinners.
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
        // Content is laid out behind a navigation bar that is made transparent below.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every mission of the shared checker instance and the flattening coroutine, so no
        // callback updates views after destruction.
        AllenVersionChecker.getInstance().cancelAllMission()
        scope.cancel()
    }
}
