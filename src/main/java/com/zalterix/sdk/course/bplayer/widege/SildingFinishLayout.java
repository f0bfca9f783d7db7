/*
 * Lets a rightward drag move the whole layout with the finger; on release it either reports a
 * finish or snaps back. It takes the touch stream from its children only after the finger has
 * moved right by more than the touch slop. Positions are tracked in screen coordinates because the
 * view itself moves.
 */
package com.zalterix.sdk.course.bplayer.widege;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 向右滑动关闭的布局：滑过宽度的三分之一松手即回调关闭，否则回弹
 */
public class SildingFinishLayout extends RelativeLayout {
    private final int touchSlop;
    private float downX;
    private boolean isSilding;
    private OnSildingFinishListener onSildingFinishListener;

    public interface OnSildingFinishListener {
        void onSildingFinish();
    }

    public SildingFinishLayout(Context context) {
        this(context, null);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSildingFinishListener(OnSildingFinishListener onSildingFinishListener) {
        this.onSildingFinishListener = onSildingFinishListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw X is used because view-relative X would shift as the translation changes.
            downX = ev.getRawX();
            isSilding = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getRawX() - downX > touchSlop) {
            isSilding = true;
        }
        return isSilding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX() - downX;
                if (moveX > touchSlop) {
                    isSilding = true;
                }
                if (isSilding) {
                    // Clamped at 0, so the layout cannot be dragged left.
                    setTranslationX(Math.max(0, moveX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isSilding = false;
                // Example: at width 900, a release past 300 px finishes, and 300 or less snaps
                // back. When the listener runs, the translation is left in place.
                if (getTranslationX() > getWidth() / 3f && onSildingFinishListener != null) {
                    onSildingFinishListener.onSildingFinish();
                } else {
                    setTranslationX(0);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
