/*
 * Renders an official chat message as one line: an official badge image, the sender's name in
 * grey, then the message text with emoji replaced by images. The base color of the whole TextView
 * sets the color of the message text: yellow when the sender is the current LiveKit user, white
 * otherwise. A message without sender info changes nothing in the view.
 */
package com.zalterix.sdk.live.chat.ui.message;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.live.chat.LiveKit;
import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.controller.EmojiManager;
import com.zalterix.sdk.live.chat.util.ChatUtils;
import com.zalterix.sdk.live.lib.span.SimplifySpanBuild;
import com.zalterix.sdk.live.lib.span.other.SpecialGravityEnum;
import com.zalterix.sdk.live.lib.span.unit.SpecialImageUnit;
import com.zalterix.sdk.live.lib.span.unit.SpecialTextUnit;

import io.rong.imlib.model.Message;

/**
 * OfficialMessageView
 */
@NBSInstrumented
public class OfficialMessageView extends BaseMsgView {
    /**
     * Extra emoji size in dp, converted to pixels with the display density.
     */
    private final static int EMOJI_ENLARGE = 3;
    private Context context;
    private TextView tvMessage;
    private LinearLayout llMsgBg;

    public OfficialMessageView(final Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view_live_chat_yxtsdk, this);
        llMsgBg = (LinearLayout) view.findViewById(R.id.ll_msg_bg);
        tvMessage = (TextView) view.findViewById(R.id.tv_msg);
    }

    @Override
    public void setContent(final Message msg) {
        OfficialMessage messageContent = (OfficialMessage) msg.getContent();
        if (messageContent.getUserInfo() != null) {
            float density = context.getResources().getDisplayMetrics().density;
            // 通过密度计算表情 符号放大的像素
            int enlargePix = (int) (EMOJI_ENLARGE * density);
            // 设置表情符号的信息
            initTextStyle(tvMessage, messageContent.getUserInfo().getUserId(), ChatUtils.getFormattedName(messageContent.getUserInfo().getName()),
                    EmojiManager.parse(messageContent.getContent(), tvMessage.getTextSize() + enlargePix));
        }
    }

    /**
     * The tvMessage parameter shadows the field; setContent passes the field itself.
     */
    private void initTextStyle(TextView tvMessage, String id, String name, CharSequence content) {
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(getContext(),
                tvMessage);
        // The badge bitmap is decoded from resources each time a message is shown.
        SpecialImageUnit specialImageUnit = new SpecialImageUnit(NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                R.mipmap.icon_live_official_live_chat_yxtsdk)).setGravity(SpecialGravityEnum.CENTER);
        simplifySpanBuild.appendSpecialUnit(specialImageUnit);
        // The name span carries its own grey color, while the content appended afterward has no
        // span color and so takes the TextView color set below.
        simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit(" " + name + "：").setTextSize(14)
                .setGravity(SpecialGravityEnum.CENTER)
                // 默认是灰色
                .setSpecialTextColor(ContextCompat.getColor(getContext(), R.color.text_hint_grey_live_chat_yxtsdk)));
        // 白色部分替换为 sdk 中的自定义白色
        if (TextUtils.isEmpty(id) || LiveKit.getCurrentUser() == null) {
            // Without a sender id or a logged-in current user there is nothing to compare, so the
            // text is white.
            tvMessage.setTextColor(ContextCompat.getColor(context, R.color.white_live_lib_yxtsdk));
        } else {
            // Only messages from the current user turn yellow.
            if (id.equals(LiveKit.getCurrentUser().getUserId())) {
                tvMessage.setTextColor(ContextCompat.getColor(context, R.color.text_yellow_live_chat_yxtsdk));
            } else {
                tvMessage.setTextColor(ContextCompat.getColor(context, R.color.white_live_lib_yxtsdk));
            }
        }
        // 文本部分修改颜色的时候，修改全部的文本信息的纯文本信息
        tvMessage.setText(simplifySpanBuild.build().append(content));
    }
}
