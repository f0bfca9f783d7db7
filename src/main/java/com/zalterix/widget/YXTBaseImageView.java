/*
 * Adds no behaviour to AppCompatImageView; the shorter constructors chain to the three-argument
 * one with null attrs and 0, so no default style attribute applies.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class YXTBaseImageView extends AppCompatImageView {
    public YXTBaseImageView(Context context) {
        this(context, null);
    }

    public YXTBaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YXTBaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
