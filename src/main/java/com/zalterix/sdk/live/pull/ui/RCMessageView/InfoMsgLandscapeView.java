/*
 * Shows notification messages in the landscape chat list. setContent always writes the received
 * time first, then reads the JSON in the message's extra. A joinStatus key routes to the join
 * handler; otherwise a zhiboMessageType key routes to a switch of live-room notices. Most notices
 * end in initNotificationInfoView, which rebuilds the message text from a fixed prefix and a
 * coloured notice string. The viewer-status and command types first parse a second JSON held in
 * the message body. JSON errors are logged and leave the message text unchanged.
 */
package com.zalterix.sdk.live.pull.ui.RCMessageView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalterix.sdk.live.chat.ui.message.BaseMsgView;
import com.zalterix.sdk.live.chat.util.ChatUtils;
import com.zalterix.sdk.live.lib.log.LiveLog;
import com.zalterix.sdk.live.lib.span.SimplifySpanBuild;
import com.zalterix.sdk.live.lib.span.other.SpecialGravityEnum;
import com.zalterix.sdk.live.lib.span.unit.SpecialTextUnit;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.utils.DateTimeUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 横屏 通知消息显示
 */
@NBSInstrumented
public class InfoMsgLandscapeView extends BaseMsgView {
    /**
     * Log tag used by handleViewerStatus.
     */
    private static final String TAG = InfoMsgLandscapeView.class.getSimpleName();

    private TextView tvTime ;
    private TextView tvMessage;

