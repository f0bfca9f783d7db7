/*
 * A touch overlay for a video player that turns single-finger drags into seeking, volume changes
 * and screen-brightness changes, and shows a matching indicator panel. onTouchEvent drops input
 * while the player is idle, in error or completed, and otherwise feeds each event to a
 * GestureDetector before tracking down, move and up itself. The scroll listener picks a mode from
 * the drag: a mostly horizontal drag previews a seek, a vertical drag on the right half sets
 * volume, and one on the left half sets brightness. The isVideo, isVoice and isBright flags keep a
 * drag in its first mode until actionUp clears them. A previewed seek is only applied in actionUp.
 * setbVideoView must be called before any touch arrives, because onTouchEvent uses both players
 * without a null check.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.utils.DisplayUtils;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.logger.Log;

/**
 * The indicator views come from an inflated layout that is added as the only child in init.
 */
public class BPlayGestureDetectorView extends RelativeLayout {
    String TAG = "TAG";

    Context mContext;

    private AudioManager audioManager;
    private GestureDetector mGestureDetector;
    /**
     * bVideoView and mplayerView are set only through setbVideoView.
     */
    BVideoView bVideoView;
    MplayerBase mplayerView;
    /**
     * Anchor of the last handled move. ACTION_DOWN and each move above the threshold update it,
     * and actionUp resets it to 0.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Set on every ACTION_MOVE and read later by actionDefault, so they hold the last classified
     * move.
     */
    private float deltaX;
    private float deltaY;
    private float absDeltaX;
    private float absDeltaY;
    private int mMaxVolume;
    /**
     * Blocks only the horizontal seek mode. Volume and brightness drags still work when it is
     * false.
     */
    private boolean isCanDrag = true;
    /**
     * Set when a seek preview is shown. actionUp seeks only when it is true.
     */
    private boolean isMoveSeekBar = false;
    /**
     * 视频总时长,视频当前时长
     **/
    private long videoTotalLength, videoCurrentLength;

    /**
     * 是否为单指触摸
     **/
    private boolean isSinglePoint = true;

    /**
     * 屏幕的宽度和视频的高度
     **/
    private int width, height;


    /**
     * OldMoveX and OldMoveY anchor the current scroll, and 0 means unset. OldMoveY moves forward
     * after each volume or brightness step, so those steps are incremental. OldMoveX stays at the
     * drag start, so the seek percent covers the whole drag. oldDownX holds the previous scroll's
     * moveX, which sets the arrow direction.
     */
    private float downX = 0, downY = 0, moveY = 0, moveX = 0, OldMoveX = 0, OldMoveY = 0, oldDownX;


    /**
     * 是否为上下滑动
     **/
    private boolean isAdjustAudio;

    /**
     * 向左滑动和向右滑动的区分值,值为1向左值为-1向右
     **/
    private int direction = 0;
    private final int SMB_LEFT = 1;
    private final int SMB_RIGHT = -1;
    private boolean isVideo = false, isVoice = false, isBright = false;


    /**
     * Counts setVoiceNum calls. Volume changes only on every fourth call, which slows the step
     * rate.
     */
    private int evens = 0;
    private int mVolume = -1;
    private float mBrightness = -1f;
    /**
     * Pixel distance that a move must exceed on an axis before actionMove classifies it.
     */
    private int threshold = 20;
    private RelativeLayout rlSeekProgressSpeed;
    private TextView tvDragSpeed;
    private RelativeLayout rlBrightnessVolume;
    private ImageView imgBrightnessVolume;
    private ImageView imgBrightnessVolumeProgress;
    private ImageView imgDragDirection;

    public BPlayGestureDetectorView(Activity context) {
        super(context);
        init(context);
    }

