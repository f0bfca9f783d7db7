/*
 * Builds the landscape bottom bar by inflating its layout and binding the comment, tip, gift,
 * setting and close buttons and the input panel into the inherited fields. The gift button becomes
 * clickable once the live stream is prepared, and pausing or completing makes it unclickable
 * again.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalterix.sdk.live.chat.ui.widget.InputPanel;
import com.zalterix.sdk.live.pull.R;

public class LandBottomView extends BaseBottomView {
    public LandBottomView(Context context) {
        this(context, null);
    }

    public LandBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_land_bottom_live_pull_yxtsdk, null, false);
        addView(view);

        bottomLayout = (ViewGroup) view.findViewById(R.id.land_bottom_bar);
        commentView = (ImageView) view.findViewById(R.id.land_comment_view);
        tipView = (ImageView) view.findViewById(R.id.land_tip_view);
        giftView = (ImageView) view.findViewById(R.id.land_gift_view);
        settingView = (ImageView) view.findViewById(R.id.land_setting_view);
        closeView = (ImageView) view.findViewById(R.id.land_close_view);
        inputPanel = (InputPanel) view.findViewById(R.id.input_panel);
        // The input panel's tag starts as Boolean false.
        inputPanel.setTag(false);
    }

    @Override
    public void onLivePrepared() {
        giftView.setClickable(true);
    }

    @Override
    public void onLivePaused() {
        giftView.setClickable(false);
    }

    @Override
    public void onLiveCompleted() {
        giftView.setClickable(false);
    }

    /**
     * Failure leaves the gift button's clickability as it was.
     */
    @Override
    public void onLiveFailed() {
    }
}
