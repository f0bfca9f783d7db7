package com.zalterix.sdk.ui.refresh.header;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.zalterix.sdk.ui.R;

/**
 * 通用下拉刷新头：文字随刷新状态变化
 */
public class YXTClassicsHeader extends LinearLayout implements RefreshHeader {
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";

    private TextView mTitleText;

    public YXTClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(ContextCompat.getColor(context, R.color.c_ui_999));
        mTitleText.setText(REFRESH_HEADER_PULLING);
        addView(mTitleText);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            default:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
        }
    }
}
