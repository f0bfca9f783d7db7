/*
 * Declares the image operations the photo viewer relies on: loading into an ImageView or a
 * SubsamplingScaleImageView, with an error drawable, an override size and a PhotoLoadingListener,
 * plus clearing the memory cache.
 */
package com.zalterix.sdk.photoviewer;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalterix.sdk.subscaleview.SubsamplingScaleImageView;

import java.io.Serializable;

/**
 * Extends Serializable, so an implementation can be carried in an Intent or Bundle extra, and its
 * fields must be serializable too.
 */
public interface ImageLoader extends Serializable
{
	void displayImage(Activity activity, String url, ImageView imageView, Drawable errorDrawable, int overrideWidth,
			int overrideHeight, PhotoLoadingListener listener);

	void displayImageNet(Activity activity, String url, ImageView imageView, Drawable errorDrawable, int overrideWidth,
			int overrideHeight, PhotoLoadingListener listener);

	void displayLargeImage(Activity activity, String url, SubsamplingScaleImageView imageView, Drawable errorDrawable,
			int overrideWidth, int overrideHeight, PhotoLoadingListener listener);

	void clearMemoryCache();
}
