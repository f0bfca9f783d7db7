/*
 * Adds no behaviour to AppCompatRadioButton; the shorter constructors chain to the three-argument
 * one, supplying null attrs and skin.support's radioButtonStyle attribute as the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import skin.support.R;

public class YXTBaseRadioButton extends AppCompatRadioButton {
    public YXTBaseRadioButton(Context context) {
        this(context, null);
    }

    public YXTBaseRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public YXTBaseRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
