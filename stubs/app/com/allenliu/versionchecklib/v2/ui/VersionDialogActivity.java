/*
 * Stand-in for the version-check library com.allenliu.versionchecklib (not served): the
 * translucent screen that shows the update dialog (title, content, and a button that enqueues the
 * download URL with the system DownloadManager). It finishes when the dialog closes.
 */
package com.allenliu.versionchecklib.v2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

public class VersionDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("downloadUrl");
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra("title"))
                .setMessage(getIntent().getStringExtra("content"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> enqueue(url))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }

    private void enqueue(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request download = new DownloadManager.Request(uri);
        download.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        download.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(download);
    }
}
