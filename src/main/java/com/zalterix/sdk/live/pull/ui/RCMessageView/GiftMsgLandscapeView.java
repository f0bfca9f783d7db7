/*
 * Renders a gift chat message for the landscape layout. The constructor inflates the layout into
 * this view and binds its two text views. setContent then writes the received time and hands the
 * GiftMessage payload to the inherited showGiftContent.
 */
package com.zalterix.sdk.live.pull.ui.RCMessageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalterix.sdk.live.chat.ui.message.GiftMessage;
import com.zalterix.sdk.live.chat.ui.message.GiftMsgBaseView;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.utils.DateTimeUtils;

import io.rong.imlib.model.Message;

/**
 * 横屏礼物消息内容显示
 */
public class GiftMsgLandscapeView extends GiftMsgBaseView {
    private TextView tvTime;

    public GiftMsgLandscapeView(Context context) {
        super(context);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.msg_gift_landscape_view_live_pull_yxtsdk, this);
        tvTime = (TextView) contentView.findViewById(R.id.tv_landscape_info_time);
        // Stores the info text view in the inherited contentView field, so it is in place before
        // any setContent call.
        this.contentView = (TextView) contentView.findViewById(R.id.tv_landscape_info);
    }

    @Override
    public void setContent(Message rcMessage) {
        this.tvTime.setText(DateTimeUtils.timesToTime(rcMessage.getReceivedTime()));
        GiftMessage message = (GiftMessage) rcMessage.getContent();
        showGiftContent(message);
    }

}
