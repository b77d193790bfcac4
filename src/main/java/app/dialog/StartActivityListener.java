package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import h.m.b.i_2;

public final class StartActivityListener implements DialogInterface.OnClickListener {
    public final CustomWebView webView;
    public final i_2 target;

    public StartActivityListener(CustomWebView webView, i_2 target) {
        this.webView = webView;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Starts target's Intent from the web view's context; the cast throws if that field holds
        // another type.
        webView.getContext().startActivity((Intent) target.e);
    }
}
