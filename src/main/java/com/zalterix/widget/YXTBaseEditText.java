/*
 * Adds no behaviour to AppCompatEditText; the shorter constructors chain to the three-argument
 * one, supplying null attrs and AppCompat's editTextStyle attribute as the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class YXTBaseEditText extends AppCompatEditText {
    public YXTBaseEditText(Context context) {
        this(context, null);
    }

    public YXTBaseEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public YXTBaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
