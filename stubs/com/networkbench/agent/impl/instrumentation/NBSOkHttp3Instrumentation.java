// Stand-in for the Tingyun (NetworkBench) APM SDK, which no registry serves: each call passes
// straight through to the platform call it instruments; the trace hooks do nothing. Requests to
// the app's placeholder hosts go where server.LocalHosts points them (the stand-in server).
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.LocalHosts;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient.Builder builderInit() {
        // Unlike Tingyun's, this builder rewrites request hosts.
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String url = LocalHosts.rewrite(request.url().toString());
            return chain.proceed(request.newBuilder().url(url).build());
        });
    }
}
