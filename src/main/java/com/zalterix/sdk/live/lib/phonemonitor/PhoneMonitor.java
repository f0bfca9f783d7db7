/*
 * Fans out phone call events from one shared monitor to registered listeners. Registering the
 * first listener registers a broadcast receiver for outgoing-call and phone-state broadcasts, and
 * removing the last listener unregisters it. An outgoing-call broadcast goes straight to every
 * listener as PHONE_STATUS_OUTGOING_CALL. Any other broadcast attaches a call-state listener to
 * the telephony service, and only its idle callback reports PHONE_STATUS_CALL_IDLE. The listener
 * list is shared by both delivery paths and by the register and remove methods.
 */
package com.zalterix.sdk.live.lib.phonemonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class PhoneMonitor {
    /**
     * unknow netType
     */
    public static final int STATUS_UNKNOWN = 3;
    /**
     * network disconnected
     */
    public static final int STATUS_NO_NETWORK = 0;
    /**
     * wifi network
     */
    public static final int STATUS_WIFI = 1;
    /**
     * mobile network
     */
    public static final int STATUS_MOBILE = 2;

    /**
     * Call codes start at 0x1001 so they never collide with the network status codes 0 to 3: idle
     * is 0x1002, offhook 0x1003 and ringing 0x1004.
     */
    public static final int PHONE_STATUS_OUTGOING_CALL = 0x1001;
    public static final int PHONE_STATUS_CALL_IDLE = PHONE_STATUS_OUTGOING_CALL + 1;
    public static final int PHONE_STATUS_CALL_OFFHOOK = PHONE_STATUS_OUTGOING_CALL + 2;
    public static final int PHONE_STATUS_CALL_RINGING = PHONE_STATUS_OUTGOING_CALL + 3;

    private static final String TAG = PhoneMonitor.class.getSimpleName();
    private static PhoneMonitor mInstance;
    private final Context mContext;
    private ConnectivityManager mConnectivityManager;
    private int mNetStatus = STATUS_NO_NETWORK;
    private List<OnPhoneStatusChangedListener> mListeners = new ArrayList<>();

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter built at registration carries only two actions, so every action other
            // than an outgoing call is handled as a phone-state change.
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                for (OnPhoneStatusChangedListener listener : mListeners) {
                    listener.onStatusChanged(PHONE_STATUS_OUTGOING_CALL);
                }
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Call-state details come through the listener's callback below, not from this
                // broadcast's extras.
                tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    };

    // 对电话通话进行监听 
    private PhoneStateListener listener = new PhoneStateListener() {
        // 当电话通话状态发生改变时，调用此方法。 
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only the idle state reaches the registered listeners; offhook and ringing are
            // printed and not dispatched, so the offhook and ringing codes are not sent from here.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    for (OnPhoneStatusChangedListener listener : mListeners) {
                        listener.onStatusChanged(PHONE_STATUS_CALL_IDLE);
                    }
                    System.out.println("挂断");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("接听");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    System.out.println("响铃:来电号码" + incomingNumber);
                    // 输出来电号码 
                    break;
                default:
                    break;
            }
        }
    };

    private PhoneMonitor(Context ctx) {
        mContext = ctx;
        init(ctx);
    }

    /**
     * Creates the instance lazily; the context given on the first call is the one kept for
     * registering and unregistering the receiver, and later contexts are ignored.
     */
    public static PhoneMonitor getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PhoneMonitor.class) {
                if (mInstance == null) {
                    mInstance = new PhoneMonitor(context);
                }
            }
        }
        return mInstance;
    }


    /**
     * 注册事件监听器
     *
     * @param listener
     */
    public void registerPhoneStatusChangeListener(OnPhoneStatusChangedListener listener) {
        // Null and duplicate listeners are skipped. The receiver is registered only when the list
        // goes from empty to one entry, so it is registered at most once at a time.
        if (listener != null && !mListeners.contains(listener)) {
            if (mListeners.isEmpty()) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
                filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                mContext.registerReceiver(mReceiver, filter);
            }
            mListeners.add(listener);
        }
    }

    /**
     * 从事件列表当中删除该事件
     *
     * @param listener
     */
    public void removePhoneStatusChangeListener(OnPhoneStatusChangedListener listener) {
        // Unknown listeners are ignored; the receiver is unregistered once the last listener
        // leaves, and any exception from unregistering is swallowed.
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
            if (mListeners.isEmpty() && mReceiver != null) {
                try {
                    mContext.unregisterReceiver(mReceiver);
                } catch (Exception e) {
                }
            }
        }
    }

    private void init(Context context) {
        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    /**
     * phone status change listener
     */
    public interface OnPhoneStatusChangedListener {
        /**
         * Called with one of the PHONE_STATUS_ call codes.
         */
        void onStatusChanged(final int netStatus);
    }
}
