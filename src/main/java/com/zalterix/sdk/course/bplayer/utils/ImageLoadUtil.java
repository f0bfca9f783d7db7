/*
 * Loads images by URL into ImageViews with Glide. Each public method only builds request options;
 * load then adds the shared caching and priority settings and starts the request.
 */
package com.zalterix.sdk.course.bplayer.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * 播放器图片加载：封面、背景、圆形专辑图
 */
public class ImageLoadUtil {

    public static void LoadImg(Context mContext, ImageView img, String url) {
        load(mContext, img, url, new RequestOptions());
    }

    public static void LoadImg(Context mContext, ImageView img, String url, int defaultRes) {
        // defaultRes is shown while the image loads and stays if the load fails.
        load(mContext, img, url, new RequestOptions().placeholder(defaultRes).error(defaultRes));
    }

    /**
     * 圆形图片
     */
    public static void loadCicle(Context mContext, String url, ImageView img, int defaultRes) {
        load(mContext, img, url, RequestOptions.circleCropTransform().placeholder(defaultRes).error(defaultRes));
    }

    /**
     * 先居中裁剪再裁成圆形
     */
    public static void loadCicleCenterMask(Context mContext, String url, ImageView img, int defaultRes) {
        // The transformations apply in order: center crop to the view's size first, then circle
        // crop.
        load(mContext, img, url, new RequestOptions().transforms(new CenterCrop(), new CircleCrop())
                .placeholder(defaultRes).error(defaultRes));
    }

    private static void load(Context mContext, ImageView img, String url, RequestOptions requestOptions) {
        // Caches both source and transformed images on disk, keeps memory caching on, and gives
        // these loads low priority.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .priority(Priority.LOW);
        // Using the application context ties the request to the app rather than to an activity's
        // lifecycle.
        Glide.with(mContext.getApplicationContext()).load(url).apply(requestOptions).into(img);
    }
}
