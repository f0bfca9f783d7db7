/*
 * Extends the SmartRefreshLayout classic footer and sets its title text to the c_ui_999 colour
 * resource when constructed.
 */
package com.zalterix.sdk.ui.refresh.footer;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zalterix.sdk.ui.R;

/**
 * 通用上拉加载尾
 */
public class YXTClassicsFooter extends ClassicsFooter {
    public YXTClassicsFooter(Context context) {
        super(context);
        mTitleText.setTextColor(ContextCompat.getColor(context, R.color.c_ui_999));
    }
}
