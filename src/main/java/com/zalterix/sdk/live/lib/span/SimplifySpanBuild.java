/*
 * Builds styled text by appending plain strings and special units, in call order, to one
 * SpannableStringBuilder. Each unit styles its part against the given TextView.
 */
package com.zalterix.sdk.live.lib.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.span.unit.BaseSpecialUnit;

/**
 * 富文本构建：依次追加普通文字与特殊单元（文字/图片），build 得到 SpannableStringBuilder
 */
public class SimplifySpanBuild {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimplifySpanBuild(Context context, TextView textView) {
        this.textView = textView;
    }

    public SimplifySpanBuild appendNormalText(String text) {
        // Null text is skipped.
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SimplifySpanBuild appendSpecialUnit(BaseSpecialUnit unit) {
        unit.appendTo(builder, textView);
        return this;
    }

    public SpannableStringBuilder build() {
        // Returns the live builder, not a copy, so later appends also change what was returned.
        return builder;
    }
}
