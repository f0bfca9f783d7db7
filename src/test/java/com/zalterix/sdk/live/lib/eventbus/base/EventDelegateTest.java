/*
 * Checks that events posted through EventDelegate reach a registered subscriber's @Subscribe
 * methods, and stop arriving after it unregisters. A phone update is posted before a gift-board
 * event, but the gift-board event is expected to arrive first. The test waits until both have
 * arrived, checks their order and payload, then unregisters and posts again to confirm the count
 * stays at two.
 */
package com.zalterix.sdk.live.lib.eventbus.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.live.lib.eventbus.gift.EventGiftBoardStatus;
import com.zalterix.sdk.live.lib.eventbus.user.PhoneUpdateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Events posted through EventDelegate reach their subscribers (fast at once, slow batched). */
@RunWith(RobolectricTestRunner.class)
public class EventDelegateTest {

    public static class Subscriber {
        /**
         * A CopyOnWriteArrayList lets adds from whichever thread delivers the events run safely
         * alongside the test's polling reads.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onGiftBoard(EventGiftBoardStatus event) {
            events.add(event);
        }

        @Subscribe
        public void onPhone(PhoneUpdateEvent event) {
            events.add(event);
        }
    }

    @Test
    public void eventsReachTheirSubscriber() {
        Subscriber subscriber = new Subscriber();
        EventDelegate.register(subscriber);

        EventDelegate.sendEventMsg(new PhoneUpdateEvent("13800138000"));
        EventDelegate.sendEventMsg(new EventGiftBoardStatus(true));

        // Waiting for two events covers the slower batched one; checking the size right away could
        // miss it.
        MainLooperWait.until(() -> subscriber.events.size() == 2);
        // the fast event is posted at once, the slow one with the next batch
        assertTrue(subscriber.events.get(0) instanceof EventGiftBoardStatus);
        assertEquals("13800138000", ((PhoneUpdateEvent) subscriber.events.get(1)).getData());

        EventDelegate.unregister(subscriber);
        EventDelegate.sendEventMsg(new EventGiftBoardStatus(false));
        MainLooperWait.until(() -> true);
        // The count must still be two: the post made after unregister must not reach the
        // subscriber.
        assertEquals(2, subscriber.events.size());
    }
}
