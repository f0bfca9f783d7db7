/*
 * Base class for chat message rows: each subclass is a RelativeLayout that renders one Rong
 * Message through setContent.
 */
package com.zalterix.sdk.live.chat.ui.message;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.Message;

/**
 * 聊天消息基类
 * BaseMsgView
 */
public abstract class BaseMsgView extends RelativeLayout{

    public BaseMsgView(Context context) {
        super(context);
    }
    /**
     * 设置消息内容
     * @param message 融云消息
     */
    public abstract void setContent(Message message);

}
