// Stand-in for Baidu's document reader view (com.baidu.bdocreader), which no registry serves. It
// renders nothing: loadDoc opens the document it is given off the main thread (a local document
// folder, or the document's address on its host, GET <host>/<docId> with the access token, read
// through server.LocalHosts), checks it is there, keeps the font size, and reports load complete,
// the start page, or the failure to its listener on the main thread.
package com.baidu.bdocreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.LocalHosts;

public class BDocView extends FrameLayout {

    public interface OnDocLoadStateListener {
        void onDocLoadComplete();

        void onDocLoadFailed(String errorMessage);

        void onCurrentPageChanged(int currentPage);
    }

    private OnDocLoadStateListener onDocLoadStateListener;
    private float fontSize = 1.0f;

    public BDocView(Context context) {
        super(context);
    }

    public BDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDocLoadStateListener(OnDocLoadStateListener listener) {
        onDocLoadStateListener = listener;
    }

    /**
     * The size is only stored; this stub draws no pages, unlike the real reader view, so setting
     * it changes nothing on screen.
     */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void loadDoc(final BDocInfo docInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String error = open(docInfo);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        OnDocLoadStateListener listener = onDocLoadStateListener;
                        if (listener == null) {
                            return;
                        }
                        if (error != null) {
                            listener.onDocLoadFailed(error);
                        } else {
                            listener.onDocLoadComplete();
                            listener.onCurrentPageChanged(Math.max(1, Math.min(docInfo.startPage, docInfo.totalPage)));
                        }
                    }
                });
            }
        }, "BDocView-load").start();
    }

    /** Opens the document; returns null when it is there, else what went wrong. */
    private static String open(BDocInfo docInfo) {
        if (TextUtils.isEmpty(docInfo.docId) || TextUtils.isEmpty(docInfo.host) || TextUtils.isEmpty(docInfo.token)) {
            return "docId, host and token are required";
        }
        if (docInfo.totalPage <= 0) {
            return "document has no pages";
        }
        if (!TextUtils.isEmpty(docInfo.localFileDir)) {
            File local = new File(docInfo.localFileDir);
            return local.exists() ? null : "local document not found: " + docInfo.localFileDir;
        }
        try {
            String host = docInfo.host.contains("://") ? docInfo.host : "https://" + docInfo.host;
            URL url = new URL(LocalHosts.rewrite(host + "/" + docInfo.docId + "?token="
                    + URLEncoder.encode(docInfo.token, StandardCharsets.UTF_8)));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            int code = connection.getResponseCode();
            connection.disconnect();
            return code < 400 ? null : "HTTP " + code;
        } catch (IOException e) {
            return e.toString();
        }
    }
}
