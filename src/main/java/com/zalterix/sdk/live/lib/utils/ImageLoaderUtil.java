/*
 * Loads images into ImageViews through Glide with per-call RequestOptions: plain, circle-cropped,
 * circle-cropped without a loading placeholder, or with rounded corners. Every variant goes
 * through one load method that ignores a null view and builds the request from the view's own
 * context.
 */
package com.zalterix.sdk.live.lib.utils;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderUtil {
    private ImageLoaderUtil() {
    }

    public static void displayImage(ImageView imageView, String url, @DrawableRes int placeholder) {
        // The same drawable serves as placeholder and error image, so a failed load looks like one
        // still loading.
        load(imageView, url, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    public static void displayCircleImage(ImageView imageView, String url, @DrawableRes int placeholder) {
        load(imageView, url, RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder));
    }

    /**
     * 圆形图片，加载中不显示占位图（失败时显示）
     */
    public static void displayCircleImageWithoutHolder(ImageView imageView, String url, @DrawableRes int errorRes) {
        load(imageView, url, RequestOptions.circleCropTransform().error(errorRes));
    }

    /**
     * @param source 图片地址或资源 id
     * @param radius 圆角（dp）
     */
    public static void displayRoundImage(ImageView imageView, Object source, int radius, @DrawableRes int placeholder) {
        // radius is given in dp and turned into pixels with the view's density before
        // RoundedCorners. For example, 8 dp at density 3 is 24 px.
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(DisplayUtil.dp2px(imageView.getContext(), radius)))
                .placeholder(placeholder).error(placeholder);
        load(imageView, source, options);
    }

    private static void load(ImageView imageView, Object source, RequestOptions options) {
        if (imageView == null) {
            return;
        }
        // into(imageView) replaces any earlier Glide request on the same view, so fast reuse in
        // lists shows only the latest source.
        Glide.with(imageView.getContext()).load(source).apply(options).into(imageView);
    }
}
