/*
 * Forwards connectivity-change broadcasts to NetWorkStatueService by retargeting the same intent.
 * The service therefore still sees CONNECTIVITY_ACTION and reads the active network itself.
 */
package com.zalterix.sdk.networkstate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.zalterix.sdk.networkstate.util.AppUtils;

public class CommitteeNetworkReceiver extends BroadcastReceiver {

    static String TAG = "TAG";
    private int previousNetType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionStr = intent.getAction();
        if (null != actionStr) {
            if (actionStr.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                intent.setClass(context, NetWorkStatueService.class);
                // From API 26 a background app must use startForegroundService, which the service
                // satisfies by calling startForeground in onCreate; while the app is in the
                // foreground, a plain start is enough.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if(AppUtils.isAppForeground(context.getApplicationContext())){
                        context.startService(intent);
                    }else{
                        context.startForegroundService(intent);
                    }
                }else{
                    context.startService(intent);
                }
            }
        }
    }
}
