/*
 * Finds candidate files on shared storage, sorts them into two expandable groups by the type read
 * from their content, and shows them in a two-column staggered list. startSearch launches a walk
 * on the IO dispatcher that covers app data folders first, then the whole storage root, each four
 * directory levels deep. Before Android 11 those folders are read through java.io.File, and from
 * then on through DocumentFile. Every accepted file is appended on the main thread to the child
 * list of one entry in rootNodes, and getFlatNodes then turns rootNodes into the adapter's rows.
 * The searching flag blocks a second walk and stops a running one; onRefresh clears the groups and
 * starts over, and results from the file viewer replace the matching row.
 */
package com.renravik.facesearch.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.FileSearchAdapter
import app.adapter.base.BaseRecyclerAdapter
import app.callback.NodeIdProvider
import app.util.FileUtils
import app.util.SpacingItemDecoration
import com.midnight.facesearch.R
import com.renravik.facesearch.bean.BaseFileNode
import com.renravik.facesearch.bean.BaseNode
import com.renravik.facesearch.bean.BaseRootNode
import com.renravik.facesearch.bean.DocumentFileNode
import com.renravik.facesearch.bean.FileNode
import com.renravik.facesearch.bean.FooterNode
import com.renravik.facesearch.bean.RootNode
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

class Main2Activity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    companion object {

        /**
         * Builds a tree DocumentFile from the URI that FileUtils.getDataDocumentUri derives from a
         * storage path; searchDocumentFiles returns at once when the result is null or does not
         * exist.
         */
        private fun Context.toDocumentFile(path: String): DocumentFile? =
            DocumentFile.fromTreeUri(this, Uri.parse(FileUtils.getDataDocumentUri(path)))

