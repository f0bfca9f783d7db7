/*
 * Subclasses the AppCompat auto-complete text view without adding behaviour; the shorter
 * constructors chain to the three-argument one with null attrs and skin.support's
 * autoCompleteTextViewStyle attribute as the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import skin.support.R;

public class YXTBaseAutoCompleteTextView extends AppCompatAutoCompleteTextView{
    public YXTBaseAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public YXTBaseAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoCompleteTextViewStyle);
    }

    public YXTBaseAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }
}
