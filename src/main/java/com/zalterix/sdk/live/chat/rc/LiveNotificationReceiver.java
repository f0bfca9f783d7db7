/*
 * Receives Rong push notifications shown in the notification bar; an arrival is only logged as
 * JSON, a click does nothing, and both callbacks return true.
 */
package com.zalterix.sdk.live.chat.rc;

import android.content.Context;

import com.zalterix.sdk.live.lib.log.LiveLog;
import com.zalterix.sdk.live.lib.utils.GSONUtil;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送通知事件接收
 * 监听的是收到的通知栏推送
 * LiveNotificationReceiver
 */
public class LiveNotificationReceiver extends PushMessageReceiver {


    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        // The whole message is serialized through GSONUtil, so all of its fields appear in the
        // debug log.
        LiveLog.d("message", "onNotificationMessageArrived: " + GSONUtil.toString(message));

        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {

        return true;

    }
}
