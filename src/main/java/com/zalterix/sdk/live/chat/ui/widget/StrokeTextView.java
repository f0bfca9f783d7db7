/*
 * Outlines its text by drawing the text layout once more before the normal draw. For that pass the
 * shared paint is switched to a white stroke, and it is set back to fill afterwards.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 描边文字（礼物连击数）：先以描边色画一遍粗线，再画原文字
 */
public class StrokeTextView extends AppCompatTextView {
    private static final int STROKE_COLOR = 0xFFFFFFFF;
    private static final float STROKE_WIDTH_DP = 2;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            int textColor = getCurrentTextColor();
            paint.setStyle(Paint.Style.STROKE);
            // Converts the dp width to pixels; for example, 2 dp at density 3 gives a 6px stroke.
            paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            // Applies the same offsets TextView uses for its layout, so the outline lines up with
            // the filled text drawn after it.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // Restores the fill style and the text color because super.onDraw draws with this same
            // paint.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
        }
        super.onDraw(canvas);
    }
}
