/*
 * Adds no behaviour to AppCompatImageButton; the shorter constructors chain to the three-argument
 * one, supplying null attrs and AppCompat's imageButtonStyle attribute as the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class YXTBaseImageButton extends AppCompatImageButton {
    public YXTBaseImageButton(Context context) {
        this(context, null);
    }

    public YXTBaseImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public YXTBaseImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
