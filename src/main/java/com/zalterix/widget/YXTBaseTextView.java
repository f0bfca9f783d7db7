/*
 * Passes each of its three constructors straight to AppCompatTextView; unlike most sibling widgets
 * it supplies no default style itself, leaving that to the superclass.
 */
package com.zalterix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class YXTBaseTextView extends AppCompatTextView {
    public YXTBaseTextView(Context context) {
        super(context);
    }

    public YXTBaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YXTBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
