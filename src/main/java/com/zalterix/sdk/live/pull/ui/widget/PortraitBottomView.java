/*
 * Portrait bottom bar: it inflates its layout, fills the BaseBottomView fields, and switches
 * buttons on the live state. On prepare it reveals the menu once, with the tip view only when
 * LiveTipManager allows it, and enables gift clicks. On pause it disables gift clicks, and on
 * completion it leaves only the close button showing.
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
import com.zalterix.sdk.live.pull.manager.LiveTipManager;

public class PortraitBottomView extends BaseBottomView {

    public PortraitBottomView(Context context) {
        // Both shorter constructors chain down to the three-argument one with a null attribute set
        // and style 0.
        this(context, null);
    }

    public PortraitBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Views are looked up on the inflated tree, which is then added to this view with default
        // layout parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_portrait_bottom_live_pull_yxtsdk, null, false);
        addView(view);
        bottomLayout = view.findViewById(R.id.bottom_bar);
        commentView = view.findViewById(R.id.comment_view);
        rateView = view.findViewById(R.id.rate_view);
        tipView = view.findViewById(R.id.tip_view);
        giftView = view.findViewById(R.id.gift_view);
        settingView = view.findViewById(R.id.setting_view);
        closeView = view.findViewById(R.id.close_view);
        inputPanel = view.findViewById(R.id.input_panel);
    }

    @Override
    public void onLivePrepared() {
        // The comment view's visibility marks whether the menu was already revealed. After
        // completion it is GONE, so a later prepare reveals everything again, while repeated
        // prepares only re-enable gift clicks.
        if (commentView.getVisibility()!=View.VISIBLE) {
            setBottomMenuVisibility(View.VISIBLE);
            commentView.setVisibility(VISIBLE);
            rateView.setVisibility(VISIBLE);
            // When tips are not allowed, the tip view keeps whatever visibility it already had.
            if (LiveTipManager.isShowTipView()) {
                tipView.setVisibility(VISIBLE);
            }
            settingView.setVisibility(VISIBLE);
            closeView.setVisibility(VISIBLE);
            giftView.setVisibility(VISIBLE);
        }
        // Outside the guard, so a prepare after a pause always makes the gift button clickable
        // again.
        giftView.setClickable(true);
    }

    @Override
    public void onLivePaused() {
        giftView.setClickable(false);
    }

    @Override
    public void onLiveCompleted() {
        // The menu stays visible, so the close button is still reachable once all other buttons
        // are hidden.
        setBottomMenuVisibility(View.VISIBLE);
        commentView.setVisibility(View.GONE);
        rateView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        giftView.setVisibility(View.GONE);
        settingView.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        giftView.setClickable(false);
    }

    @Override
    public void onLiveFailed() {
    }

}
