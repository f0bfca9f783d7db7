/*
 * Turns raw touch streams into player gestures through a GestureDetector and hands them to one
 * VideoGestureListener. Each gesture starts at onDown, which clears the scroll mode. The first
 * scroll of the gesture fixes the mode, and every later scroll goes to the matching callback. The
 * layout takes no touches through normal view dispatch, so other code must call onTouchEvent
 * directly. ACTION_UP is reported from there before the detector sees it.
 */
package com.zalterix.sdk.course.bplayer.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 播放器手势识别：左半屏上下滑动调亮度，右半屏上下滑动调音量，左右滑动快进快退；单击、双击
 */
public class VideoGestureRelativeLayout extends RelativeLayout {
    /**
     * Scroll modes; NONE means the current gesture has not scrolled yet.
     */
    private static final int NONE = 0, VOLUME = 1, BRIGHTNESS = 2, FF_REW = 3;

    private int mScrollMode = NONE;
    /**
     * Set once any seek scroll has reached the listener, so ACTION_UP knows to send onEndFF_REW.
     */
    private boolean hasFF_REW = false;
    private VideoGestureListener mVideoGestureListener;
    private final GestureDetector gestureDetector;
    /**
     * Set by dispatchTouchEvent; the next onTouchEvent call clears it and returns false without
     * reaching the detector.
     */
    private boolean fromWindow;

    public interface VideoGestureListener {
        void onDown(MotionEvent e);

        void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onEndFF_REW(MotionEvent e);

        void actionUp(int mScrollMode);

        void onSingleTapGesture(MotionEvent e);

        void onDoubleTapGesture(MotionEvent e);
    }

    public VideoGestureRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The two resets start each gesture with no mode. Returning true below makes the
                // detector keep reporting scrolls and taps for this gesture.
                hasFF_REW = false;
                mScrollMode = NONE;
                if (mVideoGestureListener != null) {
                    mVideoGestureListener.onDown(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || mVideoGestureListener == null) {
                    return false;
                }
                // The mode is decided from the first scroll only. Example: distanceX 12 and
                // distanceY -3 give FF_REW, and a tie goes vertical. At width 1080, a start at x
                // 400 is left of 540, so the mode is BRIGHTNESS.
                if (mScrollMode == NONE) {
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        mScrollMode = FF_REW;
                    } else {
                        mScrollMode = e1.getX() < getWidth() / 2f ? BRIGHTNESS : VOLUME;
                    }
                }
                if (mScrollMode == VOLUME) {
                    mVideoGestureListener.onVolumeGesture(e1, e2, distanceX, distanceY);
                } else if (mScrollMode == BRIGHTNESS) {
                    mVideoGestureListener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                } else {
                    hasFF_REW = true;
                    mVideoGestureListener.onFF_REWGesture(e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mVideoGestureListener != null) {
                    mVideoGestureListener.onSingleTapGesture(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mVideoGestureListener != null) {
                    mVideoGestureListener.onDoubleTapGesture(e);
                }
                return true;
            }
        });
    }

    public void setVideoGestureListener(VideoGestureListener videoGestureListener) {
        mVideoGestureListener = videoGestureListener;
    }

    /**
     * 窗口分发来的触摸不在手势层处理：播放器的onTouchEvent收到后再交给手势层
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false keeps this layout and its children out of window dispatch, so touches
        // reach it only when other code calls onTouchEvent.
        fromWindow = true;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fromWindow) {
            fromWindow = false;
            return false;
        }
        // Handled before the detector runs, so the listener still sees this gesture's mode.
        // onEndFF_REW comes before actionUp.
        if (event.getAction() == MotionEvent.ACTION_UP && mVideoGestureListener != null) {
            if (hasFF_REW) {
                mVideoGestureListener.onEndFF_REW(event);
                hasFF_REW = false;
            }
            mVideoGestureListener.actionUp(mScrollMode);
        }
        return gestureDetector.onTouchEvent(event);
    }
}
