/*
 * Turns swipes over the video into volume, window-brightness and seek changes, and shows each
 * change in a ShowChangeLayout hint. Touches reach onTouchEvent, which forwards them to the
 * inflated VideoGestureRelativeLayout unless playback is idle, errored or finished; that layout
 * calls back into onDown, the three gesture methods, onEndFF_REW and actionUp. onDown records the
 * starting position, volume and brightness, and each gesture adds its swipe distance to those
 * baselines, so every move is measured from the touch-down point. setbVideoView and
 * setmAudioManager must be called before the first touch, since the handlers use bVideoView,
 * mplayerView, mAudioManager and maxVolume without checks.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.gesture.BrightnessHelper;
import com.zalterix.sdk.course.bplayer.gesture.ShowChangeLayout;
import com.zalterix.sdk.course.bplayer.gesture.VideoGestureRelativeLayout;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;

/**
 * 播放器手势view，
 */
public class BPlayGestureDView extends RelativeLayout implements VideoGestureRelativeLayout.VideoGestureListener {

    String TAG = "TAG";
    /**
     * 手势识别rLayout
     */
    private VideoGestureRelativeLayout ly_VG;
    private ShowChangeLayout scl;
    private AudioManager mAudioManager;
    /**
     * Maximum volume
     */
    private int maxVolume = 0;
    private BrightnessHelper mBrightnessHelper;
    /**
     * 当前页window
     */
    private Window mWindow;
    /**
     * 中屏幕布局
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * 当前页面的亮度
     */
    private float brightness = 1f;
    /**
     * The video whose state, size, position and duration drive the gestures; mplayerView receives
     * the dragging flag, progress-bar updates and the bottom-bar timer calls.
     */
    BVideoView bVideoView;
    MplayerBase mplayerView;
    /**
     * 增加是否支持拖拽
     */
    private boolean isCanDrag = true;

    public BPlayGestureDView(Activity context) {
        super(context);
        init();
    }

