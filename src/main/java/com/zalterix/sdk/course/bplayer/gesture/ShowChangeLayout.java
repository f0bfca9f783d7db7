/*
 * Builds an icon, a horizontal progress bar and a line of text in code, stacked vertically and
 * centered, and starts hidden. showProgress or showSpeedText chooses whether the bar or the text
 * appears under the icon, makes the layout visible, and restarts a timer that hides it again.
 */
package com.zalterix.sdk.course.bplayer.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 手势提示：图标加进度条（音量、亮度）或图标加时间文字（快进快退），停止操作后自动隐藏
 */
public class ShowChangeLayout extends LinearLayout {
    private static final int HIDE_DELAY = 1000; //ms

    private final ImageView iv_center;
    private final ProgressBar pb;
    private final TextView tv_speed;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ShowChangeLayout(Context context) {
        this(context, null);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iv_center = new ImageView(context);
        pb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The max is 100, so setProgress expects a percentage.
        pb.setMax(100);
        tv_speed = new TextView(context);
        addView(iv_center);
        addView(pb);
        addView(tv_speed);
        setVisibility(GONE);
    }

    public void setImageResource(int resId) {
        iv_center.setImageResource(resId);
    }

    public void setProgress(int progress) {
        // ProgressBar clamps values outside 0 to 100.
        pb.setProgress(progress);
    }

    public void setSpeedText(String text) {
        tv_speed.setText(text);
    }

    public void showProgress() {
        pb.setVisibility(VISIBLE);
        tv_speed.setVisibility(GONE);
        show();
    }

    public void showSpeedText() {
        pb.setVisibility(GONE);
        tv_speed.setVisibility(VISIBLE);
        show();
    }

    private void show() {
        setVisibility(VISIBLE);
        // Removing the pending hide first means only the latest call counts; for example, calls at
        // 0 ms and 600 ms hide the layout at 1600 ms.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY);
    }
}
