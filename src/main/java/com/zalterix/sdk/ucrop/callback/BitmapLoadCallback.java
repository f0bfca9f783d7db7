package com.zalterix.sdk.ucrop.callback;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zalterix.sdk.ucrop.model.ExifInfo;

/**
 * Interface for image decoding result callback
 * - will be notified either on success or failure of bitmap decoding
 */
@SuppressWarnings("unused")
public interface BitmapLoadCallback {

    /**
     * Only the output path may be null; the bitmap, EXIF info and input path are annotated
     * non-null.
     */
    void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull ExifInfo exifInfo, @NonNull String imageInputPath, @Nullable String imageOutputPath);

    /**
     * Called instead of onBitmapLoaded when decoding fails.
     */
    void onFailure(@NonNull Exception bitmapWorkerException);

}
