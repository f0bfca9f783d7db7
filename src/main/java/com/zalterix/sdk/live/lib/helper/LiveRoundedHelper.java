/*
 * Clips a canvas to a rounded rectangle. parse reads the corner radius from styled attributes,
 * updateSize records the bounds, and draw rebuilds the path from both and clips with it.
 * updateSize has to run before draw, or the rectangle is still empty and nothing shows.
 */
package com.zalterix.sdk.live.lib.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;

public class LiveRoundedHelper {
    /**
     * 默认圆角大小
     */
    private static final int DEFAULT_CORNER_RADIUS = 4;

    /**
     * 圆角大小
     */
    private int mCornerRadius;
    /**
     * Kept as fields and reused on every draw; draw resets the path each time.
     */
    private Path path = new Path();
    private RectF rect = new RectF();

    /**
     * 解析自定义参数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public void parse(Context context, AttributeSet attrs, int defStyle) {
        // The 4 dp default in pixels, for example 8 px at density 2.
        int defaultCornerRadius = DisplayUtil.dp2px(context, DEFAULT_CORNER_RADIUS);
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LiveRoundedView, defStyle, 0);
        int index;
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            index = ta.getIndex(i);
            if (index == R.styleable.LiveRoundedView_corner_radius) {
                mCornerRadius = ta.getDimensionPixelSize(index, defaultCornerRadius);
            }
        }
        // A radius of 0, whether unset or declared as 0, is replaced by the default, so parse can
        // never give square corners; setCornerRadius can still set 0 afterwards.
        if (mCornerRadius == 0) {
            mCornerRadius = defaultCornerRadius;
        }
    }

    /**
     * 设置圆角大小
     *
     * @param mCornerRadius
     */
    public void setCornerRadius(int mCornerRadius) {
        this.mCornerRadius = mCornerRadius;
    }

    /**
     * 设置大小发生变化时，更新蒙板参数
     *
     * @param w
     * @param h
     */
    public void updateSize(int w, int h) {
        rect.set(0, 0, w, h);
    }

    /**
     * 绘制蒙板
     *
     * @param canvas
     */
    public void draw(Canvas canvas) {
        // addRoundRect appends to the path, so without the reset each draw would add another shape
        // on top of the old one.
        path.reset();
        path.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
