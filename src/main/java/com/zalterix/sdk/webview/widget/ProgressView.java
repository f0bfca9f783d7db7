/*
 * Draws a bar that fills progress percent of the view's width in the paint colour, and hides
 * itself once progress reaches 100 or when showProgress is false.
 */
package com.zalterix.sdk.webview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 网页加载进度条，加载完成后隐藏
 */
public class ProgressView extends View {

    private final Paint paint = new Paint();
    private int progress;
    private boolean showProgress = true;

    public ProgressView(Context context) {
        super(context);
    }

    public void setDefaultColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // The view is visible only while showProgress is true and progress is below 100; a value
        // of 100 or more hides it.
        setVisibility(showProgress && progress < 100 ? VISIBLE : GONE);
        invalidate();
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        // Re-applies the current progress so that visibility follows the new flag at once.
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by 100f keeps the fraction; for example, progress 40 on a 500px-wide view fills
        // 200px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
