/*
 * Renders a question chat message as one styled line in a TextView: a question icon, the sender's
 * formatted name in grey, then the message text with emoji parsed slightly larger than the text.
 * The constructor inflates the layout and keeps the views. setContent reads the QuestionMessage
 * and passes its parts to initTextStyle, which builds the spans and picks the base text colour by
 * whether the sender is the current user.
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
import com.zalterix.sdk.live.lib.utils.DisplayUtil;

import io.rong.imlib.model.Message;

@NBSInstrumented
public class QuestionMessageView extends BaseMsgView {
    /**
     * Extra emoji size in dp, added to the TextView's text size; at density 2.0 it becomes 6 px.
     */
    private static final int EMOJI_ENLARGE = 3;
    private LinearLayout llMsgBg;
    private TextView tvMessage;
    /**
     * Kept for the resource and colour lookups in setContent and initTextStyle.
     */
    private Context context;

    public QuestionMessageView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as root attaches the layout's views to this view, so the lookups
        // below search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view_live_chat_yxtsdk, this);
        llMsgBg = view.findViewById(R.id.ll_msg_bg);
        tvMessage = view.findViewById(R.id.tv_msg);
    }

    @Override
    public void setContent(Message message) {
        // The cast needs QuestionMessage content, or it throws ClassCastException; without user
        // info nothing is set and the TextView keeps its earlier text.
        QuestionMessage questionMessage = (QuestionMessage) message.getContent();
        if (questionMessage.getUserInfo() != null) {

            float scale = context.getResources().getDisplayMetrics().density;
            // The cast truncates: density 1.5 gives 4.5, so 4 px, and a 42 px text size parses
            // emoji at 46 px.
            int emoji_size = (int) (EMOJI_ENLARGE * scale);
            initTextStyle(tvMessage, questionMessage.getUserInfo().getUserId(), ChatUtils.getFormattedName(questionMessage.getUserInfo().getName()), EmojiManager.parse(questionMessage.getContent(), tvMessage.getTextSize() + emoji_size));
        }
    }


    private void initTextStyle(TextView msgTv, String userId, String msgName, CharSequence msgText) {
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(getContext(), msgTv);
        // The icon side is 14 dp in px plus one, e.g. 29 px at density 2.0.
        int size = DisplayUtil.dp2px(getContext(), 14) + 1;
        SpecialImageUnit specialImageUnit = new SpecialImageUnit(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.icon_question_live_chat_yxtsdk), size, size).setGravity(SpecialGravityEnum.CENTER);
        simplifySpanBuild.appendSpecialUnit(specialImageUnit);
        // The name is followed by a full-width colon with no trailing space.
        SpecialTextUnit specialTextUnit = new SpecialTextUnit(" " + msgName + "：").setTextSize(14)
                .setGravity(SpecialGravityEnum.CENTER)
                .setSpecialTextColor(ContextCompat.getColor(getContext(), R.color.text_hint_grey_live_chat_yxtsdk));
        simplifySpanBuild.appendSpecialUnit(specialTextUnit);
        // The base colour is yellow only when a non-empty sender id equals the logged-in user's
        // id; a missing id or no current user gives white.
        if (!TextUtils.isEmpty(userId) && LiveKit.getCurrentUser() != null && userId.equals(LiveKit.getCurrentUser().getUserId())) {
            msgTv.setTextColor(ContextCompat.getColor(context, R.color.text_yellow_live_chat_yxtsdk));
        } else {
            msgTv.setTextColor(ContextCompat.getColor(context, R.color.white_live_lib_yxtsdk));
        }
        // The message text is appended after the built icon and name prefix.
        msgTv.setText(simplifySpanBuild.build().append(msgText));
    }
}
