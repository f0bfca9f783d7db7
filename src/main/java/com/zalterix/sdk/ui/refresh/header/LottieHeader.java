package com.zalterix.sdk.ui.refresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 动画下拉刷新头：刷新时播放 Lottie 动画
 */
public class LottieHeader extends LinearLayout implements RefreshHeader {
    private LottieAnimationView mAnimationView;

    public LottieHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mAnimationView = new LottieAnimationView(context);
        mAnimationView.setAnimation("sdk_ui_refresh_loading.json");
        mAnimationView.loop(true);
        addView(mAnimationView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            mAnimationView.playAnimation();
        } else if (newState == RefreshState.None) {
            mAnimationView.cancelAnimation();
        }
    }
}
