/*
 * Feeds every touch through two detectors before normal dispatch. A pinch detector, fed only while
 * zoom is enabled, scales the first child. A tap detector notifies the listeners registered with
 * LiveZoomManager. Children still receive events unless a second finger lands while zoom is
 * enabled, when the layout intercepts them. The scale lives in one field, clamped between minScale
 * and maxScale at each pinch step, and resetZoom puts it back to 1.
 */
package com.zalterix.sdk.live.player.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * 直播画面层：第一个子 view 是播放器容器，其上是状态浮层和交互层（ViewPager）。
 * 它看着经过的触摸而不占用：允许缩放时双指缩放播放器（在最小、最大比例之间），单击通知 LiveZoomManager 的 ZoomListener
 */
public class LiveZoomLayout extends FrameLayout implements IZoomView {

    private float minScale = 1f;
    private float maxScale = 3f;
    /**
     * The scale currently applied. Each pinch step multiplies it, so steps add up over one gesture
     * and across gestures.
     */
    private float scale = 1f;
    private boolean zoomEnable = false;
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;

    public LiveZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies by the step's factor and then clamps. At 2.8, a factor of
                // 1.2 gives 3.36, which is clamped to 3.
                setScale(Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor())));
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Fires on each single tap even while zoom is disabled, because the tap detector
                // is always fed.
                for (LiveZoomManager.ZoomListener listener : LiveZoomManager.getInstance().getZoomListenerList()) {
                    listener.onClick();
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detectors run before super so they see every event, including those a child consumes
        // or that the layout later intercepts.
        if (zoomEnable) {
            scaleGestureDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 允许缩放时，第二根手指按下就接管这次触摸，交互层收到 CANCEL 而不翻页
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With one pointer, touches pass to the children and only the detectors observe them.
        return zoomEnable && event.getPointerCount() > 1;
    }

    /**
     * 以中心缩放播放器容器
     */
    private void setScale(float scale) {
        this.scale = scale;
        // getChildAt(0) returns null when there are no children, so scaling needs the player
        // container already added.
        getChildAt(0).setScaleX(scale);
        getChildAt(0).setScaleY(scale);
    }

    @Override
    public void setMinScale(float minScale) {
        // A new limit only takes effect at the next pinch step. The current scale is not clamped
        // again.
        this.minScale = minScale;
    }

    @Override
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public void resetZoom() {
        // Goes back to 1 directly, even when minScale is higher.
        setScale(1f);
    }

    @Override
    public void setZoomDisable() {
        // Disabling leaves the current scale in place. resetZoom undoes it.
        zoomEnable = false;
    }

    @Override
    public void setZoomEnable() {
        zoomEnable = true;
    }
}
