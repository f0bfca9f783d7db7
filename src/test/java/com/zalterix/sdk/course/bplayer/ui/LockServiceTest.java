/*
 * Robolectric tests that drive an MplayerMp3View the way the lock screen and the headset button
 * would. The first starts LockService by hand from the intent the player records, sends
 * screen-off, builds the lock-screen activity from the recorded intent and taps its play button
 * twice. The second feeds RemoteControlReceiver a released headset key with the audio manager's
 * music state set each way. A StubServer runs around each test.
 */
package com.zalterix.sdk.course.bplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.solnevik.Finger;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.course.bplayer.bplayermodulely.MplayerMp3View;
import com.zalterix.sdk.http.utils.MainLooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The lock screen opens on screen-off while the player plays, and its button, like the headset's, pauses and resumes the player. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void screenOffWhilePlayingOpensTheLockScreenWhichPausesAndResumes() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerMp3View view = new MplayerMp3View(activity);
        activity.setContentView(view);
        view.setShowLockedMp3Activity(true);
        // Robolectric records started services without running them, so the queue is read until
        // LockService's intent appears and the service is then created from it.
        Intent service = shadowOf(app).getNextStartedService(); // the player starts the lock service
        while (!LockService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(LockService.class, service).create();

        PlayInfo info = new PlayInfo();
        info.setFileId("audio-1");
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        // Drains work still queued on the main looper before the screen-off broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // The lock-screen activity is only recorded, not launched, so it is built below from this
        // intent.
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(MyLockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra("isPlaying", false));

        MyLockScreenActivity lockScreen = Robolectric.buildActivity(MyLockScreenActivity.class, lock).setup().get();
        View play = lockScreen.findViewById(R.id.lock_music_play);
        assertTrue(Finger.fits(play, 40));
        Finger.tap(play);
        // The pause is checked at once, while the resume is waited for, as reaching the playing
        // state again is not immediate.
        assertEquals(BDCloudVideoView.PlayerState.STATE_PAUSED, view.getPlayState());
        Finger.tap(play);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
    }

    @Test
    public void theHeadsetsSingleButtonPausesAPlayingPlayerAndPlaysItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerMp3View view = new MplayerMp3View(activity);
        activity.setContentView(view);
        PlayInfo info = new PlayInfo();
        info.setFileId("audio-1");
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        AudioManager audio = app.getSystemService(AudioManager.class);

        // The receiver decides by AudioManager.isMusicActive, not by the player's state, so the
        // shadow must report music for the hook key to mean pause.
        shadowOf(audio).setIsMusicActive(true); // as the device reports while the player sounds
        pressHeadsetButton(app);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PAUSED, view.getPlayState());
        shadowOf(audio).setIsMusicActive(false);
        pressHeadsetButton(app);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
    }

    /** The media-button broadcast that the player's registered receiver gets when the headset's one button is released. */
    private static void pressHeadsetButton(Application app) {
        // Calls onReceive directly with an ACTION_UP HEADSETHOOK event, then idles the main looper
        // so the resulting play or pause broadcast is delivered.
        new RemoteControlReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
