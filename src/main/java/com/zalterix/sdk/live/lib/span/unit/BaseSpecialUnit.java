/*
 * Base for inline units that append their own text and spans. text is fixed at construction, and
 * gravity starts as BOTTOM for subclasses to change.
 */
package com.zalterix.sdk.live.lib.span.unit;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.span.other.SpecialGravityEnum;

/**
 * 特殊单元基类：一段文字及其样式
 */
public abstract class BaseSpecialUnit {
    protected final String text;
    protected SpecialGravityEnum gravity = SpecialGravityEnum.BOTTOM;

    protected BaseSpecialUnit(String text) {
        this.text = text;
    }

    /**
     * 把本单元追加到 builder 末尾并设置样式
     */
    public abstract void appendTo(SpannableStringBuilder builder, TextView textView);
}
