/*
 * A subclass that adds nothing to SimpleMediaMp3Controller; both constructors pass straight
 * through to it.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高级音频播放器的控制组件：与简单音频控制组件相同
 */
public class AdvanceMediaMp3Controller extends SimpleMediaMp3Controller {

    public AdvanceMediaMp3Controller(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from XML.
     */
    public AdvanceMediaMp3Controller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
