/*
 * Stand-in for the version-check library com.allenliu.versionchecklib (not served): the callback
 * of a request. Both methods run on the main thread.
 */
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    /** The body of a successful reply; a non-null UIData is shown as the update dialog. */
    UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result);

    void onRequestVersionFailure(String message);
}
