/*
 * Robolectric tests for three widgets, each driven the way a viewer would use it, with every
 * callback appended to calls in order. The navigation bar's back image, back text and more button
 * reach the callback set on NavigationLogic. On both audio player skins, close and share are
 * checked to fit a 40dp fingertip and to take a tap. The record header reports a press followed by
 * a release as down and then confirm. JUnit makes a new test instance for each test, so each one
 * gets a fresh activity and an empty calls list.
 */
package com.zalterix.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solnevik.Finger;
import com.zalterix.sdk.ui.NavigationView.NavigationCallback;
import com.zalterix.sdk.ui.NavigationView.NavigationLogic;
import com.zalterix.sdk.ui.NavigationView.NavigationView;
import com.zalterix.sdk.ui.player.PlayerMp3AdvanceView;
import com.zalterix.sdk.ui.player.PlayerMp3SimpleView;
import com.zalterix.sdk.ui.record.RecordSearchView;
import com.zalterix.sdk.ui.record.RecordViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The navigation bar, the audio player skins and the voice-record header. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /** The navigation bar's back and more reach NavigationLogic's callback. */
    @Test
    public void navigationBarBackAndMoreReachNavigationLogic() {
        // NavigationLogic.getIns returns one shared object, and the bar's clicks reach the
        // callback set on it.
        NavigationLogic.getIns().setCallback(new NavigationCallback() {
            @Override
            public void goBack() {
                calls.add("back");
            }

            @Override
            public void setMore() {
                calls.add("more");
            }
        });
        NavigationView bar = new NavigationView(activity);
        bar.setTitle("课程详情");
        // The more button is shown first so it can be clicked below.
        bar.showBtnMore(true);
        bar.findViewById(R.id.nav_toolbar_back_img_layout).performClick();
        bar.findViewById(R.id.nav_toolbar_more_img).performClick();
        // The back text also goes back, which is why the expected list has two "back" entries.
        bar.findViewById(R.id.nav_toolbar_back_text).performClick();
        assertEquals("[back, more, back]", calls.toString());
    }

    /** The audio player skins' close and share fit a fingertip (40dp), take its tap and do what the host set. */
    @Test
    public void audioSkinsCloseAndShareTakeATap() {
        for (FrameLayout skin : new FrameLayout[]{new PlayerMp3SimpleView(activity), new PlayerMp3AdvanceView(activity)}) {
            activity.setContentView(skin);
            // Pending main-looper work runs before the size check, so each skin is laid out first.
            shadowOf(Looper.getMainLooper()).idle();
            View close = skin.findViewById(R.id.im_sdk_play_close);
            View share = skin.findViewById(R.id.im_sdk_play_share);
            assertTrue(Finger.fits(close, 40) && Finger.fits(share, 40));
            // The test sets its own listeners, so the taps below record entries in calls.
            close.setOnClickListener(v -> calls.add("close"));
            share.setOnClickListener(v -> calls.add("share"));
            Finger.tap(close);
            Finger.tap(share);
        }
        // Each of the two skins adds close and then share.
        assertEquals("[close, share, close, share]", calls.toString());
    }

    /** The hold-to-talk header starts recording on press and confirms on release (its context is set). */
    @Test
    public void recordHeaderReportsPressAndRelease() {
        RecordSearchView view = new RecordSearchView(activity);
        view.setRecordViewListener(new RecordViewListener() {
            public void click() { }
            public void recordImg() { }
            public void recordText() { }
            public void recordActionDown() { calls.add("down"); }
            public void recordActionConfirmUp() { calls.add("confirm"); }
            public void recordActionCancelUp() { calls.add("cancel"); }
            public void recordActionMove() { }
            public void cancel() { }
        });
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
        // Down and up happen at the same point, y 0, with no move between them, and the release is
        // reported as confirm, not cancel.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 0));
        assertEquals("[down, confirm]", calls.toString());
    }

    private static MotionEvent event(int action, float y) {
        // The event is at x 10 and the given y, with metaState 0, and both its down time and event
        // time are the current uptime.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
    }
}
