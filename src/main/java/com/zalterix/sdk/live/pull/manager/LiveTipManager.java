/*
 * Holds two static settings shared across the process: a listener that gets a Context when a tip
 * is clicked, and a flag saying whether the tip view is shown, false by default. Registering a
 * listener replaces any earlier one.
 */
package com.zalterix.sdk.live.pull.manager;

import android.content.Context;

public class LiveTipManager {
    private static boolean showTipView = false;

    public static void registerTipListener(OnTipListener tipListener) {
        LiveTipManager.tipListener = tipListener;
    }

    public static OnTipListener getTipListener() {
        return tipListener;
    }

    private static OnTipListener tipListener ;


    private LiveTipManager() {

    }

    public interface OnTipListener {
        void onTipClick(Context context);
    }

    public static void setShowTipView(boolean showTipView) {
        LiveTipManager.showTipView = showTipView;
    }

    public static boolean isShowTipView() {
        return showTipView;
    }
}
