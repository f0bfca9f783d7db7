/*
 * Renders an ordinary chat text message in the landscape list. setContent sets the time with a
 * role icon chosen from the message extra, the formatted sender name, and the emoji-parsed body.
 * The body colour marks the current user's own messages. Messages without content or user info
 * leave the views unchanged.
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
import com.zalterix.sdk.live.chat.util.ChatUtils;
import com.zalterix.sdk.live.chat.util.TextMessageUtil;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.utils.DateTimeUtils;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 横屏聊天消息内容显示
 */
public class TextMsgLandscapeView extends BaseMsgView {
    private TextView tvUserName,tvMessage,tvTime;
    private Context context;
    /**
     * Emoji enlargement in dp, converted with DisplayUtil.dp2px before being added to the text
     * size.
     */
    private final static int EMOJI_ENLARGE = 3;

    public TextMsgLandscapeView(Context context) {
        super(context);
        this.context = context;
        View rootView  = LayoutInflater.from(getContext()).inflate(R.layout.msg_text_landscape_view_live_pull_yxtsdk,this);
        tvUserName = (TextView)rootView.findViewById(R.id.tv_landscape_user_name);
        tvMessage = (TextView) rootView.findViewById(R.id.tv_landscape_msg);
        tvTime = (TextView) rootView.findViewById(R.id.tv_landscape_time);
    }

    @Override
    public void setContent(Message rcMessage) {
        TextMessage msg = (TextMessage) rcMessage.getContent();
        if (msg != null && msg.getUserInfo() != null) {
            //显示时间和时间前的图标
            this.initTimeStyle(tvTime, msg.getExtra(), DateTimeUtils.timesToTime(rcMessage.getReceivedTime()));
            //显示用户名
            tvUserName.setText(ChatUtils.getFormattedName(msg.getUserInfo().getName()));
            //显示消息内容
            int expandEmoji = DisplayUtil.dp2px(context,EMOJI_ENLARGE);
            initTextStyle(tvMessage, msg.getUserInfo().getUserId(), EmojiManager.parse(msg.getContent(), tvMessage.getTextSize() + expandEmoji));
        }
    }

    /**
     * 设置时间文字和时间前的图标
     * @param extra 区分角色的标记
     */
    private void initTimeStyle(TextView textView,String extra,String content){
        // TextMessageUtil.getPrefixResId maps the extra marker to an icon resource, so different
        // sender roles get different icons.
        Drawable levelDrawable = ContextCompat.getDrawable(context, TextMessageUtil.getPrefixResId(extra));
        // setCompoundDrawables draws using the drawable's own bounds, so without this call the
        // icon would have zero size.
        levelDrawable.setBounds(0,0,levelDrawable.getMinimumWidth(),levelDrawable.getMinimumHeight());
        textView.setCompoundDrawables(levelDrawable,null,null,null);
        // A leading space keeps the time text from touching the icon.
        textView.setText(" " + content);
    }

    /**
     * 用于设置文字的显示样式
     */
    private void initTextStyle(TextView tvMessage, String userId, CharSequence msgText){
        // Own messages use the auxiliary yellow colour and all others white; an empty user id or
        // no logged-in user counts as someone else. Unlike the official and question views, no
        // span prefix is added.
        if (!TextUtils.isEmpty(userId) && LiveKit.getCurrentUser() != null && userId.equals(LiveKit.getCurrentUser().getUserId())){
            //当前用户发的消息
            tvMessage.setTextColor(ContextCompat.getColor(context,com.zalterix.sdk.live.chat.R.color.color_text_aux_yellow_c_live));
        }else{
            tvMessage.setTextColor(ContextCompat.getColor(context, com.zalterix.sdk.live.chat.R.color.color_white_live));
        }
        tvMessage.setText(msgText);
    }

}
