/*
 * Inserts a bitmap inline into spanned text. appendTo appends placeholder characters and covers
 * them with an image span whose drawable is sized to the given width and height. The private span
 * then draws the image at the top, centre or bottom of the line according to gravity.
 */
package com.zalterix.sdk.live.lib.span.unit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.span.other.SpecialGravityEnum;

/**
 * 特殊图片：位图（可指定宽高），按对齐方式放在行内
 */
public class SpecialImageUnit extends BaseSpecialUnit {
    /**
     * The characters the image replaces. They count toward the text length but are covered by the
     * span.
     */
    private static final String PLACEHOLDER = "img";
    private final Bitmap bitmap;
    private final int width;
    private final int height;

    /**
     * Zero sizes mean the bitmap's own pixel size is used.
     */
    public SpecialImageUnit(Bitmap bitmap) {
        this(bitmap, 0, 0);
    }

    public SpecialImageUnit(Bitmap bitmap, int width, int height) {
        super(PLACEHOLDER);
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public SpecialImageUnit setGravity(SpecialGravityEnum gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public void appendTo(SpannableStringBuilder builder, TextView textView) {
        // A null bitmap appends nothing, not even the placeholder.
        if (bitmap == null) {
            return;
        }
        Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
        // Non-positive sizes fall back to the bitmap's size; for example, width 0 with a 48px-wide
        // bitmap gives 48.
        int w = width > 0 ? width : bitmap.getWidth();
        int h = height > 0 ? height : bitmap.getHeight();
        drawable.setBounds(0, 0, w, h);
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new GravityImageSpan(drawable, gravity), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static class GravityImageSpan extends ImageSpan {
        private final SpecialGravityEnum gravity;

        GravityImageSpan(Drawable drawable, SpecialGravityEnum gravity) {
            // ALIGN_BOTTOM is passed to the superclass, but draw below positions the image itself
            // from gravity.
            super(drawable, ALIGN_BOTTOM);
            this.gravity = gravity;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            int height = drawable.getBounds().height();
            int transY;
            if (gravity == SpecialGravityEnum.TOP) {
                transY = top;
            } else if (gravity == SpecialGravityEnum.CENTER) {
                // Example with top 0, bottom 40 and a 20px image: TOP draws at 0, CENTER at 10,
                // and BOTTOM (the default branch) at 20.
                transY = top + (bottom - top - height) / 2;
            } else {
                transY = bottom - height;
            }
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
