/*
 * Relays Baidu cloud player state callbacks to an IPlayerStateView. Each state change is posted to
 * the main thread and dispatched to a matching view method after the generic onPlayerStateChanged
 * call. On completion, a position within 10 seconds of the end counts as finished, and any earlier
 * stop is reported as an error. Buffering progress is forwarded directly on the caller's thread.
 * destroyPlay drops any queued state updates.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.zalterix.sdk.course.bplayer.view.IPlayerStateView;
import com.zalterix.sdk.logger.Log;

public class MplayerVideoViewStatePresenter implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
		BDCloudVideoView.OnPlayerStateListener,
		BVideoView.OnCachingHintViewVisibilityCallBack{

	 public String TAG = "MplayerVideoViewStatePresenter";
	 Context mContext;
	 BVideoView bVideoView;
	 IPlayerStateView iPlayerView;
	 /**
	  * Bound to the main looper, so posted runnables run on the UI thread whichever thread reports
	  * the state.
	  */
	 protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	public MplayerVideoViewStatePresenter(Context context  , BVideoView bVideoView ,IPlayerStateView iPlayerView){
          this.mContext = context;
          this.bVideoView = bVideoView;
          this.iPlayerView = iPlayerView;
     }

	@Override
	public void onPlayerStateChanged(final BDCloudVideoView.PlayerState nowState) {
		final BDCloudVideoView.PlayerState status = nowState;
		// Dispatch is deferred, so the view handles each state after this method has returned.
		mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				// The generic callback runs even for a null state; specific callbacks need a
				// non-null state.
				iPlayerView.onPlayerStateChanged(nowState);
				if(nowState != null){
					Log.d(TAG, "--MplayerVideoViewStatePresenter-onPlayerStateChangedMainThread 111: status="+status+" : "+bVideoView.getCurrentPosition());
					if(status ==  BDCloudVideoView.PlayerState.STATE_IDLE){
						iPlayerView.onPlayerStateIDLE(nowState);
					}else if(status ==  BDCloudVideoView.PlayerState.STATE_PREPARING){
						iPlayerView.onPlayerStatePREPARING(nowState);
					}else if(status ==  BDCloudVideoView.PlayerState.STATE_PREPARED){
						iPlayerView.onPlayerStatePREPARED(nowState);
					}else if(status ==  BDCloudVideoView.PlayerState.STATE_ERROR){
						// The caching hint is hidden before the error is reported; error codes are
						// passed as 0, 0.
						setCachingHintViewVisibility(false);
						iPlayerView.onPlayerStateERROR(nowState ,0 , 0);
					}else if(status ==  BDCloudVideoView.PlayerState.STATE_PAUSED){
						iPlayerView.onPlayerStatePAUSED(nowState);
					}else if(status ==  BDCloudVideoView.PlayerState.STATE_PLAYING){
						setCachingHintViewVisibility(false);
						iPlayerView.onPlayerStatePLAYING(nowState);
					}else if(status ==  BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED){
						if(bVideoView != null){
							// The player is paused and its render reset before the end position is
							// checked.
							bVideoView.pause();
							bVideoView.reSetRender();
						}

						// 距结尾不足 10 秒视为正常播放完成，否则按出错处理
						if( bVideoView.getCurrentPosition() + 10*1000 > bVideoView.getDuration()){
							setCachingHintViewVisibility(false);
							iPlayerView.onPlayerStateCOMPLETED(nowState);
						}else{
							setCachingHintViewVisibility(false);
							iPlayerView.onPlayerStateERROR(nowState , 0 , 0);
						}

						 }
					}
			}
		});
	}

	@Override
	public void setCachingHintViewVisibility(final boolean show) {
				iPlayerView.setCachingViewVisibility(show);
	}

	 //销毁时调用，清除尚未执行的消息
	public void destroyPlay(){
			 // The null token removes every pending runnable and message on this handler.
			 mainThreadHandler.removeCallbacksAndMessages(null);
			 mainThreadHandler = null;
	}

	@Override
	public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
		// Returning false leaves the info event unhandled.
		return false;
	}

	@Override
	public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
		// Returning true marks every error as handled here; errors reach the view through
		// STATE_ERROR instead.
		return true;
	}

	@Override
	public void onCompletion(IMediaPlayer iMediaPlayer) {

	}

	@Override
	public void onPrepared(IMediaPlayer iMediaPlayer) {

	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		// Forwarded synchronously, without posting to the main thread.
		if(iPlayerView != null){
			iPlayerView.onBufferingUpdate(mp ,percent);
		}
	}
}
