/*
 * Builds and shows a small popup menu for picking one of three video rate options, coloring each
 * entry by whether it is offered and whether it is the current rate. initRateMenu stores the
 * availability flags and the rate, inflates the layout, colors and wires the entries, then creates
 * a fresh PopupWindow through resetRateMenuMode. showRateMenu needs that to have run first, since
 * rateMenu starts null. Clicking an offered entry that is not the current rate closes the menu,
 * records the new rate, tells the RateChangedStatusListener and recolors the entries, while any
 * dismissal is forwarded to the optional ThreeBtnPopDismissListener.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.ui.listener.RateChangedStatusListener;

public class RatePopupWindow {
    /**
     * These values are what changeVideoRate receives and what currentVideoRate is compared against
     * to decide which entry is highlighted.
     */
    public static final int VIDEO_RATE_FLUENCY = 0;
    public static final int VIDEO_RATE_STANDARD = 1;
    public static final int VIDEO_RATE_HIGH = 3;

    /**
     * Color flags for updateTextColor: ENABLE gives blue, DEFAULT white and DISABLE grey.
     */
    private static final int ENABLE = 1;
    private static final int DEFAULT = 0;
    private static final int DISABLE = -1;

    private int currentVideoRate = VIDEO_RATE_STANDARD;

    private static final int MENU_MARGIN_BOTTOM = 5;
    private static final int RATE_MENU_WIDTH_BIG = 74;
    private static final int RATE_MENU_HEIGHT_BIG = 126;

    private Context context;
    private PopupWindow rateMenu = null;

    /**
     * Before any initRateMenu call only the standard option counts as offered, and setRateMenuMode
     * rebuilds from these values.
     */
    private boolean containsFluencyVideo = false;
    private boolean containsStandardVideo = true;
    private boolean containsHighVideo = false;
    private RateChangedStatusListener rateChangedStatusListener;
    private ThreeBtnPopDismissListener threeBtnPopDismissListener;

    public RatePopupWindow(Context context){
        this.context = context;
    }

    public void dismissRateMenu() {
        if (rateMenu != null && rateMenu.isShowing()) {
            rateMenu.dismiss();
        }
    }

    /**
     * Requires rateMenu to exist, so initRateMenu or setRateMenuMode must be called first. The
     * menu's left edge lines up with the anchor and its top sits above it: with the anchor at y
     * 1000, a popup 252 px high and a 10 px margin, y is 1000 - 252 - 10 = 738.
     */
    public void showRateMenu(View locationView) {
        int margin = DisplayUtil.dp2px(context, MENU_MARGIN_BOTTOM);
        int[] location = new int[2];
        locationView.getLocationOnScreen(location);

        // Place the menu just above the anchor view
        rateMenu.showAtLocation(locationView, Gravity.NO_GRAVITY, location[0], location[1] - rateMenu.getHeight() - margin);
    }


    /**
     * Rebuilds the popup from the stored flags and rate, for example after a click has changed
     * currentVideoRate.
     */
    public void setRateMenuMode() {
        initRateMenu(containsFluencyVideo, containsStandardVideo, containsHighVideo, currentVideoRate);
    }

    public void initRateMenu(boolean containsFluencyVideo, boolean containsStandardVideo, boolean containsHighVideo, int videoRate) {
        // The open window is closed before the rateMenu reference is replaced, since the old
        // window could not be reached through this object afterwards.
        dismissRateMenu();

        this.containsFluencyVideo = containsFluencyVideo;
        this.containsStandardVideo = containsStandardVideo;
        this.containsHighVideo = containsHighVideo;
        this.currentVideoRate = videoRate;

        View view = LayoutInflater.from(context).inflate(R.layout.menu_rate_layout_live_pull_yxtsdk, null);

        TextView tvRateFluency = (TextView) view.findViewById(R.id.tv_rate_fluency);
        TextView tvRateStandard = (TextView) view.findViewById(R.id.tv_rate_standard);
        TextView tvRateHigh = view.findViewById(R.id.tv_rate_high);

        // Example: with high offered and a rate of 3, high gets ENABLE. Standard, offered but not
        // current, gets DEFAULT, and fluency, not offered, gets DISABLE.
        updateTextColor(tvRateStandard, containsStandardVideo ? (currentVideoRate == VIDEO_RATE_STANDARD ? ENABLE : DEFAULT) : DISABLE);
        updateTextColor(tvRateHigh, containsHighVideo ? (currentVideoRate == VIDEO_RATE_HIGH ? ENABLE : DEFAULT) : DISABLE);
        updateTextColor(tvRateFluency, containsFluencyVideo ? (currentVideoRate == VIDEO_RATE_FLUENCY ? ENABLE : DEFAULT) : DISABLE);

        tvRateFluency.setOnClickListener(v -> {
            // Taps on an entry that is not offered are ignored and the menu stays open.
            if (containsFluencyVideo) {
                dismissRateMenu();
                // Tapping the current rate, or tapping with no listener registered, only closes
                // the menu and leaves the rate unchanged.
                if (currentVideoRate != VIDEO_RATE_FLUENCY && rateChangedStatusListener != null) {
                    currentVideoRate = VIDEO_RATE_FLUENCY;
                    rateChangedStatusListener.changeVideoRate(currentVideoRate);
                    // Only offered siblings are reset to white, so entries that are not offered
                    // keep their grey.
                    if (containsStandardVideo) {
                        updateTextColor(tvRateStandard, DEFAULT);
                    }
                    if (containsHighVideo) {
                        updateTextColor(tvRateHigh, DEFAULT);
                    }
                    updateTextColor(tvRateFluency, ENABLE);
                }
            }
        });
        // Same steps as the fluency handler, for the standard rate.
        tvRateStandard.setOnClickListener(v -> {
            if (containsStandardVideo) {
                dismissRateMenu();
                if (currentVideoRate != VIDEO_RATE_STANDARD && rateChangedStatusListener != null) {
                    currentVideoRate = VIDEO_RATE_STANDARD;
                    rateChangedStatusListener.changeVideoRate(currentVideoRate);
                    if (containsFluencyVideo) {
                        updateTextColor(tvRateFluency, DEFAULT);
                    }
                    if (containsHighVideo) {
                        updateTextColor(tvRateHigh, DEFAULT);
                    }
                    updateTextColor(tvRateStandard, ENABLE);
                }
            }
        });

        // Same steps again, for the high rate.
        tvRateHigh.setOnClickListener(v -> {
            if (containsHighVideo) {
                dismissRateMenu();
                if (currentVideoRate != VIDEO_RATE_HIGH && rateChangedStatusListener != null) {
                    currentVideoRate = VIDEO_RATE_HIGH;
                    rateChangedStatusListener.changeVideoRate(currentVideoRate);
                    if (containsFluencyVideo) {
                        updateTextColor(tvRateFluency, DEFAULT);
                    }
                    if (containsStandardVideo) {
                        updateTextColor(tvRateStandard, DEFAULT);
                    }
                    updateTextColor(tvRateHigh, ENABLE);
                }
            }
        });

        // The window is built last, around the already wired view, and a new one is made on each
        // call.
        resetRateMenuMode(view);
    }

    /**
     * A flag outside the three known values leaves the text color unchanged.
     */
    private void updateTextColor(TextView textView, int flag) {
        switch (flag) {
            case ENABLE:
                textView.setTextColor(context.getResources().getColor(R.color.menu_blue_live_pull_yxtsdk));
                break;
            case DISABLE:
                textView.setTextColor(context.getResources().getColor(R.color.menu_grey_live_pull_yxtsdk));
                break;
            case DEFAULT:
                textView.setTextColor(context.getResources().getColor(R.color.color_white_live));
                break;
        }
    }

    private void resetRateMenuMode(View view) {
        int height;
        int width;

        // Fixed size in dp, converted to pixels for the PopupWindow constructor.
        height = DisplayUtil.dp2px(context, RATE_MENU_HEIGHT_BIG);
        width = DisplayUtil.dp2px(context, RATE_MENU_WIDTH_BIG);

        rateMenu = new PopupWindow(view, width, height);
        // Outside touches and focus let the user close the menu by tapping elsewhere; a background
        // drawable is set alongside them.
        rateMenu.setOutsideTouchable(true);
        rateMenu.setFocusable(true);
        rateMenu.setBackgroundDrawable(new ColorDrawable());
        rateMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, whether from dismissRateMenu, a rate click or the
                // user.
                if (threeBtnPopDismissListener != null) {
                    threeBtnPopDismissListener.onDismiss();
                }
            }
        });
    }

    public boolean isRatePopWindowShowing() {
        return rateMenu != null && rateMenu.isShowing();
    }

    public void registerPopDismissListener(ThreeBtnPopDismissListener threeBtnPopDismissListener) {
        this.threeBtnPopDismissListener = threeBtnPopDismissListener;
    }

    /**
     * Clearing a listener is allowed at any time because each use checks it for null first.
     */
    public void unregisterRateDismissListener() {
        this.threeBtnPopDismissListener = null;
    }
    public void unregisterRateChangedStatusListener() {
        this.rateChangedStatusListener = null;
    }
    public void registerRateChangedStatusListener(RateChangedStatusListener rateChangedStatusListener) {
        this.rateChangedStatusListener = rateChangedStatusListener;
    }

    public interface ThreeBtnPopDismissListener {
        void onDismiss();
    }
}
