/*
 * Tracks an Activity's full-screen state. Sensor tracking is handed to ScreenSwitchUtils between
 * the start and stop calls. onViewConfigChanged, fed the Activity's configuration changes, records
 * the mode, toggles the window's full-screen flag and relays the orientation through the
 * PlaymoduleLogic singleton. canPlayBack lets a back press leave landscape first.
 */
package com.zalterix.sdk.live.player.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.zalterix.sdk.live.player.PlaymoduleLogic;

/**
 * LiveScreenHelper.屏幕旋转管理
 */
public class LiveScreenHelper {
    private Activity activity;
    private ScreenSwitchUtils instanceSSU;
    /**
     * Set only by onViewConfigChanged, so it lags a requested rotation until the configuration
     * actually changes.
     */
    private boolean isFullscreen = false;

    public LiveScreenHelper(Activity activity) {
        this.activity = activity;
        instanceSSU = new ScreenSwitchUtils(activity.getApplicationContext());
        isFullscreen = false;
    }

    public void onStartChangeOrientation() {
        instanceSSU.start(activity);
    }

    public void onStopChangeOrientation() {
        instanceSSU.stop();
    }

    /**
     * Returns false and requests portrait when in full screen, so the caller should consume the
     * back press; returns true otherwise.
     */
    public boolean canPlayBack() {
        if (isFullscreen) {
            quitFullScreen();
            return false;
        } else
            return true;
    }

    public void setFullScreen() {
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void quitFullScreen() {
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onViewConfigChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen = false;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            PlaymoduleLogic.getInstance().changeOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else {
            isFullscreen = true;
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            PlaymoduleLogic.getInstance().changeOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
    }
}
