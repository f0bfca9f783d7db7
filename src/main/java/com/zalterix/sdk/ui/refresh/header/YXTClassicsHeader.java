/*
 * Refresh header for SmartRefreshLayout: a centred LinearLayout showing a fixed pull-to-refresh
 * prompt in the c_ui_999 colour, with getView returning the layout itself. The text is set once,
 * in the constructor.
 */
package com.zalterix.sdk.ui.refresh.header;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.zalterix.sdk.ui.R;

/**
 * 通用下拉刷新头
 */
public class YXTClassicsHeader extends LinearLayout implements RefreshHeader {
    public YXTClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView titleText = new TextView(context);
        titleText.setTextColor(ContextCompat.getColor(context, R.color.c_ui_999));
        titleText.setText("下拉可以刷新");
        addView(titleText);
    }

    @Override
    public View getView() {
        return this;
    }
}
