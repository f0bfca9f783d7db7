/*
 * Callback for a crop result: success gets the result URI plus offset and image size values, and
 * failure gets the thrown error.
 */
package com.zalterix.sdk.ucrop.callback;

import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Interface for crop result callback
 */
public interface BitmapCropCallback {

    void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(@NonNull Throwable t);

}
