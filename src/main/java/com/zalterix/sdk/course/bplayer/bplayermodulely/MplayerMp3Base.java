/*
 * Adds to MplayerBase the hooks an audio player screen can customize: button enabling, seek bar
 * and background colors, share button visibility, cover rotation and image getters. Every hook
 * here does nothing or returns null, so a subclass such as MplayerMp3AdvanceView supplies the
 * behavior, and callers must allow for null images.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;

public class MplayerMp3Base extends MplayerBase {
    /**
     * log 标签值
     */
    protected final String TAG = "TAG";

    //----------构造函数-

    public MplayerMp3Base(Activity context) {
        super(context);
    }

    public MplayerMp3Base(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Activity context) {
        super.init(context);
    }

    /**
     * Returns null here and is not overridden by MplayerMp3AdvanceView.
     */
    public ImageView getCenterImageView() {
        return null;
    }


    public ImageView getBgImageView() {
        return null;
    }


    public void setGoEnabled(boolean isEnabled) {

    }

    public void setBackwardsEnabled(boolean isEnabled) {

    }

    public void setNextEnabled(boolean isEnabled) {

    }

    public void setLastEnabled(boolean isEnabled) {

    }

    public void setSeekBarClolor(int color) {

    }

    public void setSeekBarClolor(String color) {

    }

    public void setBackgroundRes(int resid) {

    }

    public void setShowShareBtn(boolean isshow) {

    }

    public void setRotateAnimatorEnable(boolean mp3RotateAnimatorEnable) {

    }

    @Override
    protected void setProgressBar(int progress) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void play(PlayInfo playInfo) {
        super.play(playInfo);
    }
}
