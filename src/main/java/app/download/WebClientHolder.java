package app.download;

import com.renravik.facesearch.activity.WebActivity;

import app.util.AppUtils;

import j.c0;

public final class WebClientHolder {
    public WebActivity activity;
    public final h.a clientLazy;

    /**
     * The client comes from clientLazy, which is backed by HttpClientFactory.INSTANCE.
     */
    public final c0 getClient() {
        return (c0) this.clientLazy.getValue();
    }

    public WebClientHolder(WebActivity webActivity) {
        this.activity = webActivity;
        this.clientLazy = AppUtils.lazy(HttpClientFactory.INSTANCE);
    }
}