    public InfoMsgLandscapeView(Context context) {
        super(context);
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.msg_info_landscape_view_live_pull_yxtsdk,this);
        tvTime = (TextView)view.findViewById(R.id.tv_landscape_info_time);
        tvMessage = (TextView)view.findViewById(R.id.tv_landscape_info);
    }

    @Override
    public void setContent(Message rcMessage) {
        // The cast assumes the caller passes only InformationNotificationMessage content.
        InformationNotificationMessage msg = (InformationNotificationMessage) rcMessage.getContent();
        //设置时间显示
        showTimeView(rcMessage.getReceivedTime());

        String extra = msg.getExtra();
        // If extra is null or empty, or holds neither key, only the time is updated and tvMessage
        // keeps whatever text it already had.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(extra);
                // joinStatus is checked first, so an extra holding both keys is treated as a join
                // message.
                if (jsonObject.has("joinStatus")) {//判断是否是入场的消息,入场消息显示

                    int joinStatus = jsonObject.getInt("joinStatus");
                    handleJoinMsg(joinStatus, msg);

                } else if (jsonObject.has("zhiboMessageType")) {//处理直播回复的通知消息

                    String type = jsonObject.getString("zhiboMessageType");
                    handleZhiboMsg(type, msg);
                }
            } catch (JSONException e) {
                // A malformed extra or a non-integer joinStatus lands here; the error is logged
                // and nothing is shown.
                LiveLog.jsonException(extra,e);
            }
        }

    }

    /**
     * 显示时间view
     */
    private void showTimeView(long timeStamp){
        this.tvTime.setText(DateTimeUtils.timesToTime(timeStamp));
    }

    /**
     * 处理用户加入信息
     * @param joinStatus 是否加入信息 ： 0 ：是
     * @param messageContent 信息内容
     */
    private void handleJoinMsg(int joinStatus, InformationNotificationMessage messageContent) {
        // Only status 0 is displayed; any other value, a missing user or an empty message text
        // leaves tvMessage untouched. The shown text is the prefix string, then the formatted user
        // name, a space, and the message body.
        if (joinStatus == 0) {
            UserInfo userInfo = messageContent.getUserInfo();
            String message = messageContent.getMessage();
            if (userInfo != null && !TextUtils.isEmpty(message)) {
                String notification = getResources().getString(com.zalterix.sdk.live.chat.R.string.notification_live_chat_yxtsdk);
                String msgStr = notification + ChatUtils.getFormattedName(userInfo.getName())+ " " + message;
                tvMessage.setText(msgStr);
            }
        }
    }

    /**
     * 处理直播回复的通知消息
     */
    private void handleZhiboMsg(String zhiboType,InformationNotificationMessage messageContent){
        // Types not listed here are ignored. StartSign and a COMMAND of type 0 produce the same
        // sign-in notice.
        switch (zhiboType) {
            case "ZHIBO:NoSpeaking" :
                this.initNotificationInfoView(com.zalterix.sdk.live.chat.R.string.notification_no_speaking_live_chat_yxtsdk);
                break;
            case "ZHIBO:AllowSpeaking" :
                this.initNotificationInfoView(com.zalterix.sdk.live.chat.R.string.notification_allow_speaking_live_chat_yxtsdk);
                break;
            case "ZHIBO:StartSign" :
                this.initNotificationInfoView(com.zalterix.sdk.live.chat.R.string.notification_sign_live_chat_yxtsdk);
                break;
            case "ZHIBO:ChangePlayerStatus"://观众是否可以聊天状态改变
                this.handleViewerStatus(messageContent.getMessage());
                break;
            case "ZHIBO:COMMAND"://命令消息
                this.handleCommandView(messageContent.getMessage());
                break;
        }
    }

    /**
     * 观众是否可以聊天状态改变
     */
    private void handleViewerStatus(String message){
        // The message is expected to be a JSON object such as {"speakStatus":"1"}. The value is
        // read as a string and converted, so 1 shows the allow-speaking notice, 0 shows the
        // single-user mute notice, and any other number shows nothing.
        if (!TextUtils.isEmpty(message)){
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
                if (jsonObject.has("speakStatus")) {
                    int status = Integer.valueOf(jsonObject.getString("speakStatus"));
                    //1：允许，0:禁言
                    if (status == 1) {
                        this.initNotificationInfoView(com.zalterix.sdk.live.chat.R.string.notification_allow_speaking_live_chat_yxtsdk);
                    } else if (status == 0) {
                        this.initNotificationInfoView(com.zalterix.sdk.live.chat.R.string.notification_no_speaking_single_live_chat_yxtsdk);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "handleViewerStatus: exception: "+ e.getMessage());
            }
        }

    }

    /**
     * 处理命令消息，type 为 0 时显示签到提醒
     */
    private void handleCommandView(String msgJson){
        // msgJson must carry an integer type field. A missing or non-integer type is logged via
        // LiveLog, and only type 0 shows the sign-in notice.
        if (!TextUtils.isEmpty(msgJson)) {
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(msgJson);
                int type = object.getInt("type");
                if (type == 0) {
                    this.initNotificationInfoView(com.zalterix.sdk.live.chat.R.string.notification_sign_live_chat_yxtsdk);
                }
            } catch (JSONException e) {
                LiveLog.jsonException(msgJson,e);
            }
        }
    }

    /**
     * 处理提醒类信息
     * @param resourceId 对应的提醒类型值
     */
    private void initNotificationInfoView(int resourceId) {
        // Replaces the whole message text: the prefix as plain text, followed by the notice as a
        // span of size 14, centred and tinted with the auxiliary purple colour.
        String prefix = getResources().getString(com.zalterix.sdk.live.chat.R.string.notification_live_chat_yxtsdk);
        String notification = getResources().getString(resourceId);
        int color = ContextCompat.getColor(getContext(),com.zalterix.sdk.live.chat.R.color.color_text_aux_purple_live);
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(getContext(), tvMessage);
        spanBuild.appendNormalText(prefix);
        spanBuild.appendSpecialUnit(new SpecialTextUnit(notification)
                        .setTextSize(14)
                        .setGravity(SpecialGravityEnum.CENTER)
                        .setSpecialTextColor(color));
        tvMessage.setText(spanBuild.build());
    }

}
