/*
 * Loads remote images into views through Glide and converts bitmaps to and from Base64 text, so
 * icons can be stored as strings. convertIconToString and byteToDrawable form a pair: the first
 * Base64-encodes PNG bytes, and the second decodes such text back into a drawable.
 */
package com.zalterix.sdk.course.download.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.download.R;

import java.io.ByteArrayOutputStream;

@NBSInstrumented
public class ImageLoadUtil {
    private static final String TAG = ImageLoadUtil.class.getSimpleName();

    /**
     * 加载图片
     *
     * @param mContext
     * @param img
     * @param url
     */
    public static void LoadImg(Context mContext, ImageView img, String url) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(R.mipmap.sdk_download_default_photo)//加载中默认图片
                .error(R.mipmap.sdk_download_default_photo)//加载错误默认图片
                .priority(Priority.LOW);
        // Using the application context ties the request to the application's lifecycle rather
        // than an activity's. The same image shows while loading and on failure, and both original
        // and resized results are cached on disk.
        Glide.with(mContext.getApplicationContext()).
                load(url).
                apply(requestOptions).
                into(img);
    }

    /**
     * 将Bitmap转换成String
     *
     * @param bitmap
     * @return
     */
    public static String convertIconToString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // The DEFAULT flag inserts line breaks into the text; decoding with DEFAULT in
        // byteToDrawable accepts them.
        String string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * 将字符串转换成Drawable
     *
     * @param icon
     * @return
     */
    public static synchronized Drawable byteToDrawable(String icon) {
        // Text that is not valid Base64 makes decode throw IllegalArgumentException, and this
        // method does not catch it.
        byte[] img = Base64.decode(icon.getBytes(), Base64.DEFAULT);
        BitmapDrawable drawable = null;
        if (img != null) {
            // If the bytes are not a decodable image, the result is a null bitmap, and that null
            // is wrapped as it is.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(img, 0, img.length);
            drawable = new BitmapDrawable(bitmap);
        }


        return drawable;
    }


}
