/*
 * Adds no behaviour to AppCompatCheckedTextView; the shorter constructors chain to the
 * three-argument one, supplying null attrs and skin.support's checkedTextViewStyle attribute as
 * the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import skin.support.R;

public class YXTBaseCheckedTextView extends AppCompatCheckedTextView {
    public YXTBaseCheckedTextView(Context context) {
        this(context, null);
    }

    public YXTBaseCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkedTextViewStyle);
    }

    public YXTBaseCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
