/*
 * Builds one styled run of text and appends it to a SpannableStringBuilder that other units also
 * append to, applying only the options that were set. The setters record options and return this
 * for chaining. appendTo then marks the range it appended and attaches a color span, a size span
 * and a click span over exactly that range. The size span also moves the baseline so that smaller
 * text can sit centered or at the top of the line, measured against the TextView's own text size.
 */
package com.zalterix.sdk.live.lib.span.unit;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.span.other.OnClickableSpanListener;
import com.zalterix.sdk.live.lib.span.other.SpecialGravityEnum;

/**
 * 特殊文本：字号（sp）、颜色、对齐方式、点击
 */
public class SpecialTextUnit extends BaseSpecialUnit {
    /**
     * Size in sp. A value of 0 or below keeps the TextView's size.
     */
    private float textSize;
    private int textColor;
    /**
     * A separate flag is needed because every int, including 0, is a valid color, so the color
     * value alone can't show whether one was set.
     */
    private boolean hasTextColor;
    private OnClickableSpanListener clickListener;
    private boolean showUnderline;
    private int pressBgColor;

    public SpecialTextUnit(String text) {
        super(text);
    }

    public SpecialTextUnit setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public SpecialTextUnit setSpecialTextColor(@ColorInt int color) {
        this.textColor = color;
        this.hasTextColor = true;
        return this;
    }

    public SpecialTextUnit setGravity(SpecialGravityEnum gravity) {
        this.gravity = gravity;
        return this;
    }

    public SpecialTextUnit setOnClickListener(boolean isShowUnderline, @ColorInt int pressBgColor,
                                              OnClickableSpanListener listener) {
        this.showUnderline = isShowUnderline;
        this.pressBgColor = pressBgColor;
        this.clickListener = listener;
        return this;
    }

    @Override
    public void appendTo(SpannableStringBuilder builder, final TextView textView) {
        // Start and end bracket only this unit's text, so the spans below cover nothing appended
        // before or after it.
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (hasTextColor) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking this style.
            builder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textSize > 0) {
            // Converts sp to pixels with the view's display metrics, which is the same unit as
            // textView.getTextSize(). For example, 12 sp at a scaled density of 2 gives 24 px.
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    textView.getResources().getDisplayMetrics());
            builder.setSpan(new SizeSpan(size, textView.getTextSize(), gravity), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickListener != null) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Reports the TextView and this unit's own text, not the whole built string.
                    clickListener.onClick(textView, text);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the underline is set and super is not called, so the text keeps its own
                    // or span color instead of the link color.
                    ds.setUnderlineText(showUnderline);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The highlight color belongs to the whole TextView, so the last clickable unit
            // appended decides the pressed background for all of them.
            textView.setHighlightColor(pressBgColor);
            // Without LinkMovementMethod the TextView doesn't route touches to ClickableSpans, and
            // onClick never fires.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 字号，并按对齐方式相对整行字号上下移动基线
     */
    private static class SizeSpan extends MetricAffectingSpan {
        private final float size;
        /**
         * The TextView's text size in pixels, the reference for the baseline shift.
         */
        private final float lineSize;
        private final SpecialGravityEnum gravity;

        SizeSpan(float size, float lineSize, SpecialGravityEnum gravity) {
            this.size = size;
            this.lineSize = lineSize;
            this.gravity = gravity;
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            apply(p);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            apply(tp);
        }

        /**
         * Runs for both measuring and drawing, so layout and rendering agree on size and shift. A
         * negative baselineShift raises the glyphs. With lineSize 48 and size 24, diff is 24:
         * CENTER raises the text by 12 and TOP by 24. Any other gravity, or text no smaller than
         * the line, leaves the baseline alone.
         */
        private void apply(TextPaint paint) {
            paint.setTextSize(size);
            float diff = lineSize - size;
            if (diff > 0 && gravity == SpecialGravityEnum.CENTER) {
                // The cast truncates, so a diff of 5 shifts by 2.
                paint.baselineShift -= (int) (diff / 2);
            } else if (diff > 0 && gravity == SpecialGravityEnum.TOP) {
                paint.baselineShift -= (int) diff;
            }
        }
    }
}
