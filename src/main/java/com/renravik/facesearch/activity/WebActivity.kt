/*
 * Runs a tabbed in-app browser in which each tab is a CustomWebView held in webList. mWebView is
 * the tab shown in f_container, and MultiWindowDialog lists the tabs by the same index. The start
 * URL comes from the "url" extra, the intent data or the first URL found in shared clip text. All
 * tabs share one WebViewClient and one WebChromeClient, which drop progress and title work for any
 * tab other than mWebView. Downloads are named in a dialog and confirmed through a DownloadManager
 * receiver that lives from initData to onDestroy. On shopDomain pages, injected scripts call back
 * into JSHook, exposed as window.Android, to report login state, form values and interval ids.
 */
package com.renravik.facesearch.activity

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.dialog.CustomWebView
import app.dialog.MultiWindowDialog
import app.dialog.StartActivityListener
import app.download.DownloadClickListener
import app.download.WebClientHolder
import app.util.AppUtils
import app.util.FileUtils
import app.util.ToastUtils
import com.midnight.facesearch.R
import com.renravik.facesearch.App
import com.renravik.facesearch.xm.util.LogUtil
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_webview.*
import org.json.JSONObject
import java.net.URISyntaxException
import java.net.URLDecoder
import java.util.regex.Pattern

/**
 * Serves as the click listener for the toolbar views wired in initData, and onClick dispatches by
 * view id.
 */
class WebActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created on first use; its client is shut down in onDestroy, and its activity field lets the
     * download listener read webTitle until onDestroy sets it to null.
     */
    private val module by lazy { WebClientHolder(this) }

    var mWebView: CustomWebView? = null
    var preDownUrl: String? = null
    /**
     * When the download listener gets a contentLength of 0 for a URL equal to preDownUrl, this
     * length is shown as the size instead.
     */
    var preDownLength: Long = 0
    /**
     * Volatile because JavascriptInterface methods run on a WebView background thread while the
     * client callbacks read the flag on the main thread.
     */
    @Volatile
    private var isLogin = false
    /**
     * Only onIntervalStart sets it, and only to a string that parses as a number.
     */
    var intervalId: String? = null//轮询信息，用于clear
    /**
     * Checks against this value are mostly substring tests on URLs; isShopPage is the only one
     * that compares hosts.
     */
    private var shopDomain: String = "shop.example"
    override fun getLayoutRes(): Int = R.layout.activity_webview

    override fun initStateBar() {
        super.initStateBar()
    }

    /**
     * Null until getMwDialog first runs, so every other access goes through dialog?.
     */
    private var dialog: MultiWindowDialog? = null
    private var url: String? = null
    /**
     * Cookie kept from a finished shop page while logged in, or from a shop download link; the
     * download listener falls back to it when CookieManager has none for the file URL.
     */
    private var mCookie: String? = null
    /**
     * List position is the tab index used by the dialog adapter, closeWebView and showWebView;
     * each entry is released when it is removed.
     */
    private val webList = arrayListOf<CustomWebView>()

    val webTitle: String?
        get() = mWebView?.title

    override fun initView(savedInstanceState: Bundle?) {
        // Read before any WebView exists, so every domain check already sees the stored domain.
        shopDomain = AppUtils.getPrefString(this, "shop_domain", "shop.example")!!
        url = intent.getStringExtra("url")
        var title = intent.getStringExtra("title")
        // Resolution order is the "url" extra, then the intent data, then the first URL in the
        // clip text.
        if (url == null) {
            url = intent.data?.toString()
            if (url == null) {
                try {
                    val sharedText = intent?.clipData?.getItemAt(0)?.text?.toString() ?: ""
                    val p = Pattern.compile(
                        "((http|ftp|https)://)(([a-zA-Z0-9._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9&%_./-~-]*)?",
                        Pattern.CASE_INSENSITIVE
                    )
                    val m = p.matcher(sharedText)//给m赋值
                    m.find()//m.find（）开始寻找正则表达式在字符串中是否有相匹配的字符串,
                    // When nothing matched, group() throws; the empty catch leaves url null, so
                    // initData loads an empty string.
                    url = m.group()//m.group（）,返回匹配到的字符串，未匹配时抛出异常
                    if (title == null) {
                        title = intent?.clipData?.getItemAt(0)?.text?.toString()?.replace(url ?: "", "")
                    }
                } catch (e: Exception) {
                }
            }
        }
        if (title != null) {
            tv_title.text = title
        }

        AppUtils.show(tv_count)
        // The extra defaults to true, so only an explicit false skips showing the menu button.
        if (intent.getBooleanExtra("actionEnable", true)) {
            AppUtils.show(iv_right)
        }
        initData()
        // Registration lets the iv_right branch of onClick open shop_menu as a context menu.
        registerForContextMenu(iv_right)
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        if (v == iv_right) {
            menuInflater.inflate(R.menu.shop_menu, menu)
            // Comparing with false keeps the item when the URL is null, because null == false is
            // false; the item is removed only for a known non-shop URL.
            if (mWebView?.url?.contains(shopDomain) == false) {
                menu?.removeItem(R.id.menu_contact_aftersale)
            }
        } else if (v is CustomWebView) {
            val hitTestResult = mWebView?.hitTestResult
            // Long presses on blank areas report UNKNOWN_TYPE with no extra, and these get no
            // menu.
            if (hitTestResult != null && (hitTestResult.type != WebView.HitTestResult.UNKNOWN_TYPE || hitTestResult.extra != null)) {
                menuInflater.inflate(R.menu.web_menu, menu)//长按页面元素弹出菜单
            }
        }
    }

    /**
     * Must run after url is resolved, since the first tab loads it; the receiver registered here
     * is unregistered in onDestroy.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initData() {
        initWebView(url ?: "")
        registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        ToastUtils.showNormal(R.string.loading)
        AppUtils.setClickListeners(this, iv_left, iv_right, tv_count)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_newtab_back, R.id.menu_newtab -> {
                val hitTestResult = mWebView?.hitTestResult ?: return true
                var data: String? = hitTestResult.extra
                // menu_newtab_back opens the link in a background tab; menu_newtab opens it and
                // switches to it.
                if (hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {//图片链接需通过requestFocusNodeHref取得链接地址
                    val thread = HandlerThread("HandlerThread")
                    thread.start()
                    // The message targets a Handler on a temporary thread, and its data is read
                    // for the "url" key right after the request is made.
                    val msg: Message = Handler(thread.looper).obtainMessage()
                    mWebView?.requestFocusNodeHref(msg)
                    data = msg.data?.get("url") as? String
                    thread.quitSafely()
                }
                // Without link data the selection is consumed and no tab opens.
                val url = data ?: return true
                initWebView(url, item.itemId == R.id.menu_newtab_back)
            }
            R.id.menu_copy_path -> {
                val url = mWebView?.url ?: return true
                FileUtils.copyToClipboard(this, url)
                ToastUtils.showNormal(R.string.url_copied)
            }
            R.id.menu_browse -> {
                chooseBrowser()
            }
            R.id.menu_refresh -> mWebView?.reload()
            R.id.menu_clearcache -> {
                // Clearing the cache with true also removes disk files; history and form data are
                // cleared only for the current tab.
                mWebView?.clearCache(true)
                mWebView?.clearHistory()
                mWebView?.clearFormData()
                ToastUtils.showNormal(R.string.cache_cleared)
            }
            R.id.menu_contact_aftersale -> {
                try {
                    ToastUtils.show(App.instance, ToastUtils.TOAST_NORMAL, AppUtils.getPrefString(App.instance, "shop_contact_tip", App.instance.getString(R.string.contact_tip)), Toast.LENGTH_LONG)
                    // The stored URI, or the built-in default, is parsed as an intent URI.
                    // Clearing the component lets the system pick the app, and any failure,
                    // including a missing app, shows the error toast.
                    val intent = Intent.parseUri(AppUtils.getPrefString(App.instance, "shop_contact", "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_KEY"), Intent.URI_INTENT_SCHEME)
                    intent.component = null
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showError(R.string.qq_not_install)
                }
            }
        }
        return super.onContextItemSelected(item)
    }

    override fun onDestroy() {
        // Tabs are detached from both containers before release so that none is still attached to
        // the window when freed.
        f_container.removeAllViews()
        ll_container.removeAllViews()
        webList.forEach { it.release() }
        webList.clear()
        try {
            module.client.dispatcher.executorService.shutdown()
            module.client.connectionPool.evictAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clearing the back-reference stops module from reaching webTitle after the activity is
        // gone.
        module.activity = null
        unregisterForContextMenu(iv_right)
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * @param index 要关闭的页面
     */
    private fun closeWebView(index: Int = -1): Int {
        // Returns the index to show next. With four tabs and tab 2 selected, closing tab 1 returns
        // 1, the same tab shifted left, while closing tab 2 returns max(0, 1) = 1. An index of -1
        // closes mWebView, and an index at or beyond the size removes nothing.
        var closedIndex = index
        if (index == -1) {//关闭当前
            for (i in webList.indices) {
                if (webList[i] == mWebView) {
                    closedIndex = i
                    webList[i].release()
                    webList.removeAt(i)
                    break
                }
            }
        } else if (index < webList.size) {
            webList[index].release()
            webList.removeAt(index)
        }
        tv_count.text = webList.size.toString()
        // With no dialog yet, the selection counts as 0.
        val lastSlot = dialog?.adapter?.selectedIndex ?: 0
        val selectIndex = if (index == -1 || index == lastSlot) {
            Math.max(0, closedIndex - 1)
        } else {
            if (index < lastSlot) lastSlot - 1 else lastSlot
        }
        return selectIndex
    }

    private fun showInputUrlDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_input_url, null)
        AlertDialog.Builder(this)
            .setTitle(R.string.add_new_tab)
            .setView(view)
            .setPositiveButton(R.string.ok) { _, _ ->
                val input = view?.findViewById<EditText>(R.id.et_name)?.text?.toString() ?: ""
                val url = if (input.startsWith("http")) input else "http://" + input
                initWebView(url)
            }.setNegativeButton(R.string.cancel, null).show()
    }

    /**
     * inBackground:为true时在后台打开新页面，不切换到该页面
     */
    @SuppressLint("SetTextI18n")
    private fun initWebView(url: String, inBackground: Boolean = false) {
        // Every call appends a new tab, so the new tab's index is webList.size - 1.
        val webView = CustomWebView(this@WebActivity)
        webView.addJavascriptInterface(JSHook(), "Android")
        webList.add(webView)
        dialog?.adapter?.let {
            it.notifyDataSetChanged()
        }
        tv_count.text = webList.size.toString()
        val linearParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // In the foreground case the new tab is selected in the dialog, the progress bar restarts
        // at 10 and focus moves from the old tab.
        if (!inBackground) {
            getMwDialog().setCurrentIndex(webList.size - 1)
            pgb.progress = 10
            AppUtils.show(pgb)
            f_container.removeAllViews()
            f_container.addView(webView, 0, linearParams)
            mWebView?.clearFocus()
            mWebView = webView
            webView.requestFocus()
            if (webView.needReload) {
                webView.reload()
                webView.needReload = false
            }
        }
        // All tabs share these clients, which is why their callbacks compare the view with
        // mWebView.
        webView.webChromeClient = webChromeClient
        webView.webViewClient = webViewClient
        registerForContextMenu(webView)//注册长按事件
        webView.setDownloadListener { fileUrl, _, contentDisposition, _, contentLength ->
            val ck: String? = CookieManager.getInstance().getCookie(fileUrl) ?: run {
                // With no CookieManager cookie and mCookie null, a link containing shopDomain +
                // "/go?post_id=" is refused with an error; any other URL goes on with a null
                // cookie.
                if (mCookie != null || !fileUrl.contains(shopDomain + "/go?post_id=")) {
                    mCookie
                } else {//商城下载地址需要登录后的cookie
                    ToastUtils.showError(R.string.no_cookie)
                    return@setDownloadListener
                }
            }
            var fileName: String? = null
            if (contentDisposition != null && contentDisposition.contains("filename=")) {//获取远程文件名
                try {
                    // 9 is the length of "filename=". For example, 'attachment;
                    // filename="a%20b.zip"; x' gives '"a%20b.zip"', which decodes to '"a b.zip"'
                    // and then to a b.zip once the quotes are removed. Any failure leaves fileName
                    // null.
                    val filenameIndex = contentDisposition.indexOf("filename=") + 9
                    val decodedName = URLDecoder.decode(contentDisposition.substring(filenameIndex).substringBefore(';'), "UTF-8")
                    fileName = decodedName.replace("\"", "")
                } catch (e: Exception) {
                }
            }
            var fileSize = contentLength
            if (fileSize == 0L && TextUtils.equals(fileUrl, preDownUrl)) {
                fileSize = preDownLength
            }
            var mFileName = fileName ?: ""
            val cookie = ck ?: ""
            //页面标题去掉商城后缀和括号内容，用于替换默认文件名
            var pageTitle: String? = module.activity?.webTitle?.replace("_\u8868\u76d8\u5546\u57ce", "")
            if (pageTitle != null) {
                try {
                    // Each pattern is greedy and runs from the first opening bracket of its kind
                    // to the last closing one. So "A (x) B (y)" becomes "A ", and the two escaped
                    // patterns remove two further bracket pairs in the same way.
                    pageTitle = pageTitle.replace(Regex("\\{([\\s\\S]*)\\}"), "")
                        .replace(Regex("\\[([\\s\\S]*)\\]"), "")
                        .replace(Regex("\\(([\\s\\S]*)\\)"), "")
                        .replace(Regex("\u3010([\\s\\S]*)\u3011"), "")
                        .replace(Regex("\uff08([\\s\\S]*)\uff09"), "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
            }
            // When the file name contains a fixed escaped marker and a cleaned title exists, the
            // title replaces the stem, so a marker name ending in ".zip" with title "Foo" becomes
            // "Foo.zip". A name with no dot is left unchanged.
            if (mFileName.contains("\u7acb\u5373\u4e0b\u8f7d") && !pageTitle.isNullOrEmpty()) {
                val dotIndex = mFileName.lastIndexOf(".")
                if (dotIndex != -1) {
                    mFileName = pageTitle + mFileName.substring(dotIndex)
                }
            }
            val inputView = View.inflate(this, R.layout.download_input, null)
            val tvSize = inputView.findViewById<TextView>(R.id.tv_size)
            // A size of zero or a negative size from the server shows the unknown-size text.
            if (fileSize <= 0L) {
                tvSize.setText(R.string.unknow_size)
            } else {
                tvSize.text = FileUtils.formatFileSize(fileSize)
            }
            inputView.findViewById<EditText>(R.id.et_name).setText(mFileName)
            // The only action is the positive button, which hands the module, the input view, the
            // file URL and the cookie to DownloadClickListener.
            AlertDialog.Builder(this)
                .setView(inputView)
                .setTitle(R.string.download)
                .setPositiveButton(R.string.downloadToPhone, DownloadClickListener(module, inputView, fileUrl, cookie))
                .show()
        }
        // Loading starts only after the clients and listener are set, so the first page events are
        // handled.
        webView.loadUrl(url)
    }

    private fun showWebView(index: Int) {
        // An out-of-range index is ignored. An index naming the current tab still updates the
        // dialog selection.
        if (index >= webList.size) {
            return
        }
        getMwDialog().setCurrentIndex(index)
        val webView = webList[index]
        if (webView == mWebView) {
            return
        }
        mWebView?.clearFocus()
        AppUtils.hide(pgb)
        mWebView = webView
        tv_title.text = mWebView?.title
        webView.requestFocus()
        // A background tab whose navigation was blocked in shouldOverrideUrlLoading reloads the
        // first time it is shown.
        if (webView.needReload) {
            webView.reload()
            webView.needReload = false
        }
        val lineLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        f_container.removeAllViews()
        f_container.addView(webView, 0, lineLayoutParams)
    }

    override fun onBackPressed() {
        // Page history comes first. After that, back closes the current tab and shows its
        // neighbour, and closing the last tab ends the activity through super.
        if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            pgb.progress = 10
            AppUtils.show(pgb)
        } else {
            val index = closeWebView()
            if (webList.size >= 1) {
                showWebView(index)
            } else {
                super.onBackPressed()
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            when (action) {
                DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                    // Any completion broadcast is looked up by its id; a missing extra gives 0.
                    val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
                    queryFileUri(context?:App.instance, downloadId)
                }
            }
        }
    }

    //query download uri
    private fun queryFileUri(context: Context, id: Long) {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        manager?.let {
            val query = DownloadManager.Query().setFilterById(id)
            val cursor: Cursor? = manager.query(query)
            // Only a first row with STATUS_SUCCESSFUL leads to the completion dialog, and the
            // cursor is closed in every case.
            cursor?.run {
                if (moveToFirst()) {
                    val status = getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        val uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))
                        downloadComplete(uri)
                    }
                }
                close()
            }
        }
    }

    /**
     * The View button opens the file in FileViewActivity with autoCopy set to true.
     */
    private fun downloadComplete(uri: Uri?) {
        uri?.let {
            val displayName = FileUtils.getDisplayName(this, uri)
            AlertDialog.Builder(this)
                .setTitle(R.string.download_complete)
                .setMessage(displayName)
                .setPositiveButton(R.string.btn_view) { _, _ ->
                    val intent = Intent(this, FileViewActivity::class.java)
                    intent.data = uri
                    intent.putExtra("autoCopy", true)
                    startActivity(intent)
                }.setNegativeButton(R.string.cancel, null).show()
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.iv_right -> {
                // From Android N the menu is anchored at the button's coordinates; older versions
                // use openContextMenu.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.showContextMenu(v.x, v.y)//在按钮所在位置弹出上下文菜单
                } else {
                    openContextMenu(v)
                }
            }
            R.id.tv_count -> {
                getMwDialog().show()
            }
            R.id.v_right -> {
                // The tab dialog is dismissed before the new-URL prompt appears.
                dialog?.dismiss()
                showInputUrlDialog()
            }
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Pages finishing in background tabs do not touch the progress bar or the login state.
            if (view != mWebView) {
                return
            }
            AppUtils.hide(pgb)
            if (url != null && url.contains(shopDomain)) {
                val ck = CookieManager.getInstance()?.getCookie(url)
                // A recorded interval id makes the page call back into clearCurrentInterval.
                if (intervalId != null && view != null) {
                    view.loadUrl("javascript:window.Android.clearCurrentInterval();")
                }
                // After 100 ms the script walks the anchors and stops at the first one with either
                // class string. For the second class it passes 'true' to checkLogin; for the first
                // it passes null.
                if (!isLogin && view != null) {
                    view.loadUrl(
                        "javascript:(function() {" +
                                "setTimeout(function() {" +
                                "jQuery('a').each(function() {" +
                                "var clazz=jQuery(this).attr('class');" +
                                "if(clazz=='" + "login-btn navbar-button ml-2" + "'||clazz=='" +
                                "rounded-circle d-flex align-items-center" + "'){" +
                                "javascript:window.Android.checkLogin(clazz=='" +
                                "rounded-circle d-flex align-items-center" + "'?'true':null);" +
                                "return false;" +
                                "}" +
                                "});" +
                                "}" + ", 100);" +
                                "})();")
                }
                // The cookie is read before the injected script reports back, so this uses the
                // isLogin value from an earlier check.
                if (isLogin) {
                    mCookie = ck
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (view == mWebView) {
                AppUtils.show(pgb)
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Cancelling on every SSL error means a page with certificate errors never loads.
            handler?.cancel()//证书无效时不继续加载
        }

        // Runs off the UI thread, so script injection is posted to the view. The request is never
        // replaced, because super's result is always returned.
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            if ( (url?:"").contains(shopDomain + "/wp-admin/admin-ajax.php")) {
                view?.post {
                    // Reads the username and password fields and sends them to getAccount and
                    // getPwd, with any error in the lookup logged to the console.
                    view.loadUrl(
                        "javascript:(function() {" +
                                "try{javascript:window.Android.getAccount(" +
                                "document.getElementsByName('username')[0].value" +
                                ");}catch(err){console.log('catch='+err);}" +
                                "var pwd=null;" +
                                "try{pwd=document.getElementsByName('password')[0].value;}catch(err){console.log('catch='+err);}" +
                                "javascript:window.Android.getPwd(pwd);" +
                                "})();"
                    )
                }
            } else if (url?.contains(shopDomain + "/wp-login.php?action=logout") == true) {
                // Requesting the logout URL clears the login flag, so the next shop page finishing
                // runs the login check again.
                isLogin = false
            }
            return super.shouldInterceptRequest(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Navigation in a tab that is not shown is blocked and marked for reload when the tab
            // is shown.
            if (view != mWebView && view is CustomWebView) {//多窗口过程中另外窗口跳转URL
                view.needReload = true
                return true
            }
            if (view is CustomWebView) {
                url ?: return true
                // A URL that does not start with http, https or ftp is parsed as an intent URI; if
                // parsing fails, the code falls through to the shop-link check.
                if (!(url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"))) {//非网页链接，尝试用外部应用打开
                    var intent: Intent? = null
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    } catch (ignored: URISyntaxException) {
                    }
                    if (intent != null) {
                        // Component and selector are cleared so that system resolution picks the
                        // target, and the new-task flag is needed because the context comes from
                        // the view.
                        intent.component = null
                        intent.selector = null
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        val context = view.context
                        val pm = context.packageManager
                        try {
                            val handler: ResolveInfo? = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            if (handler != null) {
                                val compPackageName = handler.activityInfo.name
                                // When resolution lands on the system chooser, no app name is
                                // shown; otherwise the handler's label is put into the prompt.
                                val appName = if ("com.android.internal.app.ResolverActivity" == compPackageName) "" else " " + handler.loadLabel(pm)
                                val msg = context.getString(R.string.launch_wide, appName)
                                AlertDialog.Builder(view.context).setMessage(msg)
                                    .setPositiveButton(R.string.ok, StartActivityListener(view, intent))
                                    .setNegativeButton(R.string.cancel, null).show()
                                return true
                            } else {
                                // Unresolved intents are started directly, and the
                                // ActivityNotFoundException this can raise is swallowed below.
                                context.startActivity(intent)
                            }
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    }
                }
            }
            if ((url ?: "").contains(shopDomain + "/go?post_id=")) {//如果是下载地址，保存cookie
                val ck = CookieManager.getInstance()?.getCookie(url)
                // A cookie without the logged-in marker blocks the link. A null cookie passes this
                // check and sets mCookie to null.
                if (ck != null && !ck.contains("wordpress_logged_in_")) {
                    ToastUtils.showError(R.string.download_not_login)
                    return true
                }
                mCookie = ck
                if (view != null) {
                    if (url == null) {
                        return false
                    }
                    // The link is loaded explicitly in the same view, and true stops WebView's own
                    // handling.
                    view.loadUrl(url)
                }
                return true
            } else {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            LogUtil.e("consoleMessage->" + consoleMessage?.message())
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (view != mWebView) {
                return
            }
            // Reaching 99 or more counts as done and hides the bar.
            if (newProgress >= 99) {
                AppUtils.hide(pgb)
            } else {
                AppUtils.show(pgb)
                pgb.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Runs before the current-tab check so that titles in the tab list update for
            // background tabs too.
            updateDialogView(view)
            if (view != mWebView) {
                return
            }
            tv_title.text = title
        }


    }

    private fun updateDialogView(view: WebView?) {
        // Only while the dialog is showing does the matching tab's row refresh, and only one row.
        if (dialog?.isShowing == true && view is CustomWebView) {
            for (i in webList.indices) {
                if (webList[i] == view) {
                    dialog?.adapter?.notifyItemRangeChanged(i, 1, null)
                    break
                }
            }
        }
    }

    private fun isShopPage(): Boolean {
        val host = Uri.parse(mWebView?.url ?: return false).host ?: return false
        return host.equals(shopDomain, true) || host.endsWith(".$shopDomain", true)
    }

    private fun getMwDialog(): MultiWindowDialog {
        if (dialog == null) {
            // The dialog gets the webList instance itself, so adding or removing tabs changes its
            // items directly.
            dialog = MultiWindowDialog(this, webList)
        }
        return dialog!!
    }



    private fun chooseBrowser() {
        try {
            val url = mWebView?.url ?: return
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // An ACTION_VIEW for the current URL is wrapped in a chooser, and any failure is shown
            // as an error toast.
            val content_url = Uri.parse(url)
            intent.data = content_url
            startActivity(Intent.createChooser(intent, getString(R.string.menu_browse)))
        } catch (e: Exception) {
            ToastUtils.showError(e.message)
        }
    }

    fun onWebViewClose(index: Int) {
        // The last remaining tab is never closed from the dialog.
        if (webList.size == 1) {
            ToastUtils.showNormal(R.string.close_tab_onlyone_tip)
            return
        }
        val curIndex = closeWebView(index)
        val dg = getMwDialog()
        // After the removal, rows from index to the end shift. For example, with 3 items left and
        // index 1, rows 1 and 2 are refreshed.
        if (index <= dg.items.size) {
            dg.adapter.notifyItemRangeRemoved(index, 1)
            if (index != dg.items.size) {
                dg.adapter.notifyItemRangeChanged(index, dg.items.size - index, null)
            }
        }
        showWebView(curIndex)
    }

    /**
     * Called by the tab dialog with the index of the tapped tab.
     */
    fun onWebViewChange(index: Int) {
        showWebView(index)
    }

    /**
     * Only the annotated methods are reachable from page script; startInterval is called only from
     * Kotlin, inside posts to the UI thread.
     */
    inner class JSHook {
        /**
         * 开始INTERVAL
         */
        fun startInterval(isLogout: Boolean) {
            // Needs the current page on the shop host and a saved non-empty name. The script tries
            // every 1000 ms to fill both fields, stops after the first full success and reports
            // its id through onIntervalStart.
            if (!isShopPage()) {
                return
            }
            val userName = AppUtils.getPrefString(App.instance, "shop_name", "")
            val userPwd = AppUtils.getPrefString(App.instance, "shop_psd", "")

            //有保存的账号时，轮询填入登录表单
            if (userName != null && userName.isNotEmpty()) {
                var jlCode = ""
                if (isLogout) {//登录
                    // The popup call runs first, so the login form exists before the polling
                    // starts.
                    jlCode = "javascript:open_signup_popup('login');"
                }
                val js = jlCode +
                        "javascript:(function() {" +
                        "var intervalId = window.setInterval(function() {" +
                        "try{document.getElementsByName('username')[0].value = " + JSONObject.quote(userName) + ";" +
                        "document.getElementsByName('password')[0].value = " + JSONObject.quote(userPwd) + ";" +
                        "clearInterval(intervalId);}" +
                        "catch(err){console.log('catch='+err);}" +
                        "}, 1000);" +
                        "javascript:window.Android.onIntervalStart(intervalId);})();"
                mWebView?.loadUrl(js)
            }
        }

        /**
         * @param account 账号
         */
        @JavascriptInterface
        fun getAccount(account: String?) {
            if (account != null) {
                // Posting moves the check onto the UI thread, where isShopPage reads the current
                // tab's URL before the name is stored.
                mWebView?.post {
                    if (isShopPage()) {
                        AppUtils.putPrefString(this@WebActivity, "shop_name", account)
                    }
                }
            }
        }

        @JavascriptInterface
        fun getPwd(pwd: String?) {
            mWebView?.post {
                if (isShopPage()) {
                    if (pwd != null) {
                        AppUtils.putPrefString(this@WebActivity, "shop_psd", pwd)
                    }
                    // When no password field was found and the user is not logged in, polling
                    // starts without opening the popup.
                    if (pwd == null && !isLogin) {//未取到密码且未登录，开始START INTERVAL
                        startInterval(false)
                    }
                }
            }
        }

        /**
         * @param state 登录状态，有值表示登录
         */
        @JavascriptInterface
        fun checkLogin(state: String?) {
            // Any non-null state counts as logged in; a null state opens the login popup and
            // starts filling it on the UI thread.
            isLogin = state != null
            if (!isLogin) {//未登录时弹出登录窗口并填入账号
                mWebView?.post {
                    startInterval(true)
                }
            }
            LogUtil.e("state=" + state)
        }

        //JS中调用此方法用于保存Interval，只收数字id
        @JavascriptInterface
        fun onIntervalStart(interval: String?) {
            // A string such as "12" is kept and "abc" is ignored, so only a number is later
            // inserted into the clearInterval script.
            if (interval?.toDoubleOrNull() != null) {
                intervalId = interval
            }
        }

        /**
         * 可以清理的Interval，用于取消之后的阻塞调用
         */
        @JavascriptInterface
        fun clearCurrentInterval() {
            if (intervalId != null) {
                mWebView?.post {
                    // The stored id is cleared in whichever tab is current when the post runs.
                    mWebView?.loadUrl("javascript:(function() {"+"clearInterval(" + intervalId + ");})();")
                }
            }
        }
    }
}
