/*
 * RelativeLayout whose measured size can be forced to fixed pixel values through setSize, instead
 * of following the parent's constraints.
 */
package com.zalterix.sdk.live.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class LiveFixedRelativeLayout extends RelativeLayout {

    private int width;

    private int height;

    public LiveFixedRelativeLayout(Context context) {
        this(context, null);
    }

    public LiveFixedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFixedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Just records the size; nothing is relaid out until the next measure pass.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        // Pinning depends on width alone: width 0 keeps the incoming specs, and otherwise both
        // stored values become EXACTLY specs, for example 720 x 405 regardless of the parent.
        if (this.width != 0) {
            width = View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.EXACTLY);
            height = View.MeasureSpec.makeMeasureSpec(this.height, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(width, height);
    }

}
