/*
 * Holds a WebActivity and a lazily built OkHttpClient from HttpClientFactory. The client is
 * created on the first getClient call and reused afterwards.
 */
package app.download;

import com.renravik.facesearch.activity.WebActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;

public final class WebClientHolder {
    public WebActivity activity;
    public final Lazy<OkHttpClient> clientLazy;

    public final OkHttpClient getClient() {
        return this.clientLazy.getValue();
    }

    public WebClientHolder(WebActivity webActivity) {
        this.activity = webActivity;
        this.clientLazy = LazyKt.lazy(HttpClientFactory.INSTANCE);
    }
}
