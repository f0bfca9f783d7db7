/*
 * Adds no behaviour to AppCompatCheckBox; the shorter constructors chain to the three-argument
 * one, supplying null attrs and skin.support's checkboxStyle attribute as the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import skin.support.R;

public class YXTBaseCheckBox extends AppCompatCheckBox {
    public YXTBaseCheckBox(Context context) {
        this(context, null);
    }

    public YXTBaseCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public YXTBaseCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
