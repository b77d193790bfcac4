/*
 * Scans shared storage and three app download folders under Android/data for files whose
 * lowercased names contain ".face" or end in ".bin". It keeps only those whose content FileUtils
 * classifies as type 1 or 2, and shows them in a two-column staggered grid under root nodes. The
 * tree in list is the source of truth, and each change to it is followed by refreshList, which
 * flattens the tree through the text filter and diffs the result into the adapter. Scanning runs
 * on an IO coroutine guarded by the searching flag, and each hit is handed to the main thread.
 * Completed downloads of a matching type are inserted at the top of their group.
 */
package com.renravik.facesearch.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.FaceDiffCallback
import app.adapter.FileSearchAdapter
import app.adapter.base.BaseRecyclerAdapter
import app.callback.NodeIdProvider
import app.callback.TextFilterListener
import app.util.FileUtils
import app.util.SpacingItemDecoration
import app.util.StatusBarUtils
import app.util.ToastUtils
import app.util.VersionCheckListener
import app.util.AppUtils.createScope
import app.util.AppUtils.getPrefString
import app.util.AppUtils.getPrefs
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.midnight.facesearch.R
import com.renravik.facesearch.App
import com.renravik.facesearch.bean.BaseFileNode
import com.renravik.facesearch.bean.BaseNode
import com.renravik.facesearch.bean.BaseRootNode
import com.renravik.facesearch.bean.ClickRootNode
import com.renravik.facesearch.bean.DocumentFileNode
import com.renravik.facesearch.bean.FileNode
import com.renravik.facesearch.bean.FooterNode
import com.renravik.facesearch.bean.RootNode
import com.renravik.facesearch.bean.ShopNode
import java.io.File
import java.util.Locale
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, TextFilterListener {

    /**
     * A node's position here is the group number used elsewhere. A file whose detected type is 1
     * is added under group1 at index 1, and type 2 under group2 at index 2, so reordering these
     * entries would put results in the wrong group.
     */
    private val list: MutableList<BaseRootNode> by lazy {
        mutableListOf(
            ShopNode(getString(R.string.shop), 0),
            RootNode(getString(R.string.group1), true, 1),
            RootNode(getString(R.string.group2), false, 2),
            FooterNode(3)
        )
    }
    /**
     * handleFlatList clears and refills this buffer on every call and returns it directly.
     */
    private val flatList = arrayListOf<BaseNode>()
    /**
     * File nodes take their index from this counter by pre-increment, so the first file found
     * after a reset gets 11.
     */
    private var id = 10
    /**
     * The latest text from the adapter's filter box; null or blank shows every file.
     */
    private var filter: Editable? = null
    private val adapter: FileSearchAdapter by lazy {
        FileSearchAdapter(this)
    }
    /**
     * Set while a scan coroutine runs. startSearch and onRefresh will not start a second scan
     * while it is set. Both searchFiles overloads check it before each entry, so clearing it in
     * onDestroy makes a running walk return early.
     */
    private var searching = false
    private val scope = createScope()
    /**
     * Used for inserting downloaded files; it is separate from scope, and both are cancelled in
     * onDestroy.
     */
    private val refreshScope = createScope()

    override fun getLayoutRes() = R.layout.activity_main

    override fun initStateBar() {
        StatusBarUtils.setTransparentStatusBar(this)
        val value = TypedValue()
        theme.resolveAttribute(R.attr.isNightMode, value, true)
        // Passes true to setLightStatusBar only when the theme's isNightMode attribute resolves to
        // 0.
        StatusBarUtils.setLightStatusBar(window, value.data == 0)
        // Let the content draw behind a transparent navigation bar
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // A transparent colour lets the content show under the navigation bar.
        window.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * The adapter is attached and the four root rows are pushed before the scan starts, so each
     * later refreshList diffs against a populated list. The spinner is turned on by hand because
     * setting it from code does not call onRefresh.
     */
    override fun initView(savedInstanceState: Bundle?) {
        recycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler.addItemDecoration(SpacingItemDecoration(this, 5))
        recycler.adapter = adapter
        refreshList()
        swipe.isRefreshing = true
        tv_right.visibility = View.VISIBLE
        startSearch()
        adapter.itemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                position: Int,
                data: Any?
            ) {
                // The branches are tried from top to bottom, so a node matching several types is
                // handled by the first one that fits.
                when (data) {
                    is FooterNode -> return
                    is ClickRootNode -> {
                        // Index 0 and index 1 open different screens, and any other index is
                        // ignored.
                        when (data.index) {
                            0 -> {
                                startActivity(Intent(this@MainActivity, XmDeviceDetectActivity::class.java))
                            }
                            1 -> {
                                startActivity(Intent(this@MainActivity, SubmitStepActivity::class.java))
                            }
                            else -> {
                                return
                            }
                        }
                    }
                    is RootNode -> {
                        // The clicked row was produced by copyWithoutList in handleFlatList. The
                        // flag is therefore flipped on the entry in list with the same nodeIntId,
                        // which is the entry handleFlatList reads.
                        for (node in list) {
                            if (node.nodeIntId == data.nodeIntId) {
                                node.isExpanded = !node.isExpanded
                                break
                            }
                        }
                        refreshList()
                    }
                    is BaseFileNode -> {
                        // Opens the viewer with autoCopy set to true.
                        toFileView(data, data.group, data.nodeIntId, true)
                    }
                    is ShopNode -> {

                    }
                }
            }
        }
        adapter.itemChildClickListener = object : BaseRecyclerAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseRecyclerAdapter<*>,
                view: View,
                position: Int,
                data: Any?
            ) {
                when (view.id) {
                    R.id.as_copy -> {
                        (data as? BaseFileNode)?.let { node ->
                            toFileView(data, node.group, node.index, true)
                        }
                    }
                    R.id.as_delete -> {
                        (data as? BaseFileNode)?.let { node ->
                            sureDelete(data, node.group, node.index)
                        }
                    }
                    // Clicking the shop name shows a consent dialog until the user agrees once.
                    // Agreeing stores shop_grant, so later clicks go straight to gotoShop.
                    // Disagreeing only closes the dialog.
                    R.id.tv_name -> {
                        if (data is ShopNode) {
                            if (!getPrefs(this@MainActivity).getBoolean("shop_grant", false)) {
                                val builder = AlertDialog.Builder(this@MainActivity)
                                builder.setTitle(R.string.tip)
                                builder.setMessage(
                                    getString(
                                        R.string.shop_tip,
                                        getPrefString(this@MainActivity, "shop_main_url", "http://shop.example/")
                                    )
                                )
                                builder.setPositiveButton(R.string.agree) { _, _ ->
                                    getPrefs(this@MainActivity).edit {
                                        putBoolean("shop_grant", true)
                                    }
                                    gotoShop(data.name)
                                }
                                builder.setNegativeButton(R.string.disagree, null)
                                val dialog = builder.show()
                                // The message is made selectable so the shop address shown in it
                                // can be copied. The view is looked up after show() because the
                                // dialog's views exist only from then on.
                                val tvMessage = dialog.findViewById<TextView>(android.R.id.message)
                                tvMessage?.setTextIsSelectable(true)
                            }else {
                                gotoShop(data.name)
                            }
                        }
                    }
                }
            }
        }
        adapter.filterListener = this
        swipe.setOnRefreshListener(this)
        iv_left.setOnClickListener { onBackPressed() }
        tv_right.setOnClickListener {
            startActivity(Intent(this, HelpActivity::class.java))
        }
        // Removed in onDestroy through unRegisterDownloadReceiver.
        registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        if (hasWritePermission()) {
            val lastCheck = getPrefs(App.instance).getLong("check_time", 0)
            // The check is throttled to at most one every 30 minutes (30*60*1000 = 1,800,000 ms)
            // since check_time. A missing check_time reads as 0, so that case always passes.
            if (System.currentTimeMillis() - lastCheck >= 30 * 60 * 1000) {
                AllenVersionChecker.getInstance().requestVersion()
                    .setRequestUrl("https://update.example/app/update.json")
                    .request(VersionCheckListener(false))
                    .setForceRedownload(true)
                    .executeMission(App.instance)
            }
        }
        // The scan that startSearch skips without permission is started again from
        // onPermissionGranted.
        if (androidR_NoExternalPermission()) {
            requestPermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing searching first makes a running walk return at its next entry. The scope
        // cancels then stop pending main-thread hand-offs, so no refreshList runs against the tree
        // and adapter items being cleared below.
        searching = false
        scope.cancel()
        refreshScope.cancel()
        list.forEach {
            it.childNodes?.clear()
        }
        list.clear()
        flatList.clear()
        adapter.items?.clear()
        adapter.filterListener = null
        // The watcher is detached from the edit box before the references are dropped, so the box
        // no longer calls back into the adapter.
        adapter.textWatcher?.let { watcher ->
            adapter.searchEdit?.removeTextChangedListener(watcher)
        }
        adapter.items?.clear()
        adapter.textWatcher = null
        adapter.clearButton = null
        adapter.searchEdit = null
        startFileView.unregister()
        unRegisterDownloadReceiver()
        AllenVersionChecker.getInstance().cancelAllMission()
    }

    override fun onRefresh() {
        // A search that is still running keeps its results and ends the refresh itself. Otherwise
        // children are cleared and shown empty before the new search starts.
        if (searching) return
        // Resetting the counter together with clearing every group makes numbering restart at 11
        // for the new scan.
        id = 10
        list.forEach { node: BaseRootNode ->
            node.childNodes?.clear()
        }
        refreshList()
        startSearch()
    }

    private fun gotoShop(title: String) {
        startActivity(Intent(this@MainActivity, WebActivity::class.java).also {
            it.putExtra("url", getPrefString(this@MainActivity, "shop_main_url", "http://shop.example/"))
            it.putExtra("title", title)
        })
    }

    /**
     * Snapshots the old adapter items before replacing them. It then runs DiffUtil with move
     * detection and dispatches the changes to the adapter. The callback is created once and
     * reused, with its two lists swapped on each call. The diff touches the adapter, so callers on
     * other threads switch to Main first, as addFileByName does.
     */
    private fun refreshList() {
        val newData = handleFlatList()
        val oldData = ArrayList(adapter.items)
        adapter.items.clear()
        adapter.items.addAll(newData)
        if (adapter.diffCallback == null) {
            adapter.diffCallback = FaceDiffCallback()
        }
        val callback = adapter.diffCallback
        callback.oldList = oldData
        callback.newList = newData
        DiffUtil.calculateDiff(callback, true).dispatchUpdatesTo(adapter)
    }

    private fun startSearch() {
        // Without permission it only requests it and returns without setting searching, so a later
        // call can still start.
        if (searching) return
        if (!hasWritePermission()) {
            requestPermission()
            return
        }
        searching = true
        scope.launch(Dispatchers.IO) {
            // On Android 11 and later, direct File access to Android/data is restricted, so those
            // folders are read as DocumentFile trees from getDocument. Each root is walked to
            // depth 4, and the whole of shared storage is walked last.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                searchFiles(getDocument("${dataPath()}/com.tencent.mobileqq/Tencent/QQfile_recv"), 4)
                searchFiles(getDocument("${dataPath()}/com.tencent.mm/MicroMsg/Download"), 4)
                searchFiles(getDocument("${dataPath()}/com.tencent.tim/Tencent/TIMfile_recv"), 4)
            } else {
                searchFiles(File("${dataPath()}/com.tencent.mobileqq/Tencent/QQfile_recv"), 4)
                searchFiles(File("${dataPath()}/com.tencent.mm/MicroMsg/Download"), 4)
                searchFiles(File("${dataPath()}/com.tencent.tim/Tencent/TIMfile_recv"), 4)
            }
            searchFiles(File(Environment.getExternalStorageDirectory().path), 4)
            withContext(Dispatchers.Main) {
                swipe.isRefreshing = false
                // Shows tip_noting only if every root node has no children once the scan ends.
                if (list.all { it.childNodes.isNullOrEmpty() }) {
                    tip.setText(R.string.tip_noting)
                }else {
                    tip.text = ""
                }
            }
            // Cleared only after the UI update, so onRefresh cannot start a new scan before this
            // one has stopped the spinner.
            searching = false
        }
    }

    /**
     * max is the remaining depth: a folder is entered only while max > 0, and its children get
     * max-1. Starting from 4, files as deep as root/a/b/c/d/file are seen, but d's subfolders are
     * not entered. This overload skips no folders by name, and hidden file names are still dropped
     * in addFileByName.
     */
    suspend fun searchFiles(doc: DocumentFile?, max: Int = Int.MAX_VALUE) {
        if (doc == null || !doc.exists()) return
        val fileList = doc.listFiles()
        for (file in fileList) {
            if (!searching) return
            if (file.isDirectory) {
                if (max > 0) {
                    searchFiles(file, max - 1)
                }
            } else {
                addFile(file)
            }
        }
    }

    suspend fun searchFiles(fileDir: File?, max: Int = Int.MAX_VALUE) {
        if (fileDir == null || !fileDir.exists()) return
        val filePath = fileDir.name ?: ""
        if (fileDir.isDirectory) {
            // The check also covers the directory passed in, so an excluded or dot-prefixed root
            // yields nothing.
            if (
                filePath == "autonavi"
                || filePath == "BaiduMap"
                || filePath.startsWith("mocap")
                || filePath.startsWith(".") //隐藏文件
            ) {
                return
            }
        }
        // A null listing for an unreadable folder ends this call quietly.
        val fileList = fileDir.listFiles() ?: return
        for (file in fileList) {
            if (!searching) return
            // A hidden directory falls through to the else branch and reaches addFile. There
            // addFileByName rejects it because its name starts with a dot.
            if (file.isDirectory && !file.name.startsWith(".")) {
                if (max > 0) {
                    searchFiles(file, max - 1)
                }
            } else {
                addFile(file)
            }
        }
    }

    @SuppressLint("DefaultLocale")
    suspend fun addFile(file: File) {
        // The lowercased name drives the name test in addFileByName.
        val fileName = file.name.lowercase(Locale.getDefault())
        addFileByName(file, fileName)
    }

    @SuppressLint("DefaultLocale")
    suspend fun addFile(doc: DocumentFile) {
        // A missing name becomes "", which fails the name test.
        val fileName = doc.name?.lowercase(Locale.getDefault()) ?: ""
        addFileByName(doc, fileName)
    }

    /**
     * Runs its filters from cheapest to costliest: hidden names, then the name test, then content
     * sniffing. For example, "x.face.jpg" passes the name test but "a.bin.txt" does not. The
     * detected type doubles as the group index into list. The counter, the tree and refreshList
     * are touched only inside withContext(Main). An insertIndex of -1 appends the node, and any
     * other value inserts it there; downloads use 0.
     */
    suspend fun addFileByName(file: Any, fileName: String, insertIndex: Int = -1) {
        var type = -1
        val group: Int
        if (fileName.startsWith(".")) return
        if (
            !fileName.contains(".face") && !fileName.endsWith(".bin")
        ) {
            return
        }
        if (file is File) {
            type = FileUtils.detectFileType(file)
        }else if (file is DocumentFile) {
            // A failure to open or read the stream is printed and leaves type at -1, so the file
            // is dropped.
            try {
                type = FileUtils.openInputStream(this, file.uri).use {
                    FileUtils.detectStreamType(it)
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only 1 and 2 pass, for example type 2 goes to group 2. Any other value, including -1
        // from a failure, returns.
        if (
            type !in 1..2
        ) return
        group = type
        val fileNode: BaseFileNode = when (file) {
            is DocumentFile -> {
                DocumentFileNode(file, fileName)
            }
            is File -> {
                FileNode(file)
            }
            else -> {
                null
            }
        } ?: return
        withContext(Dispatchers.Main) {
            fileNode.index = ++id
            fileNode.group = group
            if (insertIndex == -1) {
                list[group].childNodes.add(fileNode)
            }else {
                list[group].childNodes.add(insertIndex, fileNode)
            }
            refreshList()
        }
    }

    /**
     * Each root node adds the result of its copyWithoutList. Only if that node is expanded are its
     * BaseFileNode children added, and only those whose name contains the trimmed filter; other
     * child types never appear. The contains match is case-sensitive.
     */
    private fun handleFlatList(): List<BaseNode> {
        flatList.clear()
        val filterName = filter?.trim()
        val showAll = filterName.isNullOrEmpty()
        list.forEach {
            flatList.add(it.copyWithoutList())
            if (!it.isExpanded) return@forEach
            it.childNodes?.forEach { node ->
                if (node is BaseFileNode) {
                    if (
                        showAll
                        || node.name.contains(filterName ?: "")
                    ) {
                        flatList.add(node)
                    }
                }
            }
        }
        return flatList
    }

    /**
     * Stores the adapter's current filter text and re-flattens the list with it.
     */
    override fun onFilter(filter: Editable?) {
        this.filter = filter
        refreshList()
    }

    /**
     * Returns without launching when the node is null or has no uri. The uri goes in as intent
     * data, the rest as extras, and the launcher's callback ignores the result.
     */
    private fun toFileView(file: BaseFileNode?, group: Int, id: Int, auto: Boolean) {
        if (file == null) return
        val intent = Intent(this, FileViewActivity::class.java)
        intent.putExtra("oldPath", file.path)
        val uri = file.uri ?: return
        intent.data = uri
        intent.putExtra("autoCopy", auto)
        intent.putExtra("group", group)
        intent.putExtra("id", id)
        startFileView.launch(intent)
    }

    /**
     * The file is deleted only when the user confirms. After a successful delete, the first child
     * in list[group] whose nodeIntId equals id is removed and the grid refreshed. If no child
     * matches, the tree is left unchanged.
     */
    private fun sureDelete(file: BaseFileNode, group: Int, id: Int) {
        var success = false
        val builder = AlertDialog.Builder(this)
        val name = file.name
        builder.setTitle(R.string.tip)
        builder.setMessage(getString(R.string.sure_delete, name))
        builder.setPositiveButton(R.string.delete) { dialog, which ->
            if (file.delete()) {
                success = true
                ToastUtils.showSuccess(R.string.delete_success)
            }else {
                success = false
                ToastUtils.showError(R.string.delete_fail)
            }
            if (success) {
                try {
                    var pos = -1
                    // return@forEachIndexed only skips to the next element; the pos == -1 check is
                    // what keeps the first match.
                    list[group].childNodes?.forEachIndexed { index, baseNode ->
                        if (baseNode is NodeIdProvider) {
                            if (pos == -1 && baseNode.nodeIntId == id) {
                                pos = index
                                return@forEachIndexed
                            }
                        }
                    }
                    pos.takeIf { it != -1 }?.let {
                        list[group].childNodes.removeAt(it)
                        refreshList()
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showError(e.message)
                }
            }
        }
        builder.setNegativeButton(R.string.cancel, null)
        val dialog = builder.show()
        // The buttons exist only after show(), so they are styled here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
            it.setTextColor(dialog.context.resources.getColor(R.color.red3))
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setBackgroundResource(R.drawable.circle_rec_grayred_6dp)
    }

    override fun onPermissionGranted() {
        swipe.isRefreshing = true
        startSearch()
        // Same 30-minute throttle on the version check as in initView.
        val lastCheck = getPrefs(App.instance).getLong("check_time", 0)
        if (System.currentTimeMillis() - lastCheck >= 30 * 60 * 1000) {
            AllenVersionChecker.getInstance().requestVersion()
                .setRequestUrl("https://update.example/app/update.json")
                .request(VersionCheckListener(false))
                .setForceRedownload(true)
                .executeMission(App.instance)
        }
    }

    private fun dataPath(): String {
        // Android/data under the primary shared storage root.
        return Environment.getExternalStorageDirectory().path + "/Android/data"
    }

    /**
     * Converts the path with FileUtils.getDataDocumentUri and wraps it as a DocumentFile tree.
     */
    private fun getDocument(path: String): DocumentFile? {
        val uri = Uri.parse(FileUtils.getDataDocumentUri(path))
        return DocumentFile.fromTreeUri(this, uri)
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * result API needs. It is unregistered in onDestroy.
     */
    private val startFileView = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){
    }

    private fun unRegisterDownloadReceiver() {
        try {
            unregisterReceiver(receiver)
        }catch (_: Exception) {}
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                    // A missing extra reads as 0.
                    val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
                    queryFileUri(context ?: App.instance, id)
                }
            }
        }
    }

    /**
     * Looks up the download's row by id and acts only on a successful status. If the local URI
     * column is absent, a plain completion toast is shown instead. The cursor is closed whether or
     * not a row was found.
     */
    private fun queryFileUri(context: Context, downloadId: Long) {
        val downloadManager = (context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)
        if (downloadManager != null) {
            val query = DownloadManager.Query()
            query.setFilterById(downloadId)
            val cursor = downloadManager.query(query)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                val status = cursor.getInt(index)
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    val index = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                    if (index != -1) {
                        val uriString = cursor.getString(index)
                        downloadComplete(Uri.parse(uriString))
                    } else {
                        ToastUtils.showNormal(R.string.download_complete)
                    }
                }
            }
            cursor?.close()
        }
    }

    /**
     * The content type is checked first, and an unreadable stream counts as -1 and is ignored.
     * file URIs must point to an existing file and are passed on as a File. content URIs are
     * wrapped with fromSingleUri, and any other scheme is ignored. addFileByName still applies the
     * name test, so a matching type whose name lacks ".face" or ".bin" is dropped.
     */
    private fun downloadComplete(uri: Uri?) {
        if (uri != null) {
            val name = FileUtils.getDisplayName(this, uri).lowercase(Locale.getDefault())
            val type = try {
                FileUtils.openInputStream(this, uri).use { FileUtils.detectStreamType(it) }
            }catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            if (type in 1..2) {
                when (uri.scheme) {
                    "file" -> {
                        val path = uri.path ?: ""
                        val file = File(path)
                        if (!file.exists()) return
                        refreshScope.launch {
                            addFileByName(file, name, 0)
                        }
                    }
                    "content" -> {
                        val file = DocumentFile.fromSingleUri(this, uri) ?: return
                        refreshScope.launch {
                            addFileByName(file, name, 0)
                        }
                    }
                }
            }
        }
    }

}
