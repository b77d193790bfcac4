/*
 * Tests WebActivity under Robolectric. The cases cover where it takes its URL from, the tab dialog
 * and tab count, and the button and link context menus. They also cover confirmation before
 * opening another app, back handling, the JSHook bridge registered as Android, and downloads
 * through DownloadManager. Every test builds the activity through open, and LocalServer is started
 * before each test. Menus are filled by calling onCreateContextMenu on a new ContextMenuBuilder
 * and picked with onContextItemSelected. The main looper is drained after each action so dialogs,
 * toasts and started intents can be read.
 */
package com.renravik.facesearch.activity;

import static com.renravik.facesearch.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.midnight.facesearch.R;
import com.renravik.facesearch.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.util.AppUtils;
import app.util.FileUtils;
import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * The contact menu item and the login bridge act on pages under this address, and the tests
     * check that they do not on the example.org page.
     */
    private static final String SHOP = "https://shop.example/";

    @Before
    public void setUp() {
        // Runs before each test; the download tests request their reply headers and file bytes
        // from it.
        LocalServer.start();
    }

    private static WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static WebActivity open(String url) {
        // The title extra Shop is what tv_title must show in the first test.
        return open(new Intent().putExtra("url", url).putExtra("title", "Shop"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String count(WebActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_count)).getText().toString();
    }

    private static ContextMenuBuilder menuOf(WebActivity activity, View view) {
        // Whichever items the activity adds for the given view are the only ones the test can
        // select; the menu info is passed as null.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, view, null);
        return menu;
    }

    private static void select(WebActivity activity, ContextMenuBuilder menu, int id) {
        // If findItem finds no item with this id, null is handed to the activity.
        activity.onContextItemSelected(menu.findItem(id));
        idle();
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensTheUrlFromExtrasDataOrSharedText() {
        // From extras: the url is loaded, the title extra is shown, the tab count is 1 and the
        // right-hand button is visible.
        WebActivity fromExtras = open(SHOP);
        assertEquals(SHOP, fromExtras.getMWebView().getUrl());
        assertEquals("Shop", ((TextView) fromExtras.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", count(fromExtras));
        assertEquals(View.VISIBLE, fromExtras.findViewById(R.id.iv_right).getVisibility());

        WebActivity fromData = open(new Intent(Intent.ACTION_VIEW, Uri.parse(SHOP + "post/2")));
        assertEquals(SHOP + "post/2", fromData.getMWebView().getUrl());

        // Shared text: the first URL in the clip is opened and the rest becomes the title, so
        // "Look: <url> now" gives "Look:  now" with both spaces kept.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setClipData(ClipData.newPlainText(null, "Look: https://www.example.com/post/3 now"));
        WebActivity fromText = open(send);
        assertEquals("https://www.example.com/post/3", fromText.getMWebView().getUrl());
        assertEquals("Look:  now", ((TextView) fromText.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void tabDialogSwitchesClosesAndAddsTabs() {
        WebActivity activity = open(SHOP);
        activity.findViewById(R.id.tv_count).performClick();
        idle();
        Dialog tabs = ShadowDialog.getLatestDialog();
        assertTrue(tabs.isShowing());
        // v_right closes the tab dialog and opens an input dialog for a new address.
        tabs.findViewById(R.id.v_right).performClick();
        idle();
        assertFalse(tabs.isShowing());
        AlertDialog input = latestAlert();
        ((EditText) input.findViewById(R.id.et_name)).setText("example.org/a");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2", count(activity));
        assertEquals("http://example.org/a", activity.getMWebView().getUrl());

        activity.findViewById(R.id.tv_count).performClick();
        idle();
        // The same tabs dialog shows again on the second click, so its recycler now holds a row
        // for each of the two tabs.
        RecyclerView rows = tabs.findViewById(R.id.recycler);
        assertEquals(2, rows.getChildCount());
        // Tapping row 0 switches back to the first tab's page.
        rows.getChildAt(0).performClick();
        idle();
        assertEquals(SHOP, activity.getMWebView().getUrl());
        View close = rows.getChildAt(1).findViewById(R.id.ic_close);
        close.performClick();
        idle();
        // A second tap on the row being removed closes nothing.
        close.performClick();
        idle();
        assertEquals("1", count(activity));
        assertEquals(SHOP, activity.getMWebView().getUrl());
        // Closing the only remaining tab is refused with a toast and the count stays 1.
        rows.getChildAt(0).findViewById(R.id.ic_close).performClick();
        idle();
        assertEquals(activity.getString(R.string.close_tab_onlyone_tip), toastText());
        assertEquals("1", count(activity));
    }

    @Test
    public void buttonMenuCopiesBrowsesRefreshesClearsAndContactsOnShopPages() throws Exception {
        // The contact address is stored before opening, so the shop page's menu gets the contact
        // item.
        AppUtils.putPrefString(App.instance, "shop_contact", "mailto:support@shop.example");
        WebActivity activity = open(SHOP);
        WebView page = activity.getMWebView();
        activity.findViewById(R.id.iv_right).performClick();
        idle();
        ContextMenuBuilder menu = menuOf(activity, activity.findViewById(R.id.iv_right));
        // Five items on a shop page; for the example.org page below the contact item is missing.
        assertEquals(5, menu.size());

        select(activity, menu, R.id.menu_copy_path);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SHOP, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.url_copied), toastText());
        select(activity, menu, R.id.menu_browse);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse(SHOP), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        // Refresh reloads the current WebView once, and clear cache clears it and shows a toast.
        select(activity, menu, R.id.menu_refresh);
        assertEquals(1, shadowOf(page).getReloadInvocations());
        select(activity, menu, R.id.menu_clearcache);
        assertTrue(shadowOf(page).wasClearCacheCalled());
        assertEquals(activity.getString(R.string.cache_cleared), toastText());
        select(activity, menu, R.id.menu_contact_aftersale);
        // The contact item starts an intent carrying the stored mailto URI and shows contact_tip.
        assertEquals(Uri.parse("mailto:support@shop.example"), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(activity.getString(R.string.contact_tip), toastText());

        WebActivity other = open("https://example.org/");
        assertNull(menuOf(other, other.findViewById(R.id.iv_right)).findItem(R.id.menu_contact_aftersale));
    }

    @Test
    public void linkLongPressOpensANewOrABackgroundTab() {
        WebActivity activity = open(SHOP);
        WebView page = activity.getMWebView();
        // With no hit-test result the page's menu is empty; an anchor result below gives two
        // items.
        assertEquals(0, menuOf(activity, page).size());
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, SHOP + "post/1"));
        ContextMenuBuilder menu = menuOf(activity, page);
        assertEquals(2, menu.size());
        // A background tab raises the count but leaves the same WebView on screen.
        select(activity, menu, R.id.menu_newtab_back);
        assertEquals("2", count(activity));
        assertEquals(page, activity.getMWebView());
        // menu is still the one built for the first page, so the same link now opens in a
        // foreground tab, making three.
        select(activity, menu, R.id.menu_newtab);
        assertEquals("3", count(activity));
        assertEquals(SHOP + "post/1", activity.getMWebView().getUrl());
    }

    @Test
    public void linksToOtherAppsAreConfirmedFirst() {
        // Registers an activity with a filter for the chatapp scheme, so the link below resolves
        // to another app.
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.OpenActivity");
        shadowOf(App.instance.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("chatapp");
        shadowOf(App.instance.getPackageManager()).addIntentFilterForActivity(chat, filter);
        WebActivity activity = open(SHOP);
        WebView page = activity.getMWebView();

        // Returning true means the WebView does not load the link; nothing starts until the
        // confirm dialog's positive button is pressed.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "chatapp://open?id=7"));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog confirm = latestAlert();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Let this page open another app"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("chatapp://open?id=7"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backGoesBackInThePageThenClosesTabs() {
        WebActivity activity = open(SHOP);
        WebView first = activity.getMWebView();
        shadowOf(first).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, SHOP + "post/1"));
        select(activity, menuOf(activity, first), R.id.menu_newtab);
        WebView second = activity.getMWebView();
        // While the page can go back, back steps back inside it and the tab stays open.
        shadowOf(second).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(second).getGoBackInvocations());
        assertEquals("2", count(activity));

        shadowOf(second).setCanGoBack(false);
        // Once the page cannot go back, back closes the current tab and shows the first; with one
        // tab left, back finishes the activity.
        activity.onBackPressed();
        assertEquals("1", count(activity));
        assertEquals(first, activity.getMWebView());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void javascriptBridgeKeepsTheShopLoginAndFillsItIn() {
        WebActivity activity = open(SHOP + "wp-login.php");
        // The object registered under the name Android is cast to JSHook and called directly, as
        // page script would call it.
        WebActivity.JSHook bridge = (WebActivity.JSHook) shadowOf(activity.getMWebView()).getJavascriptInterface("Android");
        bridge.getAccount("shopper");
        bridge.getPwd("shop1234");
        // Idling first lets any work the bridge posted run before the prefs are read.
        idle();
        assertEquals("shopper", AppUtils.getPrefString(activity, "shop_name", null));
        assertEquals("shop1234", AppUtils.getPrefString(activity, "shop_psd", null));

        // checkLogin loads a script that opens the login popup and fills in both stored values.
        bridge.checkLogin(null);
        idle();
        String script = shadowOf(activity.getMWebView()).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:open_signup_popup('login');"));
        assertTrue(script.contains("value = \"shopper\";") && script.contains("value = \"shop1234\";"));
        // Interval id 7 is kept, and clearCurrentInterval then loads a script that clears that id.
        bridge.onIntervalStart("7");
        bridge.clearCurrentInterval();
        idle();
        assertTrue(shadowOf(activity.getMWebView()).getLastLoadedUrl().contains("clearInterval(7);"));

        WebActivity other = open("https://example.org/");
        WebActivity.JSHook otherBridge = (WebActivity.JSHook) shadowOf(other.getMWebView()).getJavascriptInterface("Android");
        // The bridge of a non-shop page does not overwrite the stored account, which stays
        // shopper.
        otherBridge.getAccount("someone");
        idle();
        assertEquals("shopper", AppUtils.getPrefString(activity, "shop_name", null));
    }

    /** What the WebView does before onDownloadStart: asks the (stand-in) server for the file. */
    private static HttpURLConnection request(String url, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AllenVersionChecker.resolveUrl(url)).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        return connection;
    }

    private static AlertDialog startDownload(WebActivity activity, String url, String cookie) throws Exception {
        // The reply's Content-Disposition header and content length are what the listener
        // receives, as the WebView would pass them.
        HttpURLConnection reply = request(url, cookie);
        shadowOf(activity.getMWebView()).getDownloadListener().onDownloadStart(url, "agent",
                reply.getHeaderField("Content-Disposition"), "application/octet-stream", reply.getContentLengthLong());
        idle();
        return latestAlert();
    }

    @Test
    public void downloadsNeedTheShopCookieAndAFileName() throws Exception {
        WebActivity activity = open(SHOP + "post/2");
        // No cookie is set for the shop yet, so the download is refused with a toast and no dialog
        // appears.
        shadowOf(activity.getMWebView()).getDownloadListener().onDownloadStart(SHOP + "go?post_id=2", "agent", null, null, 0);
        idle();
        assertEquals(activity.getString(R.string.no_cookie), toastText());
        assertNull(ShadowDialog.getLatestDialog());

        String cookie = "wordpress_logged_in_standin=shopper";
        // The cookie is set for the shop address and the same value is sent with the header
        // request.
        CookieManager.getInstance().setCookie(SHOP, cookie);
        AlertDialog dialog = startDownload(activity, SHOP + "go?post_id=2", cookie);
        // The name and size come from the reply: sunrise.face and 512 bytes, shown through
        // FileUtils.formatFileSize.
        assertEquals("sunrise.face", ((EditText) dialog.findViewById(R.id.et_name)).getText().toString());
        assertEquals(FileUtils.formatFileSize(512), ((TextView) dialog.findViewById(R.id.tv_size)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(Uri.parse(SHOP + "go?post_id=2"), request.getUri());
        // The enqueued request carries the shop cookie as its first header and targets a file
        // named after the dialog's field.
        assertEquals(cookie, request.getRequestHeaders().get(0).second);
        assertTrue(request.getDestination().getPath().endsWith("/sunrise.face"));

        dialog = startDownload(activity, SHOP + "go?post_id=2", cookie);
        ((EditText) dialog.findViewById(R.id.et_name)).setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.download_no_filename), toastText());
        assertEquals(1, downloads.getRequestCount());

        // The system download manager fetched the file and reports it finished.
        try (InputStream in = request(SHOP + "go?post_id=2", cookie).getInputStream()) {
            // The bytes from the same URL and cookie are written at the request's destination,
            // creating its folders first.
            Files.createDirectories(Paths.get(request.getDestination().getPath()).getParent());
            Files.write(Paths.get(request.getDestination().getPath()), in.readAllBytes());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries download id 0 after the request is marked successful.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        AlertDialog finished = latestAlert();
        // The finished dialog names the file, and its positive button opens FileViewActivity on
        // the destination URI with autoCopy set to true.
        assertEquals("sunrise.face", ((TextView) finished.findViewById(android.R.id.message)).getText().toString());
        finished.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(request.getDestination(), viewer.getData());
        assertTrue(viewer.getBooleanExtra("autoCopy", false));
    }

    /** The page title the WebView reports (Robolectric's WebView loads no page). */
    @Implements(WebView.class)
    public static class TitledWebView extends ShadowWebView {
        /**
         * Static, so it must be set before the activity reads the title; it is not cleared between
         * tests.
         */
        static String title;

        @Implementation
        protected String getTitle() {
            return title;
        }
    }

    @Test
    @Config(shadows = TitledWebView.class)
    public void downloadNameComesFromContentDispositionOrThePageTitle() throws Exception {
        // With this title the go URL's name becomes Night Sky.face, without the bracketed tag or
        // anything from the underscore on.
        TitledWebView.title = "Night Sky【AOD】_表盘商城";
        WebActivity activity = open(SHOP + "post/1");
        String cookie = "wordpress_logged_in_standin=shopper";
        CookieManager.getInstance().setCookie(SHOP, cookie);
        AlertDialog dialog = startDownload(activity, SHOP + "go?post_id=1", cookie);
        assertEquals("Night Sky.face", ((EditText) dialog.findViewById(R.id.et_name)).getText().toString());
        // The download URL gives big-digits.face, which does not match the page title, so here the
        // name follows the reply header.
        dialog = startDownload(activity, SHOP + "download?post_id=3", cookie);
        assertEquals("big-digits.face", ((EditText) dialog.findViewById(R.id.et_name)).getText().toString());

        // A bare attachment disposition with no MIME type and length 0 leaves the name field empty
        // and shows unknow_size.
        shadowOf(activity.getMWebView()).getDownloadListener().onDownloadStart(SHOP + "file", "agent", "attachment", null, 0);
        idle();
        assertEquals("", ((EditText) latestAlert().findViewById(R.id.et_name)).getText().toString());
        assertEquals(activity.getString(R.string.unknow_size), ((TextView) latestAlert().findViewById(R.id.tv_size)).getText().toString());
    }
}
