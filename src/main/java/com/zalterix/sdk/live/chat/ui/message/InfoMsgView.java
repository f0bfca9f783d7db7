/*
 * Renders live-room notification messages whose extra field holds JSON. setContent picks a handler
 * from that JSON. A join status builds a line from the sender's name and the message text. A zhibo
 * message type maps to a fixed notification string, in some cases after parsing further JSON from
 * the message body. Each notification line is a plain-text prefix followed by a purple title.
 * Parse errors are logged and leave the text as it was.
 */
package com.zalterix.sdk.live.chat.ui.message;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.util.ChatUtils;
import com.zalterix.sdk.live.lib.log.LiveLog;
import com.zalterix.sdk.live.lib.span.SimplifySpanBuild;
import com.zalterix.sdk.live.lib.span.other.SpecialGravityEnum;
import com.zalterix.sdk.live.lib.span.unit.SpecialTextUnit;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * InfoMsgView
 * 直播间通知
 */
@NBSInstrumented
public class InfoMsgView extends BaseMsgView {
    private final static String TAG = InfoMsgView.class.getSimpleName();
    private TextView tvMessage;

    public InfoMsgView(final Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_info_view_live_chat_yxtsdk, this);
        tvMessage = (TextView) view.findViewById(R.id.tv_msg);
    }

    @Override
    public void setContent(final Message msg) {
        InformationNotificationMessage messageContent = (InformationNotificationMessage) msg.getContent();
        String extra = messageContent.getExtra();
        // An empty or null extra is not parsed, and the view is left unchanged.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject data = NBSJSONObjectInstrumentation.init(extra);
                // joinStatus is checked first, so when both keys are present only the join branch
                // runs.
                if (data.has("joinStatus")) {
                    int joinStatus = data.getInt("joinStatus");
                    handleJoinMsg(joinStatus, messageContent);
                } else if (data.has("zhiboMessageType")) {
                    String zhiboMessageType = data.getString("zhiboMessageType");
                    handleZhiboMsg(zhiboMessageType, messageContent);
                }
            } catch (JSONException e) {
                // Malformed extra is logged together with the raw string.
                LiveLog.jsonException(extra, e);
            }
        }

    }

    private void handleJoinMsg(final int joinStatus, final InformationNotificationMessage messageContent) {
        // Only status 0 produces text, and only when sender info is present; the line is the
        // prefix, the formatted name, a space, and then the message.
        if (joinStatus == 0) {
            UserInfo userInfo = messageContent.getUserInfo();
            String message = messageContent.getMessage();
            if (userInfo != null) {
                String prefix = getResources().getString(R.string.notification_live_chat_yxtsdk);
                String msg_str = prefix + ChatUtils.getFormattedName(userInfo.getName()) + " " + message;
                tvMessage.setText(msg_str);
            }
        }
    }

    private void handleZhiboMsg(final String infoType, final InformationNotificationMessage messageContent) {
        // Unknown types fall to the default case and change nothing; two of the types read the
        // message body and parse it as JSON.
        switch (infoType) {
            case "ZHIBO:NoSpeaking":
                initNotificationInfoView(R.string.notification_no_speaking_live_chat_yxtsdk);
                break;
            case "ZHIBO:AllowSpeaking":
                initNotificationInfoView(R.string.notification_allow_speaking_live_chat_yxtsdk);
                break;
            case "ZHIBO:StartSign":
                initNotificationInfoView(R.string.notification_sign_live_chat_yxtsdk);
                break;
            case "ZHIBO:ChangePlayerStatus":
                handleViewerStatus(messageContent.getMessage());
                break;
            case "ZHIBO:COMMAND":
                handleCommandView(messageContent.getMessage());
                break;
            default:
                break;
        }
    }

    private void handleViewerStatus(final String message) {
        if (!TextUtils.isEmpty(message)) {

            try {
                JSONObject dataObject = NBSJSONObjectInstrumentation.init(message);
                if (dataObject.has("speakStatus")) {
                    // speakStatus is read as a string and parsed to an int: 1 shows the
                    // allow-speaking notice, 0 shows the single-user no-speaking notice, and any
                    // other value shows nothing.
                    int speakStatus = Integer.valueOf(dataObject.getString("speakStatus"));
                    if (speakStatus == 1) {
                        initNotificationInfoView(R.string.notification_allow_speaking_live_chat_yxtsdk);
                    } else if (speakStatus == 0) {
                        initNotificationInfoView(R.string.notification_no_speaking_single_live_chat_yxtsdk);
                    }
                }
            } catch (JSONException e) {
                LiveLog.jsonException(message, e);
            }
        }
    }

    private void handleCommandView(final String objectMessage) {
        if (!TextUtils.isEmpty(objectMessage)) {
            try {
                JSONObject dataObject = NBSJSONObjectInstrumentation.init(objectMessage);
                // getInt throws JSONException when type is missing, and that exception is logged
                // below; only type 0 shows the sign notice.
                int type = dataObject.getInt("type");
                if (type == 0) {
                    initNotificationInfoView(R.string.notification_sign_live_chat_yxtsdk);
                }
            } catch (JSONException e) {
                LiveLog.jsonException(objectMessage, e);
            }
        }
    }

    /**
     * Builds the line from the shared prefix as plain text followed by the resource title in
     * purple at size 14, replacing any earlier text.
     */
    private void initNotificationInfoView(final int infoResource) {
        String prefix = getResources().getString(R.string.notification_live_chat_yxtsdk);
        String title = getResources().getString(infoResource);
        int purple = ContextCompat.getColor(getContext(), R.color.color_text_aux_purple_live);
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(getContext(),
                tvMessage);
        simplifySpanBuild.appendNormalText(prefix);
        simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit(title).setTextSize(14)
                .setGravity(SpecialGravityEnum.CENTER).setSpecialTextColor(purple));
        tvMessage.setText(simplifySpanBuild.build());
    }
}
