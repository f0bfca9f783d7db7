/*
 * Wraps the subsampling library's ImageSource behind a private constructor. uri is the only way to
 * create one, and SubsamplingScaleImageView in this package reads the wrapped source.
 */
package com.zalterix.sdk.subscaleview;

import android.net.Uri;

/**
 * 大图来源
 */
public final class ImageSource {
    final com.davemorrissey.labs.subscaleview.ImageSource source;

    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        this.source = source;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }
}
