/*
 * Adds no behaviour to AppCompatButton; the shorter constructors chain to the three-argument one,
 * supplying null attrs and AppCompat's buttonStyle attribute as the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class YXTBaseButton extends AppCompatButton {
    public YXTBaseButton(Context context) {
        this(context, null);
    }

    public YXTBaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public YXTBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
