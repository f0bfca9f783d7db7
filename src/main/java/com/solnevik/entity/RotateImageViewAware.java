package com.solnevik.entity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnevik.util.Utils_Bitmap;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.L;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Image-loader target that holds its ImageView through a weak reference, so a pending load never
 * keeps a discarded view alive. Bitmaps are passed through Utils_Bitmap.reviewPicRotate with the
 * stored path before they are shown.
 */
public class RotateImageViewAware implements ImageAware {

    protected Reference<ImageView> imageViewRef;
    protected boolean checkActualViewSize;
    private String path;

    /**
     * Constructor
     *
     * @param imageView {@link ImageView} to display the image in
     * @param path        Rotate image path
     */
    public RotateImageViewAware(ImageView imageView, String path) {
        // This constructor always checks the actual view size first. Through the two-argument
        // constructor alone, path stays null.
        this(imageView, true);
        this.path = path;
    }

    /**
     * Constructor
     *
     * @param imageView                {@link ImageView} to display the image in
     * @param checkActualViewSize true - then method {@link #getWidth()} and {@link #getHeight()}
     *                            will check actual view size first; false - only layout params and max size are used
     */
    public RotateImageViewAware(ImageView imageView, boolean checkActualViewSize) {
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        this.checkActualViewSize = checkActualViewSize;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Width is taken from the actual view width (unless layout_width is 'wrap_content'),
     * then from the layout width parameter, then from maxWidth; 0 if none is known.
     */
    @Override
    public int getWidth() {
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            final ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int width = 0;
            // With WRAP_CONTENT the measured width is skipped, so the layout width or mMaxWidth
            // decides instead.
            if (checkActualViewSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = imageView.getWidth(); // Get actual image width
            }
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are both <= 0, so either one falls through
            // to the mMaxWidth lookup.
            if (width <= 0 && params != null) width = params.width; // Get layout width parameter
            if (width <= 0) width = getImageViewFieldValue(imageView, "mMaxWidth"); // Check maxWidth parameter
            return width;
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Height is taken from the actual view height (unless layout_height is 'wrap_content'),
     * then from the layout height parameter, then from maxHeight; 0 if none is known.
     */
    @Override
    public int getHeight() {
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            final ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int height = 0;
            // Same order as getWidth: measured height unless WRAP_CONTENT, then layout height,
            // then mMaxHeight.
            if (checkActualViewSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = imageView.getHeight(); // Get actual image height
            }
            if (height <= 0 && params != null) height = params.height; // Get layout height parameter
            if (height <= 0) height = getImageViewFieldValue(imageView, "mMaxHeight"); // Check maxHeight parameter
            return height;
        }
        return 0;
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        // Callers get null here once the view has been collected.
        return null;
    }

    @Override
    public ImageView getWrappedView() {
        return imageViewRef.get();
    }

    @Override
    public boolean isCollected() {
        return imageViewRef.get() == null;
    }

    @Override
    public int getId() {
        ImageView imageView = imageViewRef.get();
        // After the view is collected the id falls back to this wrapper's identity hash, so it no
        // longer equals the id the view produced earlier.
        return imageView == null ? super.hashCode() : imageView.hashCode();
    }

    /**
     * @param object Maybe ImageView, maybe others
     */
    private static int getImageViewFieldValue(Object object, String fieldName) {
        // Reads a private ImageView field by reflection. Any failure, such as a missing field or a
        // non-Integer value, is logged and yields 0.
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            // ImageView leaves an unset max size at Integer.MAX_VALUE, so only a positive value
            // below it counts as a real limit.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            L.e(e);
            Log.e("Exception", e.getMessage());
        }
        return value;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        boolean isSuccess = false;
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            // Drawables are shown as given; rotation is applied only on the bitmap path.
            imageView.setImageDrawable(drawable);
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        boolean isSuccess = false;
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            imageView.setImageBitmap(Utils_Bitmap.reviewPicRotate(bitmap, path));
        }
        return isSuccess;
    }

}
