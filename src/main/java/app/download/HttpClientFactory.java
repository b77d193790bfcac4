package app.download;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient with a 10 second connect and a 15 second read timeout. Connections
 * are direct, using Proxy.NO_PROXY.
 */
public final class HttpClientFactory extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    @Override
    public final OkHttpClient invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, timeUnit);
        builder.readTimeout(15L, timeUnit);
        builder.proxy(Proxy.NO_PROXY);
        return builder.build();
    }

    public HttpClientFactory() {
        super(0);
    }
}
