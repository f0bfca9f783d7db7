/*
 * Loads a URL into an ImageView with Glide, optionally cropping it to a circle. A nonzero
 * placeholder resource is shown both while loading and on error; 0 means none.
 */
package com.solnevik;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）：可裁成圆形，可指定占位图
 */
public class GlideUtils {

	public void loadImg(Context context, ImageView imageView, String url, boolean isCircle, int placeholder) {
		RequestOptions options = new RequestOptions();
		if (isCircle) {
			options = options.circleCrop();
		}
		if (placeholder != 0) {
			options = options.placeholder(placeholder).error(placeholder);
		}
		Glide.with(context).load(url).apply(options).into(imageView);
	}
}
