/*
 * Adds no behaviour to ProgressBar; the shorter constructors chain to the three-argument one,
 * supplying null attrs and the platform's progressBarStyle attribute as the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class YXTBaseProgressBar extends ProgressBar {
    public YXTBaseProgressBar(Context context) {
        this(context, null);
    }

    public YXTBaseProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public YXTBaseProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
