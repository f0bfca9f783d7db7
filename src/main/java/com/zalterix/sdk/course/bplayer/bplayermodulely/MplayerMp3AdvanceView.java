/*
 * Lays out the audio player screen: an inflated layout with a background image, title, author and
 * detail text, a spinning cover image, previous/next, close and share buttons, a loading bar and a
 * control bar, with the inherited video view kept inside the layout at 1x1 pixels. Player state
 * callbacks flow in from the base class, and each one tells the registered status listener, pauses
 * or resumes the cover rotation and, for pause and play, logs an action. Clicks go through onClick
 * to the click listener and the action log. Progress, dragging, speed-button and buffering updates
 * are forwarded to the control bar. initView must bind the views before the video view, the
 * control bar or the animator are touched.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.R2;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.course.bplayer.bean.PlayType;
import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.bplayer.utils.ImageLoadUtil;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;

/**
 * 类的功能描述：mp3播放外层页面
 */
@NBSInstrumented
public class MplayerMp3AdvanceView extends MplayerMp3Base {
    /**
     * log 标签值
     */
    protected final String TAG = "TAG";
    //==========变量===========
    @BindView(R2.id.root_sdk_mp3)
    protected ImageView root_sdk_mp3;
    @BindView(R2.id.img_video_last)
    protected ImageView img_video_last;
    @BindView(R2.id.img_video_next)
    protected ImageView img_video_next;
    @BindView(R2.id.im_sdk_play_close)
    protected ImageView im_sdk_play_close;
    @BindView(R2.id.im_sdk_play_share)
    protected ImageView im_sdk_play_share;
    @BindView(R2.id.tv_sdk_play_title)
    protected TextView tv_sdk_play_title;
    @BindView(R2.id.tv_sdk_play_author)
    protected TextView tv_sdk_play_author;
    @BindView(R2.id.tv_sdk_play_detail)
    protected TextView tv_sdk_play_detail;
    @BindView(R2.id.rl_video_player_container)
    protected RelativeLayout mViewHolder;
    @BindView(R2.id.img_audio_animation)
    protected ImageView imgAudioAnimation;
    @BindView(R2.id.media_controller_bar)
    protected AdvanceMediaMp3Controller mediaController;
    @BindView(R2.id.rl_loading_video)
    protected ProgressBar rl_loading_video;
    protected View parentView;

    /**
     * Rotates the cover image; created once in initRotateAnimation and only run while the source
     * URL ends in "mp3".
     */
    private ObjectAnimator mp3RotateAnimator;
    /**
     * When false, resumeMP3Animation ends the rotation instead of starting it.
     */
    protected boolean mp3RotateAnimatorEnable = true;


    //----------构造函数-

    public MplayerMp3AdvanceView(Activity context) {
        super(context);
    }

