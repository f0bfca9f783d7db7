/*
 * Draws the landscape player's controls over the video: a top bar with the live name and close
 * button, and a bottom bar with the rate button, the screen-mode toggle and the bullet-screen
 * checkbox. Taps on the video reach onTouchScreen through a LiveZoomManager listener and toggle
 * both bars. Each time the bars are shown, a five-second java.util.Timer restarts, and its task
 * posts a message to a Handler that hides the bars and closes the rate menu. The field
 * isFullScreen is set by the mode setters and by the toggle click, and it picks which icon set the
 * rate button uses. The rate button does nothing until initRateMenu has created ratePopupWindow.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalterix.sdk.live.lib.LiveBehaviorConstant;
import com.zalterix.sdk.live.lib.utils.LogUploader;
import com.zalterix.sdk.live.lib.utils.ViewHelper;
import com.zalterix.sdk.live.player.zoom.LiveZoomManager;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.bean.LivePullUrlInfo;
import com.zalterix.sdk.live.pull.ui.listener.RateChangedStatusListener;

import java.util.Timer;
import java.util.TimerTask;

public class LandscapePlayOverlayView extends RelativeLayout {

    private Context context;
    private RelativeLayout rlTopBar;
    private TextView tvLiveName;
    private ImageView imgClose;
    private RelativeLayout rlBottomBar;
    private ImageView imgRate;
    private ImageView imgChangeScreen;
    private CheckBox cbBullet;
    private RatePopupWindow ratePopupWindow;
    /**
     * Called when the checkbox changes and again by setLandscapeFullView, which re-sends the
     * current checked state on each switch to full screen.
     */
    public BulletCheckedListener bulletCheckedListener;
    private ChangeScreenClickedListener changeScreenClickedListener;
    private RateChangedStatusListener rateChangedStatusListener;

    /**
     * A cancelled Timer cannot schedule again, so startVisibleTimer cancels the old instance and
     * replaces it instead of reusing it.
     */
    private Timer timer;
    private BarVisibleTimerTask timerTask;

    private LiveZoomManager.ZoomListener zoomListener;

    private static final int MSG_BAR_VISIBLE = 0x1001;
    /**
     * True in full-screen mode. It selects the large or small rate icons in the click handler and
     * when the pop-up closes.
     */
    private boolean isFullScreen = false;

    private float lastX = 0, lastY = 0;

    public LandscapePlayOverlayView(Context context) {
        super(context);
        this.context = context;
        initView();
        initListener();
    }

    public LandscapePlayOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initListener();
    }

    private void initView() {
        // With a null root the attach flag is ignored and the inflated view is returned
        // unattached, so addView attaches it here.
        View view = LayoutInflater.from(context).inflate(R.layout.view_landscape_play_overlay_live_pull_yxtsdk, null, true);
        addView(view);

         rlTopBar = findViewById(R.id.rl_landscape_top);
        tvLiveName = findViewById(R.id.tv_landscape_top_live_name);
        imgClose = findViewById(R.id.img_landscape_close);
        rlBottomBar = findViewById(R.id.rl_landscape_bottom);
        imgRate = findViewById(R.id.img_landscape_rate);
        imgChangeScreen = findViewById(R.id.img_landscape_change_screen);
        cbBullet = findViewById(R.id.cbtn_bullet_screen);

        // Kept in a field so that clearZoomListener can remove the same instance that
        // registerZoomListener added.
        zoomListener = new LiveZoomManager.ZoomListener() {
            @Override
            public void onClick() {
                onTouchScreen();
            }
        };
    }

    /**
     * Pair with clearZoomListener. Until then, taps reported by the shared LiveZoomManager toggle
     * this overlay's bars.
     */
    public void registerZoomListener() {
        LiveZoomManager.getInstance().addZoomListener(zoomListener);
    }

    public void clearZoomListener() {
        LiveZoomManager.getInstance().clearZoomListener(zoomListener);
    }

    /**
     * Only switches the icons and resets the rate menu. Unlike setLandscapeFullView, it sends
     * nothing to bulletCheckedListener.
     */
    public void setLandscapeSmallView() {
        isFullScreen = false;
        imgRate.setImageResource(R.mipmap.icon_rate_land_s_live_pull_yxtsdk);
        imgChangeScreen.setImageResource(R.drawable.selector_full_screen_live_pull_yxtsdk);
        if (ratePopupWindow != null) {
            ratePopupWindow.dismissRateMenu();
            ratePopupWindow.setRateMenuMode();
        }
    }

    public void setLandscapeFullView() {
        isFullScreen = true;
        imgRate.setImageResource(R.mipmap.icon_rate_land_live_pull_yxtsdk);
        imgChangeScreen.setImageResource(R.drawable.selector_quite_full_screen_live_pull_yxtsdk);
        // Replays the checkbox state so the listener's bullet display matches the checkbox on each
        // entry to full screen. If the listener is null, neither branch runs.
        if (cbBullet.isChecked() && bulletCheckedListener != null) {
            bulletCheckedListener.onBulletChecked();
        } else if (bulletCheckedListener != null) {
            bulletCheckedListener.onBulletUnchecked();
        }
        if (ratePopupWindow != null) {
            ratePopupWindow.dismissRateMenu();
            ratePopupWindow.setRateMenuMode();
        }
    }

    public void dismissRatePopupWindow() {
        if (ratePopupWindow != null && ratePopupWindow.isRatePopWindowShowing()) {
            ratePopupWindow.dismissRateMenu();
        }
    }

    public void setBulletScreenVisibility(int visibility) {
        if (cbBullet != null) {
            cbBullet.setVisibility(visibility);
        }
    }

    public void setBulletCheckedListener(BulletCheckedListener bulletCheckedListener) {
        this.bulletCheckedListener = bulletCheckedListener;
    }

    public void setCloseButtonVisibility(int visibility) {
        if (imgClose != null) {
            imgClose.setVisibility(visibility);
        }
    }

    /**
     * 注册清晰度改变监听器
     *
     * @param rateChangedStatusListener listener
     */
    public void registerRateChangedStatusListener(RateChangedStatusListener rateChangedStatusListener) {
        // Stored so that initRateMenu can hand it to a pop-up created later. If the pop-up already
        // exists, it is forwarded now.
        this.rateChangedStatusListener = rateChangedStatusListener;
        if (ratePopupWindow != null) {
            ratePopupWindow.registerRateChangedStatusListener(rateChangedStatusListener);
        }
    }

    /**
     * 初始化清晰度按钮pop
     *
     * @param livePullUrlInfo
     * @param currentVideoRate
     */
    public void initRateMenu(LivePullUrlInfo livePullUrlInfo, int currentVideoRate) {
        // A rate is offered only when its URL is non-empty: L0 gives high, L1 standard, L2
        // fluency. Example: L0 and L2 set and L1 empty gives high=true, standard=false,
        // fluency=true. livePullUrlInfo must not be null.
        boolean isHightVideoChecked = false;
        boolean isStandardChecked = false;
        boolean isFluencyChecked = false;

        if (!TextUtils.isEmpty(livePullUrlInfo.getL1())) {
            isStandardChecked = true;
        }
        if (!TextUtils.isEmpty(livePullUrlInfo.getL0())) {
            isHightVideoChecked = true;
        }
        if (!TextUtils.isEmpty(livePullUrlInfo.getL2())) {
            isFluencyChecked = true;
        }
        // The pop-up is created once and reused. The listeners are registered again on every call.
        if (ratePopupWindow == null) {
            ratePopupWindow = new RatePopupWindow(context);
        }
        if (rateChangedStatusListener != null) {
            ratePopupWindow.registerRateChangedStatusListener(rateChangedStatusListener);
        }

        ratePopupWindow.registerPopDismissListener(new RatePopupWindow.ThreeBtnPopDismissListener() {
            @Override
            public void onDismiss() {
                // Puts back the unselected icon for the current mode, undoing the selected icon
                // set when the menu opened.
                if (isFullScreen) {
                    imgRate.setImageResource(R.mipmap.icon_rate_land_live_pull_yxtsdk);
                } else {
                    imgRate.setImageResource(R.mipmap.icon_rate_land_s_live_pull_yxtsdk);
                }
            }
        });

        ratePopupWindow.initRateMenu(isFluencyChecked, isStandardChecked, isHightVideoChecked, currentVideoRate);
    }

    public void setLiveName(String liveName) {
        if (tvLiveName != null) {
            tvLiveName.setText(liveName);
        }
        // Setting the name also starts the five-second auto-hide.
        startVisibleTimer();
    }

    public void showTopAndBottomBar() {
        setBarVisibility(VISIBLE);
        startVisibleTimer();
    }

    /**
     * Cancelling first leaves at most one pending hide, so every show pushes the hide a full 5000
     * ms into the future.
     */
    private void startVisibleTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new BarVisibleTimerTask();
        timer.schedule(timerTask, 5000);
    }

    private void cancelBarVisibleTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void setBarVisibility(int visibility) {
        rlTopBar.setVisibility(visibility);
        rlBottomBar.setVisibility(visibility);
    }

    private void initListener() {
        imgRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Toggles the menu. Before initRateMenu has run, ratePopupWindow is null and the
                // click does nothing.
                if (ratePopupWindow != null && ratePopupWindow.isRatePopWindowShowing()) {
                    ratePopupWindow.dismissRateMenu();
                } else if (ratePopupWindow != null) {
                    if (isFullScreen) {
                        imgRate.setImageResource(R.mipmap.icon_rate_land_selected_live_pull_yxtsdk);
                    } else {
                        imgRate.setImageResource(R.mipmap.icon_rate_land_s_selected_live_pull_yxtsdk);
                    }
                    ratePopupWindow.showRateMenu(imgRate);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        imgChangeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The listener is notified before isFullScreen flips, so a listener that calls
                // isFullScreen() still sees the old mode.
                if (isFullScreen) {
                    imgChangeScreen.setImageResource(R.drawable.selector_quite_full_screen_live_pull_yxtsdk);
                    if (changeScreenClickedListener != null) {
                        changeScreenClickedListener.onSmallScreenClicked();
                    }
                    isFullScreen = false;
                } else {
                    imgChangeScreen.setImageResource(R.drawable.selector_full_screen_live_pull_yxtsdk);
                    if (changeScreenClickedListener != null) {
                        changeScreenClickedListener.onFullScreenClicked();
                    }
                    isFullScreen = true;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cbBullet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The open and close events are logged only when a listener is set.
                if (isChecked && bulletCheckedListener != null) {
                    bulletCheckedListener.onBulletChecked();
                    LogUploader.logInfoUp(LiveBehaviorConstant.BULLET_SCREEN_OPEN);
                } else if (bulletCheckedListener != null) {
                    bulletCheckedListener.onBulletUnchecked();
                    LogUploader.logInfoUp(LiveBehaviorConstant.BULLET_SCREEN_CLOSE);
                }
            }
        });
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void onSmallScreenMode() {
        // Small mode hides the bullet checkbox, so isBulletChecked then reports true.
        setBulletScreenVisibility(GONE);
        setCloseButtonVisibility(VISIBLE);
        setLandscapeSmallView();
    }

    public void onFullScreenMode() {
        // The bars are shown and the hide timer restarted before the icons and the bullet state
        // are applied.
        showTopAndBottomBar();
        setBulletScreenVisibility(VISIBLE);
        setCloseButtonVisibility(GONE);
        setLandscapeFullView();
    }

    public boolean isBulletChecked() {
        // When ViewHelper reports the checkbox not shown, this returns true regardless of its
        // checked state.
        if (!ViewHelper.isShow(cbBullet)) {
            return true;
        }
        return cbBullet.isChecked();
    }

    public void setOnCloseBtnClickedListener(OnClickListener onCloseListener) {
        imgClose.setOnClickListener(onCloseListener);
    }

    public void setChangeScreenClickedListener(ChangeScreenClickedListener changeScreenClickedListener) {
        this.changeScreenClickedListener = changeScreenClickedListener;
    }

    private void onTouchScreen() {
        // The bottom bar's visibility stands for both bars, because setBarVisibility always sets
        // them together.
        if (rlBottomBar.getVisibility() == View.VISIBLE) {
            cancelBarVisibleTimer();
            setBarVisibility(GONE);
            if (ratePopupWindow != null && ratePopupWindow.isRatePopWindowShowing()) {
                ratePopupWindow.dismissRateMenu();
            }
        } else {
            setBarVisibility(VISIBLE);
            startVisibleTimer();
        }
    }

    public interface BulletCheckedListener {
        void onBulletChecked();

        void onBulletUnchecked();
    }

    private class BarVisibleTimerTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer's thread, so it goes through the handler to reach the views.
            // The handler uses the looper of the thread that built this view.
            cancel();
            handler.sendEmptyMessage(MSG_BAR_VISIBLE);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_BAR_VISIBLE:
                    // Hiding the bars also closes an open rate menu so it is not left floating
                    // without its button.
                    setBarVisibility(GONE);
                    if (ratePopupWindow != null && ratePopupWindow.isRatePopWindowShowing()) {
                        ratePopupWindow.dismissRateMenu();
                    }
                    break;
            }
        }
    };

    public interface ChangeScreenClickedListener {
        void onSmallScreenClicked();

        void onFullScreenClicked();
    }

}
