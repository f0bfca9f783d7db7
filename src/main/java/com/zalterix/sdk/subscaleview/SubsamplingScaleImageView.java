/*
 * Subclass of the library view that accepts this package's ImageSource and unwraps it before
 * calling the library's own setImage.
 */
package com.zalterix.sdk.subscaleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 大图查看控件：由 subsampling-scale-image-view 分块解码显示
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Final, so subclasses can't change the unwrapping; a null imageSource throws
     * NullPointerException here when its source is read.
     */
    public final void setImage(ImageSource imageSource, ImageViewState state) {
        setImage(imageSource.source, state);
    }
}
