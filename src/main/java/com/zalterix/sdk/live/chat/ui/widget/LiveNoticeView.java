/*
 * Text view for the room notice that shows itself only when there is notice text.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalterix.sdk.live.chat.model.NoticeInfo;

/**
 * 直播间公告板：有公告时显示公告内容，否则隐藏
 */
public class LiveNoticeView extends AppCompatTextView {

    public LiveNoticeView(Context context) {
        super(context);
    }

    public LiveNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoticeInfo(NoticeInfo noticeInfo) {
        // A null notice and a notice with empty content both hide the view entirely, so it takes
        // no layout space.
        if (noticeInfo == null || TextUtils.isEmpty(noticeInfo.getContent())) {
            setVisibility(GONE);
        } else {
            setText(noticeInfo.getContent());
            setVisibility(VISIBLE);
        }
    }
}
