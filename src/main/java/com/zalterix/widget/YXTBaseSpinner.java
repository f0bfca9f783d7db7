/*
 * Mirrors these AppCompatSpinner constructors, passing every argument straight to super with no
 * defaults of its own, so attrs, style, mode and popup theme behave exactly as in
 * AppCompatSpinner. Unlike most sibling widgets, no constructor here chains to another.
 */
package com.zalterix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

public class YXTBaseSpinner extends AppCompatSpinner {
    public YXTBaseSpinner(Context context) {
        super(context);
    }

    /**
     * mode is AppCompatSpinner's display mode, such as MODE_DIALOG or MODE_DROPDOWN.
     */
    public YXTBaseSpinner(Context context, int mode) {
        super(context, mode);
    }

    public YXTBaseSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YXTBaseSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YXTBaseSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public YXTBaseSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }
}
