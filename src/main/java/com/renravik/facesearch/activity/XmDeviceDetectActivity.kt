/*
 * Lists the watch devices stored in the local database and can probe a remote watch-face service
 * for each spec model whose name contains "watch". Each model that answers with data is added to
 * the grid and saved to the database. At start the stored devices are loaded onto the grid while
 * requestAllDevice fills specs, the queue that detection consumes. The enableDetect flag gates the
 * request chain: refresh or the right-hand button sets it and calls requestNext, and each
 * successful reply calls requestNext again. Stopping, a failed request or running out of models
 * clears the flag.
 */
package com.renravik.facesearch.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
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
import com.renravik.facesearch.App
import com.renravik.facesearch.bean.BaseNode
import com.renravik.facesearch.bean.FaceTabBean
import com.renravik.facesearch.bean.MiSpecBean
import com.renravik.facesearch.room.FaceDatabase
import com.renravik.facesearch.room.XmDevice
import com.renravik.facesearch.xm.util.LogUtil

import app.adapter.FaceAdapter
import app.adapter.base.BaseRecyclerAdapter
import app.util.AppUtils
import app.util.StatusBarUtils
import app.util.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The activity is its own refresh, load-more and click listener; initRefresh and initView wire
 * these up.
 */
class XmDeviceDetectActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * uid and token are filled in onResume from preferences keyed by the stored "hmPhone" value,
     * and stay null when that value is absent.
     */
    private var uid: String? = null
    private var token: String? = null
    /**
     * True only while a detection chain runs; request returns at once when it is false, and a
     * reply only chains to requestNext while it is true.
     */
    private var enableDetect = false
    /**
     * Queue of spec instances, filled only by requestAllDevice and consumed from the front by
     * requestNext; entries are not put back, so a later run continues with whatever is left.
     */
    private val specs: ArrayList<MiSpecBean.InstancesBean> = ArrayList()

    override fun getLayoutRes(): Int {
        return R.layout.activity_faces
    }

    override fun initStateBar() {
        StatusBarUtils.setTransparentStatusBar(this)
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.isNightMode, typedValue, true)
        // The attribute resolves to 0 outside night mode, so the status bar then uses dark icons.
        val lightStatusBar = typedValue.data == 0
        StatusBarUtils.setLightStatusBar(window, lightStatusBar)
        // Content is laid out behind the navigation bar, which is made transparent on the next
        // line.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * Backing list for the adapter; the same instance is resubmitted after every change by the
     * database load, handleList and onRefresh.
     */
    private val list=ArrayList<BaseNode>()
   /**
    * Coroutines run on the main thread unless given a dispatcher; onDestroy cancels the scope, so
    * pending database work stops with the screen.
    */
   private val scope = MainScope()
    private val adapter = FaceAdapter(this)
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatTextView>(R.id.tv_title).setText(R.string.select_device)
        findViewById<TextView>(R.id.tv_right).setText(R.string.start_detect)
        AppUtils.show(findViewById<TextView>(R.id.tv_right))
        findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
        val manager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        adapter.itemClickListener= object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(
                v: View,
                holder: RecyclerView.ViewHolder,
                position: Int,
                item: Any?
            ) {
                (item as? FaceTabBean.DataBean.ListBean)?.let {
                    // The item's id goes out as the "model" extra; for both stored and found
                    // entries that id is the device id or spec model.
                    val intent  = Intent(this@XmDeviceDetectActivity, FaceTabListActivity::class.java)
                    intent.putExtra("model",it.id)
                    startActivity(intent)
                }

            }
        }
        adapter.itemLongClickListener= object : BaseRecyclerAdapter.OnItemLongClickListener {
            override fun onItemLongClick(
                v: View,
                holder: RecyclerView.ViewHolder,
                position: Int,
                item: Any?
            ): Boolean {
                (item as? FaceTabBean.DataBean.ListBean)?.let {
                    // The position is passed so that only this row is redrawn after renaming.
                    rename(position,it)
                }
                // Returning true consumes the long press so it is not also handled as a click.
                return true
            }
        }
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)


        initRefresh()
        // The database read runs on IO and switches to Main only to touch views and the list.
        scope.launch(Dispatchers.IO) {
            FaceDatabase.getInstance(this@XmDeviceDetectActivity)?.xmDao?.let { dao ->
                val devices= dao.findAll()
                devices?.let {
                    withContext(Dispatchers.Main){
                        // For example, 5 rows give the select_device text followed by "(5个)"; null
                        // rows are included in that count.
                        findViewById<AppCompatTextView>(R.id.tv_title).text= getString(R.string.select_device)+"("+devices.size+"个)"
                        devices.forEach {
                            if(it!=null)
                                // Stored devices show their deviceId as both id and display name,
                                // not their saved name.
                                list.add(FaceTabBean.DataBean.ListBean(it.deviceId,it.deviceId))
                        }
                        adapter.submitList(list)
                    }

                }

            }

        }
        // Runs in parallel with the database load; detection has nothing to probe until this
        // request fills specs.
        requestAllDevice()

    }

    /**
     * Shows a text-input dialog and, on OK, writes the new name to the matching database row, then
     * to the bean and its grid row.
     */
    private fun rename(pos: Int,bean: FaceTabBean.DataBean.ListBean) {
        val view=View.inflate(this,R.layout.download_input,null)
        val builder=AlertDialog.Builder(this)
        builder.setTitle(R.string.rename)
        builder.setView(view)
        builder.setPositiveButton(R.string.ok){_,_->
            val name=AppUtils.textOf(view.findViewById<TextView>(R.id.et_name))
            scope.launch(Dispatchers.IO){
                FaceDatabase.getInstance(this@XmDeviceDetectActivity)?.xmDao?.let { dao ->
                    val device=dao.queryByDeviceId(bean.id)
                    // If the row is gone, an error toast is shown on Main and nothing is changed.
                    if(device==null){
                        withContext(Dispatchers.Main){
                            ToastUtils.showError("设备不存在")
                        }
                        return@launch
                    }
                    // The database row is updated first; the bean and the grid row change only
                    // after that write.
                    device.name=name
                    dao.update(device)
                    bean.displayName=name
                    withContext(Dispatchers.Main){
                        adapter.notifyItemChanged(pos)
                    }

                }

            }

        }
        builder.setNegativeButton(R.string.cancel,null)
        builder.show()
    }

    /**
     * Probes one spec model. With the defaults the query sends the model with page=1, size=10 and
     * firmware_version=999.999.999.
     */
    private fun request(page: Int = 1, size: Int = 10, spec: MiSpecBean.InstancesBean, firmwareVersion: String = "999.999.999") {
        // Covers a stop that happens between queued requests.
        if(!enableDetect) return
        val url =StringBuilder("https://watch-appstore.iot.mi.com/api/watchface/prize/tabs?model=").append(spec.model).append("&page=").append(page).append("&size=").append(size)
            .append("&firmware_version=").append(firmwareVersion).toString()
        AllenVersionChecker.getInstance().requestVersion().setRequestUrl(url).request(object : RequestVersionListener{
            override fun onRequestVersionSuccess(
                downloadBuilder: DownloadBuilder,
                result: String
            ): UIData? {
                val data = runCatching { Gson().fromJson(result, FaceTabBean::class.java) }.getOrNull()
                // A body that is no JSON reply (an error page, an empty body) counts as a failed request.
                if (data == null) {
                    onRequestVersionFailure(result)
                    return null
                }
                // A model counts as found only for code 200 with a non-null, non-empty data list.
                if (data.code == 200&&data.data!=null) {
                    if (data.data.isNotEmpty()) {
                        LogUtil.e("------found------>"+page+" ----------")
                        LogUtil.e("json=" + result)
                        // The page only shows up in the log; handleList records the spec model
                        // itself.
                        handleList(page,spec)
                    } else {
                        // complete(false) ends the refresh and load indicators without setting
                        // no-more-data, and the chain still goes on below.
                        complete(false)
                        ToastUtils.showError(data.errMsg)
                    }
                } else {
                    complete(false)
                    ToastUtils.showError(data.errMsg)
                }
                // A stop from the button or onDestroy clears the flag, so the chain ends here even
                // after a successful reply.
                if(enableDetect){
                    requestNext()
                }
                return null
            }
            override fun onRequestVersionFailure(message: String?) {
                // A failed request ends the chain, so detection is shown as stopped.
                complete(false)
                enableDetect=false
                updateTvRight()
            }

        }).executeMission(App.instance)
    }

    /**
     * Puts the found model at the top of the grid and scrolls to it, then inserts or updates its
     * database row on IO.
     */
    private fun handleList(page: Int,bean: MiSpecBean.InstancesBean) {
        val found=FaceTabBean.DataBean.ListBean(bean.model,bean.model)
        list.add(0,found)
        adapter.submitList(list)
        findViewById<RecyclerView>(R.id.recycler).scrollToPosition(0)
        scope.launch(Dispatchers.IO){
            FaceDatabase.getInstance(this@XmDeviceDetectActivity)?.xmDao?.let { dao ->
                val device=dao.queryByDeviceId(bean.model)
                if(device!=null){
                    // An existing device only gets its image refreshed, so a name set through
                    // rename is kept.
                    device.image=found.icon
                    dao.update(device)
                }else{
                    val xmDevice= XmDevice()
                    xmDevice.deviceId=found.id
                    xmDevice.image=found.icon
                    xmDevice.name=found.displayName
                    dao.insert(xmDevice)

                }
            }

        }
    }

    /**
     * Load-more is disabled, so a run starts from pull-to-refresh or the button; content is
     * blocked while refreshing.
     */
    private fun initRefresh() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setNoMoreData(false)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }
    /**
     * Unlike onRefresh, this resumes detection without clearing the grid.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if(enableDetect){
            refreshLayout.finishLoadMore()
            return
        }
        enableDetect=true
        updateTvRight()
        requestNext()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull while detection already runs does not start a second chain.
        if(enableDetect){
            refreshLayout.finishRefresh()
            return
        }
        // Clearing empties the grid, including the stored devices loaded at start; the database
        // keeps them.
        list.clear()
        adapter.submitList(list)
        enableDetect=true
        updateTvRight()
        requestNext()
    }

    override fun onResume() {
        super.onResume()
        // Credentials are reread on every resume, so a change in preferences is picked up when
        // returning to the screen.
        val id: String? = AppUtils.getPrefString(this, "hmPhone", null)
        if (id != null) {
            uid = AppUtils.getPrefString(this@XmDeviceDetectActivity, "zp_id$id", null)
            token = AppUtils.getPrefString(this@XmDeviceDetectActivity, "zp_at$id", null)
        }

    }

    /**
     * Fetches every spec instance and replaces specs with the result; detection draws its models
     * from this list.
     */
    private fun requestAllDevice() {
        AllenVersionChecker.getInstance().requestVersion()
            .setRequestUrl("https://miot-spec.org/miot-spec-v2/instances?status=all")
            .request(object : RequestVersionListener {
                override fun onRequestVersionSuccess(
                    downloadBuilder: DownloadBuilder,
                    result: String
                ): UIData? {
                    val bean = runCatching { Gson().fromJson(result,MiSpecBean::class.java) }.getOrNull()
                    // A body that is no JSON reply, or a null or empty result, leaves the previous
                    // specs untouched.
                    if (bean?.instances.isNullOrEmpty()) {
                        ToastUtils.showError("加载所有设备失败")
                    } else {
                        specs.clear()
                        // bean is non-null here, because isNullOrEmpty returned false.
                        specs.addAll(bean.instances)
                        ToastUtils.showSuccess("加载所有设备成功")
                    }
                    return null
                }

                override fun onRequestVersionFailure(message: String?) {
                    // A network failure only finishes the indicators; specs keeps its earlier
                    // contents.
                    complete(false)
                }
            }).executeMission(App.instance)
    }

    /**
     * Stops both indicators; only a true argument also marks that there is no more data.
     */
    private fun complete(complete: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        if (complete) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)

        }
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_left -> {
                onBackPressed()
            }
            R.id.tv_right -> {
                // Stopping only clears the flag; a request already in flight still completes, and
                // a found model is still added, but nothing follows.
                if(enableDetect){
                    enableDetect=false
                    updateTvRight()
                }else{
                    // Starting goes through onRefresh, so the grid is cleared before the run.
                    onRefresh(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                }
            }
            else -> {}
        }

    }

    /**
     * Pops specs from the front until it finds a model containing "watch". For example, with specs
     * [a.light, b.watch, c] it drops a.light, probes b.watch and leaves [c].
     */
    private fun requestNext() {
        while (specs.isNotEmpty()){
            val spec=specs[0]
            specs.removeAt(0)
            if(spec.model.contains("watch")){
                request(spec=spec)
                return
            }
        }
        // Reached when no watch model is left, including when specs was never loaded; this ends
        // the run.
        enableDetect=false
        updateTvRight()
    }

    /**
     * Keeps the button text and progress bar in step with enableDetect; call it after every change
     * to the flag.
     */
    private fun updateTvRight() {
        if(enableDetect){
            findViewById<TextView>(R.id.tv_right).setText(R.string.stop)
            AppUtils.show(findViewById<ProgressBar>(R.id.mm_pgb))
        }else{
            findViewById<TextView>(R.id.tv_right).setText(R.string.start_detect)
            AppUtils.hide(findViewById<ProgressBar>(R.id.mm_pgb))
        }
    }

    /**
     * Clears the flag, cancels pending version-checker requests and ends the coroutine scope, so
     * no reply or database result touches a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        enableDetect=false
        AllenVersionChecker.getInstance().cancelAllMission()
        scope.cancel()
    }
}
