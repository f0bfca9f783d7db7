/*
 * A linear layout that inflates the anchor-info layout and exposes setters for its header image
 * and name text. Both constructors store the context and inflate the child layout, so the views
 * the setters use exist before any setter is called. The header image loads as a circle through
 * ImageLoaderUtil, with a default head image as placeholder.
 */
package com.zalterix.sdk.live.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.utils.ImageLoaderUtil;

/**
 * 直播主播信息
 */
public class LiveAnchorView extends LinearLayout {
    private Context context;
    private ImageView imgAnchorHeader;
    private TextView tvAnchorName;

    public LiveAnchorView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // With a null root the attach flag has no effect, so the inflated view is added explicitly
        // on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_anchor_live_lib_yxtsdk, null, true);
        addView(view);
        // findViewById searches this layout's descendants, which now include the inflated view.
        imgAnchorHeader = (ImageView) findViewById(R.id.img_anchor_header);
        tvAnchorName = (TextView) findViewById(R.id.tv_anchor_name);
    }

    public void setAnchorHeader(String url) {
        // The default head resource is passed along for when the url gives no image.
        ImageLoaderUtil.displayCircleImage(imgAnchorHeader, url, R.mipmap.icon_default_head_live_lib_yxtsdk);
    }

    public void setAnchorName(String name) {
        tvAnchorName.setText(name);
    }
}
