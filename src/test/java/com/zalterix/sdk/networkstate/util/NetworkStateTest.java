/*
 * Tests that a connectivity change reaches the listeners registered on NetWorkUtils and
 * NetWorkStateUtils. setUp clears both singletons and NetWorkStatueService.nowCns by reflection,
 * so each test builds them fresh. The broadcast receiver forwards a change as a started-service
 * intent. Robolectric does not run that service itself, so the test builds NetWorkStatueService
 * with the forwarded intent. A second test checks that an outage while mobile is up is reported
 * only after a delay, as whatever network is active by then.
 */
package com.zalterix.sdk.networkstate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A connectivity change goes through the receiver and the service to the registered listeners. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    private Application app;
    private ShadowConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        for (Class<?> utils : new Class<?>[]{NetWorkUtils.class, NetWorkStateUtils.class}) {
            // Each class keeps its singleton in a static field named instance, and setting it to
            // null forces a new one.
            Field instance = utils.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        NetWorkStatueService.nowCns = null;
        app = RuntimeEnvironment.getApplication();
        connectivity = shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class));
    }

    private static NetworkInfo network(int type, boolean connected) {
        // The helper marks the network available with subtype 0, and both states follow the
        // connected flag.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void aConnectivityChangeReachesTheRegisteredListeners() {
        List<CommitteeNetworkStatus> heard = new ArrayList<>();
        List<CommitteeNetworkStatus> heardRecommended = new ArrayList<>();
        // A listener can be added through a null context, and the next assertion shows that no
        // service is started then.
        NetWorkUtils.getInstance(null).addNetworkListener(heard::add);
        assertNull(shadowOf(app).getNextStartedService());
        NetWorkUtils.getInstance(app);
        // Passing the application context starts NetWorkStatueService.
        assertEquals(NetWorkStatueService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        NetWorkStateUtils.getInstance(app).addNetworkListener(heardRecommended::add);
        // The list is cleared so that the next started service is the one the broadcast forwards.
        shadowOf(app).clearStartedServices();

        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper lets the receiver handle the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        Intent forwarded = shadowOf(app).getNextStartedService();
        // The test runs the forwarded intent through the service by hand.
        Robolectric.buildService(NetWorkStatueService.class, forwarded).create().startCommand(0, 1);

        assertEquals(Arrays.asList(CommitteeNetworkStatus.WIFI), heard);
        assertEquals(Arrays.asList(CommitteeNetworkStatus.WIFI), heardRecommended);
        // nowNetStatus reads the current state, which is WIFI.
        assertEquals(CommitteeNetworkStatus.WIFI, NetWorkUtils.getInstance(app).nowNetStatus(app));
    }

    @Test
    public void anOutageWhileMobileIsUpIsReportedAsTheNetworkFoundAfterTheDelay() {
        List<CommitteeNetworkStatus> heard = new ArrayList<>();
        NetWorkUtils.getInstance(app).addNetworkListener(heard::add);
        connectivity.setActiveNetworkInfo(null);
        // No network is active while mobile reports connected, which is the outage case.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        Robolectric.buildService(NetWorkStatueService.class, new Intent(ConnectivityManager.CONNECTIVITY_ACTION))
                .create().startCommand(0, 1);
        // Nothing is reported at once.
        assertEquals(new ArrayList<>(), heard);

        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4200));
        // Wifi becomes active before the delayed check runs within the 4200 ms, so the listener
        // hears WIFI and never MOBILE.
        assertEquals(Arrays.asList(CommitteeNetworkStatus.WIFI), heard);
    }
}
