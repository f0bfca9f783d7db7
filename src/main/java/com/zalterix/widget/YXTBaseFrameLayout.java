/*
 * Adds no behaviour to FrameLayout; the shorter constructors chain to the three-argument one with
 * null attrs and 0, which applies no default style attribute.
 */
package com.zalterix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YXTBaseFrameLayout extends FrameLayout {
    public YXTBaseFrameLayout(Context context) {
        this(context, null);
    }

    public YXTBaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YXTBaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
