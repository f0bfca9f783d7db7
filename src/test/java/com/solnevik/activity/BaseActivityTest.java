package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/** Job A18: the push alias is registered, and registered again after a 6002 time-out. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void registersTheAliasRetryingAfterATimeOut() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.jPushTags("user-7");
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, count("极光推送设置alias失败！注册的alias:user-7"));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("极光推送设置alias成功！注册的alias:user-7"));
    }

    private int count(String message) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JPush");
        int n = 0;
        for (ShadowLog.LogItem item : logs) {
            if (item.msg.equals(message)) {
                n++;
            }
        }
        return n;
    }
}
