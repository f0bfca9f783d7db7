/*
 * Draws one line of text that moves left by a fixed step every 16 ms frame while running. Once the
 * text is fully off the left edge, it jumps back to the right edge and notifies a listener. A
 * single Runnable both advances offsetX and reposts itself while isRun is set. startScroll and
 * stopScroll only flip that flag and add or remove the runnable. The view's height comes from the
 * font metrics.
 */
package com.zalterix.sdk.course.bplayer.widege;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 跑马灯：文字从右向左滚动，滚出左边后回调 onRollOver 再从右侧开始
 */
public class MarqueeVieww extends View {
    private static final int FRAME_TIME = 16; //ms

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int mSpeed = 100; //像素每秒
    /**
     * -1 marks the text as not yet placed; onDraw moves it to the right edge while stopped.
     */
    private float offsetX = -1;
    private boolean isRun = false;
    private OnMargueeListener onMargueeListener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // At the default 100 px/s, each frame moves 100 * 16 / 1000 = 1.6 px.
            offsetX -= mSpeed * FRAME_TIME / 1000f;
            // Wraps only once the whole text is past the left edge, meaning its right end is below
            // 0.
            if (offsetX + paint.measureText(text) < 0) {
                offsetX = getWidth();
                if (onMargueeListener != null) {
                    onMargueeListener.onRollOver();
                }
            }
            invalidate();
            if (isRun) {
                postDelayed(this, FRAME_TIME);
            }
        }
    };

    public interface OnMargueeListener {
        void onRollOver();
    }

    public MarqueeVieww(Context context) {
        this(context, null);
    }

    public MarqueeVieww(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(40);
    }

    public static int dip2px(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void setText(String text, int textColor, int textSize, int speed) {
        this.text = text == null ? "" : text;
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        mSpeed = speed;
        reset();
    }

    public void setmTextSize(int textSize) {
        paint.setTextSize(textSize);
        requestLayout();
    }

    public void setOnMargueeListener(OnMargueeListener onMargueeListener) {
        this.onMargueeListener = onMargueeListener;
    }

    public void startScroll() {
        // The guard keeps a second runnable from being posted, which would double the speed.
        if (!isRun) {
            isRun = true;
            post(scrollTask);
        }
    }

    public void stopScroll() {
        isRun = false;
        removeCallbacks(scrollTask);
    }

    public boolean isRun() {
        return isRun;
    }

    /**
     * 从右侧重新开始滚动
     */
    public void reset() {
        offsetX = getWidth();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Height is exactly one line: bottom minus top for the current text size, rounded up.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) Math.ceil(metrics.bottom - metrics.top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (offsetX < 0 && !isRun) {
            offsetX = getWidth();
        }
        // A baseline at -top puts the top of the text at the top of the view.
        canvas.drawText(text, offsetX, -paint.getFontMetrics().top, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting once the view leaves the window.
        stopScroll();
        super.onDetachedFromWindow();
    }
}