    /**
     * The XML constructor casts its context to Activity, so inflating it anywhere else throws
     * ClassCastException.
     */
    public BPlayGestureDetectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init((Activity) context);
    }

    public void setCanDrag(boolean canDrag) {
        isCanDrag = canDrag;
    }

    public void setbVideoView(BVideoView bVideoView, MplayerBase mplayerView) {
        this.bVideoView = bVideoView;
        this.mplayerView = mplayerView;
    }

    /**
     * Get {@link AudioManager} object
     *
     * @return
     */
    public AudioManager getAudioManager() {
        return audioManager;
    }

    protected void init(Activity context) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_player_gesturedetector_video, null);

        addView(view);

        // Looked up on this layout rather than on view. This works because the inflated view was
        // already added as a child.
        rlSeekProgressSpeed = (RelativeLayout) findViewById(R.id.rl_drag_progress_speed);
        tvDragSpeed = (TextView) findViewById(R.id.tv_drag_speed);

        rlBrightnessVolume = (RelativeLayout) view.findViewById(R.id.rl_brightness_volume);
        imgBrightnessVolume = (ImageView) view.findViewById(R.id.img_brightness_volume);
        imgBrightnessVolumeProgress = (ImageView) view.findViewById(R.id.img_brightness_volume_progress);
        imgDragDirection = (ImageView) view.findViewById(R.id.img_drag_direction);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // These are only start values. onScroll overwrites width and height with the video view's
        // size, so the drag percents are relative to the video area.
        width = context.getWindowManager().getDefaultDisplay().getWidth();
        height = context.getWindowManager().getDefaultDisplay().getHeight();
        mGestureDetector = new GestureDetector(context, new MyGestureListener());
    }

    /**
     * 配置信息改变时回调
     *
     * @param newConfig
     */
    public void onViewConfigChanged(Configuration newConfig) {
        // Hides both indicator panels so that a panel left open is not shown after the layout
        // changes.
        if (rlSeekProgressSpeed != null) {
            rlSeekProgressSpeed.setVisibility(GONE);
        }
        if (rlBrightnessVolume != null) {
            rlBrightnessVolume.setVisibility(GONE);
        }

    }

    /**
     * 滑动屏幕快进快退
     */
    private void onVideoSpeed(float percent) {
        Log.e("gesture", "--distanceX:" + percent);
        // The position is read live on each call, so the offset always applies to the player's
        // current position and is not added up across calls.
        videoCurrentLength = bVideoView.getCurrentPosition();
        videoTotalLength = bVideoView.getDuration();

        // A positive percent means the finger moved left of the drag start, which rewinds. The
        // target is current − duration/2 × percent. For example, duration 600000 ms, position
        // 100000 and percent 0.2 give 100000 − 300000 × 0.2 = 40000 ms.
        if (percent > 0) {
            imgDragDirection.setVisibility(VISIBLE);
            rlSeekProgressSpeed.setVisibility(VISIBLE);
            tvDragSpeed.setVisibility(VISIBLE);
            rlBrightnessVolume.setVisibility(GONE);
            // A negative reported position is treated as 0 with no offset subtracted.
            if (videoCurrentLength < 0) {
                videoCurrentLength = 0;
            } else {
                videoCurrentLength -= (videoTotalLength / 2) * (float) (percent);
            }
            if (videoCurrentLength < 0) {
                videoCurrentLength = 0;
            }
            updateTextViewOnwindow(tvDragSpeed, (int) videoCurrentLength, (int) (videoTotalLength));
        } else if (percent < 0) {
            imgDragDirection.setVisibility(VISIBLE);
            rlSeekProgressSpeed.setVisibility(VISIBLE);
            tvDragSpeed.setVisibility(VISIBLE);
            rlBrightnessVolume.setVisibility(GONE);
            // The target is clamped into the range 0 to duration.
            if (videoCurrentLength > bVideoView.getDuration()) {

                videoCurrentLength = bVideoView.getDuration();
            } else {
                videoCurrentLength -= (videoTotalLength / 2) * (float) (percent);
                if (videoCurrentLength < 0) {
                    videoCurrentLength = 0;
                }
            }
            if (videoCurrentLength > videoTotalLength) {
                videoCurrentLength = videoTotalLength;
            }
            updateTextViewOnwindow(tvDragSpeed, (int) videoCurrentLength, (int) (videoTotalLength));
        }
        // The arrow compares against the previous scroll's x, not the drag start. It shows the
        // latest step's direction, which can differ from the total displacement that sets the
        // time.
        float directX = (oldDownX - moveX) / width;
        if (directX > 0) {
            direction = SMB_LEFT;
        } else {
            direction = SMB_RIGHT;
        }
        if (direction == SMB_LEFT) {
            imgDragDirection.setImageResource(R.drawable.retreat_video_ly);
        } else {
            imgDragDirection.setImageResource(R.drawable.speed_video_ly);
        }
    }

    /**
     * 滑动屏幕调整音量
     *
     * @param percent
     */
    private void setVoiceNum(float percent) {
        // Reads the stream volume fresh each time. On every fourth call it steps by one unit in
        // the direction of percent's sign, whatever its size, then clamps to the range 0 to
        // mMaxVolume.
        evens++;
        mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (mVolume < 0) {
            mVolume = 0;
        }

        if (percent < 0 && evens % 4 == 0) {
            mVolume--;
        } else {
            if (percent > 0 && evens % 4 == 0) {
                mVolume++;
            }
        }
        if (mVolume > mMaxVolume) {
            mVolume = mMaxVolume;
        }else if (mVolume < 0){
            mVolume = 0;
        }
        imgBrightnessVolume.setImageResource(R.drawable.video_voice_bg_ly);
        rlBrightnessVolume.setVisibility(VISIBLE);
        imgDragDirection.setVisibility(GONE);
        rlSeekProgressSpeed.setVisibility(GONE);
        // Flag 0 sets the stream volume without the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
        ViewGroup.LayoutParams lp = imgBrightnessVolumeProgress.getLayoutParams();
        // The bar is 100dp wide at full volume. The multiplication runs before the integer
        // division, so max 15 and volume 6 give 100dp × 6 / 15 = 40dp in px.
        lp.width = DisplayUtils.dip2px(mContext, 100) * mVolume / mMaxVolume;
        imgBrightnessVolumeProgress.setLayoutParams(lp);
    }

    /**
     * get current brightness
     *
     * @param act
     * @return 0-255
     */
    private int getScreenBrightness(Activity act) {
        // 得到当前亮度值，注意亮度值为0-255
        int nowBrightnessValue = 0;
        ContentResolver resolver = act.getContentResolver();
        try {
            // Returns 0 when the setting can't be read, because the exception is only logged.
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getScreenBrightness-e: ", e);
        }
        return nowBrightnessValue;
    }

    /**
     * 屏幕调节
     *
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lpa = window.getAttributes();
        // A window value of -1 means the window follows the system brightness. In that case the
        // system value (0 to 255) is scaled to the 0 to 1 range, set on the window and written
        // back to the system setting.
        if (lpa.screenBrightness > -1) {
            mBrightness = lpa.screenBrightness;
        } else {
            int screenBrightness = getScreenBrightness((Activity) mContext);
            mBrightness = screenBrightness * (1 / 255f);
            lpa.screenBrightness = mBrightness;
            saveScreenBrightness((int) (lpa.screenBrightness * 255));
        }
        imgBrightnessVolume.setImageResource(R.drawable.video_brightness_bg_ly);
        rlBrightnessVolume.setVisibility(VISIBLE);
        imgDragDirection.setVisibility(GONE);
        rlSeekProgressSpeed.setVisibility(GONE);
        // Both branches compute the same thing: brightness + 2 × percent, clamped to the range
        // 0.01 to 1. For example, 0.5 with a move up of 10% of the height (percent 0.1) gives 0.7.
        // Because the caller advances OldMoveY, each call adds only the latest step.
        if (percent < 0) {
            lpa.screenBrightness = mBrightness + 2 * percent;
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = (0.01f);
            }
            window.setAttributes(lpa);
        } else {
            lpa.screenBrightness = mBrightness + 2 * percent;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            window.setAttributes(lpa);
        }
        ViewGroup.LayoutParams lp = imgBrightnessVolumeProgress.getLayoutParams();
        // The bar width is 100dp scaled by the new window brightness.
        lp.width = (int) ((DisplayUtils.dip2px(mContext, 100)) * lpa.screenBrightness);
        imgBrightnessVolumeProgress.setLayoutParams(lp);

    }

    /**
     * 保存亮度
     *
     * @param paramInt
     */
    private void saveScreenBrightness(int paramInt) {
        try {
            // Any failure is logged and ignored, such as a SecurityException when the app may not
            // write system settings.
            android.provider.Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, paramInt);
        } catch (Exception localException) {
            CourseLogUtil.e(TAG, "saveScreenBrightness-localException: ", localException);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches are consumed without any gesture handling while the player is idle, in error or
        // completed.
        BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
        if (status == BDCloudVideoView.PlayerState.STATE_IDLE ||
                status == BDCloudVideoView.PlayerState.STATE_ERROR ||
                status == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
            return true;
        }

        float x = event.getX();
        float y = event.getY();
        // The detector runs before the switch. onScroll therefore updates videoCurrentLength
        // before actionUp reads it to seek on the same ACTION_UP.
        mGestureDetector.onTouchEvent(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                actionDown(x, y);
                // The bottom bar's hide timer is paused while a finger is down and restarted on
                // release or cancel.
                mplayerView.stopBottomBarInvisibleTimer();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                actionPointerDown(0, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                actionPointerUp(0, event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (actionMove(x, y)) {
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                actionUp();
                mplayerView.startBottomBarInvisibleTimer();
                break;
            default:
                // Any other masked action, unless playback has completed, may seek right away
                // through actionDefault using the last move's delta.
                if (bVideoView.getCurrentPlayerState() ==
                        BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {

                } else {
                    actionDefault();
                }
        }
        // Always returns true, so this view keeps the whole touch stream.
        return true;
    }

    private void actionDefault() {
        if (!isAdjustAudio) {
            // A delta of more than 30 px either way seeks at once by absDeltaX / width × duration
            // / 2.
            if (deltaX > 30) {
                forward(absDeltaX, false);
            } else if (deltaX + 30 < 0d) {
                backward(absDeltaX, false);
            }
        }
    }


    /**
     * 处理多个点情况
     *
     * @param pointerId
     * @param event
     */
    private void actionPointerDown(int pointerId, MotionEvent event) {
        final int idx = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Any second finger turns off the new scroll modes until single-touch is restored.
        isSinglePoint = false;
    }

    private void actionPointerUp(int pointerId, MotionEvent event) {
        final int idx = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Single-touch comes back here only when the pointer at index 1 lifts. actionUp also
        // restores it.
        if (idx == 1) {
            isSinglePoint = true;
        }

    }

    private void actionDown(float x, float y) {
        mLastMotionX = x;
        mLastMotionY = y;
    }

    private boolean actionMove(float x, float y) {
        //x 从左到右递增
        deltaX = x - mLastMotionX;
        //y 从上到下递增
        deltaY = y - mLastMotionY;

        absDeltaX = Math.abs(deltaX);
        absDeltaY = Math.abs(deltaY);
        isAdjustAudio = false;

        // A move is vertical when Y passes the threshold and is the larger delta, or when only Y
        // passes it. It is horizontal when only X passes, or when both pass and X is at least as
        // large.
        if (absDeltaX > threshold && absDeltaY > threshold) {
            if (absDeltaX < absDeltaY ) {
                isAdjustAudio = true;
            } else {
                isAdjustAudio = false;
            }
        } else if (absDeltaX < threshold && absDeltaY > threshold) {
            isAdjustAudio = true;
        } else if (absDeltaX > threshold && absDeltaY < threshold) {
            isAdjustAudio = false;
        } else {
            // Below the threshold the anchor is not moved. Small moves therefore add up until one
            // axis clearly passes 20 px, and returning true marks the move as ignored.
            return true;
        }

        if (!isAdjustAudio) {
            if (deltaX > 30) {
                //快进
            } else if (deltaX + 30 < 0d) {
                //快退
            }
        }

        mLastMotionX = x;
        mLastMotionY = y;

        return false;
    }

    protected void actionUp() {
        isSinglePoint = true;
        if (isMoveSeekBar) {
            // Commits the previewed target and clears the flag, then resumes playback if the
            // player is not playing.
            bVideoView.seekTo((int) videoCurrentLength);
            isMoveSeekBar = isMoveSeekBar ? false : true;

            if (!bVideoView.isPlaying()) {
                mplayerView.resume();
            }

        }
        if (tvDragSpeed.getVisibility() == VISIBLE) {
            tvDragSpeed.setVisibility(GONE);
        }
        if (rlBrightnessVolume.getVisibility() == VISIBLE) {
            rlBrightnessVolume.setVisibility(GONE);
        }
        mLastMotionX = 0;
        mLastMotionY = 0;
        isVideo = false;
        isVoice = false;
        isBright = false;
        // Resetting the anchors to 0 makes the next onScroll take the new touch point as its
        // anchor.
        OldMoveX = 0;
        OldMoveY = 0;
        imgDragDirection.setVisibility(GONE);
        rlSeekProgressSpeed.setVisibility(GONE);
        mplayerView.startBottomBarInvisibleTimer();
        mplayerView.setMbIsDragging(false);
    }

    /**
     * 快退
     *
     * @param delataX
     */
    private void backward(float delataX, boolean isTouch) {
        imgDragDirection.setVisibility(VISIBLE);
        rlSeekProgressSpeed.setVisibility(VISIBLE);
        rlBrightnessVolume.setVisibility(GONE);
        imgDragDirection.setImageResource(R.drawable.retreat_video_ly);
        int currentPosition = bVideoView.getCurrentPosition();
        // The offset is the fraction of the width dragged times half the duration. Width 1080, a
        // delta of 108 and a duration of 600000 give 30000 ms. With isTouch true only the
        // indicator changes.
        int backwardTime = (int) (delataX / width * bVideoView.getDuration() / 2f);

        int ft = currentPosition - backwardTime;
        if (!isTouch) {
            bVideoView.seekTo(ft);
        }
    }

    /**
     * 快进
     *
     * @param delataX
     */

    private void forward(float delataX, boolean isTouch) {
        imgDragDirection.setVisibility(VISIBLE);
        rlSeekProgressSpeed.setVisibility(VISIBLE);
        rlBrightnessVolume.setVisibility(GONE);
        imgDragDirection.setImageResource(R.drawable.speed_video_ly);
        int currentPosition = bVideoView.getCurrentPosition();
        // The same mapping as backward, added to the position instead of subtracted.
        int forwardTime = (int) ((double) delataX / width * bVideoView.getDuration() / 2d);

        int ft = currentPosition + forwardTime;
        if (!isTouch) {
            bVideoView.seekTo(ft);
        }
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Skips the scroll when the detector gives no start event or no player has been set.
            if (e1 == null || e2 == null || bVideoView == null) {
                return true;
            }

            downX = e1.getX();
            downY = e1.getY();
            moveX = e2.getX();
            moveY = e2.getY();

            width = bVideoView.getWidth();
            height = bVideoView.getHeight();

            Log.e("gesture", "--downX:" + downX + "--moveX:" + moveX);
            // A raw bit pattern of 0 marks an unset anchor, so the first scroll of a drag anchors
            // at its down point.
            if (Float.floatToRawIntBits(OldMoveX) == 0) {
                OldMoveX = downX;
                OldMoveY = downY;
                Log.e("gesture", "--OldMoveX:" + OldMoveX);
            }

            // Compares the total displacement from the down point, not the per-step distances.
            // This means a drag's mode is settled by where it has gone overall.
            if (Math.abs(moveY - downY) < Math.abs(moveX - downX) && !isVoice && !isBright && isSinglePoint) {

                if (!isCanDrag) {
                    return true;
                }
                // After playback completes, horizontal drags do nothing and leave isMoveSeekBar
                // unchanged.
                if (bVideoView.getCurrentPlayerState() ==
                        BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {

                } else {
                    onVideoSpeed((OldMoveX - moveX) / width);
                    isVideo = true;
                    isMoveSeekBar = true;
                }
            } else {


                // The y value is clamped to the video height so the percent stays within one view
                // height.
                if (moveY > height) {
                    moveY = height;
                }
                // Both the down point and the current point must be on the same half. The percent
                // is positive when the finger moves up, which raises volume or brightness.
                if (downX > width / 2 && moveX > width / 2 && !isVideo && !isBright && isSinglePoint) {
                    setVoiceNum((OldMoveY - moveY) / height);
                    OldMoveY = moveY;
                    isVoice = true;
                } else if (downX < width / 2 && moveX < width / 2 && !isVideo && !isVoice && isSinglePoint) {
                    onBrightnessSlide((OldMoveY - moveY) / height);
                    OldMoveY = moveY;
                    isBright = true;
                }
            }
            oldDownX = moveX;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private void updateTextViewOnwindow(TextView view, int progress, int duration) {
        // Marks the player as dragging and moves its progress bar to the preview position before
        // the label is drawn.
        mplayerView.setMbIsDragging(true);
        mplayerView.setProgressBar(progress);

        String strTemp;
        // The label uses whole seconds and shows the hours only when they are non-zero. 125000 ms
        // gives 02:05 and 3725000 ms gives 01:02:05, joined as "02:05/01:02:05".
        progress /= 1000;
        duration /= 1000;

        int hh1 = progress / 3600;
        int mm1 = (progress % 3600) / 60;
        int ss1 = progress % 60;

        int hh2 = duration / 3600;
        int mm2 = (duration % 3600) / 60;
        int ss2 = duration % 60;

        String strTemp1;
        if (hh1 != 0) {
            strTemp1 = String.format("%02d:%02d:%02d", hh1, mm1, ss1);
        } else {
            strTemp1 = String.format("%02d:%02d", mm1, ss1);
        }

        String strTemp2;
        if (hh2 != 0) {
            strTemp2 = String.format("%02d:%02d:%02d", hh2, mm2, ss2);
        } else {
            strTemp2 = String.format("%02d:%02d", mm2, ss2);
        }

        strTemp = strTemp1 + "/" + strTemp2;

        view.setText(strTemp);
    }

}
