/*
 * A FrameLayout that holds a single content view. setContentView drops any earlier children and
 * adds the new view at full width and wrapped height.
 */
package com.zalterix.sdk.course.download.weight;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 下载任务列表的一行：包住任务内容视图
 */
public class DownloadSlideView extends FrameLayout {

    public DownloadSlideView(Context context) {
        super(context);
    }

    public void setContentView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
