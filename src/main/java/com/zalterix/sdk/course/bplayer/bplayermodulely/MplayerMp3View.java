/*
 * Builds the audio-playback screen on top of MplayerMp3Base. It inflates an MP3 layout, binds its
 * views with ButterKnife, and tucks the BDCloudVideoView into a 1x1 pixel slot while a
 * SimpleMediaMp3Controller drives the seek bar and play controls. Player state callbacks come in
 * from the base class, go out to playerStatusListener, start or pause a spinning cover animation,
 * and log an action. Taps on the previous, next, close and share buttons go through onClick to
 * onClickPlayerMp3Listener. The cover spins only while sourceUrl ends in "mp3", so that field
 * decides whether the playing and paused callbacks touch the animator at all.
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
 * <p>
 * 百度视频播放器封装实现
 * </p>
 */
@NBSInstrumented
public class MplayerMp3View extends MplayerMp3Base {

    /**
     * Background cover, also returned by getBgImageView; setBackgroundRes fills it and destroyPlay
     * clears its drawable.
     */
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
    /**
     * Cover image that the rotate animator spins; setData loads the logo into it as a circle, and
     * getCenterImageView returns it.
     */
    @BindView(R2.id.img_audio_animation)
    protected ImageView imgAudioAnimation;
    /**
     * Seek bar and play-control bar; unbind sets it to null, which is why most methods below check
     * it before use.
     */
    @BindView(R2.id.media_controller_bar)
    protected SimpleMediaMp3Controller mediaController;
    @BindView(R2.id.rl_loading_video)
    protected ProgressBar rl_loading_video;
    //底层View
    protected View parentView;
    protected final String TAG = "TAG";


    public MplayerMp3View(Activity context) {
        super(context);
    }


    public MplayerMp3View(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void init(Activity context) {
        // super.init runs before initView so anything the base sets up is ready when the layout is
        // inflated and bound.
        super.init(context);
        // 初始化View
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated with no parent and then added by hand, so this view becomes the layout's only
        // parent.
        parentView = inflater.inflate(R.layout.sdk_player_view_mp3, null);
        addView(parentView);
        // Binding must come before the lines below, because mViewHolder, mediaController and
        // imgAudioAnimation stay null until ButterKnife fills them.
        ButterKnife.bind(this, parentView);
        bVideoView.setBackgroundColor(getResources().getColor(R.color.c_sdk_play_00000000));
        bVideoView.setVideoScalingMode(1);
        // A 1x1 pixel centered slot keeps the player in the layout without taking visible space on
        // an audio screen.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(1, 1);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mViewHolder.addView(bVideoView, rllp);
        // The controller gets both the player, for play/seek control, and this view, for callbacks
        // such as dragging and config changes.
        mediaController.setMediaPlayerControl(bVideoView);
        mediaController.setMplayerViewBase(this);
        // Reads the session's speed-button flag and passes it back through setIsHideMultiple,
        // which applies it to the controller and stores the same value again.
        setIsHideMultiple(!PlaymoduleLogic.getIns().getPlayerSession().isShowPlaySpeedBtn());
        // Runs after binding because the animator targets imgAudioAnimation.
        initRotateAnimation();
    }

    /**
     * 前进按钮是否可用
     *
     * @Param isEnabled 是否可用
     */
    @Override
    public void setGoEnabled(boolean isEnabled) {
        // Enabled and clickable are set together so the forward button both looks and acts
        // disabled.
        mediaController.img_video_go.setEnabled(isEnabled);
        mediaController.img_video_go.setClickable(isEnabled);
    }

    /**
     * 后退按钮是否可用
     *
     * @Param isEnabled 是否可用
     */
    @Override
    public void setBackwardsEnabled(boolean isEnabled) {
        mediaController.img_video_backwards.setEnabled(isEnabled);
        mediaController.img_video_backwards.setClickable(isEnabled);
    }

    @Override
    public void setNextEnabled(boolean isEnabled) {
        img_video_next.setEnabled(isEnabled);
        img_video_next.setClickable(isEnabled);
        // When enabled, this view replaces the listener the binding set up, so clicks reach
        // onClick without the debounce wrapper; when disabled, the listener is removed entirely.
        img_video_next.setOnClickListener(isEnabled ? this : null);
    }

    @Override
    public void setLastEnabled(boolean isEnabled) {
        img_video_last.setEnabled(isEnabled);
        img_video_last.setClickable(isEnabled);
        img_video_last.setOnClickListener(isEnabled ? this : null);
    }

    @Override
    public ImageView getCenterImageView() {
        return imgAudioAnimation;
    }

    @Override
    public ImageView getBgImageView() {
        return root_sdk_mp3;
    }

    /**
     * 设置拖动条Color
     */
    @Override
    public void setSeekBarClolor(int color) {
        // The int here is a color resource id, resolved to a color before it is handed to the
        // controller.
        mediaController.setSeekBarClolor(getResources().getColor(color));
    }

    @Override
    public void setSeekBarClolor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // an unknown format.
        mediaController.setSeekBarClolor(Color.parseColor(color));
    }

