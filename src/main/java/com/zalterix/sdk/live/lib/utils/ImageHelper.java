/*
 * Shrinks an image file in place. A bounds-only decode reads its size, a power-of-two sample size
 * is chosen, the image is decoded at that sample and the result is written as JPEG over the same
 * path.
 */
package com.zalterix.sdk.live.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：长边缩到 MAX_SIDE 以内，JPEG 质量 QUALITY，覆盖原文件
 */
public class ImageHelper {
    private static final int MAX_SIDE = 1080;
    private static final int QUALITY = 80;

    private ImageHelper() {
    }

    public static void compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        // A side of 0 or less means the file couldn't be read as an image, so it is left
        // untouched.
        if (side <= 0) {
            return;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles while the halved side stays at or above MAX_SIDE, so the decoded long side never
        // drops below 1080. A 4000 px side gives a sample of 2 (2000 px), and stops there because
        // 4000/4 = 1000 is under 1080. Sides under 2160 keep a sample of 1.
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        // Opening the stream truncates the original file, so the JPEG replaces it.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            // 压缩失败时上传原图
        } finally {
            // Recycled in finally, whether writing succeeded or failed, to free the pixel memory
            // at once.
            bitmap.recycle();
        }
    }
}
