/*
 * Covers the player while a live stream is waiting to start, or after playback moved to another
 * device, showing a loading animation, a message, an optional center button and a close area.
 * showWaitingMode and showOfflineMode set the mode, the text and the buttons, then show the view.
 * livePlayViewStatus records the last mode set, and isShowWaiting and isShowOffline combine it
 * with visibility. show and hide start and stop the frame animation together with the visibility
 * change.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterix.sdk.live.pull.R;

public class LivePlayWaitingView extends RelativeLayout {

    /**
     * Only used to tell the two modes apart.
     */
    private final static int LIVE_PLAY_VIEW_STATUS_WAITING = 0x1001;
    private final static int LIVE_PLAY_VIEW_STATUS_OFFLINE = 0x1002;

    private RelativeLayout rlLivePlayWaiting;
    private LinearLayout llPlayWaitingClose;
    private ImageView imgAnimationLoading;
    private TextView tvAlertText;
    private Button btnCenter;
    private AnimationDrawable animationLoading;

    private int livePlayViewStatus = LIVE_PLAY_VIEW_STATUS_WAITING;

    public LivePlayWaitingView(Context context) {
        super(context);
        initView(context);
    }

    public LivePlayWaitingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_play_live_pull_yxtsdk, null, false);
        addView(view);
        rlLivePlayWaiting = findViewById(R.id.rl_live_play_waiting);
        llPlayWaitingClose = findViewById(R.id.ll_play_waiting_close);
        imgAnimationLoading = findViewById(R.id.img_live_status_loading1);
        tvAlertText = findViewById(R.id.tv_live_status);
        btnCenter = findViewById(R.id.btn_center);
        // The image's drawable must be an AnimationDrawable or this cast throws. A missing
        // drawable gives null and is skipped. The animation starts at inflation, before show is
        // called.
        animationLoading = (AnimationDrawable) imgAnimationLoading.getDrawable();
        if (animationLoading != null) {
            animationLoading.start();
        }
        // A null listener still makes the layout clickable, so touches are consumed instead of
        // reaching the player underneath.
        rlLivePlayWaiting.setOnClickListener(null);
    }

    public void setAlertText(String alertText) {
        tvAlertText.setText(alertText);
    }

    public void setWaitingMode() {
        livePlayViewStatus = LIVE_PLAY_VIEW_STATUS_WAITING;
    }

    public void setOfflineMode() {
        livePlayViewStatus = LIVE_PLAY_VIEW_STATUS_OFFLINE;
    }

    public void showWaitingMode(OnClickListener closeListener) {
        setWaitingMode();
        setAlertText(getContext().getString(R.string.play_waiting_live_pull_yxtsdk));
        // Waiting mode has no center button. Offline mode shows it through
        // initCenterButtonClicked.
        setCenterButtonVisibility(GONE);
        onCloseClicked(closeListener);
        // Skips show when already visible, leaving the animation as it is.
        if (!isShow()) {
            show();
        }
    }

    public void showOfflineMode(String deviceName, OnClickListener buttonListener, OnClickListener closeListener) {
        setOfflineMode();
        // String.format puts deviceName into the format placeholder of the alert resource.
        setAlertText(String.format(getContext().getString(R.string.other_device_alert_live_pull_yxtsdk), deviceName));
        initCenterButtonClicked(getContext().getString(R.string.other_device_reenter_live_pull_yxtsdk), buttonListener);
        onCloseClicked(closeListener);
        if (!isShow()) {
            show();
        }
    }

    public boolean isShow() {
        if (getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    public boolean isShowWaiting() {
        // True only while visible and last set to waiting. A hidden view reports false in either
        // mode.
        if (getVisibility() == VISIBLE && livePlayViewStatus == LIVE_PLAY_VIEW_STATUS_WAITING) {
            return true;
        }
        return false;
    }

    public boolean isShowOffline() {
        if (getVisibility() == VISIBLE && livePlayViewStatus == LIVE_PLAY_VIEW_STATUS_OFFLINE) {
            return true;
        }
        return false;
    }

    public void initCenterButtonClicked(String alertBtnText, OnClickListener clickListener) {
        btnCenter.setVisibility(VISIBLE);
        btnCenter.setText(alertBtnText);
        btnCenter.setOnClickListener(clickListener);
    }

    public void setCenterButtonVisibility(int visibility) {
        btnCenter.setVisibility(visibility);
    }

    public void show() {
        startWaitingAnimation();
        setVisibility(VISIBLE);
    }

    public void hide() {
        stopWaitingAnimation();
        setVisibility(GONE);
    }

    private void startWaitingAnimation() {
        if (animationLoading != null) {
            animationLoading.start();
        }
    }

    /**
     * Public so a caller can stop the animation without hiding the view.
     */
    public void stopWaitingAnimation() {
        if (animationLoading != null) {
            animationLoading.stop();
        }
    }

    public void onCloseClicked(OnClickListener clickListener) {
        llPlayWaitingClose.setOnClickListener(clickListener);
    }

}