    @Override
    public void setBackgroundRes(int resid) {
        root_sdk_mp3.setImageResource(resid);
    }

    public void setBackgroundRes(String imgUrl) {
        // Loads the cover from a URL, falling back to the bundled background drawable.
        ImageLoadUtil.LoadImg(getContext(), root_sdk_mp3, imgUrl, R.drawable.sdk_player_mp3advance_bg1080);
    }

    /**
     * 设置分享按钮是否显示
     */
    @Override
    public void setShowShareBtn(boolean isshow) {
        if (isshow) {
            im_sdk_play_share.setVisibility(VISIBLE);
        } else {
            im_sdk_play_share.setVisibility(GONE);
        }
    }

    private ObjectAnimator mp3RotateAnimator;//旋转动画
    /**
     * Defaults to true; resumeMP3Animation checks it, but pauseMP3Animation does not.
     */
    protected boolean mp3RotateAnimatorEnable = true;

    /**
     * 设置是否启用旋转动画
     */
    @Override
    public void setRotateAnimatorEnable(boolean enable) {
        this.mp3RotateAnimatorEnable = enable;
        if (!enable) {
            // Turning the animation off also pauses it, so a cover that is already spinning stops
            // at once.
            pauseMP3Animation();
        }
    }

    @Override
    public void setCachingViewVisibility(boolean bShow) {
        // The controller's caching view and the centered spinner are always shown or hidden
        // together.
        if (mediaController != null)
            mediaController.setCachingViewVisibility(bShow);
        if (bShow)
            rl_loading_video.setVisibility(VISIBLE);
        else
            rl_loading_video.setVisibility(GONE);
    }

    @Override
    public void onPlayerStatePREPARING(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStatePREPARING(nowState);
    }

    @Override
    public void onPlayerStateERROR(BDCloudVideoView.PlayerState nowState, int what, int extra) {
        super.onPlayerStateERROR(nowState, what, extra);
        // Each state callback runs super, notifies the listener if one is set, adjusts the cover
        // animation, and for play/pause logs an action with the same position id.
        if (playerStatusListener != null) {
            playerStatusListener.onPlayError(getContext());
        }
        pauseMP3Animation();

    }

    @Override
    public void onPlayerStatePAUSED(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStatePAUSED(nowState);
        if (playerStatusListener != null) {
            playerStatusListener.onPlayPause(getContext());
        }
        pauseMP3Animation();
        LogActionEnum.audioplayPause.positionid="030001002";
        LogDetailUtils.logInfoActionUp(LogActionEnum.audioplayPause);
    }

