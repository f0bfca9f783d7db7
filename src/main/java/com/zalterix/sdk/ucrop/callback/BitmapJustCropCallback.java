/*
 * Callback for a crop that hands back the bitmap itself, or the error on failure.
 */
package com.zalterix.sdk.ucrop.callback;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Interface for crop result callback
 */
public interface BitmapJustCropCallback {

    void onCroppedBitmap(Bitmap bitmap);

    void onCropFailure(@NonNull Throwable t);

}
