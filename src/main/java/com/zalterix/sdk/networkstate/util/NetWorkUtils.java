/*
 * Runs its own singleton that starts NetWorkStatueService when it gets a Context, keeps a listener
 * list, and fans a CommitteeNetworkStatus out to it through sendListener. Its instance, list and
 * started flag are separate from those of NetWorkStateUtils. Listeners added here are reached only
 * by this class's sendListener, and each class tracks on its own whether it has asked for the
 * service. nowNetStatus reads NetWorkStatueService.nowCns first and then ConnectivityManager.
 * nowNetStatusDetail always queries the system and grades mobile links by proxy and radio type.
 */
package com.zalterix.sdk.networkstate.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalterix.sdk.networkstate.listener.CommitteeNetworkListener;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;

import java.util.List;
import java.util.Stack;

/**
 * @Description: 网络状态获取功能
 * @deprecated 请使用 {@link NetWorkStateUtils}
 */

@Deprecated
public class NetWorkUtils {

    public static final String TAG = "TAG";

    /**
     * Stack-backed, so registration order is kept and add and remove are synchronized. The same
     * listener added twice is notified twice, and remove drops only its first occurrence.
     */
    private List<CommitteeNetworkListener> mListenerStack;

    /**
     * Becomes true on the first startService call and is never reset, which keeps
     * getInstance(Context) from asking for the service again.
     */
    private boolean serviceStarted = false;

    private static NetWorkUtils instance = null;

    /**
     * Builds the instance without starting the service. The flag stays false, so the first later
     * getInstance(Context) with a non-null Context starts it.
     */
    @Deprecated
    public static synchronized NetWorkUtils getInstance() {
        if (instance == null)
            instance = new NetWorkUtils(null);
        return instance;
    }

    /**
     * The first call constructs the instance. After that, a non-null Context only triggers
     * startService while serviceStarted is still false.
     */
    public static synchronized NetWorkUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NetWorkUtils(context);
        } else if (!instance.serviceStarted && context != null) {
            instance.startService(context);
        }
        return instance;
    }

    private NetWorkUtils(Context context) {
        if (mListenerStack == null)
            mListenerStack = new Stack<>();

        if (context != null) {
            startService(context);
        }
    }

    /**
     * The flag is set before the request is sent. On Android O and later, startService is used
     * when AppUtils.isAppForeground reports true for the application context, and
     * startForegroundService otherwise. Earlier versions always call startService.
     */
    private void startService(Context context) {
        serviceStarted = true;
        Intent intent = new Intent();
        intent.setClass(context, NetWorkStatueService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AppUtils.isAppForeground(context.getApplicationContext())) {
                context.startService(intent);
            } else {
                context.startForegroundService(intent);
            }
        } else {
            context.startService(intent);
        }
    }

    public void addNetworkListener(CommitteeNetworkListener committeeNetworkListener) {
        mListenerStack.add(committeeNetworkListener);
    }

    public void removeNetworkListener(CommitteeNetworkListener committeeNetworkListener) {
        mListenerStack.remove(committeeNetworkListener);
    }

    /**
     * Delivery runs synchronously on the calling thread and skips null listeners.
     */
    public void sendListener(CommitteeNetworkStatus cns) {
        if (mListenerStack != null) {
            for (CommitteeNetworkListener c : mListenerStack) {
                if (c != null)
                    c.statusChanged(cns);
            }
        }
    }

    /*
     *@describe  用于快速获取当前网络状态
     */
    public CommitteeNetworkStatus nowNetStatus(Context mContext) {
        CommitteeNetworkStatus cns;
        // Uses the service's cached status whenever it is non-null. Only when the cache is null
        // does this query ConnectivityManager through mContext.
        if (NetWorkStatueService.nowCns != null) {
            cns = NetWorkStatueService.nowCns;
        } else {
            ConnectivityManager connectMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
            // No active network, or a disconnected one, maps to OUTAGE. Connected types other than
            // WIFI and MOBILE (matched ignoring case) map to NO_NETWORK.
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                String netType = mNetworkInfo.getTypeName();
                if (netType.equalsIgnoreCase("WIFI")) {
                    cns = CommitteeNetworkStatus.WIFI;
                } else if (netType.equalsIgnoreCase("MOBILE")) {
                    cns = CommitteeNetworkStatus.MOBILE;
                } else {
                    //未知
                    cns = CommitteeNetworkStatus.NO_NETWORK;
                }
            } else {
                cns = CommitteeNetworkStatus.OUTAGE;
            }
        }

        return cns;
    }

    /**
     * 精确判断当前网络状态，移动网络区分 3G、2G 和 WAP
     */
    @Deprecated
    public CommitteeNetworkStatus nowNetStatusDetail(Context mContext) {
        CommitteeNetworkStatus cns;
        // Skips the cache and always asks ConnectivityManager, applying the same OUTAGE and
        // NO_NETWORK rules as nowNetStatus.
        ConnectivityManager connectMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
            String netType = mNetworkInfo.getTypeName();
            if (netType.equalsIgnoreCase("WIFI")) {
                cns = CommitteeNetworkStatus.WIFI;
            } else if (netType.equalsIgnoreCase("MOBILE")) {
                // A non-empty proxy host wins and gives code 3 (WAP). With no proxy, a fast radio
                // gives code 1 (3G) and a slow one code 2 (2G). For example, HSDPA with no proxy
                // gives code 1 and MOBILE_3G, while GPRS gives code 2 and MOBILE_2G.
                String host = Proxy.getDefaultHost();
                int netType2;
                if (TextUtils.isEmpty(host)) {
                    if (isFastMobileNetwork(mContext)) {
                        netType2 = 1;
                    } else {
                        netType2 = 2;
                    }
                } else {
                    netType2 = 3;
                }
                if (netType2 == 1) {
                    cns = CommitteeNetworkStatus.MOBILE_3G;
                } else if (netType2 == 2) {
                    cns = CommitteeNetworkStatus.MOBILE_2G;
                } else {
                    cns = CommitteeNetworkStatus.MOBILE_WAP;
                }
            } else {
                //未知
                cns = CommitteeNetworkStatus.NO_NETWORK;
            }
        } else {
            cns = CommitteeNetworkStatus.OUTAGE;
        }
        return cns;
    }

    /*
     *@describe 判断手机网络类型是否为较快的移动网络
     */
    private boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns true only for the types marked true below, and the kbps notes are approximate
        // speeds. UNKNOWN and any type not listed hit default and return false.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false; // ~ 14-64 kbps
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true; // ~ 400-1000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true; // ~ 600-1400 kbps
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true; // ~ 400-7000 kbps
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false; // ~ 100 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true; // ~ 5 Mbps
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true; // ~ 2-14 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true; // ~ 700-1700 kbps
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true; // ~ 1-23 Mbps
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true; // ~ 1-23 Mbps
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true; // ~ 10+ Mbps
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true; // ~ 1-2 Mbps
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

}
