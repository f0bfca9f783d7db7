// Stand-in for Baidu Cloud's video download SDK (com.baidu.cloud.media.download), which no registry
// serves. Per user it downloads HLS videos into its own folder: the playlist (read with the play
// token, through server.LocalHosts) and then each segment it lists, skipping segments already on
// disk when resumed; it keeps at most the set number of downloads running, queues the rest, and
// reports pending, downloading (percent of segments), paused, completed (local playlist) or error
// to each item's observer.
package com.baidu.cloud.media.download;

import android.content.Context;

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
import java.util.List;
import java.util.Map;

import server.LocalHosts;

public class VideoDownloadManager {
    private static final Map<String, VideoDownloadManager> managers = new HashMap<>();

    private final File folder;
    private final Map<String, DownloadableVideoItem> items = new HashMap<>();
    private int maxDownloadingItems = 1;

    private VideoDownloadManager(File folder) {
        this.folder = folder;
    }

    public static synchronized VideoDownloadManager getInstance(Context context, String userId) {
        VideoDownloadManager manager = managers.get(userId);
        if (manager == null) {
            manager = new VideoDownloadManager(new File(context.getFilesDir(), "bdcloud_video/" + userId));
            managers.put(userId, manager);
        }
        return manager;
    }

    public synchronized DownloadableVideoItem getDownloadableVideoItemByUrl(String url) {
        return items.get(url);
    }

    public void startOrResumeDownloader(String url, DownloadObserver observer) {
        startOrResumeDownloaderWithToken(url, null, observer);
    }

    public synchronized void startOrResumeDownloaderWithToken(String url, String token, DownloadObserver observer) {
        DownloadableVideoItem item = items.get(url);
        if (item == null) {
            item = new DownloadableVideoItem(url);
            item.localAbsolutePath = new File(itemFolder(url), "index.m3u8").getAbsolutePath();
            items.put(url, item);
        }
        item.token = token == null ? item.token : token;
        item.observer = observer;
        if (item.status == DownloadableVideoItem.DownloadStatus.DOWNLOADING
                || item.status == DownloadableVideoItem.DownloadStatus.PENDING
                || item.status == DownloadableVideoItem.DownloadStatus.COMPLETED) {
            return;
        }
        set(item, DownloadableVideoItem.DownloadStatus.PENDING);
        startNext();
    }

    public synchronized void pauseDownloader(String url) {
        DownloadableVideoItem item = items.get(url);
        if (item != null && (item.status == DownloadableVideoItem.DownloadStatus.DOWNLOADING
                || item.status == DownloadableVideoItem.DownloadStatus.PENDING)) {
            set(item, DownloadableVideoItem.DownloadStatus.PAUSED);
            startNext();
        }
    }

    public synchronized void deleteDownloader(String url) {
        DownloadableVideoItem item = items.remove(url);
        if (item != null) {
            set(item, DownloadableVideoItem.DownloadStatus.DELETED);
            delete(itemFolder(url));
            startNext();
        }
    }

    public synchronized void stopAll() {
        for (DownloadableVideoItem item : new ArrayList<>(items.values())) {
            pauseDownloader(item.url);
        }
    }

    public synchronized void changeMaxDownloadingItems(int count) {
        maxDownloadingItems = Math.max(1, count);
        startNext();
    }

    private void startNext() {
        int running = 0;
        for (DownloadableVideoItem item : items.values()) {
            if (item.status == DownloadableVideoItem.DownloadStatus.DOWNLOADING) {
                running++;
            }
        }
        for (final DownloadableVideoItem item : items.values()) {
            if (running >= maxDownloadingItems) {
                return;
            }
            if (item.status == DownloadableVideoItem.DownloadStatus.PENDING) {
                running++;
                set(item, DownloadableVideoItem.DownloadStatus.DOWNLOADING);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download(item);
                    }
                }, "VideoDownloadManager").start();
            }
        }
    }

    private void download(DownloadableVideoItem item) {
        File dir = itemFolder(item.url);
        try {
            String playlist = new String(fetch(item.url, item.token), StandardCharsets.UTF_8);
            List<String> segments = new ArrayList<>();
            for (String line : playlist.split("\n")) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    segments.add(line.trim());
                }
            }
            dir.mkdirs();
            for (int i = 0; i < segments.size(); i++) {
                if (item.status != DownloadableVideoItem.DownloadStatus.DOWNLOADING) {
                    return;
                }
                File segment = new File(dir, segments.get(i));
                if (!segment.exists()) {
                    File part = new File(dir, segments.get(i) + ".part");
                    write(part, fetch(new URL(new URL(item.url), segments.get(i)).toString(), item.token));
                    part.renameTo(segment);
                }
                synchronized (this) {
                    item.progress = (i + 1) * 100f / segments.size();
                    if (item.status == DownloadableVideoItem.DownloadStatus.DOWNLOADING) {
                        item.observer.update(item);
                    }
                }
            }
            write(new File(item.localAbsolutePath), playlist.getBytes(StandardCharsets.UTF_8));
            synchronized (this) {
                set(item, DownloadableVideoItem.DownloadStatus.COMPLETED);
                startNext();
            }
        } catch (IOException e) {
            synchronized (this) {
                item.failReason = e.getMessage();
                set(item, DownloadableVideoItem.DownloadStatus.ERROR);
                startNext();
            }
        }
    }

    private File itemFolder(String url) {
        return new File(folder, Integer.toHexString(url.hashCode()));
    }

    private void set(DownloadableVideoItem item, DownloadableVideoItem.DownloadStatus status) {
        item.status = status;
        if (item.observer != null) {
            item.observer.update(item);
        }
    }

    private static byte[] fetch(String url, String token) throws IOException {
        String address = token == null ? url : url + (url.contains("?") ? "&" : "?") + "token="
                + URLEncoder.encode(token, StandardCharsets.UTF_8);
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
