/*
 * Smart refresh layout that installs the classic header and footer from every constructor. init
 * adds footer-follow, content scrolling when loaded and a 1500 ms rebound, then reinstalls the
 * classic pair, which undoes an earlier setStytle1. setStytle1 swaps the header for the Lottie one
 * and reinstalls the classic footer.
 */
package com.zalterix.sdk.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterix.sdk.ui.refresh.footer.YXTClassicsFooter;
import com.zalterix.sdk.ui.refresh.header.LottieHeader;
import com.zalterix.sdk.ui.refresh.header.YXTClassicsHeader;

public class YXTRefreshLayout extends SmartRefreshLayout {
    public YXTRefreshLayout(Context context) {
        super(context);
        setStytleComon();
    }

    public YXTRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStytleComon();
    }

    public YXTRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStytleComon();
    }

    public void init() {
        setEnableFooterFollowWhenLoadFinished(true);
        setEnableScrollContentWhenLoaded(true);
        setReboundDuration(1500);
        setStytleComon();
    }

    /**
     * Creates new header and footer instances on each call, replacing whatever was installed
     * before.
     */
    public void setStytleComon() {
        setRefreshHeader(new YXTClassicsHeader(getContext()));
        setRefreshFooter(new YXTClassicsFooter(getContext()));
    }

    public void setStytle1() {
        setRefreshHeader(new LottieHeader(getContext()));
        setRefreshFooter(new YXTClassicsFooter(getContext()));
    }
}
