/*
 * Implements the photo viewer's ImageLoader with Glide. Ordinary image requests are
 * center-cropped, resized to the given size and cached in both memory and disk. Large images are
 * first downloaded to a file through Glide. The file is then handed to SubsamplingScaleImageView
 * with an initial scale, which getInitImageScale derives by decoding the file and comparing its
 * width with the screen width.
 */
package com.zalterix.sdk.live.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.photoviewer.ImageLoader;
import com.zalterix.sdk.photoviewer.PhotoLoadingListener;
import com.zalterix.sdk.subscaleview.ImageSource;
import com.zalterix.sdk.subscaleview.ImageViewState;
import com.zalterix.sdk.subscaleview.SubsamplingScaleImageView;

import java.io.File;

@NBSInstrumented
public class LocalPhotoLoader implements ImageLoader {
    @Override
    public void displayImageNet(Activity activity, String path, ImageView imageView, Drawable drawable, int mpreviewScreenWidth, int mpreviewScreenHeight, PhotoLoadingListener listener) {
        // Delegates to the eight-argument overload with showcache set to true.
        displayImageNet(activity, path, imageView, drawable, mpreviewScreenWidth, mpreviewScreenHeight, true, listener);
    }

    /**
     * 加载图片
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable error, int defaultWidth, int defaultHeight, PhotoLoadingListener listener) {
        // override fixes the decoded size to defaultWidth by defaultHeight, and error supplies the
        // drawable shown when the load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(error)
                .override(defaultWidth, defaultHeight);
        Glide.with(activity)
                .load(path)
                .apply(options)
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }

    @Override
    public void clearMemoryCache() {
    }

    public void displayImageNet(Activity activity, String path, ImageView imageView, Drawable error, int defaultWidth, int defaultHeight, boolean showcache, PhotoLoadingListener listener) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(error)
                .override(defaultWidth, defaultHeight);
        Glide.with(activity)
                .load(path)
                .apply(options)
                .into(new ImageViewTarget<Drawable>(imageView) {
                    // super.onResourceReady hands the drawable on through setResource before it is
                    // also set directly here.
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        // Glide also calls this with placeholder, error or null drawables, so a
                        // null resource is expected here.
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    @Override
    public void displayLargeImage(Activity activity, String path, SubsamplingScaleImageView imageView, Drawable error, int defaultWidth, int defaultHeight, PhotoLoadingListener listener) {
        LoadLargeImg(activity, imageView, path, listener);
    }

    /**
     * mContext must be an Activity, because getInitImageScale casts it. Glide itself uses the
     * application context, so the request is not bound to the activity's lifecycle.
     */
    public static void LoadLargeImg(final Context mContext, final SubsamplingScaleImageView imageView, final String url, final PhotoLoadingListener listener) {
        RequestOptions requestOptions = new RequestOptions();
        // Memory caching is skipped because only the disk file is used. The request runs at low
        // priority, with ic_photo shown while it waits.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_photo)
                .priority(Priority.LOW);
        Glide.with(mContext.getApplicationContext())
                .load(url)
                .thumbnail(0.1f)
                .apply(requestOptions)
                .downloadOnly (new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                        // The initial state uses the computed scale, the source point (0,0) as
                        // centre, and orientation 0.
                        imageView.setImage(ImageSource.uri(Uri.fromFile(resource)),
                                new ImageViewState(getInitImageScale(mContext, resource.getPath()), new PointF(0, 0), 0));
                    }
                });
    }

    /**
     * Decodes the whole bitmap only to read its size, and returns 1 when decoding fails.
     */
    public static float getInitImageScale(Context context, String path) {
        Bitmap bitMap = NBSBitmapFactoryInstrumentation.decodeFile(path);
        float scale = 1;
        if (bitMap == null) {
            return scale;
        }
        // 根据屏幕宽度和图片尺寸计算初始缩放比例
        WindowManager wm = ((Activity) context).getWindowManager();
        int displayWidth = wm.getDefaultDisplay().getWidth();
        int displayHeight = wm.getDefaultDisplay().getHeight();
        int displayDraweeWidth = bitMap.getWidth();
        int displayDraweeHeight = bitMap.getHeight();
        // Every branch assigns screen width divided by image width, so the image fits the screen
        // width: on a 1080-wide screen, a 2160-wide image gives 0.5 and a 540-wide image gives
        // 2.0. When no branch matches, for example a 540x1920 image on a 1080x1920 screen, the
        // scale stays 1.
        if (displayDraweeWidth > displayWidth && displayDraweeHeight <= displayHeight) {
            scale = 1.0f * displayWidth / displayDraweeWidth;
        }
        if (displayDraweeWidth <= displayWidth && displayDraweeHeight > displayHeight) {
            scale = 1.0f * displayWidth / displayDraweeWidth;
        }
        if (displayDraweeWidth < displayWidth && displayDraweeHeight < displayHeight) {
            scale = 1.0f * displayWidth / displayDraweeWidth;
        }
        if (displayDraweeWidth > displayWidth && displayDraweeHeight > displayHeight) {
            scale = 1.0f * displayWidth / displayDraweeWidth;
        }
        // Frees the decoded pixels, since only the dimensions were needed.
        bitMap.recycle();
        return scale;
    }
}
