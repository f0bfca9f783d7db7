/*
 * In-memory CookieJar keyed by host. Cookies from a response replace stored cookies that have the
 * same name, and each request gets only the unexpired cookies for its host. Nothing is kept beyond
 * the life of this object.
 */
package com.zalterix.sdk.http.cookie;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 默认的cookie管理器：按域名在内存中保存cookie
 */
public class DefaultCookiesManager implements CookieJar {

    private final Map<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Starts from loadForRequest, so expired cookies are dropped on every save. The inner loop
        // removes every older cookie with the same name; for example, stored {a, b} plus a new b
        // leaves {a, new b}.
        List<Cookie> saved = new ArrayList<>(loadForRequest(url));
        for (Cookie cookie : cookies) {
            for (int i = saved.size() - 1; i >= 0; i--) {
                if (saved.get(i).name().equals(cookie.name())) {
                    saved.remove(i);
                }
            }
            saved.add(cookie);
        }
        // Stored under the bare host, and matched on name only, without regard to path or domain
        // attributes.
        cookieStore.put(url.host(), saved);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> valid = new ArrayList<>();
        List<Cookie> saved = cookieStore.get(url.host());
        if (saved != null) {
            for (Cookie cookie : saved) {
                // A cookie stays valid only while its expiry time is later than the current time.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    valid.add(cookie);
                }
            }
        }
        return valid;
    }
}
