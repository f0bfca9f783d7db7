/*
 * Tracks the device connection as one of four status codes and tells registered listeners when the
 * code changes. The constructor reads the initial status. A connectivity broadcast receiver is
 * registered when the first listener arrives and unregistered when the last one leaves. On each
 * broadcast the status is recomputed, and listeners receive the new and previous codes only if it
 * differs.
 */
package com.zalterix.sdk.course.download.netMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalterix.sdk.course.lib.utils.CourseLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状况监听类
 */
public class NetworkMonitor {
    private static final String TAG = NetworkMonitor.class.getSimpleName();

    /**
     * 无网络
     */
    public static final int STATUS_NO_NETWORK = 0;
    /**
     * wifi
     */
    public static final int STATUS_WIFI = 1;
    /**
     * 移动网络
     */
    public static final int STATUS_MOBILE = 2;
    /**
     * 未知网络
     */
    public static final int STATUS_UNKNOWN = 3;

    private static NetworkMonitor mInstance;
    /**
     * Context from the first getInstance call; the receiver is registered on it and unregistered
     * from it.
     */
    private final Context mContext;
    private ConnectivityManager mConnectivityManager;
    /**
     * Last known status code; it changes only in init and isNetStatusChanged.
     */
    private int mNetStatus = STATUS_NO_NETWORK;

    private NetworkMonitor(Context ctx) {
        this.mContext = ctx;
        init(ctx);
    }

    /**
     * Null and duplicate listeners are rejected at registration, and listeners are notified in
     * registration order.
     */
    private List<OnNetworkStatusChangedListener> mListeners = new ArrayList<>();
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Captured before isNetStatusChanged overwrites mNetStatus, so listeners get the old
            // code; a switch from Wi-Fi to mobile delivers onStatusChanged(2, 1).
            int oldStatus = mNetStatus;

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // A broadcast that leaves the code unchanged, such as moving between two Wi-Fi
                // networks, notifies no one.
                if (isNetStatusChanged()) {
                    // 通知所有listener
                    for (OnNetworkStatusChangedListener listener : mListeners) {
                        listener.onStatusChanged(mNetStatus, oldStatus);
                    }
                }
            }
        }
    };

    /**
     * 获取此类唯一实例
     *
     * @return 监听网络连接状态类实例
     */
    public static NetworkMonitor getInstance(Context context) {
        // Double-checked creation; the context passed on later calls is ignored once the instance
        // exists.
        if (mInstance == null) {
            synchronized (NetworkMonitor.class) {
                if (mInstance == null) {
                    mInstance = new NetworkMonitor(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册网络连接状态监听器
     */
    public void registerNetworkStatusChangeListener(OnNetworkStatusChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            // The receiver is registered only on the change from zero listeners to one, so it is
            // registered once for each period with listeners.
            if (mListeners.isEmpty()) { // 初次的监听器注册，建立广播监听
                IntentFilter localIntentFilter = new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION);
                mContext.registerReceiver(mReceiver, localIntentFilter);
            }
            mListeners.add(listener);
        }
    }

    /**
     * 取消网络连接状态监听器
     */
    public void removeNetworkStatusChangeListener(OnNetworkStatusChangedListener listener) {
        // Unknown listeners are ignored; removing the last one unregisters the receiver, and a
        // failure there is logged rather than thrown.
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
            if (mListeners.isEmpty()) { // 已没有需要监听网络状态的监听器时，取消广播监听
                if (mReceiver != null) {
                    try {
                        mContext.unregisterReceiver(mReceiver);
                    } catch (Exception e){
                        CourseLogUtil.e(TAG, "removeNetworkStatusChangeListener-e: ", e);
                    }
                }
            }
        }
    }

    private void init(Context context) {
        // The ConnectivityManager is fetched once, and populateNetworkStatus depends on it, so
        // init has to run before any status read.
        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // Sets the initial status without notifying anyone; the first broadcast is compared
        // against this value.
        mNetStatus = populateNetworkStatus();
    }

    /**
     * 网络连接状态是否有变化
     * @return 状态是否有发生变化
     */
    private boolean isNetStatusChanged() {
        // Also stores the new code, so each change is reported only once.
        int newStatus = populateNetworkStatus();
        boolean isChanged = false;
        if (mNetStatus != newStatus) {
            mNetStatus = newStatus;
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * 刷新并获取当前网络连接状态
     *
     * @return 当前连接的网络状态
     */
    private int populateNetworkStatus() {
        int status = STATUS_NO_NETWORK;
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        // A missing or unconnected active network counts as no network.
        if (info == null || !info.isConnected()) {
            status = STATUS_NO_NETWORK;
        } else {
            switch (info.getType()) {
                // WiMAX and Ethernet are reported as STATUS_WIFI, the listed mobile subtypes as
                // STATUS_MOBILE, and Bluetooth or any other type as STATUS_UNKNOWN.
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    status = STATUS_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    status = STATUS_MOBILE;
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                default:
                    status = STATUS_UNKNOWN;
                    break;
            }
        }
        return status;
    }

    /**
     * 网络连接状态监听接口，状态变化时通知所有已注册的listener
     */
    public interface OnNetworkStatusChangedListener {
        /**
         * 网络连接状态变化
         * @param curStatus 当前网络连接状态
         * @param preStatus 之前网络连接状态
         */
        void onStatusChanged(int curStatus, int preStatus);
    }

}
