/*
 * Renders a plain text chat message as one styled line: a prefix icon chosen from the message's
 * extra field, the sender's formatted name in grey, then the message text with emoji parsed
 * slightly larger than the text. setContent checks the message and its user info, then passes the
 * parts to initTextStyle, which builds the spans and sets the base colour by whether the sender is
 * the current user.
 */
package com.zalterix.sdk.live.chat.ui.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.live.chat.LiveKit;
import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.controller.EmojiManager;
import com.zalterix.sdk.live.chat.util.ChatUtils;
import com.zalterix.sdk.live.chat.util.TextMessageUtil;
import com.zalterix.sdk.live.lib.span.SimplifySpanBuild;
import com.zalterix.sdk.live.lib.span.other.SpecialGravityEnum;
import com.zalterix.sdk.live.lib.span.unit.SpecialImageUnit;
import com.zalterix.sdk.live.lib.span.unit.SpecialTextUnit;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@NBSInstrumented
public class TextMsgView extends BaseMsgView {
    /**
     * Extra emoji size in dp; at density 3.0 this adds 9 px to the text size.
     */
    private static final int EMOJI_ENLARGE = 3;
    private TextView tvMessage;
    /**
     * Kept for the resource and colour lookups in setContent and initTextStyle.
     */
    private Context context;

    public TextMsgView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view_live_chat_yxtsdk, this);
        tvMessage = view.findViewById(R.id.tv_msg);
    }

    @Override
    public void setContent(Message message) {
        // Null content is skipped by the check below, but non-TextMessage content throws
        // ClassCastException here.
        TextMessage textMessage = (TextMessage) message.getContent();
        if (textMessage != null && textMessage.getUserInfo() != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Truncated to whole px, so density 1.5 yields 4, not 4.5.
            int emoji_size = (int) (EMOJI_ENLARGE * scale);
            initTextStyle(tvMessage, textMessage.getUserInfo().getUserId(), textMessage.getExtra(), ChatUtils.getFormattedName(textMessage.getUserInfo().getName()), EmojiManager.parse(textMessage.getContent(), tvMessage.getTextSize() + emoji_size));
        }
    }

    /**
     * oragincalId receives the message's extra string and only selects the prefix icon.
     */
    private void initTextStyle(TextView msgTv, String userId, String oragincalId, String msgName, CharSequence msgText) {
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(getContext(), msgTv);
        // TextMessageUtil maps the extra string to a drawable resource id, which is decoded into
        // the icon.
        Bitmap icon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), TextMessageUtil.getPrefixResId(oragincalId));
        // With no size given, unlike the question view's 14 dp box, the icon keeps the decoded
        // bitmap's size.
        SpecialImageUnit specialImageUnit = new SpecialImageUnit(icon).setGravity(SpecialGravityEnum.CENTER);
        simplifySpanBuild.appendSpecialUnit(specialImageUnit);

        // The name ends with an ASCII colon and a space.
        SpecialTextUnit specialTextUnit = new SpecialTextUnit(" " + msgName + ": ").setTextSize(14)
                .setGravity(SpecialGravityEnum.CENTER)
                .setSpecialTextColor(ContextCompat.getColor(getContext(), R.color.text_hint_grey_live_chat_yxtsdk));
        simplifySpanBuild.appendSpecialUnit(specialTextUnit);
        // Yellow is used only when a non-empty sender id equals the logged-in user's id. Otherwise
        // the colour is white, including when there is no current user.
        if (!TextUtils.isEmpty(userId) && LiveKit.getCurrentUser() != null && userId.equals(LiveKit.getCurrentUser().getUserId())) {
            msgTv.setTextColor(ContextCompat.getColor(context, R.color.color_text_aux_yellow_c_live));
        } else {
            msgTv.setTextColor(ContextCompat.getColor(context, R.color.color_white_live));
        }
        // The message text is appended after the icon and name prefix.
        msgTv.setText(simplifySpanBuild.build().append(msgText));
    }
}
