// Part of the stand-in setup, not of the app: the one setting that points the app's hosts (the
// placeholder *.example hosts, and any other outside host it names) at the stand-in server. When
// the system property solnevik.server is set (StubServer.start sets it), a URL on a host other
// than this machine keeps its path and query and goes to that address, so no run or test reaches
// another machine; when it is unset, every URL stays as it is. The APM stand-in calls it for each
// HTTP stack (OkHttp, HttpURLConnection, Apache HttpClient).
package server;

import java.net.URI;

public class LocalHosts {
    public static final String PROPERTY = "solnevik.server";

    public static String rewrite(String url) {
        String target = System.getProperty(PROPERTY);
        if (target == null || url == null) {
            return url;
        }
        URI uri = URI.create(url);
        if (uri.getHost() == null || uri.getHost().equals("127.0.0.1") || uri.getHost().equals("localhost")) {
            return url;
        }
        String rest = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        return target + rest;
    }
}
