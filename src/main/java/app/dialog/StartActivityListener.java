/*
 * Dialog button listener that launches a stored Intent using the given CustomWebView's context,
 * whichever button was pressed, since which is ignored.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;

public final class StartActivityListener implements DialogInterface.OnClickListener {
    public final CustomWebView webView;
    public final Intent target;

    public StartActivityListener(CustomWebView webView, Intent target) {
        this.webView = webView;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Starts the target Intent from the web view's context.
        webView.getContext().startActivity(target);
    }
}
