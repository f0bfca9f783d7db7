// Stand-in for Baidu's document download SDK (com.baidu.bdocreader.downloader), which no registry
// serves. Per user it downloads documents into its own folder: it reads the document's page count
// from its host (GET <host>/<docId>?token=, through server.LocalHosts), then each page image
// (<host>/<docId>/<n>.png) into <docId>/png/ as <n>_<docId>.png (<n> zero-padded: the app's reader
// sorts pages by the number before "_", the course SDK by name), skipping pages already on disk
// when resumed; it keeps at most the set number of downloads running, queues the rest, and reports
// pending, downloading (percent of pages), paused, completed (local folder) or error to each item's
// observer.
package com.baidu.bdocreader.downloader;

import android.content.Context;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import server.LocalHosts;

public class DocDownloadManager {
    private static final Map<String, DocDownloadManager> managers = new HashMap<>();

    private final File folder;
    private final Map<String, DocDownloadableItem> items = new HashMap<>();
    private int maxDownloadingItems = 1;

    private DocDownloadManager(File folder) {
        this.folder = folder;
    }

    public static synchronized DocDownloadManager getInstance(Context context, String userId) {
        DocDownloadManager manager = managers.get(userId);
        if (manager == null) {
            manager = new DocDownloadManager(new File(context.getFilesDir(), "bdocreader/" + userId));
            managers.put(userId, manager);
        }
        return manager;
    }

    public synchronized DocDownloadableItem getDocDownloadableItemByDocId(String docId) {
        return items.get(docId);
    }

    public synchronized void startOrResumeDownloader(String docId, String token, String host, DocDownloadObserver observer) {
        DocDownloadableItem item = items.get(docId);
        if (item == null) {
            item = new DocDownloadableItem(docId);
            item.localAbsolutePath = new File(folder, docId).getAbsolutePath();
            items.put(docId, item);
        }
        item.token = token;
        item.host = host.contains("://") ? host : "https://" + host;
        item.observer = observer;
        if (item.status == DocDownloadableItem.DownloadStatus.DOWNLOADING
                || item.status == DocDownloadableItem.DownloadStatus.PENDING
                || item.status == DocDownloadableItem.DownloadStatus.COMPLETED) {
            return;
        }
        set(item, DocDownloadableItem.DownloadStatus.PENDING);
        startNext();
    }

    public synchronized void pauseDownloader(String docId) {
        DocDownloadableItem item = items.get(docId);
        if (item != null && (item.status == DocDownloadableItem.DownloadStatus.DOWNLOADING
                || item.status == DocDownloadableItem.DownloadStatus.PENDING)) {
            set(item, DocDownloadableItem.DownloadStatus.PAUSED);
            startNext();
        }
    }

    public synchronized void deleteDownloader(String docId) {
        DocDownloadableItem item = items.remove(docId);
        if (item != null) {
            set(item, DocDownloadableItem.DownloadStatus.DELETED);
            delete(new File(folder, docId));
            startNext();
        }
    }

    public synchronized void stopAll() {
        for (DocDownloadableItem item : new ArrayList<>(items.values())) {
            pauseDownloader(item.docId);
        }
    }

    public synchronized void changeMaxDownloadingItems(int count) {
        maxDownloadingItems = Math.max(1, count);
        startNext();
    }

    private void startNext() {
        int running = 0;
        for (DocDownloadableItem item : items.values()) {
            if (item.status == DocDownloadableItem.DownloadStatus.DOWNLOADING) {
                running++;
            }
        }
        for (final DocDownloadableItem item : items.values()) {
            if (running >= maxDownloadingItems) {
                return;
            }
            if (item.status == DocDownloadableItem.DownloadStatus.PENDING) {
                running++;
                set(item, DocDownloadableItem.DownloadStatus.DOWNLOADING);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download(item);
                    }
                }, "DocDownloadManager").start();
            }
        }
    }

    private void download(DocDownloadableItem item) {
        File dir = new File(folder, item.docId);
        File pages = new File(dir, "png");
        try {
            String meta = new String(fetch(item.host + "/" + item.docId, item.token), StandardCharsets.UTF_8);
            int pageSize = new JsonParser().parse(meta).getAsJsonObject().get("pageSize").getAsInt();
            pages.mkdirs();
            for (int page = 1; page <= pageSize; page++) {
                if (item.status != DocDownloadableItem.DownloadStatus.DOWNLOADING) {
                    return;
                }
                File image = new File(pages, String.format(Locale.US, "%04d_%s.png", page, item.docId));
                if (!image.exists()) {
                    File part = new File(pages, image.getName() + ".part");
                    write(part, fetch(item.host + "/" + item.docId + "/" + page + ".png", item.token));
                    part.renameTo(image);
                }
                synchronized (this) {
                    item.progress = page * 100f / pageSize;
                    if (item.status == DocDownloadableItem.DownloadStatus.DOWNLOADING) {
                        item.observer.update(item);
                    }
                }
            }
            synchronized (this) {
                set(item, DocDownloadableItem.DownloadStatus.COMPLETED);
                startNext();
            }
        } catch (IOException | RuntimeException e) {
            synchronized (this) {
                item.failReason = e.getMessage();
                set(item, DocDownloadableItem.DownloadStatus.ERROR);
                startNext();
            }
        }
    }

    private void set(DocDownloadableItem item, DocDownloadableItem.DownloadStatus status) {
        item.status = status;
        if (item.observer != null) {
            item.observer.update(item);
        }
    }

    private static byte[] fetch(String url, String token) throws IOException {
        String address = url + "?token=" + URLEncoder.encode(token == null ? "" : token, StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(LocalHosts.rewrite(address)).openConnection();
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
