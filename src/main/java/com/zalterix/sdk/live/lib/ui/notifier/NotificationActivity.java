/*
 * Reads LiveActivityStack before super.onCreate, opens the host app's launch activity only when no
 * page was there, and then always finishes without showing any UI of its own.
 */
package com.zalterix.sdk.live.lib.ui.notifier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalterix.sdk.live.lib.ui.activity.LiveActivityStack;

/**
 * 点击直播通知后的入口：直播页面还在时回到它（本页结束即露出下面的页面），否则打开宿主应用
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 本页创建后也会进入页面栈，先看之前是否还有页面
        boolean hasLivePage = LiveActivityStack.INSTANCE.getTopActivity() != null;
        super.onCreate(savedInstanceState);
        if (!hasLivePage) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // getLaunchIntentForPackage returns null when the package has no launcher activity. In
            // that case nothing starts and the page just closes.
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        }
        // Runs on every path, so this page never stays on screen.
        finish();
    }
}
