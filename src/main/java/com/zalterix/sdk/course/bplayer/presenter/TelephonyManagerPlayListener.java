/*
 * Watches phone call state and tells one listener to pause when a call rings and to resume once
 * the phone is idle again. mResumeAfterCall records that a ring was seen, so an idle state with no
 * earlier ring, or a second idle, sends no resume. Listening starts in the constructor, and
 * onDestroy must be called to stop the callbacks.
 */
package com.zalterix.sdk.course.bplayer.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 类描述：来电时暂停播放，通话结束后恢复播放
 */

public class TelephonyManagerPlayListener {
    private boolean mResumeAfterCall = false;
    Context context;

    /**
     * Field initializers run before this body, so mPhoneStateListener is already built when it is
     * registered here even though it is declared further down.
     */
    public TelephonyManagerPlayListener(Context context) {
        this.context = context;
        TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tmgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    am.getStreamVolume(AudioManager.STREAM_RING);
                    mResumeAfterCall = true;
                    if (onCallStateChangedListener != null)
                        onCallStateChangedListener.onCallStatePause();
                    break;
                // Answering the call changes nothing; resume waits for idle. Example: ringing →
                // off-hook → idle gives one pause, then one resume.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // phone idle. start playing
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

    /**
     * LISTEN_NONE unregisters this particular PhoneStateListener instance, so it must be called on
     * the same object that registered it.
     */
    public void onDestroy() {
        TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tmgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Null until set. A ring seen before a listener is set still sets mResumeAfterCall, so a later
     * idle can report a resume with no matching pause.
     */
    private OnCallStateChangedListener onCallStateChangedListener = null;

    public void setOnCallStateChangedListener(OnCallStateChangedListener onCallStateChangedListener) {
        this.onCallStateChangedListener = onCallStateChangedListener;
    }

    public interface OnCallStateChangedListener {
        void onCallStatePause();

        void onCallStateResume();
    }
}
