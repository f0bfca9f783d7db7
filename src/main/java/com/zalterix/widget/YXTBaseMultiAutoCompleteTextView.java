/*
 * Adds no behaviour to AppCompatMultiAutoCompleteTextView; the shorter constructors chain to the
 * three-argument one, supplying null attrs and skin.support's editTextStyle attribute, not an
 * auto-complete style, as the default.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.util.AttributeSet;

import skin.support.R;

public class YXTBaseMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {
    public YXTBaseMultiAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public YXTBaseMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public YXTBaseMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
