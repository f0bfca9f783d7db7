/*
 * Builds RongIM message contents and hands each one to LiveKit.sendMessage. There are five kinds:
 * join and leave notices, text, question and gift. Each function builds and sends its own message
 * and keeps no state between calls. Join and leave share one notification format and differ in the
 * text and in the joinStatus value in extra.
 */
package com.zalterix.sdk.live.chat.util

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.zalterix.sdk.live.chat.LiveKit
import com.zalterix.sdk.live.chat.R
import com.zalterix.sdk.live.chat.model.GiftModel
import com.zalterix.sdk.live.chat.ui.message.GiftMessage
import com.zalterix.sdk.live.chat.ui.message.QuestionMessage
import com.zalterix.sdk.live.lib.utils.LiveResourceUtil
import io.rong.message.InformationNotificationMessage
import io.rong.message.TextMessage
import org.json.JSONObject

/**
 * 发送消息助手
 */
@NBSInstrumented
object LiveSendMessageHelper {
    /**
     * 发送进入房间消息
     */
    fun sendJoinRoomMessage() {
        // The notice text comes from a string resource through LiveResourceUtil.
        val content: InformationNotificationMessage = InformationNotificationMessage.obtain(LiveResourceUtil.getString(R.string.join_room_live_chat_yxtsdk))
        val jsonObject = JSONObject()
        // joinStatus 0 marks joining, so extra becomes {"joinStatus":0}. The leave message uses 1,
        // and a receiver must read extra to tell the two apart.
        jsonObject.put("joinStatus", 0)
        content.extra = jsonObject.toString()
        LiveKit.sendMessage(content)
    }

    /**
     * 发送离开房间消息
     */
    fun sendExitRoomMessage() {
        val content = InformationNotificationMessage.obtain(LiveResourceUtil.getString(R.string.exit_room_live_chat_yxtsdk))
        val jsonObject = JSONObject()
        // joinStatus 1 marks leaving.
        jsonObject.put("joinStatus", 1)
        content.extra = jsonObject.toString()
        LiveKit.sendMessage(content)
    }

    /**
     * 发送文本消息
     */
    fun sendTextMessage(text: String) {
        // The text is sent exactly as given, and nothing here checks for an empty string.
        val content = TextMessage.obtain(text)
        LiveKit.sendMessage(content)
    }

    /**
     * 发送问题消息
     */
    fun sendQuestionMessage(text: String) {
        val content = QuestionMessage.obtain(text)
        LiveKit.sendMessage(content)
    }

    /**
     * 发送礼物消息
     */
    fun sendGiftMessage(giftModel: GiftModel, giftCount: Int) {
        val giftContent = GiftHelper.createGiftContent(giftModel)
        // giftCount replaces any quantity set by createGiftContent. Zero or negative counts are
        // not checked here.
        giftContent.quantity = giftCount
        val giftMessage = GiftMessage.obtain(giftContent)
        LiveKit.sendMessage(giftMessage)
    }
}
