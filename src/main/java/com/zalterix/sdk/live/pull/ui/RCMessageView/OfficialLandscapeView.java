/*
 * Renders an official announcement in the landscape chat list, reusing the text-message layout.
 * setContent writes the time with the official icon to its left, the formatted sender name, and
 * the body with emoji scaled slightly above the text size. initTextStyle then prepends a grey
 * space span and picks yellow for the current user's own messages, white otherwise. Messages
 * without content or user info leave the views unchanged.
 */
package com.zalterix.sdk.live.pull.ui.RCMessageView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalterix.sdk.live.chat.LiveKit;
import com.zalterix.sdk.live.chat.controller.EmojiManager;
import com.zalterix.sdk.live.chat.ui.message.BaseMsgView;
import com.zalterix.sdk.live.chat.ui.message.OfficialMessage;
import com.zalterix.sdk.live.chat.util.ChatUtils;
import com.zalterix.sdk.live.lib.span.SimplifySpanBuild;
import com.zalterix.sdk.live.lib.span.other.SpecialGravityEnum;
import com.zalterix.sdk.live.lib.span.unit.SpecialTextUnit;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.utils.DateTimeUtils;

import io.rong.imlib.model.Message;

/**
 * 横屏官方信息内容显示
 */
public class OfficialLandscapeView extends BaseMsgView {
    private TextView tvUserName,tvMessage,tvTime;
    /**
     * Loaded once in the constructor and reused by every setContent call.
     */
    private Drawable officialDrawable;
    private Context context;
    /**
     * Extra emoji size in density-independent units, converted to pixels by multiplying by the
     * screen density.
     */
    private final static int EMOJI_ENLARGE = 3;

    public OfficialLandscapeView(Context context) {
        super(context);
        this.context = context;
        View rootView  = LayoutInflater.from(getContext()).inflate(R.layout.msg_text_landscape_view_live_pull_yxtsdk,this);
        tvUserName = (TextView)rootView.findViewById(R.id.tv_landscape_user_name);
        tvMessage = (TextView) rootView.findViewById(R.id.tv_landscape_msg);
        tvTime = (TextView) rootView.findViewById(R.id.tv_landscape_time);
        officialDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_live_official_live_chat_yxtsdk);
        officialDrawable.setBounds(0,0,officialDrawable.getMinimumWidth(),officialDrawable.getMinimumHeight());
    }

    @Override
    public void setContent(Message rcMessage) {
        OfficialMessage msg = (OfficialMessage) rcMessage.getContent();
        if (msg != null && msg.getUserInfo() != null) {
            //显示时间
            String time = " "+ DateTimeUtils.timesToTime(rcMessage.getReceivedTime());
            tvTime.setText(time);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(officialDrawable,null,null,null);

            //显示用户名
            tvUserName.setText(ChatUtils.getFormattedName(msg.getUserInfo().getName()));
            //显示消息内容
            float mDensity = context.getResources().getDisplayMetrics().density;
            // The value is truncated after scaling: density 1.5 gives 4 px and density 2 gives 6
            // px. So with density 2 and a 28 px text size, EmojiManager.parse receives 34 as the
            // emoji size.
            int expandEmoji = (int)(EMOJI_ENLARGE * mDensity);
            initTextStyle(tvMessage, msg.getUserInfo().getUserId(), EmojiManager.parse(msg.getContent(), tvMessage.getTextSize() + expandEmoji));
        }
    }

    /**
     * 用于设置文字的显示样式
     */
    private void initTextStyle(TextView tvMessage, String userId, CharSequence msgText){
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(getContext(), tvMessage);
        spanBuild.appendSpecialUnit(new SpecialTextUnit(" ")
                .setTextSize(14)
                .setGravity(SpecialGravityEnum.CENTER)
                .setSpecialTextColor(ContextCompat.getColor(getContext(),com.zalterix.sdk.live.chat.R.color.text_hint_grey_live_chat_yxtsdk)));

        // The colour depends on whether the sender id matches the logged-in user; an empty id or
        // no current user falls through to white. The colour is set on the whole view, while the
        // leading space span keeps its own grey.
        if (!TextUtils.isEmpty(userId) && LiveKit.getCurrentUser() != null && userId.equals(LiveKit.getCurrentUser().getUserId())){
            //当前用户发的消息是黄色字体
            tvMessage.setTextColor(ContextCompat.getColor(context,com.zalterix.sdk.live.chat.R.color.text_yellow_live_chat_yxtsdk));
        }else{
            tvMessage.setTextColor(ContextCompat.getColor(context, com.zalterix.sdk.live.chat.R.color.white_live_chat_yxtsdk));
        }
        tvMessage.setText(spanBuild.build().append(msgText));
    }

}
