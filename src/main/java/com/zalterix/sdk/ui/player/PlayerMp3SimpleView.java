/*
 * Builds a simpler MP3 player screen: it inflates its own layout into this FrameLayout and
 * publishes each child view as a public field for callers to fill and wire. All constructors go
 * through initView, which looks up the children and then creates a never-ending rotation on the
 * disc image. getCenterImageView hands out that disc view. resumeMP3Animation and
 * pauseMP3Animation start, pause, resume or end the single animator, choosing pause and resume on
 * API 19 and up and end below it.
 */
package com.zalterix.sdk.ui.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalterix.sdk.ui.R;

public class PlayerMp3SimpleView extends FrameLayout{

    /**
     * Filled by initView from the inflated layout; any id absent from that layout leaves its field
     * null.
     */
    public ImageView im_sdk_play_rootbg;
    public ImageView im_sdk_play_close;
    public ImageView im_sdk_play_share;
    public TextView tv_sdk_play_title;
    public TextView tv_sdk_play_author;
    public TextView tv_sdk_play_detail;
    public RelativeLayout rl_sdk_player_animation_container;
    public ImageView im_sdk_player_audio_animation;
    public TextView tv_sdk_player_current_time;
    public SeekBar sb_sdk_player_seekbar;
    public TextView tv_sdk_player_duration;
    public ImageView im_sdk_player_fastbackwards;
    public ImageView im_sdk_player_last;
    public ProgressBar pb_sdk_player_loading;
    public ImageView im_sdk_player_status;
    public ImageView im_sdk_player_next;
    public ImageView im_sdk_player_fastgo;
    public TextView tv_video_multiple_rate;
    /**
     * Every constructor forwards to the matching FrameLayout constructor and then calls initView,
     * so XML inflation and direct construction produce the same content.
     */
    public PlayerMp3SimpleView(@NonNull Context context) {
        super(context);
        initView();
    }
    public PlayerMp3SimpleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerMp3SimpleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Needs API 21 or later, the first level where FrameLayout offers this four-argument
     * constructor.
     */
    public PlayerMp3SimpleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * With a null parent the inflated root loses its layout_ attributes; addView then applies
     * FrameLayout's default match-parent size.
     */
    protected void initView(){
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.sdk_ui_player_view_mp3,null);
        addView(parentView);
        // Each lookup casts to a fixed type, so a view of another type in the layout throws
        // ClassCastException.
        im_sdk_play_rootbg = (ImageView) parentView.findViewById(R.id.im_sdk_play_rootbg);
        im_sdk_play_close = (ImageView) parentView.findViewById(R.id.im_sdk_play_close);
        im_sdk_play_share = (ImageView) parentView.findViewById(R.id.im_sdk_play_share);
        tv_sdk_play_title = (TextView) parentView.findViewById(R.id.tv_sdk_play_title);
        tv_sdk_play_author = (TextView) parentView.findViewById(R.id.tv_sdk_play_author);
        tv_sdk_play_detail = (TextView) parentView.findViewById(R.id.tv_sdk_play_detail);
        rl_sdk_player_animation_container = (RelativeLayout) parentView.findViewById(R.id.rl_sdk_player_animation_container);
        im_sdk_player_audio_animation = (ImageView) parentView.findViewById(R.id.im_sdk_player_audio_animation);
        tv_sdk_player_current_time = (TextView) parentView.findViewById(R.id.tv_sdk_player_current_time);
        sb_sdk_player_seekbar = (SeekBar) parentView.findViewById(R.id.sb_sdk_player_seekbar);
        tv_sdk_player_duration = (TextView) parentView.findViewById(R.id.tv_sdk_player_duration);
        im_sdk_player_fastbackwards = (ImageView) parentView.findViewById(R.id.im_sdk_player_fastbackwards);
        im_sdk_player_last = (ImageView) parentView.findViewById(R.id.im_sdk_player_last);
        pb_sdk_player_loading = (ProgressBar) parentView.findViewById(R.id.pb_sdk_player_loading);
        im_sdk_player_status = (ImageView) parentView.findViewById(R.id.im_sdk_player_status);
        im_sdk_player_next = (ImageView) parentView.findViewById(R.id.im_sdk_player_next);
        im_sdk_player_fastgo = (ImageView) parentView.findViewById(R.id.im_sdk_player_fastgo);
        tv_video_multiple_rate = (TextView) parentView.findViewById(R.id.tv_video_multiple_rate);

        // Placed after the lookups because the animator needs the disc image view assigned above.
        initRotateAnimation();

    }

    /**
     * 获取动画imageview
     */
    public ImageView getCenterImageView(){
        // Returns the view the rotation animator drives, so a caller can set the disc picture;
        // while the animator runs it rewrites the rotation on every frame.
        return im_sdk_player_audio_animation;
    }

    /**
     * Built once per view and shared by the resume and pause methods below.
     */
    private ObjectAnimator mp3RotateAnimator;
    //圆盘旋转动画
    private void initRotateAnimation() {
        // Full 0 to 360 degree turn every 5000 ms at a constant speed of 72 degrees per second,
        // restarting from 0 indefinitely.
        mp3RotateAnimator = ObjectAnimator.ofFloat(im_sdk_player_audio_animation, "rotation", 0.0f, 360.0f);
        mp3RotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mp3RotateAnimator.setDuration(5000);
        LinearInterpolator lin = new LinearInterpolator();
        mp3RotateAnimator.setInterpolator(lin);
        mp3RotateAnimator.setRepeatCount(ValueAnimator.INFINITE);// 设置动画重复次数
        mp3RotateAnimator.setRepeatMode(ValueAnimator.RESTART);// 动画重复模式
    }

    /**
     * From API 19, a started animator, including a paused one, resumes at its paused angle,
     * otherwise it is started from 0. Earlier platforms lack pause, so it is started only if not
     * already running.
     */
    public void resumeMP3Animation(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mp3RotateAnimator.isStarted()) {
                mp3RotateAnimator.resume();
            } else {
                mp3RotateAnimator.start();
            }
        } else {
            if (!mp3RotateAnimator.isRunning()) {
                mp3RotateAnimator.start();
            }
        }
    }

    /**
     * From API 19 a running animator is paused and keeps its angle. Earlier it is ended, and the
     * next resume begins a new turn from 0.
     */
    public void pauseMP3Animation(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mp3RotateAnimator.isRunning()) {
                mp3RotateAnimator.pause();
            }
        } else {
            mp3RotateAnimator.end();
        }
    }
}