    @Override
    public void onPlayerStatePLAYING(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStatePLAYING(nowState);
        if (playerStatusListener != null) {
            playerStatusListener.onPlayStart(getContext());
        }
        resumeMP3Animation();
        LogActionEnum.audioplayStart.positionid="030001002";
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

    /**
     * Click事件回调
     */
    @OnClick({R2.id.img_video_last, R2.id.img_video_next, R2.id.im_sdk_play_close, R2.id.im_sdk_play_share})
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        super.onClick(v);
        int id = v.getId();
        // Close finishes the host, so getContext() must be an Activity or the cast fails; the log
        // call still runs after finish().
        if (id == R.id.im_sdk_play_close) {
            ((Activity) getContext()).finish();
            LogActionEnum.audioseekPageClose.positionid="030001002";
            LogDetailUtils.logInfoActionUp(LogActionEnum.audioseekPageClose);

        } else if (id == R.id.im_sdk_play_share) {
            // The listener is optional, but the action is logged whether or not it is set.
            if (onClickPlayerMp3Listener != null) {
                onClickPlayerMp3Listener.onClickShare(getContext());
            }
            LogActionEnum.audioShare.positionid="030001002";
            LogDetailUtils.logInfoActionUp(LogActionEnum.audioShare);

        } else if (id == R.id.img_video_last) {
            if (onClickPlayerMp3Listener != null) {
                onClickPlayerMp3Listener.onClickLast(getContext());
            }
            LogActionEnum.audioLast.positionid="030001002";
            LogDetailUtils.logInfoActionUp(LogActionEnum.audioLast);

        } else if (id == R.id.img_video_next) {
            if (onClickPlayerMp3Listener != null) {
                onClickPlayerMp3Listener.onClickNext(getContext());
            }
            LogActionEnum.audioNext.positionid="030001002";
            LogDetailUtils.logInfoActionUp(LogActionEnum.audioNext);

        }
        // Pairs with onClickEventEnter so every path through onClick closes the trace.
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void play(PlayInfo playInfo) {
        super.play(playInfo);
        // Fills in title, author, details and cover after the base class starts playback.
        setData(playInfo);
    }

    @Override
    public void playNativeReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, String playUrl, PlayType playType) {
        super.playNativeReceive(playInfo, isNewModel, newModelPrase, playUrl, playType);
        // playInfo must not be null here. With no URL in playInfo, an MP3 uses the playUrl
        // argument and stores it in sourceUrl so the animation checks see an mp3 source; any other
        // type goes to httpAfterError.
        if (TextUtils.isEmpty(playInfo.getPlayUrl())) {
            if (playType == PlayType.MP3) {
                sourceUrl = playUrl;
                play(playUrl, mLastPos);
            } else {
                httpAfterError(playInfo);
            }
        } else {
            play(playInfo.getPlayUrl(), mLastPos);
        }
    }

