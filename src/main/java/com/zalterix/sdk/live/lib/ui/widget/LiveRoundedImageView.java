/*
 * ImageView that delegates extra drawing to a LiveRoundedHelper configured from its XML
 * attributes. The helper parses the attributes once at construction, receives each new size in
 * onSizeChanged and draws on every onDraw.
 */
package com.zalterix.sdk.live.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zalterix.sdk.live.lib.helper.LiveRoundedHelper;

public class LiveRoundedImageView extends AppCompatImageView {

    private LiveRoundedHelper roundedHelper;

    public LiveRoundedImageView(Context context) {
        this(context, null);
    }

    public LiveRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Explicitly enables onDraw so the helper's draw call is reached.
        setWillNotDraw(false);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        roundedHelper = new LiveRoundedHelper();
        roundedHelper.parse(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the helper's size current before the next draw.
        roundedHelper.updateSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The helper draws before the image content, the reverse of the order the rounded layouts
        // use.
        roundedHelper.draw(canvas);
        super.onDraw(canvas);
    }
}
