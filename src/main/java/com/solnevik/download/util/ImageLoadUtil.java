/*
 * Wraps the Universal Image Loader singleton with one shared set of display options, so callers
 * can show a URL in an ImageView or in an ImageAware target with the same placeholder and caching.
 */
package com.solnevik.download.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solnevik.R;
import com.solnevik.util.LOGGER;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 项目名称：solnevik
 * 类描述：图片加载
 */
public class ImageLoadUtil {

    /**
     * This is the library's process-wide singleton, shared with any other code that calls
     * getInstance.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * One drawable serves as the loading, empty-URI and failure image. RGB_565 stores two bytes
     * per pixel with no alpha, which is half the memory of ARGB_8888.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_photo)
            .showImageForEmptyUri(R.drawable.default_photo)
            .showImageOnFail(R.drawable.default_photo)
                    // 允许缓存
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 图片加载
     * @param img
     * @param url
     */
    public void LoadImg(ImageView img,String url){
         // Unlike displayImage below, this has no try/catch, so any exception from the loader
         // reaches the caller.
         imageLoader.displayImage(url, img , options);
    }

    public void displayImage(String uri, ImageAware imageAware)
    {
        try {
            imageLoader.displayImage(uri, imageAware,options);
        }catch (Exception e){
            // Any exception is logged and swallowed, so the caller never learns that the load did
            // not start.
            LOGGER.info(e);
        }
    }

}