    @Override
    public void playBaiduVideoReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, PlayType playType) {
        super.playBaiduVideoReceive(playInfo, isNewModel, newModelPrase, playType);
        // This view never plays the path the base class resolves here; it always falls through to
        // httpAfterError.
        httpAfterError(playInfo);
    }
    /**
     * 设置标题、作者、简介和封面
     */
    public void setData(PlayInfo playInfo) {
        // A null playInfo changes nothing, and empty fields keep the previous text, but the logo
        // is loaded whenever playInfo is non-null.
        if (playInfo != null) {
            if (!TextUtils.isEmpty(playInfo.getTitle())) {
                tv_sdk_play_title.setText(playInfo.getTitle());
            }
            if (!TextUtils.isEmpty(playInfo.getAuthor())) {
                tv_sdk_play_author.setText(playInfo.getAuthor());
            }
            if (!TextUtils.isEmpty(playInfo.getDetails())) {
                tv_sdk_play_detail.setText(playInfo.getDetails());
            }
            ImageLoadUtil.loadCicle(getContext(), playInfo.getLogoUrl(), imgAudioAnimation, R.drawable.sdk_player_mp3simple_default_image);
        }
    }

    private void initRotateAnimation() {
        // One turn, 0 to 360 degrees, every 5000 ms with a linear interpolator, so the cover turns
        // at a steady 72 degrees per second; a repeat count of -1 means it repeats forever.
        mp3RotateAnimator = ObjectAnimator.ofFloat(this.imgAudioAnimation, "rotation", 0f, 360f);
        //设置动画重复次数
        mp3RotateAnimator.setRepeatCount(-1);
        //设置动画时间
        mp3RotateAnimator.setDuration(5000);
        //设置为线性变化
        LinearInterpolator lin = new LinearInterpolator();
        mp3RotateAnimator.setInterpolator(lin);

        mp3RotateAnimator.setRepeatCount(-1);
        // RESTART begins each loop again at 0 degrees, which lines up with 360, so the spin looks
        // seamless.
        mp3RotateAnimator.setRepeatMode(ObjectAnimator.RESTART);//重新开始
    }

    private void resumeMP3Animation() {
        // The animation runs only when the source ends in "mp3" and the enable flag is set;
        // anything else ends it, resetting the rotation.
        if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.endsWith("mp3") && mp3RotateAnimatorEnable) {
            // pause and resume on an animator need API 19, so older devices can only start it when
            // it is not already running.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (mp3RotateAnimator.isStarted()) {
                    mp3RotateAnimator.resume();
                } else {
                    mp3RotateAnimator.start();
                }
            } else {
                if (!mp3RotateAnimator.isRunning())
                    mp3RotateAnimator.start();
            }
        } else {
            mp3RotateAnimator.end();//结束动画,这样可以保证暂停后,并且旋转到起始位置, resume不能解决这个问题
        }
    }

    private void pauseMP3Animation() {
        // It needs the same "mp3" check as resume, but not the enable flag; on API 19+ a running
        // spin pauses in place, while older devices end it and return to 0 degrees.
        if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.endsWith("mp3")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (mp3RotateAnimator.isRunning()) {
                    mp3RotateAnimator.pause();
                }
            } else {
                mp3RotateAnimator.end();//结束动画,这样可以保证暂停后,并且旋转到起始位置, resume不能解决这个问题
            }
        }
    }

    @Override
    protected void playWithTokenThis(final String thisVideoPath, String ak, final int pos, boolean isRateChange) {
        super.playWithTokenThis(thisVideoPath, ak, pos, isRateChange);
        // When the URL changes and the change is not a playback-rate switch, the controller's
        // learn time goes back to 0 and pos becomes mLastPos; a null mLastUrl skips all of this.
        if (mLastUrl != null && !mLastUrl.equals(thisVideoPath) && !isRateChange) {
            mediaController.setLearnTime(0);
            mLastPos = pos;
        }

    }

    @Override
    protected void setProgressBar(int progress) {
        if (mediaController != null)
            mediaController.setProgress(progress);
    }

    @Override
    public void setMbIsDragging(boolean mbIsDragging) {
        if (mediaController != null) {
            mediaController.setMbIsDragging(mbIsDragging);
        }
    }

    @Override
    public void onViewConfigChanged(Configuration newConfig) {
        if (mediaController != null)
            mediaController.onViewConfigChanged(newConfig);
    }

    @Override
    public int getLearnTime() {
        // Returns 0 with no controller; otherwise half the controller's learn time, so 120 comes
        // back as 60.
        return mediaController == null ? 0 : mediaController.getLearnTime()/2;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        // Only the back key is consumed, after onPlayBack runs; every other key returns false so
        // it can be handled elsewhere.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onPlayBack();
                isKeyDown = true;
                break;
        }
        return isKeyDown;
    }



    @Override
    public void onPlayBack() {
    }



    @Override
    public void destroyPlay() {
        super.destroyPlay();
        // Clears the background drawable so the cover bitmap is no longer held by this view.
        root_sdk_mp3.setImageDrawable(null);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Cached length is duration times percent over 100, multiplied first so integer division
        // loses little; for example 200000 ms at 25 percent gives 50000 ms.
        if (mediaController != null && bVideoView != null)
            mediaController.onTotalCacheUpdate(((bVideoView.getDuration() * percent) / 100));

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStateChanged(nowState);
        // Runs after super so the controller redraws from the state the base class has just
        // recorded.
        if (mediaController != null)
            mediaController.changeState();
    }

    /**
     * 视频跳转（秒）
     */
    @Override
    public void seekToPlay(int pos) {
        // The argument is in seconds and the player seeks in milliseconds; 30 becomes 30000.
        int position = pos * 1000;
        // Seeks only to a point strictly inside the track, so 0 is ignored, and only while the
        // player is playing or paused.
        if (bVideoView != null && position > 0 && position < bVideoView.getDuration() && (bVideoView.isPlaying() || bVideoView.isPause())) {
            bVideoView.seekTo(position);
            if (mediaController != null) {
                // The controller's progress is moved at once so the seek bar matches the new
                // position.
                mediaController.setProgress(position);
            }
        }
    }

    /**
     * 自定义进度条是否可拖动
     *
     * @Param isCanDrag 是否可拖动
     */
    @Override
    public void setDragEnable(boolean isCanDrag) {
        if (mediaController != null)
            mediaController.setCanDrag(isCanDrag);
    }

    /**
     * 设置是否隐藏倍速
     */
    @Override
    public void setIsHideMultiple(boolean isHide) {
        if (mediaController != null)
            mediaController.setIsHideMultiple(isHide);
        // The session keeps the inverse flag, so later views read the same choice back in
        // initView.
        PlaymoduleLogic.getIns().getPlayerSession().setShowPlaySpeedBtn(!isHide);

    }


    @Override
    public int getDuration() {
        // Milliseconds become whole seconds by integer division, so 185400 becomes 185.
        return (int) bVideoView.getDuration() / 1000;
    }

}
