/*
 * Subclasses RadioGroup with only the context-and-attributes constructor, which passes straight to
 * super.
 */
package com.zalterix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class YXTBaseRadioGroup extends RadioGroup {
    public YXTBaseRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
