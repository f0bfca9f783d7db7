/*
 * Tracks coarse connectivity as one of four int codes and notifies registered listeners when the
 * code changes. The singleton computes a starting status at construction. Its BroadcastReceiver is
 * registered for connectivity broadcasts only while at least one listener is present. Each
 * broadcast recomputes the status from the active NetworkInfo and stores it in mNetStatus, and
 * only when it differs from the stored code are the new and previous codes passed to every
 * listener.
 */
package com.zalterix.sdk.live.lib.netmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The previous code must be read before isNetStatusChanged overwrites mNetStatus; a
            // drop from wifi to none reports (0, 1) to each listener.
            int preStatus = mNetStatus;
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Broadcasts that leave the code unchanged, such as moving from one wifi network
                // to another, notify nobody.
                if (isNetStatusChanged()) {
                    for (OnNetworkStatusChangedListener listener : mListeners) {
                        listener.onStatusChanged(mNetStatus, preStatus);
                    }
                }
            }
        }
    };

    private ConnectivityManager mConnectivityManager;

    private static NetworkMonitor mInstance;
    private static final String TAG = NetworkMonitor.class.getSimpleName();
    private final Context mContext;
    private int mNetStatus = STATUS_NO_NETWORK;
    private List<OnNetworkStatusChangedListener> mListeners = new ArrayList<>();

    private NetworkMonitor(Context ctx) {
        mContext = ctx;
        init(ctx);
    }

    /**
     * The context from the first call is kept for the life of the process, and contexts passed
     * later are ignored.
     */
    public static NetworkMonitor getInstance(Context context) {
        if (mInstance == null) {
            synchronized (NetworkMonitor.class) {
                if (mInstance == null) {
                    mInstance = new NetworkMonitor(context);
                }
            }
        }
        return mInstance;
    }

    public void registerNetworkStatusChangeListener(OnNetworkStatusChangedListener listener) {
        // Null and duplicate listeners are ignored, and the receiver is registered only as the
        // list goes from empty to one entry.
        if (listener != null && !mListeners.contains(listener)) {
            if (mListeners.isEmpty()) {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                mContext.registerReceiver(mReceiver, filter);
            }
            mListeners.add(listener);
        }
    }

    public void removeNetworkStatusChangeListener(OnNetworkStatusChangedListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
            // The receiver is unregistered once the last listener leaves; a failure there is
            // logged and otherwise ignored.
            if (mListeners.isEmpty() && mReceiver != null) {
                try {
                    mContext.unregisterReceiver(mReceiver);
                } catch (Exception e) {
                    Log.e(TAG, "removeNetworkStatusChangeListener--", e);
                }
            }
        }
    }


    private void init(Context context) {
        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // This sets the baseline that the first broadcast is compared against.
        mNetStatus = populateNetworkStatus();
    }

    private boolean isNetStatusChanged() {
        boolean isChanged = false;
        int newStatus = populateNetworkStatus();
        if (mNetStatus != newStatus) {
            mNetStatus = newStatus;
            isChanged = true;
        }

        return isChanged;
    }

    /**
     * Reads the status without changing mNetStatus; no active network, or one that is not
     * connected, gives STATUS_NO_NETWORK.
     */
    public int populateNetworkStatus() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        int status;
        if (networkInfo != null && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    status = STATUS_MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                // WiMAX and Ethernet are reported as wifi.
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    status = STATUS_WIFI;
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                case ConnectivityManager.TYPE_DUMMY:
                case ConnectivityManager.TYPE_VPN:
                // Bluetooth, VPN and any unlisted type map to STATUS_UNKNOWN.
                default:
                    status = STATUS_UNKNOWN;
                    break;
            }
        } else {
            status = STATUS_NO_NETWORK;
        }
        return status;
    }

    public static final int STATUS_NO_NETWORK = 0;
    public static final int STATUS_WIFI = 1;
    public static final int STATUS_MOBILE = 2;
    public static final int STATUS_UNKNOWN = 3;

    public interface OnNetworkStatusChangedListener {
        /**
         * The new code comes first, then the old one.
         */
        void onStatusChanged(int newStatus, int oldStatus);
    }
}
