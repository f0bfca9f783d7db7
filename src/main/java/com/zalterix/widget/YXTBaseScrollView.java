/*
 * Adds no behaviour to ScrollView; the shorter constructors chain to the three-argument one,
 * supplying null attrs and the platform's scrollViewStyle attribute as the default style.
 */
package com.zalterix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class YXTBaseScrollView extends ScrollView {
    public YXTBaseScrollView(Context context) {
        this(context, null);
    }

    public YXTBaseScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public YXTBaseScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
