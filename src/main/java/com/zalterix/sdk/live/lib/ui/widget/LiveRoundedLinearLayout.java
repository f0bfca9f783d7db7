/*
 * LinearLayout that hands drawing to a LiveRoundedHelper parsed from its XML attributes. The
 * helper is told every size change and draws after the layout's own onDraw.
 */
package com.zalterix.sdk.live.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalterix.sdk.live.lib.helper.LiveRoundedHelper;

public class LiveRoundedLinearLayout extends LinearLayout {

    private LiveRoundedHelper roundedHelper;

    public LiveRoundedLinearLayout(Context context) {
        this(context, null);
    }

    public LiveRoundedLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoundedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; clearing that flag lets the helper draw even when the
        // layout has no background.
        setWillNotDraw(false);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        roundedHelper = new LiveRoundedHelper();
        roundedHelper.parse(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the new size on so the helper draws at the current dimensions.
        roundedHelper.updateSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Running after super puts the helper's output over the background; children are drawn
        // later in dispatchDraw, so they appear above it.
        roundedHelper.draw(canvas);

    }
}
