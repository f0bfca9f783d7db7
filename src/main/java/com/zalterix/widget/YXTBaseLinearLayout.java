/*
 * Adds no behaviour to AutoLinearLayout; the shorter constructors chain to the three-argument one
 * with null attrs and 0, so no default style attribute applies.
 */
package com.zalterix.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoLinearLayout;

public class YXTBaseLinearLayout extends AutoLinearLayout {
    public YXTBaseLinearLayout(Context context) {
        this(context, null);
    }

    public YXTBaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YXTBaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
