/*
 * Adds no behaviour to AppCompatSeekBar; the shorter constructors chain to the three-argument one,
 * supplying null attrs and skin.support's seekBarStyle attribute as the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import skin.support.R;

public class YXTBaseSeekBar extends AppCompatSeekBar {
    public YXTBaseSeekBar(Context context) {
        this(context, null);
    }

    public YXTBaseSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public YXTBaseSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