    public MplayerMp3AdvanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Activity context) {
        super.init(context);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        parentView = inflater.inflate(R.layout.sdk_player_view_mp3_advance, null);
        this.addView(parentView);
        ButterKnife.bind(this, parentView);
        bVideoView.setVideoScalingMode(1);
        // A 1x1 size keeps the video surface in the layout but effectively invisible, since only
        // audio is shown.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(1, 1);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mViewHolder.addView(bVideoView, rllp);
        // The control bar drives the video view and calls back into this view, so both links are
        // set before any playback starts.
        mediaController.setMediaPlayerControl(bVideoView);
        mediaController.setMplayerViewBase(this);
        // Reads the speed-button flag from the shared session; setIsHideMultiple writes the
        // inverse back, so the stored value is unchanged.
        setIsHideMultiple(!PlaymoduleLogic.getIns().getPlayerSession().isShowPlaySpeedBtn());
        // Comes last because the animator targets imgAudioAnimation, which is only set after
        // binding.
        initRotateAnimation();
    }

    @Override
    public ImageView getBgImageView() {
        return root_sdk_mp3;
    }

    @Override
    public void setGoEnabled(boolean isEnabled) {
        mediaController.img_video_go.setEnabled(isEnabled);
        mediaController.img_video_go.setClickable(isEnabled);
    }

    @Override
    public void setBackwardsEnabled(boolean isEnabled) {
        mediaController.img_video_backwards.setEnabled(isEnabled);
        mediaController.img_video_backwards.setClickable(isEnabled);
    }

    @Override
    public void setNextEnabled(boolean isEnabled) {
        img_video_next.setEnabled(isEnabled);
        img_video_next.setClickable(isEnabled);
        // A disabled button loses its listener entirely; enabling it again installs this view as
        // the listener directly, not the one set up by the binding class.
        img_video_next.setOnClickListener(isEnabled ? this : null);
    }

    @Override
    public void setLastEnabled(boolean isEnabled) {
        img_video_last.setEnabled(isEnabled);
        img_video_last.setClickable(isEnabled);
        img_video_last.setOnClickListener(isEnabled ? this : null);
    }

    @Override
    public void setSeekBarClolor(int color) {
        // The int is treated as a color resource id and resolved here, unlike
        // setProgressBarBgClolor, which takes a color value as is.
        mediaController.setSeekBarClolor(this.getResources().getColor(color));
    }

    @Override
    public void setSeekBarClolor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as an
        // empty string.
        mediaController.setSeekBarClolor(Color.parseColor(color));
    }

    public void setProgressBarBgClolor(int color) {
        rl_loading_video.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundRes(int resid) {
        root_sdk_mp3.setImageResource(resid);

    }

    /**
     * 设置背景图片
     * @param imgUrl
     */
    public void setBackgroundRes(String imgUrl) {
        // Shows the bundled background image as the placeholder and fallback while the URL is
        // loaded.
        ImageLoadUtil.LoadImg(getContext(), root_sdk_mp3, imgUrl, R.drawable.sdk_player_mp3advance_bg1080);
    }

    @Override
    public void setShowShareBtn(boolean isshow) {
        if (isshow) {
            im_sdk_play_share.setVisibility(View.VISIBLE);
        } else {
            im_sdk_play_share.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRotateAnimatorEnable(boolean mp3RotateAnimatorEnable) {
        this.mp3RotateAnimatorEnable = mp3RotateAnimatorEnable;
        // Disabling also stops a rotation already running; enabling only takes effect at the next
        // PLAYING state.
        if (!this.mp3RotateAnimatorEnable) {
            pauseMP3Animation();
        }
    }

    @Override
    public void setCachingViewVisibility(boolean bShow) {
        // The control bar is null-checked here, but rl_loading_video is not, so this must not be
        // called after the views are unbound.
        if (mediaController != null) {
            mediaController.setCachingViewVisibility(bShow);
        }
        if(bShow){
            rl_loading_video.setVisibility(View.VISIBLE);
        }else {
            rl_loading_video.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerStatePREPARING(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStatePREPARING(nowState);
    }

    @Override
    public void onPlayerStateERROR(BDCloudVideoView.PlayerState nowState, int what, int extra) {
        super.onPlayerStateERROR(nowState, what, extra);
        if (playerStatusListener != null) {
            playerStatusListener.onPlayError(getContext());
        }
        // Errors, pauses and completion all stop the rotation, so the cover only spins while audio
        // is playing.
        pauseMP3Animation();
    }

    @Override
    public void onPlayerStatePAUSED(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStatePAUSED(nowState);
        if (playerStatusListener != null) {
            playerStatusListener.onPlayPause(getContext());
        }
        pauseMP3Animation();
        // The shared enum entry gets its position id set right before each log call, so the logged
        // action carries this screen's id.
        LogActionEnum.audioplayPause.positionid = "030001003";
        LogDetailUtils.logInfoActionUp(LogActionEnum.audioplayPause);
    }

    @Override
    public void onPlayerStatePLAYING(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStatePLAYING(nowState);
        if (playerStatusListener != null) {
            playerStatusListener.onPlayStart(getContext());
        }
        // Restarts or resumes the rotation, subject to the mp3 URL check and the enable flag.
        resumeMP3Animation();
        LogActionEnum.audioplayStart.positionid = "030001003";
        LogDetailUtils.logInfoActionUp(LogActionEnum.audioplayStart);
    }

    @Override
    public void onPlayerStateCOMPLETED(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStateCOMPLETED(nowState);
        if (playerStatusListener != null) {
            playerStatusListener.onPlayComplete(getContext());
        }
        pauseMP3Animation();
    }

    @OnClick({R2.id.im_sdk_play_close, R2.id.im_sdk_play_share, R2.id.img_video_last,
            R2.id.img_video_next
    })
    @Override
    public void onClick(View view) {
        // Every click is wrapped in the trace engine's enter and exit calls; the exit at the end
        // runs for each branch.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.im_sdk_play_close) {
            ((Activity) getContext()).finish();
            LogActionEnum.audioseekPageClose.positionid = "030001003";
            LogDetailUtils.logInfoActionUp(LogActionEnum.audioseekPageClose);

        } else if (i == R.id.im_sdk_play_share) {
            if(onClickPlayerMp3Listener!=null){
                onClickPlayerMp3Listener.onClickShare(getContext());
            }
            LogActionEnum.audioShare.positionid = "030001003";
            LogDetailUtils.logInfoActionUp(LogActionEnum.audioShare);

        } else if (i == R.id.img_video_last) {
            if(onClickPlayerMp3Listener!=null){
                onClickPlayerMp3Listener.onClickLast(getContext());
            }
            LogActionEnum.audioLast.positionid = "030001003";
            LogDetailUtils.logInfoActionUp(LogActionEnum.audioLast);

        } else if (i == R.id.img_video_next) {
            if(onClickPlayerMp3Listener!=null){
                onClickPlayerMp3Listener.onClickNext(getContext());
            }
            LogActionEnum.audioNext.positionid = "030001003";
            LogDetailUtils.logInfoActionUp(LogActionEnum.audioNext);

        }


        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void play(PlayInfo playInfo) {
        super.play(playInfo);
        // Titles and cover are filled after the base class starts playback.
        setData(playInfo);
    }

    @Override
    public void playNativeReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, String playUrl, PlayType playType) {
        super.playNativeReceive(playInfo, isNewModel, newModelPrase, playUrl, playType);
        // A URL already on playInfo wins; otherwise an MP3 uses the received URL, which also
        // becomes sourceUrl for the rotation check, and any other type is treated as an error.
        if(TextUtils.isEmpty(playInfo.getPlayUrl())){
            if (playType == PlayType.MP3) {
                sourceUrl = playUrl;
                // Playback resumes from mLastPos rather than from the start.
                this.play(playUrl, mLastPos);
            } else {
                httpAfterError(playInfo);
            }
        }else{
            this.play(playInfo.getPlayUrl(), mLastPos);
        }



    }

    @Override
    public void playBaiduVideoReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType) {
        super.playBaiduVideoReceive(playInfo, isNewModel, newModelPrase, playType);
        //播放失败
        httpAfterError(playInfo);
    }

    /**
     * 为播放控件设置数据
     *
     * @param playInfo
     */
    public void setData(PlayInfo playInfo) {
        // A null playInfo leaves the previous texts and cover in place.
        if (playInfo != null) {
            if (!TextUtils.isEmpty(playInfo.getTitle())) {
                tv_sdk_play_title.setText(playInfo.getTitle());
            } else {
                // Empty fields are cleared so text from the previous item does not stay on screen.
                tv_sdk_play_title.setText("");
            }
            if (!TextUtils.isEmpty(playInfo.getAuthor())) {
                tv_sdk_play_author.setText(playInfo.getAuthor());
            } else {
                tv_sdk_play_author.setText("");
            }
            if (!TextUtils.isEmpty(playInfo.getDetails())) {
                tv_sdk_play_detail.setText(playInfo.getDetails());
            } else {
                tv_sdk_play_detail.setText("");
            }
            ImageLoadUtil.loadCicleCenterMask(getContext(), playInfo.getLogoUrl(), imgAudioAnimation, R.drawable
                    .sdk_player_mp3advance_default_image);
        }
    }


    /**
     * 初始化动画参数
     */
    private void initRotateAnimation() {
        // One turn of 0 to 360 degrees every 5000 ms at a constant speed, repeated forever from 0.
        mp3RotateAnimator = ObjectAnimator.ofFloat(imgAudioAnimation, "rotation", 0.0F, 360.0F);
        mp3RotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mp3RotateAnimator.setDuration(5000);
        LinearInterpolator lin = new LinearInterpolator();
        mp3RotateAnimator.setInterpolator(lin);
        mp3RotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mp3RotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    /**
     * 恢复动画
     */
    private void resumeMP3Animation() {
        // Ends the rotation, which resets it, when there is no source URL, the URL does not end in
        // "mp3", or rotation is disabled.
        if (TextUtils.isEmpty(sourceUrl) || !sourceUrl.endsWith("mp3") || !mp3RotateAnimatorEnable) {
            mp3RotateAnimator.end();
        } else {
            // From API 19 a started animator is resumed from its current angle; below that
            // pause/resume do not exist, so it is only started if not already running.
            if (Build.VERSION.SDK_INT >= 19) {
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
    }

    /**
     * 暂停动画
     */
    private void pauseMP3Animation() {
        // Does nothing for non-mp3 or empty sources, regardless of the enable flag.
        if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.endsWith("mp3")) {
            if (Build.VERSION.SDK_INT >= 19) {
                if (mp3RotateAnimator.isRunning()) {
                    mp3RotateAnimator.pause();
                }
            } else {
                // Below API 19 the only way to stop is end(), which puts the cover back at its
                // start angle.
                mp3RotateAnimator.end();
            }
        }
    }

    @Override
    protected void playWithTokenThis(String url, String token, int pos,boolean isRateChange) {
        super.playWithTokenThis(url, token, pos,isRateChange);

        // A different URL that is not a speed change counts as a new item: learn time restarts at
        // 0 and mLastPos takes the new start position.
        if (mLastUrl != null && !mLastUrl.equals(url)&&!isRateChange) {
            //换页
            mediaController.setLearnTime(0);
            mLastPos = pos;
        }
    }

    @Override
    protected void setProgressBar(int progress) {
        if (mediaController != null) {
            mediaController.setProgress(progress);
        }
    }

    @Override
    public void setMbIsDragging(boolean mbIsDragging) {
        if (mediaController != null) {
            mediaController.setMbIsDragging(mbIsDragging);
        }
    }

    @Override
    public void onViewConfigChanged(Configuration newConfig) {
        if (mediaController != null) {
            mediaController.onViewConfigChanged(newConfig);
        }

    }

    @Override
    public int getLearnTime() {
        // Halves the control bar's value with integer division, so 7 gives 3; 0 when the control
        // bar is gone.
        return mediaController == null ? 0 : mediaController.getLearnTime() / 2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean bOnKeyDown = true;

        switch (keyCode) {
            // Back is consumed here (true) and passed to onPlayBack, which does nothing in this
            // class; other keys return false.
            case KeyEvent.KEYCODE_BACK:
                onPlayBack();
                break;

            default:
                bOnKeyDown = false;
                break;
        }
        return bOnKeyDown;
    }

    @Override
    public void onPlayBack() {

    }

    @Override
    public void destroyPlay() {
        super.destroyPlay();
        // Drops the background image after the base teardown.
        root_sdk_mp3.setImageDrawable(null);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mediaController != null && bVideoView != null) {
            {
                // Turns the buffered percentage into a position on the duration scale: duration
                // 180000 at 25 percent gives 45000.
                int total = bVideoView.getDuration();
                int val = total * percent / 100;
                mediaController.onTotalCacheUpdate(val);
			}
        }
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStateChanged(nowState);

        if (mediaController != null) {
            mediaController.changeState();
        }
    }

    @Override
    public void seekToPlay(int pos) {
        // pos is multiplied by 1000, so pos 30 seeks to 30000 on the duration scale.
        int progress = pos * 1000;
        if (bVideoView != null) {
            // Seeks only to a target strictly between 0 and the duration, and only while playing
            // or paused, so pos 0 or a target past the end is ignored.
            if (progress > 0 && progress < bVideoView.getDuration()) {
                if (bVideoView.isPlaying() || bVideoView.isPause()) {
                    bVideoView.seekTo(progress);
                    if (mediaController != null) {
                        mediaController.setProgress(progress);
                    }
                }
            }
        }
    }

    @Override
    public void setDragEnable(boolean isCanDrag) {
        if (mediaController != null) {
            mediaController.setCanDrag(isCanDrag);
        }
    }

    @Override
    public void setIsHideMultiple(boolean isHideMultiple) {
        if (mediaController != null) {
            mediaController.setIsHideMultiple(isHideMultiple);
        }
        // The session stores the inverse flag, so hiding the speed button saves false.
        PlaymoduleLogic.getIns().getPlayerSession().setShowPlaySpeedBtn(!isHideMultiple);
    }

    @Override
    public int getDuration() {
        // Integer division drops the remainder: 125900 becomes 125.
        return (int) (bVideoView.getDuration()/1000);
    }
}
