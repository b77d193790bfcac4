package app.download;

import h.m.b.e_2;
import h.m.b.f_2;

import j.c0;
import j.m0.c;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * Builds the c0 client with builder values set from 10 and 15 seconds. Connections are direct,
 * using Proxy.NO_PROXY.
 */
public final class HttpClientFactory extends f_2 implements h.m.a.a<c0> {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    @Override
    public final Object invoke() {
        c0.a builder = new c0.a();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        e_2.d(timeUnit, "unit");
        builder.v = c.b("timeout", 10L, timeUnit);
        e_2.d(timeUnit, "unit");
        builder.w = c.b("timeout", 15L, timeUnit);
        Proxy proxy = Proxy.NO_PROXY;
        // The comparison result is never read. Only the assignment below matters.
        boolean proxyChanged = !e_2.a(proxy, builder.l);
        builder.l = proxy;
        return new c0(builder);
    }

    public HttpClientFactory() {
        super(0);
    }
}
