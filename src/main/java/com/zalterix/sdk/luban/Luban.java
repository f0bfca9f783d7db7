/*
 * Compresses a list of photos in turn on one background thread and replaces each PhotoInfo's path
 * with the compressed file. Results are posted to the main thread through one Handler, so the
 * listener sees onStart first and then one result per photo in list order. The Builder collects
 * the photos, size threshold, target folder and listener; launch is the only way to start.
 */
package com.zalterix.sdk.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zalterix.sdk.photoviewer.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片批量压缩：大于忽略值的图片按长边不超过 1280 采样、JPEG 质量 60 写入目标目录，
 * 并把 PhotoInfo 的路径换成压缩后的文件；在后台线程处理，回调回到主线程
 */
public class Luban {
    /**
     * Downsampling stops once the long side is at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final List<PhotoInfo> photos;
    private final int ignoreKb;
    private final String targetDir;
    private final OnCompressListener listener;
    /**
     * Bound to the main looper, so every listener call runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        photos = builder.photos;
        ignoreKb = builder.ignoreKb;
        targetDir = builder.targetDir;
        listener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    private void launch() {
        // Posted before the worker starts, so onStart always reaches the queue ahead of any
        // result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed photo keeps its original path and the loop moves on. An empty list
                // yields only onStart, and completion is known when pos reaches the list size.
                for (int i = 0; i < photos.size(); i++) {
                    final PhotoInfo photo = photos.get(i);
                    final int pos = i + 1;
                    try {
                        // The path is changed on the worker thread before the result is posted,
                        // and the listener gets that same object.
                        photo.setPhotoPath(compress(new File(photo.getPhotoPath())).getAbsolutePath());
                        post(photo, null, pos);
                    } catch (IOException e) {
                        post(photo, e, pos);
                    }
                }
            }
        }, "luban").start();
    }

    private void post(final PhotoInfo photo, final Throwable error, final int pos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onSuccess(photo, pos);
                } else {
                    listener.onError(error, pos);
                }
            }
        });
    }

    private File compress(File source) throws IOException {
        // Files under the threshold are returned unchanged; with the default 100, a 90 KB file
        // (92160 bytes) is skipped and a 150 KB file is compressed.
        if (source.length() < ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode reads the size without allocating pixels.
        BitmapFactory.decodeFile(source.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // The sample size doubles until the long side fits; for 4000 px: 4000/1=4000, 4000/2=2000,
        // 4000/4=1000, which is at most 1280, so the size is 4.
        while (longSide / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        // An undecodable file gives a null bitmap and becomes an IOException, which the caller
        // reports through onError.
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        // The time prefix keeps names apart, and ".jpg" is appended to the full original name, so
        // "a.png" becomes "<millis>_a.png.jpg".
        File target = new File(targetDir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    public static class Builder {
        private List<PhotoInfo> photos = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        public Builder load(List<PhotoInfo> photos) {
            this.photos = photos;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new Luban and starts a new worker thread.
         */
        public void launch() {
            new Luban(this).launch();
        }
    }
}
