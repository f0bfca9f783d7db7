/*
 * Refresh header for SmartRefreshLayout: a centred LinearLayout holding one Lottie animation that
 * loops, and getView returns the layout itself so the refresh layout hosts this view.
 */
package com.zalterix.sdk.ui.refresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 动画下拉刷新头：Lottie 动画
 */
public class LottieHeader extends LinearLayout implements RefreshHeader {
    public LottieHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        LottieAnimationView animationView = new LottieAnimationView(context);
        // Lottie resolves this name as a JSON file in the app's assets folder.
        animationView.setAnimation("sdk_ui_refresh_loading.json");
        animationView.loop(true);
        addView(animationView);
    }

    @Override
    public View getView() {
        return this;
    }
}
