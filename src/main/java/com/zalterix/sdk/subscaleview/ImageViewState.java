/*
 * Passes scale, center and orientation straight to the library's state class, so instances can be
 * given to the library view as they are.
 */
package com.zalterix.sdk.subscaleview;

import android.graphics.PointF;

/**
 * 大图初始缩放、中心点、方向
 */
public class ImageViewState extends com.davemorrissey.labs.subscaleview.ImageViewState {

    public ImageViewState(float scale, PointF center, int orientation) {
        super(scale, center, orientation);
    }
}
