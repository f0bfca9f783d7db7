// Stand-in for the Tingyun (NetworkBench) APM SDK, which no registry serves: each call passes
// straight through to the platform call it instruments; the trace hooks do nothing. Requests to
// the app's placeholder hosts go where server.LocalHosts points them (the stand-in server).
package com.networkbench.agent.impl.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import server.LocalHosts;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) throws IOException {
        String url = connection.getURL().toString();
        String target = LocalHosts.rewrite(url);
        return target.equals(url) ? connection : new URL(target).openConnection();
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        // Only HttpRequestBase requests are redirected; the Tingyun SDK never rewrites hosts.
        if (request instanceof HttpRequestBase) {
            ((HttpRequestBase) request).setURI(URI.create(LocalHosts.rewrite(request.getURI().toString())));
        }
        return client.execute(request);
    }
}
