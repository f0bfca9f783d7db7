/*
 * Periodically samples a transmitted-byte counter on a Timer thread and computes KB/s since the
 * previous sample. The result is posted through a Handler, which calls the listener on that
 * Handler's thread. startShowNetSpeed resets the baseline and replaces any earlier timer and task.
 * stopMonitorNetworkSpeed drops the listener and cancels the timer.
 */
package com.zalterix.sdk.live.lib.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class NetWorkSpeedMonitor {
    private final int MSG_NETWORK_SPEED = 0x100;
    private Context context;
    private NetworkSpeedListener networkSpeedListener;
    private long lastTotalTxBytes = 0;
    private long lastTimeStamp = 0;
    private Timer netSpeedTimer;
    private TimerTask task;

    public NetWorkSpeedMonitor(Context context) {
        this.context = context;
    }

    /**
     *
     * @param millisPeriod  每次计算去流量间隔时间
     * @param netWorkSpeedListener 网速回调
     */
    public void startShowNetSpeed(final long millisPeriod, NetworkSpeedListener netWorkSpeedListener) {
        this.networkSpeedListener = netWorkSpeedListener;
        // The baseline is taken at start, so the first tick measures from this moment.
        lastTotalTxBytes = getTotalTxBytes();
        lastTimeStamp = System.currentTimeMillis();
        if(netSpeedTimer != null){
            netSpeedTimer.cancel();
        }
        netSpeedTimer = new Timer();
        if(task != null){
            task.cancel();
        }

        task = new TimerTask() {
            @Override
            public void run() {
                showNetSpeed();
            }
        };
        // The first run comes after one period and then repeats every millisPeriod on the Timer's
        // own thread.
        netSpeedTimer.schedule(task, millisPeriod,millisPeriod);
    }

    private long getTotalTxBytes() {
        // The per-UID query only decides whether the counter is supported. The returned value is
        // the device-wide transmitted total in KB (integer division by 1024), or 0 when
        // unsupported.
        return TrafficStats.getUidTxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalTxBytes() / 1024);
    }
    private void showNetSpeed() {
        long nowTotalRxBytes = getTotalTxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // KB per millisecond times 1000 gives KB/s, with integer truncation. For example, 512 KB
        // sent over 2000 ms gives 256.
        long networkSpeed = ((nowTotalRxBytes - lastTotalTxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换

        lastTimeStamp = nowTimeStamp;
        lastTotalTxBytes = nowTotalRxBytes;

        Message msg = networkSpeedHandler.obtainMessage();
        msg.what = MSG_NETWORK_SPEED;
        msg.obj = networkSpeed;
        networkSpeedHandler.sendMessage(msg);
    }

    /**
     * A Handler built without a Looper binds to the Looper of the constructing thread. The monitor
     * must therefore be created on a thread with a Looper, and the listener runs there.
     */
    private Handler networkSpeedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NETWORK_SPEED:
                    long networkSpeed = (long) msg.obj;
                    //throw msg to ui
                    if (networkSpeedListener != null)networkSpeedListener.onNetworkSpeed(networkSpeed);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void stopMonitorNetworkSpeed() {
        networkSpeedListener = null;
        if(netSpeedTimer != null){
            netSpeedTimer.cancel();
            // A cancelled Timer cannot schedule again, which is why startShowNetSpeed always
            // builds a new one.
            netSpeedTimer = null;
        }
        if(task != null){
            task.cancel();
        }
    }

    public interface NetworkSpeedListener {
        void onNetworkSpeed(long networkSpeed);
    }
}
