/*
 * A player view built on MplayerViewBase that wraps a BDCloudVideoView with overlay controls: top
 * bar, bottom media controller, lock button, definition (rate) popup, episode-selection popup, a
 * replay/error panel and a pre-roll advertisement phase. Playback enters through play(PlayInfo),
 * changeUrl(...) or the playNativeReceive/playBaiduVideoReceive callbacks. These fill the source
 * fields and the `entities` rate list, then start either the advertisement or the main source,
 * going through getVideoToken when the source needs a token. The player-state callbacks drive the
 * UI, the ad countdown, the MP3 cover animation and the retry logic, and
 * uiAdvertisementEventComplete hands over from the ad to the main source at mLastPos.
 * advertisementBean.isPlayCompleted, isFullscreen, isScreenLock and isFullScreenOnly decide most
 * branches, and mLastPos holds the resume position in milliseconds.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalterix.sdk.course.bplayer.PlayerAdvertisementStatusListener;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.R2;
import com.zalterix.sdk.course.bplayer.adapter.CodeRateAdapter;
import com.zalterix.sdk.course.bplayer.adapter.SelectedAdapter;
import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;
import com.zalterix.sdk.course.bplayer.bean.BaiduBean;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.course.bplayer.bean.PlayType;
import com.zalterix.sdk.course.bplayer.bean.SelectBean;
import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.bplayer.utils.DialogUtils;
import com.zalterix.sdk.course.bplayer.utils.DisplayUtils;
import com.zalterix.sdk.course.bplayer.utils.ImageLoadUtil;
import com.zalterix.sdk.course.bplayer.utils.ScreenSwitchUtils;
import com.zalterix.sdk.course.bplayer.view.IPlayAdverseView;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.course.lib.bean.NewVideoItem;
import com.zalterix.sdk.course.lib.bean.VideoInfo;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.logger.Log;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;
import com.zalterix.sdk.networkstate.util.NetWorkUtils;
import com.zalterix.sdk.ui.layout.ShapeUtils;
import com.zalterix.sdk.utils.NetworkUtils;
import com.zalterix.sdk.utils.SizeUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

@NBSInstrumented
public class MplayerVideoView extends MplayerViewBase{

	/**
	 * Tag passed to PowerManager.newWakeLock in initView.
	 */
	private static final String POWER_LOCK = "MplayerView";
	private String sourceVideoTitle;
	private String sourceKngId;
	/**
	 * Video id of the current source; it is sent with downloads and token requests only when
	 * isPlayEncryptVideo is true.
	 */
	private String sourceVideoId = null;
	private String sourceFileId = null;
	private String logoUrl;
	/**
	 * Copied from PlayInfo.isLocal in play(PlayInfo). Local playback registers no network
	 * listener, gets no rate popup and no network retries, and showRate shows a fixed, disabled
	 * local label.
	 */
	private boolean isLocal = false;
	/**
	 * Copied from PlayInfo.isDownLoad; initLocalAndFullScreen uses it to show or hide the download
	 * buttons for non-local sources.
	 */
	private boolean isDownload;
	private boolean isStore;
	/**
	 * Changed only by refreshMenuBar(true), which the lock button calls. While it is true, touches
	 * only bring back the lock icon and the bars stay hidden.
	 */
	private boolean isScreenLock = false;
	/**
	 * Built in initView around MyGestureListener. onTouchEvent feeds it only after the
	 * advertisement has finished and while the screen is unlocked.
	 */
	private GestureDetector currentGestureDetector;
	@BindView(R2.id.ll_top_bar_back) protected LinearLayout llTopBarBack;
	/**
	 * Set to true before this view itself changes orientation (fullScreen, topBarBackClicked,
	 * onPlayBack). onViewConfigChanged then clears it and skips its own relayout once, because the
	 * caller has already called refreshMenuBar.
	 */
	private boolean isHandle = false;
	@BindView(R2.id.tv_selected_video_position) protected TextView tvSelectedVideoPosition;
	/**
	 * 1-based index of the selected episode. showSelectedWindow marks item currentSelectedNum - 1,
	 * so the value must stay between 1 and PlaymoduleLogic.getSelectNum().
	 */
	private int currentSelectedNum = 1;
	@BindView(R2.id.ll_select_video_selections) protected LinearLayout llSelectVideoSelections;
	@BindView(R2.id.img_back) protected ImageView imgBack;
	@BindView(R2.id.img_play_mask_back) protected ImageView img_play_mask_back;
	@BindView(R2.id.ll_replay_view) protected RelativeLayout ll_replay_view;
	@BindView(R2.id.tv_replay) protected TextView tv_replay;
	@BindView(R2.id.img_replay) protected ImageView img_replay;
	@BindView(R2.id.tv_touch_replay) protected TextView tv_touch_replay;

	/**
	 * When true, playback goes through getVideoToken or super.play(playInfo) using video ids. When
	 * false, it calls play(sourceUrl, pos) directly. play(PlayInfo) sets it to true, changeUrl
	 * sets it from whether the video id is non-empty, and the direct-URL branch of playReceiveData
	 * clears it.
	 */
	private boolean isPlayEncryptVideo = false;



	@Override
	protected void init(Activity context) {
		// The base init must run first, because initView uses the views and fields it prepares;
		// setParticularViews then reads the selection count and the rate flags.
		super.init(context);
		initView();
		setParticularViews();
	}




	@Override
	protected void initView() {
		super.initView();
		// Gives the gesture overlay the player and this view; onTouchEvent forwards the same touch
		// events to it.
		media_bplaygesturedetectorView.setbVideoView(bVideoView, this);
		currentGestureDetector = new GestureDetector(mContext, new MyGestureListener());
		llTopBarBack.setOnClickListener(this);
		tvSelectedVideoPosition.setOnClickListener(this);
		llSelectVideoSelections.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		imgLockScreen.setOnClickListener(this);
		rlDownloadVideo.setOnClickListener(this);
		rlVideoRate.setOnClickListener(this);
		rlFullScreen.setOnClickListener(this);

		// The progress dialog is created once here; destroyPlay dismisses it if it is still
		// showing.
		mProgress = new ProgressDialog(mContext);
		mProgress.setCanceledOnTouchOutside(false);

		mProgress.setMessage(getResources().getString(R.string.sdk_p_play_video_progress));
		img_replay.setOnClickListener(this);
		tv_replay.setOnClickListener(this);
		// The replay button background is drawn in code, and its color comes from
		// SkinCompatResources so that the active skin supplies it.
		tv_replay.setBackgroundDrawable(ShapeUtils.getDrawableList(0, SizeUtils.dp2px(20), 0, SkinCompatResources.getColor(getContext(), R.color.c_sdk_play_1a81d1)));
		// Built with the application context. onStartChangeOrientation and onStopChangeOrientation
		// start and stop it, except in full-screen-only mode.
		instanceSSU = new ScreenSwitchUtils(mContext.getApplicationContext());
		isFullscreen = false;
		((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, POWER_LOCK);
		imgDownloadVideo.setOnClickListener(this);
		imgFullScreen.setOnClickListener(this);
		tvVideoRate.setOnClickListener(this);
		// The bottom container, top bar and lock icon start hidden; addBottomCustomView, touches
		// and refreshMenuBar reveal them later.
		rlBottomContainerView.setVisibility(View.GONE);
		rlTopBar.setOnClickListener(this);
		rlTopBar.setVisibility(View.GONE);
		imgLockScreen.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the back button's space in the layout, so the
		// neighbouring views do not shift when it is hidden.
		if (PlaymoduleLogic.getIns(getContext()).getPlayerSession().isShowBackBtn()) {
			imgBack.setVisibility(View.VISIBLE);
		} else {
			imgBack.setVisibility(View.INVISIBLE);
		}
		imgBack.setClickable(true);

		// In portrait the mask back button follows the session's show-back flag. In landscape it
		// is always shown, so the user always has a way out.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (PlaymoduleLogic.getIns(getContext()).getPlayerSession().isShowBackBtn()) {
				img_play_mask_back.setVisibility(View.VISIBLE);
			} else {
				img_play_mask_back.setVisibility(View.INVISIBLE);
			}
		} else {
			img_play_mask_back.setVisibility(View.VISIBLE);
		}

		initPlayLoadingImg();
		initRotateAnimation();
	}

	// 根据应用类型（0、1、2）设置加载图
	private void initPlayLoadingImg() {
		// App type 2 hides the image and shows linear_loading_play instead, while still setting
		// its drawable for later. Any other type value leaves the current image as it is.
		if (PlaymoduleLogic.getIns(getContext()).getAppType() == 1) {
			imgLoadingVideo.setImageResource(R.drawable.sdk_player_buffering_ly);
		} else if (PlaymoduleLogic.getIns(getContext()).getAppType() == 0) {
			imgLoadingVideo.setImageResource(R.drawable.sdk_player_icon_golden_team_loading);
		} else if (PlaymoduleLogic.getIns(getContext()).getAppType() == 2){
			imgLoadingVideo.setVisibility(View.GONE);
			imgLoadingVideo.setImageResource(R.drawable.sdk_player_icon_webschool_loading);
			linear_loading_play.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Spins the audio cover. It is created once in initRotateAnimation, started by initMp3View and
	 * resumeMP3Animation, and paused or ended by pauseMP3Animation.
	 */
	private ObjectAnimator mp3RotateAnimator;
	/**
	 * 播放mp3所用的专辑封面图片。
	 */
	@BindView(R2.id.img_audio_animation) protected ImageView imgAudioAnimation;
	/**
	 * 音频模式顶部背景。
	 */
	@BindView(R2.id.rl_audio) protected RelativeLayout rlAudio;

	private void initRotateAnimation() {
		// One full 0 to 360 degree turn every 5000 ms with a linear interpolator. A repeat count
		// of -1 is ValueAnimator.INFINITE, and RESTART begins each cycle again at 0, so the spin
		// is continuous.
		mp3RotateAnimator = ObjectAnimator.ofFloat(imgAudioAnimation, "rotation", 0.0F, 360.0F);
		mp3RotateAnimator.setRepeatCount(-1);
		mp3RotateAnimator.setDuration(5000L);
		LinearInterpolator lin = new LinearInterpolator();
		mp3RotateAnimator.setInterpolator(lin);
		mp3RotateAnimator.setRepeatCount(-1);
		mp3RotateAnimator.setRepeatMode(ValueAnimator.RESTART);
	}

	/**
	 * With zero or one episodes the selector is hidden and disabled. The rate control is hidden
	 * when isRateVisibility is false and shown only in full screen; in portrait with the flag set
	 * it is left unchanged.
	 */
	private void setParticularViews() {
		if (PlaymoduleLogic.getIns(getContext()).getSelectNum() <= 1) {

			tvSelectedVideoPosition.setVisibility(View.GONE);
			tvSelectedVideoPosition.setEnabled(false);
			llSelectVideoSelections.setEnabled(false);
		}

		if (!isRateVisibility) {
			showRate(false);
		} else if (isFullscreen){
			showRate(true);
		}
	}
	
	/**
	 * Same hiding steps as the single-episode branch of setParticularViews, used when
	 * play(PlayInfo) starts a new source.
	 */
	private void hideSelectedNum(){
		tvSelectedVideoPosition.setVisibility(View.GONE);
		tvSelectedVideoPosition.setEnabled(false);
		llSelectVideoSelections.setEnabled(false);
	}

	/**
	 * Re-checked on every changeUrl because the episode count held by PlaymoduleLogic can change
	 * between sources.
	 */
	private void confirmSelectedNum() {
		if (PlaymoduleLogic.getIns(getContext()).getSelectNum() > 1) {
			tvSelectedVideoPosition.setVisibility(View.VISIBLE);
			tvSelectedVideoPosition.setEnabled(true);
			llSelectVideoSelections.setEnabled(true);
		}else{
			hideSelectedNum();
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The base class handles its own controls first; this method then dispatches on the view
		// id.
		super.onClick(v);
		int id = v.getId();

		if (id == R.id.tv_video_rate || id == R.id.rl_video_rate) {
			// After opening the rate popup, the auto-hide timer restarts so the bars do not vanish
			// while the user chooses.
			showPopupWindow(tvVideoRate);
			startBottomBarInvisibleTimer();
		} else if (id == R.id.img_lock_screen) {
			refreshMenuBar(true);
		} else if (id == R.id.img_download_video || id == R.id.rl_download_video) {
			// Sources that need a token pass their video id; direct sources pass an empty id
			// string.
			if (isPlayEncryptVideo) {
				PlaymoduleLogic.getIns(getContext()).downloadVideo(sourceKngId, sourceFileId, sourceVideoId, sourceUrl, sourceVideoTitle);
			} else {
				PlaymoduleLogic.getIns(getContext()).downloadVideo(sourceKngId, sourceFileId, "", sourceUrl, sourceVideoTitle);
			}
			startBottomBarInvisibleTimer();
			// The log text is written into the shared enum constant just before upload, and it
			// reads playInfo, so playInfo must be set by then.
			LogActionEnum.videodownload.logcontent = "下载视频 fileId=" + playInfo.getFileId();
			LogDetailUtils.logInfoActionUp(LogActionEnum.videodownload);
		} else if (id == R.id.rl_top_bar) {
			// 这里防止视频页面如果是全屏模式,点击topBar后,会隐藏Bar
		} else if (id == R.id.img_full_screen || id == R.id.rl_full_screen || id == R.id.linear_sdk_advertisement_full) {
			//全屏点击事件
			if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				quitFullScreen();
			} else {
				fullScreen();
			}
		} else if (id == R.id.ll_top_bar_back) {
			topBarBackClicked();
		} else if (id == R.id.img_replay || id == R.id.tv_replay) {//重播、刷新
			replay();

		} else if (id == R.id.tv_selected_video_position) {
			showSelectedWindow(tvSelectedVideoPosition);
		} else if (id == R.id.ll_select_video_selections) {
			showSelectedWindow(tvSelectedVideoPosition);
		} else if (id == R.id.img_back) {//返回键
			// 视频页面如果是全屏模式,先退出全屏
			if (isFullScreenOnly) {
				mContext.finish();
			} else if (ScreenSwitchUtils.isFullScreen((Activity)getContext())){
				quitFullScreen();
			}else {
				mContext.finish();
			}
		} else if (id == R.id.linear_sdk_advertisement_timing){//跳过广告按钮
			// Skipping the ad hides the countdown and clears the timer callback before
			// uiAdvertisementEventComplete starts the main source, so the countdown cannot fire
			// the handover a second time.
			linear_sdk_advertisement_timing.setVisibility(View.GONE);
			tv_sdk_advertisement_timing.setVisibility(View.GONE);
			linear_sdk_advertisement_bottom_adjust.setVisibility(View.GONE);
			mediaController.setOnSimpleMediaControllerTimerCallBack(null);
			resetVolum(true);
			//横屏情况下，广告跳过后，隐藏返回键
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				imgBack.setClickable(false);
				imgBack.setVisibility(View.INVISIBLE);
			}
			uiAdvertisementEventComplete();
			LogDetailUtils.logInfoActionUp(LogActionEnum.advertisementClose);
		}

		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 顶部返回键事件
	 */
	private void topBarBackClicked() {
		// Marks the orientation change as self-made so onViewConfigChanged skips its duplicate
		// relayout. In portrait or full-screen-only mode the activity finishes instead.
		isHandle = true;
		if (isFullscreen && !isFullScreenOnly) {
			isFullscreen = false;
			refreshMenuBar(false);
			quitFullScreen();
			PlaymoduleLogic.getIns(getContext()).changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			LogDetailUtils.logInfoActionUp(LogActionEnum.videoplayerClose);
			mContext.finish();
		}
	}

	/**
	 * Logs a replay after normal completion and a failure retry otherwise. The playback speed is
	 * reset before any restart.
	 */
	public void replay() {if (getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED){
			LogDetailUtils.logInfoActionUp(LogActionEnum.videoplayeragain);
		} else {
			LogDetailUtils.logInfoActionUp(LogActionEnum.videoplayerFails);
		}
	    //重播重置速度
		mediaController.setChangeSpeed(false);

			showControllers(true);
			// After a network error (2) or a token error (4) on a remote source, a retry message
			// appears and the restart waits 1000 ms. Other error types and local sources restart
			// at once.
			if ((typeErrorUI == 2 || typeErrorUI == 4) && !isLocal){
				reSetRender();
				ll_replay_view.setVisibility(View.VISIBLE);
				tv_replay.setVisibility(View.GONE);
				img_replay.setVisibility(View.GONE);
				tv_touch_replay.setText(getResources().getString(R.string.sdk_p_video_nonetwork_retry_error));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// When the delayed retry runs it proceeds if the device is connected or
						// the error was not a network one; otherwise the network error panel comes
						// back.
						if (NetworkUtils.isConnected() || typeErrorUI != 2) {
							// If the ad is finished the main source resumes at mLastPos. The token
							// path takes seconds, so 125400 ms becomes 125 s, while play(url, pos)
							// takes milliseconds. An unfinished ad replays from 0, fetching a
							// token first when it has no direct URL.
							if (advertisementBean.isPlayCompleted()) {
								if (isPlayEncryptVideo) {
									playInfo.setCurrent(mLastPos / 1000);
									MplayerVideoView.super.play(playInfo);
								} else {
									play(sourceUrl, mLastPos);
								}
							} else {
								if (TextUtils.isEmpty(advertisementBean.getPlayUrl())) {
									getVideoToken(advertisementBean.getKngId(), advertisementBean.getKngUrl(), advertisementBean.getVideoId(), 0, false);
								} else {
									playWithTokenOriginal(advertisementBean.getPlayUrl(), "", 0, true);
								}
							}
							// Brings back the audio cover panel for MP3 sources, which the error
							// UI had hidden.
							if (!TextUtils.isEmpty(sourceUrl)) {
								if (sourceUrl.endsWith("mp3") && rlAudio.getVisibility() == View.GONE) {
									rlAudio.setVisibility(View.VISIBLE);
								}
							}
						} else {
							uiShowNetWorkError();
						}

					}
				}, 1000);
			} else{
				// Same restart choice as the delayed branch, run immediately.
				if (advertisementBean.isPlayCompleted()) {
					if (isPlayEncryptVideo) {
						//进度以秒为单位传入
						playInfo.setCurrent(mLastPos / 1000);
						super.play(playInfo);
					} else {
						play(sourceUrl, mLastPos);
					}
				} else {
					if (TextUtils.isEmpty(advertisementBean.getPlayUrl())) {
						getVideoToken(advertisementBean.getKngId(), advertisementBean.getKngUrl(), advertisementBean.getVideoId(), 0, false);
					} else {
						playWithTokenOriginal(advertisementBean.getPlayUrl(), "", 0, true);
					}
				}
				if (!TextUtils.isEmpty(sourceUrl)) {
					if (sourceUrl.endsWith("mp3") && rlAudio.getVisibility() == View.GONE) {
						rlAudio.setVisibility(View.VISIBLE);
					}
				}
			}
	}

	/**
	 * Animator pause and resume exist only from API 19. There a started animator is resumed; below
	 * 19 the animator is restarted from 0 only when it is not running. Non-MP3 sources hide the
	 * audio panel and end the animation.
	 */
	@TargetApi(17)
	private void resumeMP3Animation() {

		if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.endsWith("mp3")) {
			rlAudio.setVisibility(View.VISIBLE);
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
		} else {
			rlAudio.setVisibility(View.GONE);
			mp3RotateAnimator.end();
		}
	}

	/**
	 * Below API 19 the animation is ended rather than paused, so resuming there starts the spin
	 * from 0.
	 */
	private void pauseMP3Animation() {
		if (!TextUtils.isEmpty(sourceUrl)) {
			if (sourceUrl.endsWith("mp3")) {
				if (Build.VERSION.SDK_INT >= 19) {
					if (mp3RotateAnimator.isRunning()) {
						mp3RotateAnimator.pause();
					}
				} else {
					mp3RotateAnimator.end();
				}
			}
		}
	}

	private void setFullScreen() {
		// A popup anchored to the old layout is dismissed before the rotation moves its anchor.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		Window window = mContext.getWindow();
		// The window is made full screen only when isPortraitFullScreen (from the base class) is
		// false; the landscape request is made in every case.
		if (!isPortraitFullScreen) {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * 全屏播放
	 */
	private void fullScreen() {
		// isHandle and isFullscreen are set before the orientation request, so refreshMenuBar lays
		// out the landscape controls now and onViewConfigChanged skips its duplicate relayout.
		isHandle = true;
		isFullscreen = true;
		PlaymoduleLogic.getIns(getContext()).changeOrientation(Configuration.ORIENTATION_LANDSCAPE);
		setFullScreen();
		refreshMenuBar(false);
		LogDetailUtils.logInfoActionUp(LogActionEnum.videoplayerScreenOpen);
	}

	/**
	 * 取消全屏播放
	 */
	private void quitFullScreen() {
		// Leaves isFullscreen untouched; callers or onViewConfigChanged reset it. The window flag
		// is cleared only when isPortraitFullScreen is false.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (!isPortraitFullScreen) {
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LogDetailUtils.logInfoActionUp(LogActionEnum.videoplayerScreenClose);
	}

	@Override
	protected void pause() {
		super.pause();
	}

	@Override
    public void resume() {
        // Resumes only if judgePlayNew did not just pause the player and show the mobile-data
        // prompt.
        if (!judgePlayNew()) {
            super.resume();
        }
    }

	/**
	 * Used by double-tap. It clears the replay panel and sets up the audio panel for .mp3 before
	 * resuming; it does nothing when no source URL is set.
	 */
	private void resumePlay() {
		if (sourceUrl != null) {
			if (ll_replay_view.getVisibility() == View.VISIBLE) {
				ll_replay_view.setVisibility(View.GONE);
			}
			if (sourceUrl.endsWith(".mp3")) {
				rlAudio.setVisibility(View.VISIBLE);
				showRate(false);
			} else {
				rlAudio.setVisibility(View.GONE);
			}
			resume();
		}
	}

	private void initRatesList(List<VideoInfo> sourceUrls) {

		// Rebuilds the rate list from scratch, one BaiduBean per VideoInfo in input order. A null
		// label is passed, so each definition name comes from the URL.
		entities = new ArrayList<BaiduBean>();
		int currentRate = -1;
		for (int i = 0; i < sourceUrls.size(); i++) {
			String url = sourceUrls.get(i).getVideoUrl();
			String videoId = sourceUrls.get(i).getVideoId();
			String videoTitle = sourceUrls.get(i).getVideoTitle();
			String kngId = sourceUrls.get(i).getKngId();
			sourceUrls.get(i).getLabel();
			updateRateData(currentRate, videoId, videoTitle, url, kngId, null);
		}

		// Same rate visibility rule as setParticularViews: hidden when the rate flag is false,
		// shown only in full screen.
		if (!isRateVisibility) {
			showRate(false);
		} else if (isFullscreen) {
			showRate(true);
		}
	}

	private int updateRateData(int currentRate, String videoId, String videoTitle, String url, String kngId, String label) {
		BaiduBean bean = new BaiduBean();
		bean.setUrl(url);
		bean.setVideoTitle(videoTitle);
		bean.setVideoId(videoId);
		bean.setKngId(kngId);
		// With no label, the first matching URL marker in the order 360p, 480p, 720p, 1080p
		// chooses the name. For example ".../a_720p.mp4" gets the high-definition string, and a
		// URL with no marker gets standard. A null URL keeps the given label.
		if (label == null && url != null) {
			if (url.contains("360p")) {
				bean.setCodeRate(getResources().getString(R.string.sdk_p_video_definition_low));
			} else if (url.contains("480p")) {
				bean.setCodeRate(getResources().getString(R.string.sdk_p_video_definition_standard));
			} else if (url.contains("720p")) {
				bean.setCodeRate(getResources().getString(R.string.sdk_p_video_definition_high));
			} else if (url.contains("1080p")) {
				bean.setCodeRate(getResources().getString(R.string.sdk_p_video_definition_full_high));
			} else {
				bean.setCodeRate(getResources().getString(R.string.sdk_p_video_definition_standard));
			}
		} else {
			bean.setCodeRate(label);
		}

		entities.add(bean);
		return currentRate;
	}

    /**
     * http 异常时的处理
     */
	@Override
	public void httpAfterError(PlayInfo playInfo) {
		// Base-class callback for a failed request; it shares the handling used by getVideoToken.
		httpAfterError();
	}

	private void httpAfterError() {
		// uiShowCommonError sets typeErrorUI to 4, which makes a later replay() take the delayed
		// retry path.
		playWithTokenOriginal("", playToken, 0, false);
		uiShowCommonError();
	}

	@Override
	protected void controlHidden() {
		// While locked the bars are already hidden, so only the lock icon needs hiding; unlocked,
		// the bars go and any open popup is dismissed.
		if (isScreenLock) {
			imgLockScreen.setVisibility(View.GONE);
		} else {
			rlTopBar.setVisibility(View.GONE);
			mediaController.setVisibility(View.GONE);
			imgLockScreen.setVisibility(View.GONE);
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * 显示多选窗口
	 *
	 * @param v 窗口显示的锚点
	 */
	private void showSelectedWindow(View v) {
		//重置速度
		mediaController.setChangeSpeed(false);

		//界面消失
		if (rlTopBar.getVisibility() == View.VISIBLE) {
			rlTopBar.setVisibility(View.GONE);
			mediaController.setVisibility(View.GONE);
			imgLockScreen.setVisibility(View.GONE);
		}
		List<SelectBean> list = new ArrayList<SelectBean>();
		int mPopWindowItemSize = PlaymoduleLogic.getIns(getContext()).getSelectNum();
		if (mPopWindowItemSize > 0) {
			for (int i = 1; i <= mPopWindowItemSize; i++) {
				SelectBean bean = new SelectBean(i + "");
				list.add(bean);
			}
			list.get(currentSelectedNum - 1).setCurrent(true);
			View contentView = LayoutInflater.from(mContext).inflate(R.layout.sdk_player_selected_window, null);
			GridView gradView = (GridView) contentView.findViewById(R.id.selected_videos);
			SelectedAdapter selectedAdapter = new SelectedAdapter(mContext, list);
			gradView.setAdapter(selectedAdapter);
			int widthPx = DisplayUtils.dip2px(mContext, 150);
			int screen_width = getWidth();
			popupWindow = new PopupWindow(contentView, widthPx, getHeight(), true);
			popupWindow.setOutsideTouchable(true);// 设置别的地方，弹出窗口消失
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});
			// showAtLocation places the popup relative to the window, using the anchor only for
			// its window token, so the x offset centres it inside this view's width.
			popupWindow.showAtLocation(v, Gravity.CENTER_VERTICAL, screen_width / 2 - widthPx / 2, 0);
			gradView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
					// Choosing the episode that is already playing does nothing. Otherwise
					// PlaymoduleLogic receives the 1-based index to switch the source, and the
					// popup closes.
					if (currentSelectedNum == position + 1){
                        NBSEventTraceEngine.onItemClickExit();
						return;
					}
					PlaymoduleLogic.getIns(getContext()).changerSelectedUrl((position + 1));
					currentSelectedNum = position + 1;
					popupWindow.dismiss();
                    NBSEventTraceEngine.onItemClickExit();
				}
			});
		}
	}

	/**
	 * 显示Rate选择控件
	 *
	 * @param v
	 */
	private void showPopupWindow(View v) {
		// There is nothing to choose for local files or an empty list.
		if (isLocal || entities == null || entities.size() == 0){
			return;
		}
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.sdk_player_popuwindow_list_ly, null);
		ListView playList = (ListView) contentView.findViewById(R.id.play_more_sourse);
		// Items are marked current by comparing their label with the rate text shown, so entries
		// with equal labels are all marked.
		for (BaiduBean entity : entities) {
			if (entity.getCodeRate().equals(tvVideoRate.getText().toString())) {
				entity.setCurrent(true);
			} else {
				entity.setCurrent(false);
			}
		}
		mVideoResourceAdapter = new CodeRateAdapter(mContext, entities);
		playList.setAdapter(mVideoResourceAdapter);
		// The popup is 80 dp wide; its height is the measured list height with 20 dp of padding.
		// It sits at the right screen edge, just above the controller: y = controllerTop -
		// popupHeight.
		int widthPx = DisplayUtils.dip2px(mContext, 80);
		int padding = DisplayUtils.dip2px(mContext, 20);
		int heighPx = DisplayUtils.measureListViewHeight(playList, padding);
		popupWindow = new PopupWindow(contentView, widthPx, heighPx, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		int screenWith = mContext.getWindowManager().getDefaultDisplay().getWidth();
		if (isFullscreen == true) {
			findViewById(R.id.view_player_bottom_line);
			int[] location = new int[2];
			mediaController.getLocationOnScreen(location);
			popupWindow.showAtLocation(mediaController, Gravity.NO_GRAVITY, screenWith - widthPx, location[1] - popupWindow.getHeight());
		} else {
			findViewById(R.id.view_player_bottom_line);
			int[] location = new int[2];
			mediaController.getLocationOnScreen(location);
			popupWindow.showAtLocation(mediaController, Gravity.NO_GRAVITY, screenWith - widthPx, location[1] - popupWindow.getHeight());
		}

		playList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// Acts only when the chosen URL differs from the one playing. The current position
				// is saved first so the new definition continues from the same point.
				if (entities.get(position).getUrl() != null && !entities.get(position).getUrl().equals(getUrl())) {
					mLastPos = bVideoView.getCurrentPosition();
					previousRatePosition = position;
					sourceUrl = entities.get(position).getUrl();
					// Only token sources carry their own id, title and kng id per definition;
					// direct sources switch just the URL.
					if (isPlayEncryptVideo){
						sourceVideoId = entities.get(position).getVideoId();
						sourceVideoTitle = entities.get(position).getVideoTitle();
						sourceKngId = entities.get(position).getKngId();
					}
					if (ll_replay_view.getVisibility() == View.VISIBLE) {
						ll_replay_view.setVisibility(View.GONE);
					}
					tvVideoRate.setText(entities.get(position).getCodeRate());
					// Logs the chosen definition from the same URL markers used for naming, with
					// standard as the fallback.
					if (sourceUrl.contains("360p")){
						LogDetailUtils.logInfoActionUp(LogActionEnum.videoswitchRate_definition_low);
					} else if (sourceUrl.contains("480p")){
						LogDetailUtils.logInfoActionUp(LogActionEnum.videoswitchRate_definition_standard);
					} else if (sourceUrl.contains("720p")){
						LogDetailUtils.logInfoActionUp(LogActionEnum.videoswitchRate_definition_high);
					} else if (sourceUrl.contains("1080p")){
						LogDetailUtils.logInfoActionUp(LogActionEnum.videoswitchRate_definition_full_high);
					} else {
						LogDetailUtils.logInfoActionUp(LogActionEnum.videoswitchRate_definition_standard);
					}
					popupWindow.dismiss();
					mediaController.setChangeSpeed(false);
					// Token sources fetch a new token with isRateChange set to true; direct
					// sources replay the URL at the saved position.
					if (isPlayEncryptVideo){

						getVideoToken(sourceKngId, sourceUrl, sourceVideoId, mLastPos, true);
					}else {
						play(sourceUrl, mLastPos);
					}
                    Log.i("mplayerView", "--sourceUrl:" + sourceUrl);
				}
                NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	/**
	 * 触屏的时候，设置播放器相关控件隐藏和显示
	 */
	private void onTouchScreen() {
		// Locked: in full screen a tap only toggles the lock icon. Unlocked full screen toggles
		// the top bar, lock icon and controller together, keyed on the top bar. Portrait toggles
		// only the controller. Every tap restarts the auto-hide timer.
		if (isScreenLock) {
			if (isFullscreen) {
				if (imgLockScreen.getVisibility() == View.VISIBLE) {
					imgLockScreen.setVisibility(View.GONE);
				} else {
					imgLockScreen.setVisibility(View.VISIBLE);
				}
			}

		} else {
			// 设置Rate,quality标题，退出全屏按钮,音质选择按钮播放控制按钮
			if (isFullscreen) {
				if (rlTopBar.getVisibility() == View.GONE) {
					rlTopBar.setVisibility(View.VISIBLE);
					imgLockScreen.setVisibility(View.VISIBLE);
					mediaController.setVisibility(View.VISIBLE);
				} else {
					rlTopBar.setVisibility(View.GONE);
					imgLockScreen.setVisibility(View.GONE);
					mediaController.setVisibility(View.GONE);
				}
			} else {
				if (mediaController.getVisibility() == View.GONE) {
					mediaController.setVisibility(View.VISIBLE);
				} else {
					mediaController.setVisibility(View.GONE);
				}
			}
		}
		startBottomBarInvisibleTimer();
	}

	/**
	 * 设置播放器控件现实与隐藏
	 *
	 * @param isTouchtLock 是否点击了锁屏 true:如果点击UI会根据全屏与小屏分别控制锁屏图标的消失与出现 false:正常播放
	 */
	private void refreshMenuBar(boolean isTouchtLock) {
		// With false, the controls are laid out for the current isFullscreen value; a locked
		// screen is left as it is. With true, the lock state is toggled.
		if (!isTouchtLock) {
			if (!isScreenLock) {
				if (isFullscreen) {
					// The back arrow stays usable in full screen only while an ad plays. If the
					// controller is visible, the lines below hide it again and show the top bar
					// instead.
					if (advertisementBean != null && !advertisementBean.isPlayCompleted()) {
						imgBack.setClickable(true);
						imgBack.setVisibility(View.VISIBLE);
					} else {
						imgBack.setClickable(false);
						imgBack.setVisibility(View.INVISIBLE);
					}
					imgFullScreen.setVisibility(View.GONE);
					imgFullScreen.setEnabled(false);
					rlFullScreen.setVisibility(View.GONE);
					rlFullScreen.setEnabled(false);
					// 横屏的时候，Rate肯定可以显示
					showRate(true);
					if (mediaController.getVisibility() == View.VISIBLE) {
						rlTopBar.setVisibility(View.VISIBLE);
						tvVideoTitle.setMaxEms(20);
						imgLockScreen.setVisibility(View.VISIBLE);
						imgBack.setVisibility(View.INVISIBLE);
						imgBack.setClickable(false);
						startBottomBarInvisibleTimer();
					}
					img_play_mask_back.setVisibility(View.VISIBLE);
				} else {//竖屏
					// Portrait: the top bar is hidden, the back buttons follow the session flag,
					// and the full-screen button returns. showRate(false) then hides the rate
					// control for remote sources.
					if (rlTopBar.getVisibility() == View.VISIBLE) {
						rlTopBar.setVisibility(View.GONE);
					}
					boolean isShowBackBtn = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isShowBackBtn();
					if (isShowBackBtn) {
						imgBack.setVisibility(View.VISIBLE);
					} else {
						imgBack.setVisibility(View.INVISIBLE);
					}

					if (isShowBackBtn) {
						img_play_mask_back.setVisibility(View.VISIBLE);
					} else {
						img_play_mask_back.setVisibility(View.INVISIBLE);
					}

					imgBack.setClickable(true);
					imgLockScreen.setVisibility(View.GONE);
					imgFullScreen.setImageResource(R.drawable.sdk_player_iv_full_screen_ly);
					imgFullScreen.setVisibility(View.VISIBLE);
					imgFullScreen.setEnabled(true);
					rlFullScreen.setVisibility(View.VISIBLE);
					rlFullScreen.setEnabled(true);
					// 竖屏的时候，要判断是否要显示Rate
					showRate(false);
				}

			}
		} else {
			if (isScreenLock) {
				// The flip turns true into false here, which unlocks. Unlocking in full screen
				// brings the bars back and starts the hide timer; PlaymoduleLogic is told the new
				// lock state in both branches.
				isScreenLock = isScreenLock ? false : true;
				PlaymoduleLogic.getIns(getContext()).setIsLock(isScreenLock);
				imgLockScreen.setImageResource(R.drawable.sdk_player_lock_ly);
				if (isFullscreen) {
					rlTopBar.setVisibility(View.VISIBLE);
					mediaController.setVisibility(View.VISIBLE);
					imgBack.setVisibility(View.INVISIBLE);
					imgBack.setClickable(false);
					startBottomBarInvisibleTimer();
				}
				LogDetailUtils.logInfoActionUp(LogActionEnum.videolockOpen);
			} else {
				// Here the flip turns false into true, which locks: full screen hides the bars and
				// the lock icon switches to the locked image.
				isScreenLock = isScreenLock ? false : true;
				PlaymoduleLogic.getIns(getContext()).setIsLock(isScreenLock);
				imgLockScreen.setImageResource(R.drawable.sdk_player_locked_ly);
				if (isFullscreen) {
					rlTopBar.setVisibility(View.GONE);
					mediaController.setVisibility(View.GONE);
					startBottomBarInvisibleTimer();
				}
				LogDetailUtils.logInfoActionUp(LogActionEnum.videolockClose);
			}
		}
	}

	/**
	 * 控制播放器所有控件显示与隐藏
	 *
	 * @param isShow
	 */
	private void showControllers(boolean isShow) {
		// Has no effect while locked, so a replay cannot reveal the bars behind the lock.
		if (!isScreenLock) {
			if (isShow) {
				// 设置Rate,quality标题，退出全屏按钮,播放控制按钮
				if (isFullscreen) {
					// 视频名称
					rlTopBar.setVisibility(View.VISIBLE);
					mediaController.setVisibility(View.VISIBLE);
					imgLockScreen.setVisibility(View.VISIBLE);
				} else {
					mediaController.setVisibility(View.VISIBLE);
				}
				startBottomBarInvisibleTimer();
			} else {
				rlTopBar.setVisibility(View.GONE);
				mediaController.setVisibility(View.GONE);
				imgLockScreen.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 手势探测：单击显示或隐藏控件，双击播放或暂停
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

			BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
			// In the error or completed state, a tap in full screen toggles only the top bar; the
			// controller is left alone.
			if (status == BDCloudVideoView.PlayerState.STATE_ERROR
					|| status == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
				if (isFullscreen) {
					if (rlTopBar.getVisibility() == View.GONE) {
						rlTopBar.setVisibility(View.VISIBLE);
					} else {
						rlTopBar.setVisibility(View.GONE);
					}
					startBottomBarInvisibleTimer();
				}
			} else {
				onTouchScreen();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
			// Double tap is ignored while idle, in error or after completion; otherwise it toggles
			// between pause and resume.
			if (status != BDCloudVideoView.PlayerState.STATE_IDLE
					&& status != BDCloudVideoView.PlayerState.STATE_ERROR
					&& status != BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
				if (bVideoView.isPlaying()) {
					pausePlay();
				} else {
					resumePlay();
				}
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Returns the default false; scrolls are handled by media_bplaygesturedetectorView,
			// which onTouchEvent feeds with the same events.
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	/**
	 * 设置当前页面的UI状态：PREPARING
	 */
	@Override
	public void onPlayerStatePREPARING(BDCloudVideoView.PlayerState nowState) {
		super.onPlayerStatePREPARING(nowState);
		// Bars and audio panel are hidden while the player loads; the audio cover returns only for
		// a main .mp3 source, never during an ad.
		controlHidden();
		rlAudio.setVisibility(View.GONE);
		if (advertisementBean.isPlayCompleted()) {
			if (!TextUtils.isEmpty(sourceUrl)) {
				if (sourceUrl.endsWith(".mp3")) {
					initMp3View();
				} else {
					rlAudio.setVisibility(View.GONE);
				}
			}
		}
		if (mediaController.getVisibility() == View.VISIBLE) {
			startBottomBarInvisibleTimer();
		}
	}

	/**
	 * 设置当前页面的UI状态：PREPARED
	 */
	@Override
	public void onPlayerStatePREPARED(BDCloudVideoView.PlayerState nowState) {
		super.onPlayerStatePREPARED(nowState);
		// Clears the request-in-progress flag once the player is prepared.
		isRequesting = false;

	}

	/**
	 * 设置当前页面的UI状态：ERROR
	 *
	 * @param nowState 主要是区分以前的状态（暂时没有使用这个字段）
	 * @param what     error 由业务方来做具体的业务判断，具体数值请参考官方
	 * @param extra    error extra 由业务方来做具体的业务判断，具体数值请参考官方
	 */
	@Override
	public void onPlayerStateERROR(BDCloudVideoView.PlayerState nowState, int what, int extra) {
		super.onPlayerStateERROR(nowState, what, extra);
		// uiPlayError saves the position and chooses the retry or error UI. The main listener gets
		// onPlayError, while during an ad the ad listener is notified through onPlayStart.
		uiPlayError(what, extra);
		if (advertisementBean.isPlayCompleted()) {
			if (playerStatusListener != null) {
				playerStatusListener.onPlayError(getContext());
			}
		} else {
			if (playerAdvertisementStatusListener != null) {
				playerAdvertisementStatusListener.onPlayStart(getContext());
			}
		}
	}

	/**
	 * 设置当前页面的UI状态：PLAYING
	 * 【注】当广告播放跳转时需要考虑loading状态，全屏状态，是否手动暂停状态
	 */
	@Override
	public void onPlayerStatePLAYING(BDCloudVideoView.PlayerState nowState) {
		super.onPlayerStatePLAYING(nowState);

		// For an ad the countdown starts at duration / 1000, so 15400 ms shows 15. Each position
		// update shows (maximum - current) / 1000 truncated: at current 14500 of 15400 that is 0,
		// which triggers the handover, so the ad ends when less than one second remains.
		if (!advertisementBean.isPlayCompleted()) {
			int playSecond = bVideoView.getDuration() / 1000;
			if (playSecond > 0) {
				tv_sdk_advertisement_timing.setText("" + playSecond);
			}
			mediaController.setOnSimpleMediaControllerTimerCallBack(new SimpleMediaController.OnSimpleMediaControllerTimerCallBack() {
				@Override
				public void onPositionUpdate(int current, int maximum) {
					int playSecond = (maximum - current) / 1000;
					if (playSecond > 0) {
						tv_sdk_advertisement_timing.setText(playSecond + "");
					} else {
						uiAdvertisementEventComplete();
					}
				}
			});
			linear_sdk_advertisement_timing.setVisibility(View.VISIBLE);
			tv_sdk_advertisement_timing.setVisibility(View.VISIBLE);
			linear_sdk_advertisement_bottom_adjust.setVisibility(View.VISIBLE);
			if (playerAdvertisementStatusListener != null) {
				playerAdvertisementStatusListener.onPlayStart(getContext());
			}
			setMarqueeGone();
		} else {
			//恢复MP3效果
			resumeMP3Animation();
			tv_sdk_advertisement_timing.setText("");
			linear_sdk_advertisement_timing.setVisibility(View.GONE);
			tv_sdk_advertisement_timing.setVisibility(View.GONE);
			linear_sdk_advertisement_bottom_adjust.setVisibility(View.GONE);
            mediaController.setOnSimpleMediaControllerTimerCallBack(null);
			//通知播放开始
			if (playerStatusListener != null) {
				playerStatusListener.onPlayStart(getContext());
			}
			setMarqueeShow();
			LogDetailUtils.logInfoActionUp(LogActionEnum.videoplayStart);
		}

		// The pause overlay image used for ad logos is hidden whenever playback runs.
		if (advertisementBean != null && advertisementBean.getLogoUrl() != null) {
			sdk_play_advertisementimgview.setVisibility(View.GONE);
		}
		// Runs at every start of playback, so on mobile data the prompt can pause playback right
		// away.
		judgePlayNew();
		// A successful start cancels the 35-second retry watchdog and resets the counter and error
		// type, so the next error opens a fresh retry window.
		if (retryTimeoutRunnable != null) {
			retryTimeoutHandler.removeCallbacks(retryTimeoutRunnable);
			retryTimeoutRunnable = null;
		}
		repeatCount = 0;
		typeErrorUI = 0;
		ll_replay_view.setVisibility(View.GONE);
		// The audio panel is hidden and then shown again only for a main .mp3 source, leaving it
		// visible in that case alone.
		rlAudio.setVisibility(View.GONE);
		if (advertisementBean.isPlayCompleted()) {
			if (!TextUtils.isEmpty(sourceUrl)) {

				if (sourceUrl.endsWith(".mp3")) {
					initMp3View();
				} else {
					rlAudio.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 设置当前页面的UI状态：PAUSED
	 */
	@Override
	public void onPlayerStatePAUSED(BDCloudVideoView.PlayerState nowState) {
		super.onPlayerStatePAUSED(nowState);
		// Main source only: the spin pauses, the position is saved for resume, and the ad logo, if
		// there is one, appears as a pause overlay. During an ad only the ad listener hears of the
		// pause.
		if (advertisementBean.isPlayCompleted()) {
			//暂停MP3效果
			pauseMP3Animation();
			if (playerStatusListener != null) {
				playerStatusListener.onPlayPause(getContext());
			}
			mLastPos = bVideoView.getCurrentPosition();
			if (advertisementBean != null && !TextUtils.isEmpty(advertisementBean.getLogoUrl())) {
				sdk_play_advertisementimgview.setVisibility(View.VISIBLE);
				ImageLoadUtil.LoadImg(getContext(), sdk_play_advertisementimgview.getIm_sdk_play_ad_pic(), advertisementBean.getLogoUrl(), R.drawable.sdk_player_advertisement_fail_pic);
			}
			setMarqueeGone();
			LogDetailUtils.logInfoActionUp(LogActionEnum.videoplayPause);
		} else {
			if (playerAdvertisementStatusListener != null) {
				playerAdvertisementStatusListener.onPlayPause(getContext());
			}
		}
	}

	/**
	 * 设置当前页面的UI状态：COMPLETED
	 */
	@Override
	public void onPlayerStateCOMPLETED(BDCloudVideoView.PlayerState nowState) {
		super.onPlayerStateCOMPLETED(nowState);

		// Ad completion hands over to the main source. Main completion shows the replay panel and
		// resets mLastPos to 0, so replay starts from the beginning.
		if (!advertisementBean.isPlayCompleted()) {//广告播放完成
			uiAdvertisementEventComplete();

		} else {
			if (playerStatusListener != null) {
				playerStatusListener.onPlayComplete(getContext());
			}
			stopMarqueeText();
			//设置播放完成UI
			uiShowComplete();
			media_bplaygesturedetectorView.actionUp(0);
			mLastPos = 0;
		}
	}

	private void uiAdvertisementEventComplete() {
		// The flag check makes the handover run once, even though the countdown, the skip button
		// and COMPLETED can all call it.
		if (!advertisementBean.isPlayCompleted()) {
			tv_sdk_advertisement_timing.setText("");
			linear_sdk_advertisement_timing.setVisibility(View.GONE);
			tv_sdk_advertisement_timing.setVisibility(View.GONE);
			linear_sdk_advertisement_bottom_adjust.setVisibility(View.GONE);
			mediaController.setOnSimpleMediaControllerTimerCallBack(null);
			// The flag is set before the main source starts, so the state callbacks that follow
			// take their main-source branches.
			advertisementBean.setPlayCompleted(true);
			resetVolum(true);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				imgBack.setClickable(false);
				imgBack.setVisibility(View.INVISIBLE);
			}
			if (playerAdvertisementStatusListener != null) {
				playerAdvertisementStatusListener.onPlayComplete(getContext());
			}
			playInfo.getAdvertisementBean().setPlayCompleted(true);
			playInfo.setCurrent(mLastPos);
			// The main source starts at mLastPos, through a token fetch or a direct URL, the same
			// way uiPlayError-free replay does.
			if (isPlayEncryptVideo) {
				getVideoToken(sourceKngId, sourceUrl, sourceVideoId, mLastPos, false);
			} else {
				play(sourceUrl, mLastPos);
			}
		}
	}


	/**
	 * 设置当前页面的UI状态
	 */
	private void uiPlayError(int what, int error) {
		// The position is saved first so any retry resumes where the error happened.
		mLastPos = mediaController.getCurrentPositionInMilliSeconds();
		setMarqueeGone();
		rlAudio.setVisibility(View.GONE);
		// Local files get a single error message and no automatic retry.
		if (isLocal) {
			reSetRender();
			if (ll_replay_view.getVisibility() == View.GONE) {
				ll_replay_view.setVisibility(View.VISIBLE);
				img_replay.setVisibility(View.GONE);
				tv_replay.setVisibility(View.GONE);
				tv_touch_replay.setText(getResources().getString(R.string.sdk_p_video_common_error));
			}
		} else {
			if (NetworkUtils.isConnected()) {
				long current = System.currentTimeMillis();
				// The first error in a series records the window start and arms a 35000 ms
				// watchdog. If playback is still not running when it fires, the failure panel
				// appears and playback stops.
				if (repeatCount == 0) {
					lastRetryTime = current;
					retryTimeoutRunnable = new Runnable() {
						@Override
						public void run() {
							if (!bVideoView.isPlaying()) {
								uiShowAgainError();
								bVideoView.stopPlayback();
							}
						}
					};
					retryTimeoutHandler.postDelayed(retryTimeoutRunnable, 35000);
				}
				//30s 内最多重试 9 次
				boolean isLess30s = (current - lastRetryTime < 30000) ? true : false;
				if (isLess30s && repeatCount < 9) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							repeatCount += 1;
							reSetRender();
							ll_replay_view.setVisibility(View.VISIBLE);
							tv_replay.setVisibility(View.GONE);
							img_replay.setVisibility(View.GONE);
							tv_touch_replay.setText(String.format(getResources().getString(R.string.sdk_p_video_again_count_error), repeatCount));
							play();
						}
					}, 3000);
				} else {
					uiShowAgainError();
				}
			} else {
				// Without a connection no retry is scheduled; replay() later waits for the
				// network.
				uiShowNetWorkError();
			}
		}
	}

	/**
	 * replay() reads this: values 2 and 4 take the delayed retry path. onPlayerStatePLAYING resets
	 * it to 0.
	 */
	private int typeErrorUI = 0;//0不显示1再次播放失败2网络错误4获取token失败


	/**
	 * 再次播放失败
	 */
	private void uiShowAgainError() {
		// Both replay controls are hidden here, so the panel shows only the message.
		typeErrorUI = 1;
		ll_replay_view.setVisibility(View.VISIBLE);
		tv_replay.setVisibility(View.GONE);
		img_replay.setVisibility(View.GONE);
		tv_touch_replay.setText(getResources().getString(R.string.sdk_p_video_again_error));
	}

	private void uiShowNetWorkError() {
		// The text replay button stays visible so the user can retry once the network returns.
		typeErrorUI = 2;
		reSetRender();
		ll_replay_view.setVisibility(View.VISIBLE);
		tv_replay.setVisibility(View.VISIBLE);
		img_replay.setVisibility(View.GONE);
		tv_touch_replay.setText(getResources().getString(R.string.sdk_p_video_nonetwork_error));
	}

	private void uiShowCommonError() {
		// Also reached from httpAfterError when a token request fails.
		typeErrorUI = 4;
		reSetRender();
		ll_replay_view.setVisibility(View.VISIBLE);
		img_replay.setVisibility(View.GONE);
		tv_replay.setVisibility(View.VISIBLE);
		tv_touch_replay.setText(getResources().getString(R.string.sdk_p_video_api_error));
	}

	/**
	 * 播放完成，是否显示重新播放
	 */
	private void uiShowComplete() {
		// The replay image and message are set only when the panel was hidden. A session that
		// forbids replay then swaps in the disabled drawable, disables the image and replaces the
		// message.
		reSetRender();
		tv_replay.setVisibility(View.GONE);
		rlAudio.setVisibility(View.GONE);
		if (ll_replay_view.getVisibility() == View.GONE) {
			ll_replay_view.setVisibility(View.VISIBLE);
			img_replay.setVisibility(View.VISIBLE);
			tv_touch_replay.setText(getResources().getString(R.string.replay_complete));
		}
		//不允许重播时，播放完成后禁用重播按钮
		if (!PlaymoduleLogic.getIns(getContext()).getPlayerSession().isShowReplayBtn()) {
			img_replay.setImageResource(R.drawable.sdk_player_rplay_solnevik);
			img_replay.setEnabled(false);
			tv_touch_replay.setText(getResources().getString(R.string.play_complete));
		}
	}

	private long pausePlay() {
		// Pauses through the base class and returns mLastPos as it stands afterwards.
		pause();
		return mLastPos;
	}

	public void onResumePlay(boolean isResumePlay) {
		// Calls the base onResumePlay only when true; false does nothing.
		if (isResumePlay) {
			onResumePlay();
		}
	}

	/**
	 * 判断是否需要新增网络正在使用3G网，是否继续播放的提示
	 *
	 * @return 是否弹出了移动网络提示
	 */
	private boolean judgePlayNew() {
		// Returns true only when the mobile-data dialog is shown. Being offline or on mobile sets
		// isWifiPlay, so a later Wi-Fi state resumes a paused player once and clears the flag.
		boolean isBlocked = false;
		if (!isLocal) {
			Activity instance = mContext;
			CommitteeNetworkStatus cns = NetWorkUtils.getInstance(getContext()).nowNetStatus(instance);
			if (cns == CommitteeNetworkStatus.NO_NETWORK || cns == CommitteeNetworkStatus.OUTAGE) {
				isWifiPlay = true;
			} else if (cns == CommitteeNetworkStatus.MOBILE) {
				isWifiPlay = true;
				// The prompt appears only if the user has not yet allowed mobile data in this
				// view, the session does not allow it globally, and the activity is not finishing.
				if (!isAllowPlay && !PlaymoduleLogic.getIns(getContext()).getPlayerSession().isAllowMobilePlay()  //如果允许全局播放直接播放
                        && !instance.isFinishing()) {
					pauseMP3Animation();
					BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
					// The position is saved and playback paused unless it has already completed or
					// failed.
					if (status != BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED
							&& status != BDCloudVideoView.PlayerState.STATE_ERROR) {
						mLastPos = bVideoView.getCurrentPosition();
						if (bVideoView.canPause()) {
							pause();
						}
					}
					DialogUtils.showFlowPromptDialog(instance, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
							// Accepting sets isAllowPlay so this view never asks again. An
							// unfinished ad restarts (from mLastPos when it has a direct URL);
							// otherwise the main source resumes.
							isAllowPlay = true;
							if (!advertisementBean.isPlayCompleted()) {
								controlHidden();
								if (TextUtils.isEmpty(advertisementBean.getPlayUrl())) {

									getVideoToken(advertisementBean.getKngId(), advertisementBean.getKngUrl(), advertisementBean.getVideoId(), 0, false);
								} else {
									playWithTokenOriginal(advertisementBean.getPlayUrl(), "", mLastPos, true);
								}
							} else {
								resume();
							}
							LogDetailUtils.logInfoActionUp(LogActionEnum.ToastUseMobileFlow);
                            NBSEventTraceEngine.onClickEventExit();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
							// Declining only logs, and the player stays paused.
							LogDetailUtils.logInfoActionUp(LogActionEnum.ToastNotUseMobileFlow);
                            NBSEventTraceEngine.onClickEventExit();
						}
					});
					isBlocked = true;
				}
			} else if (cns == CommitteeNetworkStatus.WIFI) {
				if (isWifiPlay) {
					isWifiPlay = false;
					if (bVideoView.isPause()) {
						resume();
					}
				}
			}
		}
		return isBlocked;
	}



	@Override
	public void destroyPlay() {
		super.destroyPlay();
        // Removes the network callback so the PlaymoduleLogic instance stops calling into this
        // view; the position is saved afterwards for any later resume.
        PlaymoduleLogic.getIns(getContext()).setOncommitteeNetworkListener(null);
		mLastPos = bVideoView.getCurrentPosition();
        stopMarqueeText();
		if (mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	@Override
	@Deprecated
	public void onPlayBack() {
		super.onPlayBack();
		// In locked full screen, back does nothing: it neither leaves full screen nor closes the
		// activity.
		if (isFullscreen && !isFullScreenOnly) {
			if (!isScreenLock) {
				isHandle = true;
				isFullscreen = false;
				refreshMenuBar(false);
				quitFullScreen();
				PlaymoduleLogic.getIns(getContext()).changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else {
			mContext.finish();
		}
	}


	/**
	 * 获取当前播放位置的秒数（舍去毫秒）
	 */
	@Deprecated
	public long getCurrent() {
		// Milliseconds truncated to whole seconds, so 125999 becomes 125.
		return bVideoView.getCurrentPosition() / 1000;
	}

	/**
	 * mp4 url when at local or web
	 *
	 * @return
	 */
	public String getUrl() {
		return sourceUrl;
	}

	private void getVideoToken(final String kngId, final String kngUrl, final String videoId, final int mLastPos, final boolean isRateChange) {
		// During an ad the arguments are ignored and the ad's kng id, URL and video id are
		// requested instead. The mLastPos parameter shadows the field of the same name.
		boolean isTestEnvironment = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isTestEnvironment();
		String sKngId = kngId;
		String sKngUrl = kngUrl;
		String sVideoId = videoId;

		if (!advertisementBean.isPlayCompleted()) {
			sKngId = advertisementBean.getKngId();
			sKngUrl = advertisementBean.getKngUrl();
			sVideoId = advertisementBean.getVideoId();
		}
		HttpAPI.getInstance(isTestEnvironment, PlaymoduleLogic.getIns(getContext()).getAppType()) .getVideoToken(getContext(), sKngId , sKngUrl, sVideoId, new TextHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int responseCode, HttpInfo info, String responseBody, String errorBody) {

				if (responseCode == 200) {
					try {
						JSONObject jsonObject = NBSJSONObjectInstrumentation.init(responseBody);
						// The "token" string is stripped of one pair of surrounding double quotes,
						// so "\"abc\"" becomes abc.
						String responseToken = jsonObject.getString("token");
						if (responseToken.startsWith("\"") && responseToken.endsWith("\"")) {
							responseToken = responseToken.substring(1, responseToken.length() - 1);
						}
						// An ad plays from 0 with autoplay, which the ternary always gives in this
						// branch. The main source plays the sourceUrl field at the requested
						// position with the rate-change flag.
						if (!advertisementBean.isPlayCompleted()) {
							playWithTokenOriginal(advertisementBean.getKngUrl(), responseToken, 0, advertisementBean.isPlayCompleted() ? false : true);
						} else {
                            playWithToken(sourceUrl, responseToken, mLastPos, isRateChange);
						}
					} catch (Exception e) {
						// A missing token or bad JSON, a non-200 code and a request failure all
						// end in httpAfterError.
						CourseLogUtil.e("getVideoToken--", "e: ", e);
						httpAfterError();
					}
				} else {
					httpAfterError();
				}
			}
			@Override
			public void onFailure(int responseCode, HttpInfo info, String responseBody, Throwable e) {
				httpAfterError();
			}
		});
	}


	/**
	 * Definition choices for the rate popup, rebuilt by initRatesList and read by showPopupWindow.
	 */
	private List<com.zalterix.sdk.course.bplayer.bean.BaiduBean> entities;
	/**
	 * Shared by the rate and episode popups; a new popup replaces the reference. It is dismissed
	 * on rotation, on full-screen changes and when the controls hide.
	 */
	private PopupWindow popupWindow;
	private CodeRateAdapter mVideoResourceAdapter;

	private ScreenSwitchUtils instanceSSU;

	/**
	 * Follows landscape orientation; refreshMenuBar, showRate and the touch handlers branch on it.
	 */
	private boolean isFullscreen = false;
	/**
	 * Copied from PlayInfo; it forces landscape, hides the full-screen and back buttons, and makes
	 * back close the activity.
	 */
	private boolean isFullScreenOnly = false;
	/**
	 * Gates showRate; false keeps the rate control hidden in every orientation for remote sources.
	 */
	private boolean isRateVisibility = true;
	@BindView(R2.id.rl_bottom_container_view) protected RelativeLayout rlBottomContainerView;
	@BindView(R2.id.rl_top_bar) protected RelativeLayout rlTopBar;

	@BindView(R2.id.tv_video_title) protected TextView tvVideoTitle;
	@BindView(R2.id.img_download_video) protected ImageView imgDownloadVideo;
	@BindView(R2.id.img_lock_screen) protected ImageView imgLockScreen;
	@BindView(R2.id.rl_download_video) protected RelativeLayout rlDownloadVideo;
	@BindView(R2.id.rl_video_rate) protected RelativeLayout rlVideoRate;
	@BindView(R2.id.tv_video_rate) protected TextView tvVideoRate;
	@BindView(R2.id.img_full_screen) protected ImageView imgFullScreen;
	@BindView(R2.id.rl_full_screen) protected RelativeLayout rlFullScreen;

    private ProgressDialog mProgress;
    /**
     * Index of the last definition chosen in the rate popup.
     */
    int previousRatePosition = -1;

	PlayerAdvertisementStatusListener playerAdvertisementStatusListener = null;
	/**
	 * 设置广告监听
	 * @param playerAdvertisementStatusListener
	 */
	public void setPlayerAdvertisementStatusListener(PlayerAdvertisementStatusListener playerAdvertisementStatusListener){
		this.playerAdvertisementStatusListener = playerAdvertisementStatusListener;
	}

    /**
     * Retry state for uiPlayError: the retry count, the start of the current retry window, and the
     * pending 35-second watchdog, which playback start cancels.
     */
    private int repeatCount = 0;//重播的次数
    private long lastRetryTime = 0;//最后一次重播的时间
    private final Handler retryTimeoutHandler = new Handler();
    private Runnable retryTimeoutRunnable;
    
    /**
     * Set once the user accepts mobile data in the dialog.
     */
    boolean isAllowPlay = false;
    /**
     * True after an offline or mobile state, so the next Wi-Fi state resumes a paused player once.
     */
    boolean isWifiPlay = false;
    boolean isRequesting = false;

	public MplayerVideoView(Activity context) {
		super(context);
	}

	public MplayerVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	private void setNetworkListener() {
		// Registered again on each new source and token playback. It calls judgePlayNew only while
		// paused or playing, so no prompt appears during loading or in an error state.
		PlaymoduleLogic.getIns(getContext()).setOncommitteeNetworkListener(new PlaymoduleLogic.OncommitteeNetworkListener() {
			@Override
			public void statusChanged(CommitteeNetworkStatus committeeNetworkStatus) {
				BDCloudVideoView.PlayerState status = bVideoView.getCurrentPlayerState();
	            if (status == BDCloudVideoView.PlayerState.STATE_PAUSED
	                    || status == BDCloudVideoView.PlayerState.STATE_PLAYING) {
	                judgePlayNew();
	            }
			}
		});
	}

	/**
	 * 向底部添加View
	 * @param view 自定义想要添加的View
	 */
	public void addBottomCustomView(View view){
		// A null view is ignored; each call adds another child and makes the container visible.
		if (view != null){
			rlBottomContainerView.setVisibility(View.VISIBLE);
			rlBottomContainerView.addView(view);
		}
	}

	/**
	 * 广告未播放完时，抬起手指打开广告链接；否则交给手势处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so the view receives the whole gesture stream. Both the tap detector
		// and the gesture overlay get every event. While locked, only the lock icon returns in
		// full screen.
		if (advertisementBean.isPlayCompleted()) {
			if (isScreenLock) {
				if (isFullscreen) {
					imgLockScreen.setVisibility(View.VISIBLE);
					startBottomBarInvisibleTimer();
				}
			} else {
				currentGestureDetector.onTouchEvent(event);
				media_bplaygesturedetectorView.onTouchEvent(event);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			onPausePlayIgnoreMp3();
			PlaymoduleLogic.getIns(getContext()).openLink(getContext(), advertisementBean.getLogoLinkUrl(), advertisementBean, true);
		}
		return true;
	}


	/**
	 * 横竖屏切换时候，正常播放的切换（包括播放列表的资源）
	 *
	 * @param newConfig
	 */
	@Override
	public void onViewConfigChanged(Configuration newConfig) {
		super.onViewConfigChanged(newConfig);
		// The ternary turns true into false, consuming a self-made change once. A sensor-driven
		// rotation dismisses the popup, forwards the change, sets isFullscreen from the new
		// orientation and lays out the controls again.
		if (isHandle) {
			isHandle = isHandle ? false : true;
		} else {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			if (media_bplaygesturedetectorView != null) {
				media_bplaygesturedetectorView.onViewConfigChanged(newConfig);
			}
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				isFullscreen = false;
				PlaymoduleLogic.getIns(getContext()).changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			} else {
				isFullscreen = true;
				PlaymoduleLogic.getIns(getContext()).changeOrientation(Configuration.ORIENTATION_LANDSCAPE);

				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			refreshMenuBar(false);
		}
	}


	@Deprecated
	public void changerWindowOrientation(int orientation) {
		// Passes the value straight to PlaymoduleLogic.changeOrientation.
		PlaymoduleLogic.getIns(getContext()).changeOrientation(orientation);
	}


	public void changeUrl(String title, String url, boolean isDownLoad, int currentSelectedNum, boolean isRateVisibility) {
		// Starts the new URL at position 0.
		changeUrl(title, url, 0, isDownLoad, currentSelectedNum, isRateVisibility);
	}

	/**
	 * 切换播放地址
	 * @param position 开始播放的位置（秒）
	 */
	public void changeUrl(String title, String url, int position, boolean isDownLoad, int currentSelectedNum, boolean isRateVisibility) {
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.setVideoTitle(title);
		videoInfo.setVideoUrl(url);
		// The position arrives in seconds and is stored in milliseconds, so 90 becomes 90000.
		mLastPos = position * 1000;
		changeUrl(videoInfo, isDownLoad, currentSelectedNum, isRateVisibility);
	}

	private void changeUrl(VideoInfo videoInfo, boolean isDownLoad, int currentSelectedNum, boolean isRateVisibility) {
		// Calls without a title or URL are ignored and nothing changes.
		if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoTitle()) || TextUtils.isEmpty(videoInfo.getVideoUrl())) {
			return;
		}
		this.isRateVisibility = isRateVisibility;
		// A non-empty video id selects the token path for later rate and ad handovers.
		if (!TextUtils.isEmpty(videoInfo.getVideoId())) {
			this.isPlayEncryptVideo = true;
		} else {
			this.isPlayEncryptVideo = false;
		}
		sourceUrl = videoInfo.getVideoUrl();
		sourceVideoTitle = videoInfo.getVideoTitle();
		sourceVideoId = videoInfo.getVideoId();
		sourceKngId = videoInfo.getKngId();
		sourceFileId = videoInfo.getFileId();
		// A changed URL has a single definition, so the rate list holds one entry.
		List<VideoInfo> ratesList = new ArrayList<>();
		ratesList.add(videoInfo);
		initRatesList(ratesList);
		setNetworkListener();
		changeUrl(isDownLoad, currentSelectedNum);
	}

	private void changeUrl(boolean isDownLoad, int currentSelectedNum) {
		// Shows or hides both download controls as a pair.
		if (!isDownLoad) {
			imgDownloadVideo.setVisibility(View.GONE);
			imgDownloadVideo.setEnabled(false);
			rlDownloadVideo.setVisibility(View.GONE);
			rlDownloadVideo.setEnabled(false);
		} else {
			imgDownloadVideo.setVisibility(View.VISIBLE);
			imgDownloadVideo.setEnabled(true);
			rlDownloadVideo.setVisibility(View.VISIBLE);
			rlDownloadVideo.setEnabled(true);
		}

		if (sourceUrl.endsWith(".mp3")) {
			initMp3View();
		} else {
			rlAudio.setVisibility(View.GONE);
		}
		if (ll_replay_view.getVisibility() == View.VISIBLE) {
			ll_replay_view.setVisibility(View.GONE);
		}
		// The selector is checked first, PlaymoduleLogic is told the index, and setParticularViews
		// then applies the count and rate rules; the new index is stored afterwards.
		confirmSelectedNum();
		PlaymoduleLogic.getIns(getContext()).returnSelectedNum(currentSelectedNum);
		// 设置大部分的控件
		setParticularViews();
		this.currentSelectedNum = currentSelectedNum;


		tvVideoTitle.setText(sourceVideoTitle);
		if (!TextUtils.isEmpty(logoUrl)){
			ImageLoadUtil.LoadImg(getContext(), imgLoadingVideo, logoUrl);
		}
		if (isRateVisibility){
			showRate(true);
		}
		initPlayLoadingImg();
		if (mediaController.getVisibility() == View.VISIBLE) {
			startBottomBarInvisibleTimer();
		}

		String logFileID;

		// The private changeUrl rejects empty URLs, so coming from there the first branch is the
		// one taken; playInfo must be non-null for getFileUrl.
		if (!TextUtils.isEmpty(sourceUrl)){
			if (TextUtils.isEmpty(playInfo.getFileUrl())){
				logFileID = sourceUrl;
			} else {
				logFileID = " fileUrl-" + sourceUrl;
			}
		} else
		{
			logFileID = " fileId-" + playInfo.getFileId();}

		LogActionEnum.videoplayerchangeUrl.logcontent = "播放地址：" +logFileID;
		LogDetailUtils.logInfoActionUp(LogActionEnum.videoplayerchangeUrl);
		// Starts the URL directly at mLastPos.
		play(sourceUrl, mLastPos);
	}

	@Override
	public void playNativeReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, String playUrl, PlayType type) {
		// The base class handles the data first; playReceiveData then builds the definitions and
		// picks what to play.
		super.playNativeReceive(playInfo,isNewModel,newModelPrase,playUrl,type);
		playReceiveData(playInfo,newModelPrase);
	}

	@Override
	public void playBaiduVideoReceive(PlayInfo playInfo, boolean isNewModel, NewModelPrase newModelPrase, PlayType type) {
		super.playBaiduVideoReceive(playInfo,isNewModel,newModelPrase,type);
		playReceiveData(playInfo,newModelPrase);
	}

	private void playReceiveData(PlayInfo playInfo, NewModelPrase newModelPrase){
		// Without a direct play URL, definitions come from the model's video items: each gives an
		// id and a full URL, and the title comes from playInfo. The default definition becomes the
		// source.
		if (TextUtils.isEmpty(playInfo.getPlayUrl())){
			List<VideoInfo> sourceUrls = new ArrayList<>();
			List<NewVideoItem> sourceUrlmodels = newModelPrase.getNewPlayListItem().getVideoItems();
			if (sourceUrlmodels != null){

				for (NewVideoItem newVideoItem : sourceUrlmodels){
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setVideoId(newVideoItem.getVideoKeyId());
					videoInfo.setVideoUrl(newVideoItem.getFileFullUrl());
					videoInfo.setVideoTitle(playInfo.getTitle());
					sourceUrls.add(videoInfo);
				}
			}
			VideoInfo defaultInfo = getDefaultRate( sourceUrls);
			if (defaultInfo != null) {
				sourceUrl = defaultInfo.getVideoUrl();
				sourceVideoTitle = defaultInfo.getVideoTitle();
				sourceVideoId = defaultInfo.getVideoId();
			}
			// isFullscreen is reset from the real orientation before the rate list decides the
			// rate control's visibility.
			int mCurrentOrientation = getContext().getResources().getConfiguration().orientation;
			if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				isFullscreen = false;
			} else {
				isFullscreen = true;
			}
			initRatesList(sourceUrls);
			if (defaultInfo != null) {
				setRateText(defaultInfo.getLabel());
			}

			// If the ad is finished, a token is fetched for the main source. An ad with neither a
			// URL nor a file id is skipped at once; one with a file id is resolved by the
			// presenter, whose Baidu-video callback fetches the ad token; an ad URL plays
			// directly.
			if (advertisementBean.isPlayCompleted()) {
				getVideoToken(sourceKngId, sourceUrl, sourceVideoId, mLastPos, false);
			} else {
				if (TextUtils.isEmpty(advertisementBean.getPlayUrl())) {
					if (TextUtils.isEmpty(advertisementBean.getFileId())) {
						uiAdvertisementEventComplete();
					} else {
						mplayerVideoPresenter.play(advertisementBean, new IPlayAdverseView() {
							@Override
							public void playBaiduDocReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase newModelPrase, PlayType type) {

							}
							@Override
							public void playReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase data, PlayType playType) {

							}
							@Override
							public void playBaiduVideoReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase newModelPrase, PlayType type) {
								getVideoToken(advertisementBean.getKngId(), advertisementBean.getKngUrl(), advertisementBean.getVideoId(), 0, false);
							}
							@Override
							public void playNativeReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase newModelPrase, String playUrl, PlayType type) {
							}

							@Override
							public void httpAfterError(AdvertisementBean advertisementBean) {
							}
						});
					}
				} else {

					playWithTokenOriginal(advertisementBean.getPlayUrl(), "", 0, true);
				}
			}
		} else {
			// A direct play URL means no token: one definition, whose URL is non-empty, so
			// getDefaultRate returns non-null here.
			this.isPlayEncryptVideo = false;
			sourceUrl = playInfo.getPlayUrl();
			List<VideoInfo> videoInfoList = new ArrayList<>();
			VideoInfo videoInfo = new VideoInfo();
			videoInfo.setVideoUrl(sourceUrl);
			videoInfo.setVideoTitle(playInfo.getTitle());
			videoInfoList.add(videoInfo);
			initRatesList(videoInfoList);
			VideoInfo defaultInfo = getDefaultRate(videoInfoList);
			setRateText(defaultInfo.getLabel());

			// An unfinished ad is played first, resolved by the presenter when it has no URL;
			// otherwise the source plays directly at mLastPos.
			if (advertisementBean != null && !advertisementBean.isPlayCompleted()) {
				if (TextUtils.isEmpty(advertisementBean.getPlayUrl())) {
					mplayerVideoPresenter.play(advertisementBean, new IPlayAdverseView() {
						@Override
						public void playBaiduDocReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase newModelPrase, PlayType type) {

						}
						@Override
						public void playReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase data, PlayType playType) {

						}
						@Override
						public void playBaiduVideoReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase newModelPrase, PlayType type) {
							getVideoToken(advertisementBean.getKngId(), advertisementBean.getKngUrl(), advertisementBean.getVideoId(), 0, false);
						}
						@Override
						public void playNativeReceive(AdvertisementBean advertisementBean, boolean isNewModel, NewModelPrase newModelPrase, String playUrl, PlayType type) {

						}

						@Override
						public void httpAfterError(AdvertisementBean advertisementBean) {
						}
					});
				} else {

					playWithTokenOriginal(advertisementBean.getPlayUrl(), "", mLastPos, true);
				}
			} else {

				playWithTokenOriginal(playInfo.getPlayUrl(), "", mLastPos, true);
			}
		}
	}


	/**
	 * 播放
	 * @param playInfo
	 */
	@Override
	public void play(PlayInfo playInfo) {
		// Each call replays the ad by clearing its completed flag. Without an ad an empty bean is
		// created and the ad UI hidden, and the bean is stored back into playInfo so both refer to
		// the same object.
		advertisementBean = playInfo.getAdvertisementBean();
		if (advertisementBean != null) {
			advertisementBean.setPlayCompleted(false);
		} else {
			advertisementBean = new AdvertisementBean();
			//广告播放状态
			tv_sdk_advertisement_timing.setText("");
			linear_sdk_advertisement_timing.setVisibility(View.GONE);
			tv_sdk_advertisement_timing.setVisibility(View.GONE);
			linear_sdk_advertisement_bottom_adjust.setVisibility(View.GONE);
            mediaController.setOnSimpleMediaControllerTimerCallBack(null);
		}
		playInfo.setAdvertisementBean(advertisementBean);

		// Always the token path here; it comes before the flags that the layout steps below read.
		isPlayEncryptVideo = true;
		isFullScreenOnly = playInfo.isFullScreenOnly();
		// Full-screen-only forces isFullscreen on; otherwise the previous value is kept.
		if (isFullScreenOnly){
			isFullscreen = isFullScreenOnly;
		}
		sourceKngId = playInfo.getKngId();
		sourceFileId = playInfo.getFileId();
		sourceVideoTitle = playInfo.getTitle();
		isLocal = playInfo.isLocal();
		// PlayInfo.getCurrent is in seconds: 30 becomes 30000 ms.
		mLastPos = playInfo.getCurrent() * 1000;
		//记录是否可以下载
		isDownload = playInfo.isDownLoad();
		isStore = playInfo.isStore();
		isRateVisibility = playInfo.isRateVisibility();

		// 监听网络变化
		if (!isLocal) {
			setNetworkListener();
		}
		if (!TextUtils.isEmpty(logoUrl)) {
			ImageLoadUtil.LoadImg(getContext(),imgLoadingVideo, logoUrl);
		}

		if (!TextUtils.isEmpty(sourceVideoTitle)) {
			tvVideoTitle.setText(sourceVideoTitle);
		}
		if (ll_replay_view.getVisibility() == View.VISIBLE) {
			ll_replay_view.setVisibility(View.GONE);
		}
	    // The loading view is shown, the selector hidden and the layout applied before super.play,
	    // so the state callbacks find the UI ready.
	    setCachingViewVisibility(true);
			hideSelectedNum();
			initTokenVideoView(false);
		initLocalAndFullScreen();
		controlHidden();
		super.play(playInfo);
	}

	private void initTokenVideoView(boolean bol) {
		// true shows the audio panel and false hides it; the loading image is then reset for the
		// app type.
		if (bol){
			rlAudio.setVisibility(View.VISIBLE);
		}else {
			rlAudio.setVisibility(View.GONE);
		}
		initPlayLoadingImg();
	}
	@Override
	protected void playWithTokenThis(String vdoUrl, String token, int seek, boolean autoPlay) {
	    // For remote sources the network listener is registered before each token playback starts.
	    if (!isLocal){
            setNetworkListener();
        }
	    super.playWithTokenThis(vdoUrl, token, seek, autoPlay);
	}

	private void initMp3View() {
		rlAudio.setVisibility(View.VISIBLE);
		// Remote MP3 sources hide the rate control. The animator starts only if not already
		// started, so repeated PREPARING and PLAYING calls do not restart the spin.
		if (!isLocal){
			showRate(false);
		}
		if (null != mp3RotateAnimator && !mp3RotateAnimator.isStarted()){
			mp3RotateAnimator.start();
		}
	}

	private void initLocalAndFullScreen(){
		// A missing URL becomes "", so the later endsWith checks have a string; showRate still
		// returns early for it.
		if (TextUtils.isEmpty(sourceUrl)){
			sourceUrl = "";
		}
		// Local files always show the disabled local rate label and never the download buttons.
		// Remote sources show the rate only in full screen with the rate flag, and downloads only
		// when allowed.
		if (isLocal) {
			if (isFullscreen) {
				showRate(true);
			} else {
				showRate(false);
			}
			imgDownloadVideo.setVisibility(View.GONE);
			imgDownloadVideo.setEnabled(false);
			rlDownloadVideo.setVisibility(View.GONE);
			rlDownloadVideo.setEnabled(false);
		} else {
			if (isFullscreen && isRateVisibility) {
				showRate(true);
			} else {
				showRate(false);
			}

			if (!isDownload) {
				imgDownloadVideo.setVisibility(View.GONE);
				imgDownloadVideo.setEnabled(false);
				rlDownloadVideo.setVisibility(View.GONE);
				rlDownloadVideo.setEnabled(false);
			} else {
				imgDownloadVideo.setVisibility(View.VISIBLE);
				imgDownloadVideo.setEnabled(true);
				rlDownloadVideo.setVisibility(View.VISIBLE);
				rlDownloadVideo.setEnabled(true);
			}
		}
		// Full-screen-only mode hides the full-screen toggle, back button and selector, forces
		// landscape, and shows the bars unless locked.
		if (isFullScreenOnly) {
			imgFullScreen.setVisibility(View.GONE);
			imgFullScreen.setEnabled(false);
			rlFullScreen.setVisibility(View.GONE);
			rlFullScreen.setEnabled(false);
			onStopChangeOrientation();
			setFullScreen();
			PlaymoduleLogic.getIns(getContext()).changeOrientation(Configuration.ORIENTATION_LANDSCAPE);
			tvVideoTitle.setMaxEms(20);
			if (!isScreenLock) {
				rlTopBar.setVisibility(View.VISIBLE);
				imgLockScreen.setVisibility(View.VISIBLE);
				mediaController.setVisibility(View.VISIBLE);
			} else {
				rlTopBar.setVisibility(View.GONE);
				imgLockScreen.setVisibility(View.VISIBLE);
				mediaController.setVisibility(View.GONE);
			}
			// 不显示返回键
			imgBack.setVisibility(View.INVISIBLE);
			imgBack.setClickable(false);
			tvSelectedVideoPosition.setVisibility(View.GONE);
			tvSelectedVideoPosition.setEnabled(false);
			llSelectVideoSelections.setEnabled(false);
		}
	}


	/**
	 * 开启支持屏幕切换的功能
	 */
	public void onStartChangeOrientation() {
		// Has no effect in full-screen-only mode, which keeps landscape.
		if (!isFullScreenOnly) {
			instanceSSU.start(mContext);
		}
	}

	/**
	 * 关闭支持屏幕切换的功能
	 */
	public void onStopChangeOrientation() {
		// Has no effect in full-screen-only mode.
		if (!isFullScreenOnly) {
			instanceSSU.stop();
		}
	}


	private void showRate(boolean bol) {
		// No source means the rate control is left as it is.
		if (TextUtils.isEmpty(sourceUrl)){
			return;
		}
		if (isLocal) {
			rlVideoRate.setVisibility(View.VISIBLE);
			tvVideoRate.setEnabled(false);
			tvVideoRate.setText(getResources().getString(R.string.sdk_p_video_local));
			rlVideoRate.setEnabled(false);
		} else {
			// Remote sources show the rate control only when the flag and bol are both true and
			// the URL does not end in mp3; otherwise it is hidden and disabled.
			if (isRateVisibility && bol) {
				if (!sourceUrl.endsWith("mp3")){
					rlVideoRate.setVisibility(View.VISIBLE);
					tvVideoRate.setEnabled(true);
					rlVideoRate.setEnabled(true);
				} else {
					rlVideoRate.setVisibility(View.GONE);
					tvVideoRate.setEnabled(false);
					rlVideoRate.setEnabled(false);
				}
			} else {
				rlVideoRate.setVisibility(View.GONE);
				tvVideoRate.setEnabled(false);
				rlVideoRate.setEnabled(false);
			}
		}
	}

	private void setRateText(String rate) {
		// A null label leaves the current text in place.
		if (tvVideoRate != null && rate != null) {
			tvVideoRate.setText(rate);
		}
	}

	/**
	 * 获取可选模型中  默认播放<br/>
	 * 统一标准模型
	 * @param videoInfoList
	 */
	private VideoInfo getDefaultRate(List<VideoInfo> videoInfoList) {
		// Each URL is labelled and put into a priority slot: 480p, 360p, 720p, 1080p, then the
		// rest. A later entry in the same slot replaces an earlier one. For [720p, 360p] the 360p
		// entry wins, since its slot comes first.
		VideoInfo[] infos = new VideoInfo[5];
		for (VideoInfo info : videoInfoList) {
			String url = info.getVideoUrl();
			if (url == null) {
				continue;
			}
			if (url.contains("480p")) {
				info.setLabel(getResources().getString(R.string.sdk_p_video_definition_standard));
				infos[0] = info;
			} else if(url.contains("360p")){
				info.setLabel(getResources().getString(R.string.sdk_p_video_definition_low));
				infos[1] = info;
			} else if (url.contains("720p")) {
				info.setLabel(getResources().getString(R.string.sdk_p_video_definition_high));
				infos[2] = info;
			} else if (url.contains("1080p")) {
				info.setLabel(getResources().getString(R.string.sdk_p_video_definition_full_high));
				infos[3] = info;
			} else{
				info.setLabel(getResources().getString(R.string.sdk_p_video_definition_standard));
				infos[4] = info;
			}
		}
		VideoInfo info = null;
		// The first filled slot is the default; the result is null when the list is empty or every
		// URL is null.
		for (int i = 0; i < infos.length; i++) {
			if (infos[i] != null){
				info = infos[i];
				break;
			}
		}
		return info;
	}

}