    public BPlayGestureDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init casts the context to Activity to reach its window, so a view inflated from XML also
        // needs an Activity context.
        init();

    }

    public void setCanDrag(boolean isCanDrag) {
        this.isCanDrag = isCanDrag;
    }

    public void setbVideoView(BVideoView bVideoView, MplayerBase mplayerView) {
        this.bVideoView = bVideoView;
        this.mplayerView = mplayerView;
    }


    public void setmAudioManager(AudioManager mAudioManager) {
        this.mAudioManager = mAudioManager;
        // Cached once here; the volume gesture divides by it to map swipe height to volume steps.
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    }

    /**
     * 加载手势控件
     */
    protected void init() {
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added as a child, so this view wraps the gesture
        // layout.
        View parentView = inflate.inflate(R.layout.sdk_player_show_gesture, null);
        this.addView(parentView);
        //手势识别rLayout
        ly_VG = (VideoGestureRelativeLayout) parentView.findViewById(R.id.ly_VG);
        ly_VG.setVideoGestureListener(this);
        //根据手势状态改变的控件
        scl = (ShowChangeLayout) parentView.findViewById(R.id.scl);
        //系统亮度控制类
        mBrightnessHelper = new BrightnessHelper(getContext());
        //当前页window
        mWindow = ((Activity) getContext()).getWindow();
        //中屏幕布局
        mLayoutParams = mWindow.getAttributes();
        //当前页的亮度
        brightness = mLayoutParams.screenBrightness;
    }


    //界面横竖屏切换
    public void onViewConfigChanged(Configuration config) {
        if (scl != null) {
            // Hides any hint left over from a gesture when the screen rotates.
            scl.setVisibility(View.GONE);
        }
    }

    /**
     * 触摸事件
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
        // In these states the event is consumed but no gesture runs, so swipes do nothing before
        // playback starts or after it ends or fails.
        if (status == BDCloudVideoView.PlayerState.STATE_IDLE || status == BDCloudVideoView.PlayerState.STATE_ERROR
                || status == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
            return true;
        }
        return ly_VG.onTouchEvent(event);
    }

    /**
     * 手势起始点进度，等点击
     */
    private int oldVolume = 0;
    /**
     * Target position of the current horizontal drag, kept from onFF_REWGesture until onEndFF_REW
     * seeks to it.
     */
    private int newProgress = 0;
    private int oldProgress = 0;

    /**
     * 手势按下，记录起始点数据
     */
    @Override
    public void onDown(MotionEvent e) {
        // Position in milliseconds at touch-down; onFF_REWGesture offsets from this, not from the
        // live position, so moves within one drag do not add up.
        oldProgress = (int) bVideoView.getCurrentPosition();
        //当前音量
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //页面上的亮度
        brightness = mLayoutParams.screenBrightness;
        //当没有自定义调节亮度时，系统返回-1
        if (brightness == -1) {
            //获取系统亮度
            brightness = mBrightnessHelper.getBrightness() / 255f;
        }
        //bar不隐藏
        mplayerView.stopBottomBarInvisibleTimer();

    }

    /**
     * 判断滑动音量
     */
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
        // 滑动播放view的高度对应最大音量
        int value = getBHeight() / maxVolume;
        // 滑动改变后，音量。
        int newVolume = (int) ((e1.getY() - e2.getY()) / value + oldVolume);
        //设置系统音量
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        //得到当前音量
        int volumeProgress = (int) ((newVolume / Float.valueOf(maxVolume)) * 100);
        // Example: a 600 px tall video and maxVolume 15 give 40 px per step; a 120 px upward drag
        // from volume 5 sets 8, which is 53 percent and picks the higher-volume icon. Percent 1 to
        // 49 picks the lower icon, 0 or less the muted one.
        if (volumeProgress >= 50) {
            //设置提示音量滚动条
            scl.setImageResource(R.drawable.sdk_player_volume_higher_w);
        } else if (volumeProgress > 0) {
            scl.setImageResource(R.drawable.sdk_player_volume_lower_w);
        } else {
            scl.setImageResource(R.drawable.sdk_player_volume_off_w);
        }
        scl.setProgress(volumeProgress);
        //显示提示音量控制条
        scl.showProgress();
    }

    /**
     * 判断滑动亮度，屏幕左边
     */
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
        // 滑动播放view的高度对应最大亮度
        float brightnessChange = (e1.getY() - e2.getY()) / getBHeight();
        // A swipe over the full video height moves brightness by 1.0, the whole range, and upward
        // swipes raise it. Example: 600 px tall, 150 px up from 0.5 gives 0.75 and a hint of 75.
        float newBrightNess = (float) (brightnessChange + brightness);
        // 亮度限制在0到1之间
        if (newBrightNess < 0) {
            newBrightNess = 0;
        } else if (newBrightNess > 1) {
            newBrightNess = 1;
        }
        // Only this window's brightness changes; the system setting is left alone.
        mLayoutParams.screenBrightness = newBrightNess;
        mWindow.setAttributes(mLayoutParams);
        int brightnessProgress = (int) (newBrightNess * 100);
        scl.setProgress(brightnessProgress);
        scl.setImageResource(R.drawable.sdk_player_brightness_w);
        scl.showProgress();
    }

    /**
     * 设置页面亮度
     */
    private void setBrightness(int brightness) {
        // Unlike the gesture, this path changes the system brightness and first turns off
        // automatic brightness; the hint shows the result as a percentage of the helper's maximum.
        mBrightnessHelper.offAutoBrightness();
        int oldBR = mBrightnessHelper.getBrightness();
        int newBR = oldBR + brightness;
        mBrightnessHelper.setSystemBrightness(newBR);
        int level = (int) (Float.valueOf(newBR) / mBrightnessHelper.getMaxBrightness() * 100);
        scl.setProgress(level);
        scl.setImageResource(R.drawable.sdk_player_brightness_w);
        scl.showProgress();
    }

    /**
     * 左右快进，快退
     */
    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
        // With dragging disabled, horizontal swipes show nothing and onEndFF_REW does not seek.
        if (isCanDrag) {
            mplayerView.setMbIsDragging(true);
            //当托动滚动条时显示bar不隐藏

            float disX = e2.getX() - e1.getX();
            // A swipe across the full video width moves at most 100 s, or the whole duration if
            // that is shorter. Example: 1000 px wide, 600000 ms video, a 250 px right swipe moves
            // 25000 ms past the start position, clamped to the duration.
            int mMaxSeekTime = 100000;
            int duration = (int) bVideoView.getDuration();
            if (duration < mMaxSeekTime) {
                mMaxSeekTime = duration;
            }
            if (disX > 0) {
                // 快进
                scl.setImageResource(R.drawable.sdk_player_ff);
                newProgress = oldProgress + (int) (disX / getBWidth() * mMaxSeekTime);
                if (newProgress > duration) {
                    newProgress = duration;
                }
            } else {
                // 快退
                scl.setImageResource(R.drawable.sdk_player_fr);
                newProgress = oldProgress + (int) (disX / getBWidth() * mMaxSeekTime);
                if (newProgress < 0) {
                    newProgress = 0;
                }
            }

            // Only the bar and the text follow the drag; the actual seek waits for onEndFF_REW.
            mplayerView.setProgressBar(newProgress);

            String text = getTextFormat(newProgress, duration);
            scl.setSpeedText(text);
            scl.showSpeedText();
        }
    }

    /**
     * 左右快进快退结束
     */
    @Override
    public void onEndFF_REW(MotionEvent e) {
        if (isCanDrag) {
            mplayerView.setMbIsDragging(false);
            //bar隐藏
            mplayerView.startBottomBarInvisibleTimer();
            // Seeks to the last value computed by onFF_REWGesture, which BVideoView.seekTo clamps
            // again; playback is then resumed if the video is not playing.
            bVideoView.seekTo((int) newProgress);
            if (!bVideoView.isPlaying()) {
                mplayerView.resume();
            }
        }
    }

    /**
     * 手势滑动完成后
     */
    @Override
    public void actionUp(int mScrollMode) {
        // Runs at the end of every gesture, so the bottom-bar timer restarts even after volume or
        // brightness swipes; only modes 1 and 2 are logged.
        mplayerView.setMbIsDragging(false);

        //bar隐藏
        mplayerView.startBottomBarInvisibleTimer();
        if (mScrollMode == 1) {
            LogDetailUtils.logInfoActionUp(LogActionEnum.videoplayerchangeVolume);
            //声音
        } else if (mScrollMode == 2) {
            LogDetailUtils.logInfoActionUp(LogActionEnum.videoplayerchangeBrightness);
            //亮度
        }
    }

    @Override
    public void onSingleTapGesture(MotionEvent e) {


    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {

    }

    private void makeToast(String content) {
    }

    /**
     * 获取播放控制view的宽度
     */
    private int getBWidth() {
        // Width and height come from the video view, not this gesture view, so swipe scaling
        // follows the video size.
        return bVideoView.getWidth();
    }

    /**
     * 获取播放控制view的高度
     */
    private int getBHeight() {
        return bVideoView.getHeight();
    }

    /**
     * 考虑小时的时间换成字符串
     */
    private String getTextFormat(int secondsLong, int total) {
        // Both inputs are milliseconds cut to whole seconds, and each half gets an hour field only
        // when its own hours are nonzero. Example: 65000 and 600000 give "01:05/10:00"; 3725000
        // and 5400000 give "01:02:05/01:30:00".
        secondsLong /= 1000;
        total /= 1000;
        int hour1 = secondsLong / 3600;
        int min1 = ((secondsLong % 3600) / 60);
        int second1 = secondsLong % 60;

        int hour2 = total / 3600;
        int min2 = ((total % 3600) / 60);
        int second2 = total % 60;

        String strTemp = "";
        if (0 != hour1) {
            strTemp = String.format("%02d:%02d:%02d", hour1, min1, second1);
        } else {
            strTemp = String.format("%02d:%02d", min1, second1);
        }

        String str = "";
        if (0 != hour2) {
            str = String.format("%02d:%02d:%02d", hour2, min2, second2);
        } else {
            str = String.format("%02d:%02d", min2, second2);
        }

        return strTemp + "/" + str;
    }

}
