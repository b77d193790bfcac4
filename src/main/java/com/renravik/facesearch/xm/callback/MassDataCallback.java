package com.renravik.facesearch.xm.callback;

/**
 * Outcome of one mass data transfer. The dispatcher delivers these by posting to the main thread.
 */
public interface MassDataCallback {

    /**
     * success
     */
    void onComplete();

    /**
     * on error
     *
     * @param code    error code
     * @param message message
     */
    void onFail(int code, String message);

    /**
     * on progress
     *
     * @param sentLen sent length
     * @param totalLen total length
     */
    void onProgress(int sentLen, int totalLen);
}
