/*
 * Adds no behaviour to AppCompatRatingBar; the shorter constructors chain to the three-argument
 * one, supplying null attrs and skin.support's ratingBarStyle attribute as the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

import skin.support.R;

public class YXTBaseRatingBar extends AppCompatRatingBar {
    public YXTBaseRatingBar(Context context) {
        this(context, null);
    }

    public YXTBaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.ratingBarStyle);
    }

    public YXTBaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
