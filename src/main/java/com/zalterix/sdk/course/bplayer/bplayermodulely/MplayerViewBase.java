/*
 * Turns a video player base into a full player view. It inflates the player layout, binds its
 * child views and puts the parent's `bVideoView` into the container. On top of the video it layers
 * a text watermark, a scrolling marquee, advertisement controls and a `SimpleMediaController` bar.
 * Public calls such as `showWatermark` and `startMarqueeText` store their choices in fields
 * (`isShowWatermark`, `watermarkTextSize`, `marqueeTextSize`, `isShowMarqueePORTRAIT`).
 * Player-state callbacks, orientation changes and marquee roll-overs read those fields again to
 * set visibility, text size and position. The bound view fields stay null until `initView` binds
 * them, so every method that touches them depends on that step having run.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.R2;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.bplayer.widege.MarqueeVieww;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;
import com.zalterix.sdk.logger.Log;

public class MplayerViewBase extends MplayerBase {


    @BindView(R2.id.rl_loading_video)
    protected RelativeLayout rl_loading_video;
    @BindView(R2.id.img_loading_video)
    protected ImageView imgLoadingVideo;    //buff图片
    @BindView(R2.id.rl_video_player_container)
    protected RelativeLayout mViewHolder;//播放器外壳,用于全屏时候全屏设置布局变化
    @BindView(R2.id.linear_loading_play)
    protected LinearLayout linear_loading_play;//播放loading界面
    @BindView(R2.id.linear_sdk_advertisement_timing)
    protected LinearLayout linear_sdk_advertisement_timing;
    @BindView(R2.id.tv_sdk_advertisement_timing)
    protected TextView tv_sdk_advertisement_timing;//广告界面的广告时间
    @BindView(R2.id.linear_sdk_advertisement_bottom_adjust)
    protected LinearLayout linear_sdk_advertisement_bottom_adjust;//广告界面
    @BindView(R2.id.linear_sdk_advertisement_mute)
    protected ImageView linear_sdk_advertisement_mute;//广告界面的静音
    @BindView(R2.id.linear_sdk_advertisement_full)
    protected ImageView linear_sdk_advertisement_full;//广告界面的全屏
    @BindView(R2.id.media_bplaygesturedetectorView)
    protected BPlayGestureDView media_bplaygesturedetectorView;   //手势控制层背景
    @BindView(R2.id.media_controller_bar)
    protected SimpleMediaController mediaController;
    @BindView(R2.id.sdk_play_advertisementimgview)
    protected AdvertisementImgView sdk_play_advertisementimgview;
    @BindView(R2.id.bplay_marqueeview)
    protected MarqueeVieww bplay_marqueeview;
    @BindView(R2.id.tv_player_watermark)
    protected TextView tv_player_watermark;
    /**
     * Both stay null until `initView` inflates the player layout; `parentView` is the root the
     * views are bound from.
     */
    protected LayoutInflater inflater = null;
    protected View parentView;
    protected final String TAG = "TAG";
    /**
     * When false, `ShowWatermarkJudge(true)` clears and hides the watermark instead of showing it.
     */
    boolean isShowWatermark = false;//是否显示文字水印
    /**
     * When false, the marquee is kept hidden in portrait by `onViewConfigChanged` and
     * `setMarqueeShow`.
     */
    boolean isShowMarqueePORTRAIT = false;//是否在竖屏状态显示跑马灯条幅
    private String AK = "YOUR_ACCESS_KEY";

    public MplayerViewBase(Activity context) {
        super(context);
    }

    public MplayerViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height of this view measured in `play`, used as the upper bound of the marquee's random top
     * margin in portrait; it stays 0 until `play` runs, which pins the margin to 0.
     */
    int portion = 0;


    /**
     * Landscape marquee size; portrait uses 10 less, so the default 40 becomes 30.
     */
    int marqueeTextSize = 40;//跑马灯字体大小

    /**
     * Landscape watermark size; portrait uses 2 less, so the default 15 becomes 13.
     */
    float watermarkTextSize = 15;

    /*****
     * 显示文字水印,传入文字以及字体大小
     */
    public TextView showWatermark(String watermark, float TextSize, boolean isShowWatermark) {
        this.isShowWatermark = isShowWatermark;
        // Stored so that later orientation changes and the two-argument overload reuse this size.
        this.watermarkTextSize = TextSize;
        tv_player_watermark.setTextSize(TextSize);
        tv_player_watermark.setText(watermark);
        // The orientation check decides the final size, e.g. `TextSize` 15 gives 13 in portrait
        // and 15 in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            tv_player_watermark.setTextSize(TextSize - 2);
        } else {
            tv_player_watermark.setTextSize(TextSize);
        }
        // Visibility still follows the `isShowWatermark` flag set above, so passing false clears
        // the text that was just set.
        ShowWatermarkJudge(true);
        return tv_player_watermark;
    }

    /*****
     * 显示文字水印
     */

    public TextView showWatermark(String watermark, boolean isShowWatermark) {
        // Unlike the other overload, this one keeps the previously stored `watermarkTextSize` (15
        // unless changed).
        this.isShowWatermark = isShowWatermark;
        tv_player_watermark.setText(watermark);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            tv_player_watermark.setTextSize(watermarkTextSize - 2);
        } else {
            tv_player_watermark.setTextSize(watermarkTextSize);
        }
        ShowWatermarkJudge(true);
        return tv_player_watermark;
    }

    /*****
     * @describe: 选择性是否显示水印
     */
    protected void ShowWatermarkJudge(boolean isShow) {
        // With `isShow` false the watermark is only hidden and its text kept; with `isShow` true
        // but the flag false, the text is also cleared.
        if (isShow) {
            if (isShowWatermark) {
                tv_player_watermark.setVisibility(VISIBLE);
            } else {
                tv_player_watermark.setText("");
                tv_player_watermark.setVisibility(GONE);
            }
        } else {
            tv_player_watermark.setVisibility(GONE);
        }
    }

    @Override
    protected void init(Activity context) {
        super.init(context);
    }

    @Override
    protected void initView() {
        super.initView();
        inflater = LayoutInflater.from(getContext());
        // Inflated without a root and then added to this view; binding must follow the `addView`
        // and precede any use of the bound fields, including the lines just below.
        parentView = inflater.inflate(R.layout.sdk_player_view_video, null);
        this.addView(parentView);
        ButterKnife.bind(this, parentView);
        // Hands the parent's `mAudioManager` to the gesture layer.
        media_bplaygesturedetectorView.setmAudioManager(mAudioManager);
        bVideoView.setVideoScalingMode(1);
        // -1, -1 is MATCH_PARENT for width and height, so the video view fills the container and
        // is centred in it.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-1, -1);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mViewHolder.addView(bVideoView, rllp);


        // This class's `onClick` acts only on the mute button and the ad image; clicks on the
        // full-screen and timing views match no branch here.
        linear_sdk_advertisement_full.setOnClickListener(this);
        linear_sdk_advertisement_mute.setOnClickListener(this);
        sdk_play_advertisementimgview.setOnClickListener(this);
        linear_sdk_advertisement_timing.setOnClickListener(this);
        // The controller drives `bVideoView` and keeps a back reference to this view for its own
        // callbacks.
        mediaController.setMediaPlayerControl(bVideoView);
        mediaController.setMplayerViewBase(this);
        // Hides the speed button when the session says not to show it; `setIsHideMultiple` writes
        // the inverse back, so the session value is unchanged.
        setIsHideMultiple(PlaymoduleLogic.getIns().getPlayerSession().isShowPlaySpeedBtn() ? false : true);

    }

    @Override
    public void setCachingViewVisibility(boolean bShow) {
        if (bShow) {
            rl_loading_video.setVisibility(VISIBLE);
        } else {
            rl_loading_video.setVisibility(GONE);
        }
    }

    @Override
    public void play(PlayInfo playInfo) {
        //测量播放器高度,用于竖屏时跑马灯的随机位置
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        this.measure(w, h);
        portion = this.getMeasuredHeight();
        super.play(playInfo);
    }

    @Override
    protected void playWithTokenThis(String path, String token, int pos, boolean bScuBack) {
        // The parent runs first, so `mLastUrl` is compared as the parent call left it. A null
        // `mLastUrl`, the same path, or `bScuBack` true all skip the reset.
        super.playWithTokenThis(path, token, pos, bScuBack);
        if (mLastUrl != null && !mLastUrl.equals(path) && !bScuBack) {
            mediaController.setLearnTime(0);
            // Only on a switch to a new path are the learn time reset to 0 and `pos` taken as the
            // start position.
            mLastPos = pos;//第一次直接从传进来的位置播放
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_sdk_advertisement_mute) {//静音
            // The button is selected while muted, so passing `isSelected()` true unmutes and false
            // mutes.
            resetVolum(linear_sdk_advertisement_mute.isSelected());
        } else if (id == R.id.sdk_play_advertisementimgview) {//广告的点击
            // Playback is paused before the ad's logo link is opened.
            onPausePlayIgnoreMp3();
            PlaymoduleLogic.getIns(getContext()).openLink(getContext(), advertisementBean.getLogoLinkUrl(), advertisementBean, false);
        }

    }

    @Override
    public void onPlayerStatePREPARING(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStatePREPARING(nowState);
        // The watermark is shown (if its flag allows) when preparing starts, and hidden on
        // completion or error below.
        ShowWatermarkJudge(true);
    }

    @Override
    public void onPlayerStateCOMPLETED(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStateCOMPLETED(nowState);
        ShowWatermarkJudge(false);


    }

    @Override
    public void onPlayerStateERROR(BDCloudVideoView.PlayerState nowState, int what, int extra) {
        super.onPlayerStateERROR(nowState, what, extra);
        ShowWatermarkJudge(false);


    }

    @Override
    protected void resetVolum(boolean isNoMute) {//广告关闭音效
        // True clears the button's selection and unmutes `STREAM_MUSIC`; false selects it, mutes
        // the stream and logs the mute action. Only muting is logged.
        if (isNoMute) {
            linear_sdk_advertisement_mute.setSelected(false);
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        } else {
            linear_sdk_advertisement_mute.setSelected(true);
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

            LogDetailUtils.logInfoActionUp(LogActionEnum.advertisementMute);

        }
    }




    @Override
    public void retSpeed() {
        super.retSpeed();
        // After the parent resets the speed, the controller's displayed multiple is set back to 1.
        mediaController.setVideo_multiple(1);
    }

    @Override
    protected void setProgressBar(int position) {
        // The controller is null once bindings are cleared, so the call is skipped then.
        if (mediaController != null) {
            mediaController.setProgress(position);
        }
    }

    @Override
    public void setMbIsDragging(boolean isDragging) {
        if (mediaController != null) {
            mediaController.setMbIsDragging(isDragging);
        }
    }

    @Override
    public void onViewConfigChanged(Configuration newConfig) {
        // Forwards the change to the controller and ad view, then adjusts the ad full-screen
        // button, the marquee and the text sizes for the new orientation.
        if (mediaController != null) {
            mediaController.onViewConfigChanged(newConfig);
        }
        if (sdk_play_advertisementimgview != null) {
            sdk_play_advertisementimgview.onViewConfigChanged(newConfig);
        }
        //设置全屏隐藏,竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            linear_sdk_advertisement_full.setVisibility(VISIBLE);
            if (bplay_marqueeview != null) {
                // Portrait only ever hides the marquee here; with `isShowMarqueePORTRAIT` true its
                // visibility is left as it was.
                if (!isShowMarqueePORTRAIT)
                    bplay_marqueeview.setVisibility(GONE);
            }
            // Portrait shrinks both texts: watermark by 2 and marquee by 10, e.g. 15 to 13 and 40
            // to 30.
            tv_player_watermark.setTextSize(watermarkTextSize - 2);
            bplay_marqueeview.setmTextSize(marqueeTextSize - 10);
            bplay_marqueeview.invalidate();
        } else {
            linear_sdk_advertisement_full.setVisibility(GONE);
            // In landscape, `setMarqueeShow` re-decides visibility from run state, ad completion
            // and player state.
            setMarqueeShow();
            tv_player_watermark.setTextSize(watermarkTextSize);
            bplay_marqueeview.setmTextSize(marqueeTextSize);
            bplay_marqueeview.invalidate();

        }

        // Runs after either branch, once the new text size is set.
        bplay_marqueeview.reset();
    }


    @Override
    public int getLearnTime() {
        if (mediaController == null) {
            return 0;
        } else {
            // Reports half the controller's value, e.g. 120 becomes 60; returns 0 once the
            // controller is unbound.
            return mediaController.getLearnTime() / 2;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed, even though `onPlayBack` does nothing in this class.
                onPlayBack();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // While an ad has not finished and the mute button is selected, volume keys are
                // consumed so the muted ad stays silent; otherwise false lets the system handle
                // them.
                if (!advertisementBean.isPlayCompleted() && linear_sdk_advertisement_mute.isSelected()) {
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (!advertisementBean.isPlayCompleted() && linear_sdk_advertisement_mute.isSelected()) {
                    return true;
                }
                return false;
        }
        return false;
    }


    @Override
    public void onPlayBack() {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // Converts the buffered percent into a position in the units of `getDuration`, e.g. 600000
        // at 25 percent gives 150000. Local playback is skipped.
        if (mediaController != null && bVideoView != null && !playInfo.isLocal()) {
            mediaController.onTotalCacheUpdate(bVideoView.getDuration() * percent / 100);
        }
    }


    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState nowState) {
        super.onPlayerStateChanged(nowState);
        if (mediaController != null) {
            // The controller refreshes its UI after the parent has handled every state change.
            mediaController.changeState();
        }
    }

    @Override
    public void seekToPlay(int time) {
        super.seekToPlay(time);
        // `time` arrives in seconds and is scaled by 1000 to compare with `getDuration`, e.g. 30
        // becomes 30000.
        time = time * 1000;
        // The progress bar moves only for a target strictly between 0 and the duration while the
        // video is playing or paused.
        if (bVideoView != null && time > 0 && time < bVideoView.getDuration() && (bVideoView.isPlaying() || bVideoView.isPause())) {
            if (mediaController != null) {
                mediaController.setProgress(time);
            }
        }
    }

    @Override
    public void setDragEnable(boolean isCanDrag) {
        // Dragging is enabled or disabled on both the controller bar and the gesture layer
        // together.
        if (mediaController != null) {
            mediaController.setCanDrag(isCanDrag);
        }
        if (media_bplaygesturedetectorView != null) {
            media_bplaygesturedetectorView.setCanDrag(isCanDrag);
        }
    }

    /**
     * 跑马灯
     */
    public MarqueeVieww startMarqueeText(String title) {
        // Defaults are colour `c_sdk_play_fef318`, size 40, speed 100, and the marquee is not
        // shown in portrait.
        return startMarqueeText(title, getResources().getColor(R.color.c_sdk_play_fef318), 40, 100, false);
    }

    /**
     * 跑马灯
     */
    public MarqueeVieww startMarqueeText(String title, int mTextColor, int mTextSize, int mSpeed, boolean isShowMarqueePORTRAIT) {
        // Stored for `onViewConfigChanged` and `setMarqueeShow`, which re-apply them on rotation.
        this.isShowMarqueePORTRAIT = isShowMarqueePORTRAIT;
        this.marqueeTextSize = mTextSize;
        if (bplay_marqueeview != null) {
            // The marquee starts visible only in landscape once the ad has finished playing;
            // otherwise it scrolls hidden until `setMarqueeShow` or rotation shows it.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && advertisementBean.isPlayCompleted()) {
                bplay_marqueeview.setVisibility(VISIBLE);
            } else {
                bplay_marqueeview.setVisibility(GONE);
            }
            bplay_marqueeview.setText(title, mTextColor, mTextSize, mSpeed);
            bplay_marqueeview.setOnMargueeListener(new MarqueeVieww.OnMargueeListener() {

                @Override
                public void onRollOver() {
                    // After each pass the marquee jumps to a new random vertical position for the
                    // orientation at that moment.
                    randomHeight(getContext().getResources().getConfiguration().orientation);
                }
            });
            bplay_marqueeview.startScroll();
            // Portrait draws at 10 less than the requested size, e.g. 40 becomes 30.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                bplay_marqueeview.setmTextSize(marqueeTextSize - 10);
                bplay_marqueeview.invalidate();
            } else {
                bplay_marqueeview.setmTextSize(marqueeTextSize);
            }
        }
        return bplay_marqueeview;
    }

    protected void randomHeight(int mCurrentOrientation) {
        // `topMargin` is `Math.random()` in [0,1) times a bound, truncated to int.
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        //这里需要判断当前可能出现的高度，播放器尺寸大小可能会变化
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) bplay_marqueeview.getLayoutParams();
            // In portrait the bound is the measured `portion`, e.g. 600 gives margins 0 to 599.
            parms.topMargin = (int) (Math.random() * portion);
            bplay_marqueeview.setLayoutParams(parms);
            bplay_marqueeview.invalidate();
            Log.e(TAG, "-----randomHeight---111--- : ORIENTATION_PORTRAIT");
        } else {
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) bplay_marqueeview.getLayoutParams();
            // In landscape the bound is the screen height minus 130 dp converted by
            // `MarqueeVieww.dip2px`, keeping the marquee off the bottom of the screen.
            parms.topMargin = (int) (Math.random() * (screenHeight - MarqueeVieww.dip2px(getContext(), 130)));
            bplay_marqueeview.setLayoutParams(parms);
            bplay_marqueeview.invalidate();
            Log.e(TAG, "-----randomHeight---222--- : ORIENTATION_LANDSCAPE");
        }
    }

    public void stopMarqueeText() {
        // When the session reports `isSupportCirculatingLamp`, the marquee is only hidden and
        // keeps scrolling; otherwise scrolling is stopped as well.
        if (PlaymoduleLogic.getIns(getContext()).getPlayerSession().isSupportCirculatingLamp()) { //跑马灯
            bplay_marqueeview.setVisibility(GONE);
        } else if (bplay_marqueeview != null) {
            bplay_marqueeview.stopScroll();
            bplay_marqueeview.setVisibility(GONE);

        }
    }

    public void setMarqueeGone() {
        if (bplay_marqueeview != null) {
            bplay_marqueeview.setVisibility(GONE);
        }
    }

    public void setMarqueeShow() {
        // Starts hidden, then becomes visible only when all hold: running, ad completed, landscape
        // or the portrait flag set, and the player in `STATE_PLAYING`.
        bplay_marqueeview.setVisibility(GONE);
        if (bplay_marqueeview != null) {

            if (bplay_marqueeview.isRun() && advertisementBean.isPlayCompleted()) {
                if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || isShowMarqueePORTRAIT) {
                    if (getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING) {
                        bplay_marqueeview.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }


    @Override
    public void setIsHideMultiple(boolean isHide) {
        if (mediaController != null) {
            // Forwards to the controller, then stores the inverse in the session so
            // `showPlaySpeedBtn` mirrors whether the button is visible.
            mediaController.setIsHideMultiple(isHide);
        }
        PlaymoduleLogic.getIns().getPlayerSession().setShowPlaySpeedBtn(isHide ? false : true);
    }


}
