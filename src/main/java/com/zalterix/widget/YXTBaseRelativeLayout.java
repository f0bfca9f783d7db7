/*
 * Adds no behaviour to AutoRelativeLayout; the shorter constructors chain to the three-argument
 * one with null attrs and 0, so no default style attribute applies.
 */
package com.zalterix.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoRelativeLayout;

public class YXTBaseRelativeLayout extends AutoRelativeLayout {
    public YXTBaseRelativeLayout(Context context) {
        this(context, null);
    }

    public YXTBaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YXTBaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
