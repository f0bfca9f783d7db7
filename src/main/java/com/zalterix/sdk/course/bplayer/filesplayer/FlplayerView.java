/*
 * Vertical LinearLayout container; its constructor sets only the orientation and adds no child
 * views.
 */
package com.zalterix.sdk.course.bplayer.filesplayer;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 类描述：文件播放View
 */
public class FlplayerView extends LinearLayout {


    public FlplayerView(Context mContext) {
        super(mContext);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initViews() {

    }
}
