/*
 * Foreground service that turns connectivity changes into a CommitteeNetworkStatus and pushes each
 * change to the NetWorkUtils and NetWorkStateUtils singletons. Changes arrive through
 * onStartCommand for forwarded CONNECTIVITY_ACTION intents and, above API 23, through a
 * NetworkCallback that posts to a main-thread handler. Both paths end in sendMsg, which drops
 * repeats of the status held in the static nowCns. An outage reported while mobile data still
 * shows connected is held for 4.2 seconds by ProcessRun and rechecked first.
 */
package com.zalterix.sdk.networkstate.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;
import com.zalterix.sdk.networkstate.util.NetWorkStateUtils;
import com.zalterix.sdk.networkstate.util.NetWorkUtils;

public class NetWorkStatueService extends Service {
    public static final String TAG = "TAG" ;
    private ConnectivityManager manager;
    private static final String CHANNEL_ID = "network_state";
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Last status delivered or pending; because it is static, a recreated service in the same
     * process will not resend an unchanged status.
     */
    public static CommitteeNetworkStatus nowCns ;
    /**
     * Moves NetworkCallback events onto the main thread, in order with onStartCommand and
     * ProcessRun; the message itself is ignored and the active network is re-read each time.
     */
    Handler handler =  new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处回调UI侧 网络状态改变
            NetworkInfo current_networkInfo = manager.getActiveNetworkInfo();
            sendMsg(getApplicationContext(), current_networkInfo);
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @TargetApi(23)
    @Override
    public void onCreate() {
        super.onCreate();
        // Calling startForeground here meets the startForegroundService contract the receiver
        // relies on from API 26, where a channel must exist before the notification is built.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Network state", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(1, new Notification.Builder(this, CHANNEL_ID).build());
        } else {
            startForeground(1, new Notification());
        }
        if (manager == null) {
            manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // Callbacks are registered only above API 23; older devices rely on the forwarded
        // broadcasts alone.
        if(Build.VERSION.SDK_INT > 23) {
            // The empty builder gives default request capabilities, and the callback stays
            // registered until onDestroy unregisters it.
            NetworkRequest request = new NetworkRequest.Builder()
                    .build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    handler.sendEmptyMessage(0);
                }
                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    handler.sendEmptyMessage(0);
                }
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    handler.sendEmptyMessage(0);
                    super.onCapabilitiesChanged(network, networkCapabilities);
                }
                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                }
            };
            manager.requestNetwork(request, networkCallback);
         }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            String actionStr = intent.getAction();
            //判断接收者接收到的广播的Action是否ConnectivityManager.CONNECTIVITY_ACTION，是才往下执行
            if (!TextUtils.isEmpty(actionStr) && actionStr.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (manager != null) {
                    NetworkInfo current_networkInfo = manager.getActiveNetworkInfo();
                    sendMsg(getApplicationContext(), current_networkInfo);
                }
            }
        }
        // START_STICKY has the system recreate the service after it is killed, possibly with a
        // null intent, which the check above skips.
        return Service.START_STICKY;
    }

    private void sendMsg(Context context, NetworkInfo networkInfo) {
        CommitteeNetworkStatus committeeNetworkStatus = populateNetworkStatus(networkInfo);
        // Enums compare by identity, so only a status that differs from the last one goes further;
        // a repeated WIFI, for example, is dropped.
        if(nowCns != committeeNetworkStatus) {
            nowCns = committeeNetworkStatus;
            if (committeeNetworkStatus == CommitteeNetworkStatus.OUTAGE) {
                // An outage while the mobile network still reports connected may be brief, so it
                // is delayed 4200 ms and rechecked by ProcessRun instead of being reported at
                // once.
                NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (gprs != null && gprs.isConnected()) {
                    processRun.setCommitteeNetworkStatus(committeeNetworkStatus);
                    handler.postDelayed(processRun, 4200);
                } else {
                    sendListener(context, committeeNetworkStatus);
                }
            } else {
                sendListener(context, committeeNetworkStatus);
            }
        }
    }

    private void sendListener(Context context, CommitteeNetworkStatus committeeNetworkStatus) {
        NetWorkUtils.getInstance(context).sendListener(committeeNetworkStatus);
        NetWorkStateUtils.getInstance(context).sendListener(committeeNetworkStatus);
    }

    private CommitteeNetworkStatus populateNetworkStatus(NetworkInfo networkInfo) {
        CommitteeNetworkStatus committeeNetworkStatus ;
        // Mobile subtypes map to MOBILE, WiFi, WiMAX and Ethernet map to WIFI, any other connected
        // type maps to NO_NETWORK, and a null or disconnected network maps to OUTAGE.
        if (networkInfo != null && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    committeeNetworkStatus = CommitteeNetworkStatus.MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    committeeNetworkStatus = CommitteeNetworkStatus.WIFI;
                    break;
                default:
                    committeeNetworkStatus = CommitteeNetworkStatus.NO_NETWORK;
            }
        } else {
            committeeNetworkStatus = CommitteeNetworkStatus.OUTAGE;
        }
        return committeeNetworkStatus;
    }

    @TargetApi(21)
    @Override
    public void onDestroy() {
        // Clearing the pending ProcessRun and queued messages stops late deliveries to listeners
        // after the service is gone.
        if(handler != null){
            handler.removeCallbacks(processRun);
            handler.removeCallbacksAndMessages(null);
        }
        if (networkCallback != null && manager != null) {
            manager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Rechecks a held-back outage. If the network is still down it reports the saved status, and
     * if WIFI has come up it reports WIFI. A MOBILE or NO_NETWORK reading reports nothing, though
     * nowCns stays OUTAGE.
     */
    protected class ProcessRun implements  Runnable{
        CommitteeNetworkStatus committeeNetworkStatus = CommitteeNetworkStatus.WIFI;
        public void setCommitteeNetworkStatus(CommitteeNetworkStatus committeeNetworkStatus) {
            this.committeeNetworkStatus = committeeNetworkStatus;
        }
        @Override
        public void run() {
            CommitteeNetworkStatus current_net = populateNetworkStatus(manager.getActiveNetworkInfo());
            if(current_net == CommitteeNetworkStatus.OUTAGE){
                sendListener(getApplicationContext(), committeeNetworkStatus);
            }else if(current_net == CommitteeNetworkStatus.WIFI){
                sendListener(getApplicationContext(), current_net);
            }
        }
    }

    protected ProcessRun processRun = new ProcessRun();
}