        /**
         * Starts FileViewActivity through resultLauncher, so the viewer's result reaches the
         * handler below, which reads id and group back from the returned intent to find the row. A
         * null node does nothing, and a node without a uri builds the intent but launches nothing.
         */
        private fun openFileViewer(
            activity: Main2Activity,
            node: BaseFileNode?,
            group: Int,
            id: Int,
            autoCopy: Boolean
        ) {
            if (node == null) return
            val intent = Intent(activity, FileViewActivity::class.java)
            intent.putExtra("oldPath", node.path)
            val uri = node.uri
            if (uri != null) {
                intent.data = uri
                intent.putExtra("autoCopy", autoCopy)
                intent.putExtra("group", group)
                intent.putExtra("id", id)
                activity.resultLauncher.launch(intent, null)
            }
        }
    }

    val adapter: FileSearchAdapter by lazy { FileSearchAdapter(this) }

    // cleared to stop a running search
    private var searching = false
    /**
     * Number for the next found file. It is incremented before use, so the first file after a
     * start or refresh gets 11 and the next gets 12.
     */
    private var nextIndex: Int = 10

    /**
     * Lays the content out under a transparent status bar and navigation bar. The visibility set
     * first is overwritten by the version branch, and HIDE_NAVIGATION is then ORed into whatever
     * that branch chose.
     */
    override fun initStateBar() {
        val sysVer = Build.VERSION.SDK_INT

        val window = this.window
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        val tv = TypedValue()
        theme.resolveAttribute(R.attr.isNightMode, tv, true)
        // A data value of 0 for isNightMode selects SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives
        // dark status bar icons on Android 6 and later.
        val lightStatusBar = tv.data == 0

        if (sysVer >= Build.VERSION_CODES.M) {
            window.statusBarColor = Color.TRANSPARENT
            val visibility = if (lightStatusBar) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            window.decorView.systemUiVisibility = visibility
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }


        if (sysVer >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // ORed in rather than assigned, so the light status bar and fullscreen flags chosen
            // above are kept.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

            window.navigationBarColor = Color.TRANSPARENT
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.recycler).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(SpacingItemDecoration(this, 5))
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // Shows the group headers and the footer before any file is found; every later change
        // rebuilds the rows the same way.
        adapter.setList(getFlatNodes())
        findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = true
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        startSearch()

        adapter.itemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int, item: Any?) {
                if (item is FooterNode) {
                    // the footer is not clickable
                } else if (item is RootNode) {
                    // Rows hold copies made by copyWithoutList, so the toggle is applied to the
                    // entry in rootNodes with the same nodeIntId and the rows are rebuilt from it.
                    for (i in rootNodes.indices) {
                        val node = rootNodes[i]
                        if (node.nodeIntId == item.nodeIntId) {
                            node.isExpanded = !node.isExpanded
                            break
                        }
                    }
                    adapter.setList(getFlatNodes())
                } else if (item is BaseFileNode) {
                    // The row's nodeIntId goes out as the id that resultLauncher later matches
                    // against nodeIntId.
                    openFileViewer(this@Main2Activity, item, item.group, item.nodeIntId, true)
                }
            }
        }

        adapter.itemChildClickListener = object : BaseRecyclerAdapter.OnItemChildClickListener {
            override fun onItemChildClick(clickedAdapter: BaseRecyclerAdapter<*>, view: View, position: Int, item: Any?) {
                val id = view.id
                // Child clicks on rows that are not file nodes, such as headers, are ignored.
                val node: BaseFileNode = item as? BaseFileNode ?: return
                if (id == R.id.as_copy) {
                    openFileViewer(this@Main2Activity, node, node.group, node.index, true)
                } else if (id == R.id.as_delete) {
                    val group: Int = node.group
                    val nodeIndex: Int = node.index
                    val name = node.name
                    // Deletion waits for the user's confirmation; DeleteConfirmListener receives
                    // the node together with its group and index.
                    AlertDialog.Builder(this@Main2Activity)
                        .setTitle(R.string.tip)
                        .setMessage(getString(R.string.sure_delete, name))
                        .setPositiveButton(
                            R.string.delete,
                            DeleteConfirmListener(this@Main2Activity, node, group, nodeIndex)
                        )
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener(this)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            startActivity(Intent(this, HelpActivity::class.java))
        }
    }

    /**
     * Accepts a file in two steps: the lowercased name must end in .face or .bin and not start
     * with a dot, and FileUtils must then report type 1 or 2 from the content. The content type
     * alone picks the group, type 1 to group 0 and type 2 to group 1, so a .bin file whose content
     * reports 1 lands in the first group. Called from the IO walk; the node is built and added on
     * the main thread.
     */
    private suspend fun addFileByName(file: Any, nameLowCase: String) {
        var groupIndex = -1
        if (!nameLowCase.startsWith(".")) {
            if (nameLowCase.endsWith(".face")) {
                groupIndex = 0
            } else if (nameLowCase.endsWith(".bin")) {
                groupIndex = 1
            }
        }
        if (groupIndex == -1) {
            return
        }
        var ver = -1
        if (file is File) {
            ver = FileUtils.detectFileType(file)
        } else if (file is DocumentFile) {
            // A stream that cannot be opened or read leaves ver at -1, which the range check below
            // rejects.
            try {
                ver = contentResolver.openInputStream(file.uri).use { FileUtils.detectStreamType(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (ver !in 1..2) {
            return
        }
        // the type read from the content decides the group
        groupIndex = ver - 1

        // rootNodes and the adapter are only changed on the main thread, so the IO walk hands each
        // accepted file over here; the rows are rebuilt after each single addition.
        withContext(Dispatchers.Main) {
            var node: BaseFileNode? = null
            if (file is File) {
                node = FileNode(file)
            } else if (file is DocumentFile) {
                node = DocumentFileNode(file)
            }
            if (node != null) {
                nextIndex++
                node.index = nextIndex
                node.group = groupIndex
                // groupIndex is 0 or 1 here, the two RootNode entries, so the FooterNode at index
                // 2 gets no children from this path.
                rootNodes[groupIndex].childNodes.add(node)
            }
            adapter.setList(getFlatNodes())
        }
    }

    /**
     * Files go to addFileByName, and directories not starting with a dot are entered while loop is
     * above 0. With loop 4 the walk reaches files four directory levels below parent; at loop 0
     * only that folder's own files are checked. searching is read before each entry, so clearing
     * it ends the walk at the next one.
     */
    private suspend fun searchDocumentFiles(parent: DocumentFile?, loop: Int) {
        parent ?: return
        if (!parent.exists()) return

        val list = parent.listFiles()
        for (item in list) {
            if (!searching) {
                return
            }
            val name = item.name
            // A directory with a null name is passed on as a file with an empty name, which
            // addFileByName rejects.
            val isDir = item.isDirectory && name != null && !name.startsWith(".")
            if (isDir) {
                if (loop > 0) {
                    searchDocumentFiles(item, loop - 1)
                }
            } else {
                val nameLowerCase = item.name?.lowercase(Locale.getDefault()) ?: ""
                addFileByName(item, nameLowerCase)
            }
        }
    }

    /**
     * Same walk over java.io.File, except that the directory itself is checked on entry: one
     * starting with a dot or matching a few fixed names or prefixes is skipped, the starting
     * directory included.
     */
    private suspend fun searchFiles(parent: File?, loop: Int) {
        if (parent == null || !parent.exists()) return
        val name = parent.name ?: ""
        if (parent.isDirectory &&
            (name == "autonavi" ||
                    name == "BaiduMap" ||
                    name.startsWith("mocap") ||
                    name.startsWith("."))
        ) {
            return
        }
        // listFiles returns null when the directory cannot be read, which ends this branch without
        // an error.
        val list = parent.listFiles() ?: return
        for (item in list) {
            if (!searching) {
                return
            }
            val isDir = item.isDirectory && !item.name.startsWith(".")
            if (isDir) {
                if (loop > 0) {
                    searchFiles(item, loop - 1)
                }
            } else {
                val nameLowerCase = item.name.lowercase(Locale.getDefault())
                addFileByName(item, nameLowerCase)
            }
        }
    }

    /**
     * Returns at once while a walk runs. Without permission it asks for it and returns, and
     * onPermissionGranted calls this again.
     */
    private fun startSearch() {
        if (searching) return
        if (!hasPermission()) {
            requestPermission()
            return
        }
        searching = true
        // onDestroy both clears searching, which the walks check per entry, and cancels this
        // scope.
        scope.launch(Dispatchers.IO) {
            val rootDir = Environment.getExternalStorageDirectory().path
            // from Android 11 on, the app data folders are read through DocumentFile
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                searchFiles(File("${rootDir}/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"), 4)
                searchFiles(File("${rootDir}/Android/data/com.tencent.mm/MicroMsg/Download"), 4)
                searchFiles(File("${rootDir}/Android/data/com.tencent.tim/Tencent/TIMfile_recv"), 4)
            } else {
                searchDocumentFiles(this@Main2Activity.toDocumentFile("${rootDir}/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"), 4)
                searchDocumentFiles(this@Main2Activity.toDocumentFile("${rootDir}/Android/data/com.tencent.mm/MicroMsg/Download"), 4)
                searchDocumentFiles(this@Main2Activity.toDocumentFile("${rootDir}/Android/data/com.tencent.tim/Tencent/TIMfile_recv"), 4)
            }
            // The storage root is walked after the app folders on every Android version, with the
            // same depth of 4.
            searchFiles(File(rootDir), 4)
            // Back on the main thread the spinner stops, and the tip shows R.string.tip_noting
            // when no entry in rootNodes has children.
            withContext(Dispatchers.Main) {
                findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
                if (rootNodes.all { it.childNodes.isNullOrEmpty() }) {
                    findViewById<TextView>(R.id.tip).setText(R.string.tip_noting)
                } else {
                    findViewById<TextView>(R.id.tip).text = ""
                }
            }
            // Cleared only after the UI update, so a refresh during that update is still refused.
            searching = false
        }
    }

    override fun onRefresh() {
        // A walk that is still running keeps its results and ends the refresh itself.
        if (searching) return
        // Numbering restarts so the new walk again begins at 11, as after a fresh start.
        nextIndex = 10
        for (it in rootNodes) {
            it.childNodes?.clear()
        }
        val flat = getFlatNodes()
        adapter.items.clear()
        adapter.items.addAll(flat)
        adapter.notifyDataSetChanged()
        startSearch()
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope; Main is the default
     * dispatcher, and startSearch switches to IO explicitly.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Registered in a property initializer, during construction, because the Activity Result API
     * needs registration before the activity is started. A result without an id and group of at
     * least 0 or without a newPath extra is dropped.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data ?: return@registerForActivityResult
            val id = data.getIntExtra("id", -1)
            val group = data.getIntExtra("group", -1)
            if (id < 0 || group < 0) {
                return@registerForActivityResult
            }
            val newPath = data.getStringExtra("newPath")
            if (newPath == null) {
                return@registerForActivityResult
            }
            try {
                // A group number beyond rootNodes skips the update.
                if (rootNodes.size > group) {
                    val list = rootNodes[group].childNodes
                    list?.let {
                        for (j in it.indices) {
                            val node = list[j]
                            // Each child in the group whose nodeIntId equals id is replaced by a
                            // FileNode for newPath that keeps the same group and index; the rows
                            // are rebuilt afterwards.
                            if (node is NodeIdProvider && node.nodeIntId == id) {
                                val newFile = FileNode(File(newPath))
                                newFile.group = group
                                newFile.index = id
                                list[j] = newFile
                            }
                        }
                        adapter.setList(getFlatNodes())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared before the cancel, so a walk between suspension points also stops at its next
        // entry.
        searching = false
        scope.cancel()
        for (it in rootNodes) {
            it.childNodes?.clear()
        }
        this.rootNodes.clear()
        adapter.items?.clear()
        resultLauncher.unregister()
    }

    /**
     * Order matters: addFileByName and the result handler use 0 and 1 as group numbers into this
     * list, and the footer sits last at index 2, so it shows after both groups.
     */
    val rootNodes: MutableList<BaseRootNode> by lazy {
        arrayOf<BaseRootNode>(
            RootNode(getString(R.string.group1), true, 0),
            RootNode(getString(R.string.group2), false, 1),
            FooterNode(2)
        ).toMutableList()
    }

    private val flatNodeList: MutableList<BaseNode> = ArrayList()

    /**
     * Each root adds a copy of itself without children, followed by its children only when the
     * original is expanded. For example, group 0 expanded with 3 files, group 1 collapsed with 2,
     * and a footer without children give 1 + 3 + 1 + 1 = 6 rows. The same flatNodeList object is
     * returned on every call and cleared by the next one, so callers copy it.
     */
    fun getFlatNodes(): MutableList<BaseNode> {
        flatNodeList.clear()
        for (i in rootNodes.indices) {
            val node = rootNodes[i]
            flatNodeList.add(node.copyWithoutList())
            if (!node.isExpanded) {
                continue
            }
            val list = node.childNodes
            if (list != null) {
                for (j in list.indices) {
                    flatNodeList.add(list[j])
                }
            }
        }
        return flatNodeList
    }

    override fun getLayoutRes(): Int = R.layout.activity_main
    /**
     * Turns the spinner back on and starts the walk that startSearch skipped while permission was
     * missing.
     */
    override fun onPermissionGranted() {
        findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = true
        startSearch()
    }
}

/** The rows become a copy of [list]. */
internal fun FileSearchAdapter.setList(list: List<BaseNode>) {
    // Copying matters because getFlatNodes hands back its shared list, which its next call clears.
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
}
