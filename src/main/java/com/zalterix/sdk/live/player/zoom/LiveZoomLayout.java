package com.zalterix.sdk.live.player.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * 播放器容器：双指缩放内容（在最小、最大比例之间），单击通知 LiveZoomManager 的 ZoomListener
 */
public class LiveZoomLayout extends FrameLayout implements IZoomView {

    private float minScale = 1f;
    private float maxScale = 3f;
    private float scale = 1f;
    private boolean zoomEnable = false;
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;

    public LiveZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor())));
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (LiveZoomManager.ZoomListener listener : LiveZoomManager.getInstance().getZoomListenerList()) {
                    listener.onClick();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnable) {
            scaleGestureDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 以中心缩放所有子 view
     */
    private void setScale(float scale) {
        this.scale = scale;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }

    @Override
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public void resetZoom() {
        setScale(1f);
    }

    @Override
    public void setZoomDisable() {
        zoomEnable = false;
    }

    @Override
    public void setZoomEnable() {
        zoomEnable = true;
    }
}
