/*
 * Shows a paged grid of watch faces for one device model, fetched over HTTP as JSON and flattened
 * into header rows and face rows. The pull-to-refresh layout calls onRefresh or onLoadMore, and
 * both of these call request. A parsed HomePageBean goes to handleList, which builds rows on an IO
 * coroutine and merges them into the shared list on the main thread before submitting them to the
 * adapter. The same list drives the grid's span lookup, so header rows (RootNode) span all three
 * columns. A failed request opens a login screen and closes this one.
 */
package com.renravik.facesearch.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allenliu.versionchecklib.core.http.HttpHeaders
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener
import com.midnight.facesearch.R
import com.renravik.facesearch.App
import com.renravik.facesearch.bean.BaseNode
import com.renravik.facesearch.bean.HomePageBean
import com.renravik.facesearch.bean.RootNode
import com.renravik.facesearch.xm.util.LogUtil
import app.adapter.FaceAdapter
import app.adapter.base.BaseRecyclerAdapter
import app.callback.NodeIdProvider
import app.util.AppUtils
import app.util.StatusBarUtils
import app.util.ToastUtils
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_faces.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HmFaceTabListActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Read from the intent in initView; it is part of the request path and the prefix of titles
     * passed to child screens.
     */
    private var model: String? = null
    /**
     * uid and token come from preferences keyed by the saved phone and stay null when no phone is
     * stored.
     */
    private var token: String? = null
    private var uid: String? = null
    /**
     * Backs both the adapter and the span lookup, and is changed only on the main thread inside
     * handleList.
     */
    val list = ArrayList<BaseNode>()
    val adapter = FaceAdapter(this)
    /**
     * Next page to request on load-more; onRefresh resets it to 1 and handleList increments it
     * only after rows were appended.
     */
    var page = 1
    private var pageSize = 20
    private val scope = AppUtils.createScope()
    /**
     * Selects the country and language sent with each request and is forwarded to child screens.
     */
    private var isZh = true

    /**
     * A null bean clears the list only on page 1, and the spinner stops either way. Example: 2 new
     * faces, 3 ranked faces and one category with 4 faces flatten to 12 rows: new-upload header,
     * 2, ranking header, 3, category node, 4.
     */
    private fun handleList(pageNum: Int, bean: HomePageBean?) {
        if (bean == null) {
            if (pageNum == 1) {
                list.clear()
                adapter.submitList(list)
            }
            complete(true)
            return
        }
        scope.launch(Dispatchers.IO) {
            val finalList = ArrayList<BaseNode>()

            // The two section headers are added even when their sections are empty.
            finalList.add(HomePageBean.NewUploadBean())
            bean.newX?.let { finalList.addAll(it) }

            finalList.add(HomePageBean.RankingBean())
            if (bean.ranking != null && bean.ranking.isNotEmpty()) {
                // Only the first ranking group contributes rows.
                finalList.addAll(bean.ranking[0].data)
            }

            bean.categories.forEach { node ->
                val sub = node.data
                // The children are read before being detached, so the category header row carries
                // no nested data and its faces follow as separate rows.
                node.data = null
                finalList.add(node)
                sub?.let { finalList.addAll(it) }

            }

            // The merge runs on Main because the adapter and span lookup read list on the UI
            // thread.
            withContext(Dispatchers.Main) {
                if (pageNum == 1) {
                    list.clear()
                } else {
                    if (finalList.isNotEmpty() && list.isNotEmpty()) {
                        // The loaded page starts like the current list: nothing new to append.
                        // Both lists open with the same header rows, so their first faces are compared.
                        val firstId = (finalList.firstOrNull { it !is RootNode } as? NodeIdProvider)?.nodeIntId
                        val lastId = (list.firstOrNull { it !is RootNode } as? NodeIdProvider)?.nodeIntId
                        // When neither list has a face row, both ids are null and compare equal,
                        // so the page is dropped as well.
                        if (firstId == lastId) {
                            complete(true)
                            finalList.clear()
                            return@withContext
                        }
                    }
                }
                list.addAll(finalList)
                finalList.clear()
                adapter.submitList(list)
                complete(true)
                // A dropped duplicate page returns before this line, leaving page unchanged.
                page += 1
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_faces
    }

    override fun initView(savedInstanceState: Bundle?) {
        val name = intent.getStringExtra("name")
        val phone = AppUtils.getPrefString(this, "hmPhone", null)
        if (phone != null) {
            uid = AppUtils.getPrefString(this, "zp_id$phone", null)
            token = AppUtils.getPrefString(this, "zp_at$phone", null)
        }
        // Without a model extra, "229" is used.
        model = intent.getStringExtra("model") ?: "229"

        if (name != null) tv_title.text = name
        else tv_title.text = model

        val lm = GridLayoutManager(this, 3)
        recycler.layoutManager = lm
        recycler.adapter = adapter

        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Indexes the shared list directly, so it must stay in step with what the adapter
                // was given.
                return if (list[position] is RootNode) 3 else 1
            }
        }
        adapter.itemChildClickListener = object : BaseRecyclerAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseRecyclerAdapter<Any>,
                view: View,
                position: Int,
                item: Any?
            ) {
                if (item is NodeIdProvider) {
                    // Id 0 opens nothing, id 1 opens the rank list, and any other id opens the
                    // category list with its category_id as tabId. The title extra is the model
                    // joined to the node name, e.g. "229" and "Sport" give "229Sport".
                    val intent: Intent? = when (item.nodeIntId) {
                        0 -> {
                            null
                        }
                        1 -> {
                            Intent(
                                this@HmFaceTabListActivity,
                                HmRankListActivity::class.java
                            ).apply {
                                putExtra("model", model)
                                putExtra("name", model + (item as? RootNode)?.name)
                            }
                        }
                        else -> {
                            Intent(
                                this@HmFaceTabListActivity,
                                HmCategoryListActivity::class.java
                            ).apply {
                                putExtra("model", model)
                                putExtra(
                                    "tabId", (item as? HomePageBean.CategoriesBean)?.category_id
                                )
                                putExtra("name", model + (item as? RootNode)?.name)
                            }
                        }
                    }
                    // The language flag is added for both target screens.
                    intent?.let {
                        it.putExtra("isZh", isZh)
                        startActivity(it)
                    }
                }
            }
        }
        // Only NewBean rows open the detail screen; taps on other items are ignored.
        adapter.itemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                position: Int,
                item: Any?
            ) {
                (item as? HomePageBean.NewBean)?.let {
                    Intent(this@HmFaceTabListActivity, FaceInfoActivity::class.java).apply {
                        putExtra("name", it.name)
                        putExtra("icon", it.image)
                        putExtra("url", it.download_url)
                        putExtra("size", it.size)
                        putExtra("author", it.publisher?.name)
                        startActivity(this)
                    }
                }
            }
        }
        iv_left.setOnClickListener { onBackPressed() }
        tv_right.setText(R.string.lang_zh)
        AppUtils.applyTextStyle(tv_right)
        // Flipping the language reruns page 1 so the list is replaced in the new language.
        tv_right.setOnClickListener {
            isZh = !isZh
            tv_right.setText(if (isZh) R.string.lang_zh else R.string.lang_en)
            onRefresh(refreshLayout)
        }
        initRefresh()
    }

    /**
     * Load-more starts disabled; autoRefresh after 100 ms fires the first onRefresh, which loads
     * page 1.
     */
    private fun initRefresh() {
        refreshLayout.apply {
            setDisableContentWhenRefresh(true)
            setEnableLoadMore(false)
            setNoMoreData(false)
            setOnRefreshListener(this@HmFaceTabListActivity)
            setOnLoadMoreListener(this@HmFaceTabListActivity)
            autoRefresh(100)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        request(1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        request(page)
    }

    /**
     * The version-check library serves as the HTTP client, and its success callback receives the
     * raw body. Example: page 2 yields "page=2&per_page=20" at the end of the URL.
     */
    private fun request(pageNum: Int) {
        val url = StringBuilder()
            .append("https://api-mifit-cn2.huami.com/market/devices/")
            .append(model)
            .append("/watch/homepage?userid=")
            .append(uid).append("&user_country=").append(if (isZh) "CN" else "US")
            .append("&user_region=1&page=")
            .append(pageNum)
            .append("&per_page=").append(pageSize).toString()
        val headers = HttpHeaders()
        headers.put("apptoken", token)
        headers.put("appname", "com.huami.midong")
        headers.put("cv", "100802_7.0.1-play")
        headers.put("appplatform", "android_phone")
        headers.put("lang", if (isZh) "zh_CN" else "en_US")
        headers.put("country", if (isZh) "CN" else "US")
        AllenVersionChecker
            .getInstance()
            .requestVersion()
            .setRequestUrl(url)
            .setHttpHeaders(headers)
            .request(object : RequestVersionListener {
                // Returns null on every path; the body is used only to fill the list.
                override fun onRequestVersionSuccess(
                    downloadBuilder: DownloadBuilder?,
                    json: String
                ): UIData? {
                    LogUtil.e("json=$json")
                    Gson().let {
                        val bean = runCatching { it.fromJson(json, HomePageBean::class.java) }.getOrNull()
                        // A body that is no JSON reply (an error page, an empty body) counts as a
                        // failed request.
                        if (bean == null) {
                            onRequestVersionFailure(json)
                            return null
                        }
                        // A total of 0 is shown as an error toast, and the spinner stops without
                        // the no-more-data flag.
                        if (bean.total == 0) {
                            complete(false)
                            ToastUtils.showError("设备不存在!")
                        } else handleList(pageNum, bean)
                    }

                    return null
                }

                // Also reached for unparsable bodies; the login screen receives the model, and
                // this screen closes.
                override fun onRequestVersionFailure(message: String) {
                    complete(false)
                    startActivity(Intent(this@HmFaceTabListActivity,HuamiLoginActivity::class.java).apply {
                        putExtra("model",model)
                    })
                    finish()
                }
            })
            .executeMission(App.instance)
    }

    /**
     * Stops both spinners; on success it also sets the no-more-data flag, which only initRefresh
     * clears.
     */
    fun complete(isSuccess: Boolean) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (isSuccess)
            refreshLayout.setNoMoreData(true)
    }

    override fun initStateBar() {
        StatusBarUtils.setTransparentStatusBar(this)
        val ta = TypedValue()
        theme.resolveAttribute(R.attr.isNightMode, ta, true)
        // When the theme's isNightMode attribute resolves to 0, the light status-bar style is
        // requested.
        val isLight = ta.data == 0
        StatusBarUtils.setLightStatusBar(window, isLight)
        // Lays content out behind a transparent navigation bar.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling pending requests and the coroutine scope stops late callbacks from touching
        // views after the activity is gone.
        AllenVersionChecker.getInstance().cancelAllMission()
        scope.cancel()
    }
}
