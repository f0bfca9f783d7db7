/*
 * Extends the audio controller by keeping a reference to the video view, so it can report the
 * playback position and set a speed label.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;

import java.util.Locale;

/**
 * 视频播放控制组件：与音频控制组件相同的播放/暂停、快退/快进、倍速和进度条
 */
public class SimpleMediaController extends SimpleMediaMp3Controller {

    private BDCloudVideoView player = null;

    public SimpleMediaController(Context context) {
        super(context);
    }

    public SimpleMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMediaPlayerControl(BDCloudVideoView player) {
        super.setMediaPlayerControl(player);
        // Keeping this reference lets getCurrentPositionInMilliSeconds work; before this call,
        // that method returns 0.
        this.player = player;
    }

    public int getCurrentPositionInMilliSeconds() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /**
     * 设置倍速显示，不改变播放速度
     */
    public void setVideo_multiple(float multiple) {
        video_multiple = multiple;
        // Locale.US keeps a dot as the decimal separator, so 1.5 shows as "1.5X" and 2 shows as
        // "2.0X".
        tv_video_multiple.setText(String.format(Locale.US, "%.1fX", multiple));
    }
}
