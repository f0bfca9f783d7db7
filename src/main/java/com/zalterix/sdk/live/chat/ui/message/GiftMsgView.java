/*
 * Gift message row: it inflates its layout into itself, binds contentView, and renders a Message
 * whose content is a GiftMessage through the shared gift-rendering logic.
 */
package com.zalterix.sdk.live.chat.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalterix.sdk.live.chat.R;

import io.rong.imlib.model.Message;

/**
 * 送礼消息
 * GiftMsgView
 */
public class GiftMsgView extends GiftMsgBaseView {

    public GiftMsgView(final Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_gift_view_live_chat_yxtsdk, this);
        contentView = (TextView) view.findViewById(R.id.content_view);
    }

    @Override
    public void setContent(final Message msg) {
        // The cast requires that the caller routes only gift messages to this view.
        GiftMessage message = (GiftMessage) msg.getContent();
        showGiftContent(message);
    }


}
