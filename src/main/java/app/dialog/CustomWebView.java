/*
 * A WebView that enables JavaScript, DOM storage and pinch zoom at construction, carries a
 * needReload flag for its owner to set and read, and tears itself down through release.
 */
package app.dialog;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class CustomWebView extends WebView {

    public boolean needReload;

    public CustomWebView(Context context) {
        super(context);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Zoom gestures still work through the built-in controls, but the on-screen zoom buttons
        // stay hidden.
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * 停止加载，移除监听并清除历史后销毁 WebView。
     */
    public final void release() {
        clearFocus();
        stopLoading();
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(false);
        setOnCreateContextMenuListener(null);
        setOnLongClickListener(null);
        clearHistory();
        clearView();
        removeAllViews();
        // destroy comes last because the WebView must not be used after it, while the clearing
        // calls above need a live view.
        destroy();
    }

    public final boolean getNeedReload() {
        return this.needReload;
    }

    public final void setNeedReload(boolean value) {
        this.needReload = value;
    }
}
