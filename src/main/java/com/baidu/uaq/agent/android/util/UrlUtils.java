package com.baidu.uaq.agent.android.util;

import android.net.Uri;

import com.baidu.uaq.agent.android.logging.LogManager;
import com.baidu.uaq.agent.android.logging.Logger;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Random;

public class UrlUtils {
    private static final Random random = new Random();
    private static final Logger LOG = LogManager.getLogger();

    /**
     * Logs a long message in chunks of 2000 characters, at most 100 chunks.
     *
     * @param message the long message.
     */
    public static void logLongMessage(String message) {

        final int requestDataChunkSize = 2000;
        final int messageSize = message.length();
        int i = 0;
        int j = requestDataChunkSize;

        // At most 100 chunks are logged, so text past 200,000 characters is dropped. A
        // 4500-character message logs 0-2000, 2000-4000, then 4000-4500.
        for (int k = 0; k < 100; k++) {
            // An empty message still logs one empty chunk.
            if (messageSize <= j) {
                LOG.logMessage(message.substring(i, messageSize));
                break;
            }

            LOG.logMessage(message.substring(i, j));
            i = j;
            j += requestDataChunkSize;
        }
    }


    /**
     * Resolve host address from URL.
     *
     * @param url the request URL
     * @return IP address of the host in the URL.
     */
    public static String resolveHostAddress(String url) {
        String ip = null;
        try {
            if (url != null) {
                URL aurl = new URL(url);
                String host = aurl.getHost();

                if (host != null && !host.equals("")) {
                    // The name lookup can block on the network.
                    InetAddress address = InetAddress.getByName(host);
                    ip = address.getHostAddress();
                }
            }

        } catch (MalformedURLException e) {
            // Failures return the exception's name in place of an address; a null url or empty
            // host returns null.
            ip = "MalformedURLException";

        } catch (UnknownHostException e) {
            ip = "UnknownHostException";
        }
        return ip;
    }


    /**
     * Sanitize url to omit query parameters
     *
     * @param url the URL to sanitize
     * @return the URL without query, or null if it is null or malformed
     */
    public static String sanitizeUrl(String url) {
        URL aurl = null;
        String result = null;
        try {
            if (url != null) {
                aurl = new URL(url);
                StringBuffer urlWithoutQuery = new StringBuffer();
                urlWithoutQuery.append(aurl.getProtocol()).append("://").append(aurl.getHost());
                if (aurl.getPort() != -1) {
                    urlWithoutQuery.append(":").append(aurl.getPort());
                }
                urlWithoutQuery.append(aurl.getPath());
                result = urlWithoutQuery.toString();

            }
        } catch (MalformedURLException e) {

        }
        return result;
    }

    public static String normalizeUrl(String url) {
        URL aurl = null;
        String nurl = null;
        try {
            if (url != null) {
                aurl = new URL(url);
                // Returns null for a null or malformed url.
                nurl = aurl.toString();
            }
        } catch (MalformedURLException e) {

        }
        return nurl;
    }


    /**
     * Convenience method to retrieve a query parameter value from the URL query string
     *
     * @param url the URL to read from
     * @param queryParamName the name of the query parameter
     * @return the query parameter value or null in case of failure
     */
    public static String getQueryParameter(String url, String queryParamName) {
        String result = null;
        if (url != null && queryParamName != null) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                try {
                    // Uri throws UnsupportedOperationException for opaque URIs such as "mailto:x";
                    // either caught exception leaves the result null.
                    result = uri.getQueryParameter(queryParamName);
                } catch (UnsupportedOperationException unsupportedException) {

                } catch (NullPointerException nullException) {

                }
            }
        }
        return result;
    }

    /**
     * One shared instance for all callers.
     */
    public static Random getRandom() {
        return random;
    }
}
