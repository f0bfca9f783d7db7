/*
 * Turns phone call state into pause and resume callbacks for playback. The constructor registers
 * for call-state changes, ringing triggers a pause and is remembered, and the next idle state
 * triggers a single resume. onDestroy must be called to unregister.
 */
package com.solnevik.util;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class TelephonyManagerPlayListener {
	// 通话状态回调接口
	public interface OnCallStateChangedListener {
		public void onCallStatePause();

		public void onCallStateResume();
	}
	
	/**
	 * Set when the phone rings, so an idle state with no ring before it does not resume. States
	 * other than ringing and idle are ignored, so an answered call keeps the flag until it ends.
	 */
	private boolean mResumeAfterCall = false;
	private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// call ringing 正在响铃
				// 获取当前铃声音量
				AudioManager audioManager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				audioManager.getStreamVolume(AudioManager.STREAM_RING);
				
				// 来电时暂停播放
				mResumeAfterCall = true;
				// With no callback set, the flag still changes but nothing is notified.
				if (onCallStateChangedListener != null) {
					onCallStateChangedListener.onCallStatePause();
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				if (mResumeAfterCall) {
					mResumeAfterCall = false;
					if (onCallStateChangedListener != null) {
						onCallStateChangedListener.onCallStateResume();
					}
				}
				break;
			}
		}
	};

	Context context;
	private OnCallStateChangedListener onCallStateChangedListener = null;

	public TelephonyManagerPlayListener(Context context) {
		this.context = context;
		TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		tmgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void onDestroy() {
		TelephonyManager tmgr = (TelephonyManager) (context
				.getSystemService(Context.TELEPHONY_SERVICE));
		// The same listener object is passed with LISTEN_NONE to stop updates.
		tmgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	public void setOnCallStateChangedListener(OnCallStateChangedListener onCallStateChangedListener) {
		this.onCallStateChangedListener = onCallStateChangedListener;
	}

}
