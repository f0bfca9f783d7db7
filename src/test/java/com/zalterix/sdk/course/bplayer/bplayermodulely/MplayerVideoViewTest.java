package com.zalterix.sdk.course.bplayer.bplayermodulely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.lang.Thread.sleep;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.google.gson.JsonObject;
import com.solnevik.Finger;
import com.zalterix.sdk.course.bplayer.PlayerStatusListener;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.bplayer.logic.VideoPlayerEventHandler;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** The video player view plays a course item through the Baidu player with the token the server issued. */
@RunWith(RobolectricTestRunner.class)
public class MplayerVideoViewTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The token count of 1 below depends on a new server for each test.
        server = StubServer.start(0);
        NetWorkStatueService.nowCns = CommitteeNetworkStatus.WIFI; // as the network service found it
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playsPausesSeeksAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerVideoView view = new MplayerVideoView(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<>();
        view.registerPlayerStatusListener(MplayerVideoViewTest.recorder(events));

        PlayInfo info = new PlayInfo();
        info.setFileId("video-1");
        info.setKngId("kng-1");
        info.setTitle("Introduction");
        // Download and rate visibility are on so imgDownloadVideo and tvVideoRate are present for
        // the control checks below.
        info.setDownLoad(true);
        info.setRateVisibility(true);
        view.play(info);
        // Play first fetches a token and the playlist, so run the main looper until it plays.
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);

        // the stand-in player opened the playlist with the token the server issued for that video
        JsonObject tokens = server.state.getAsJsonObject("course").getAsJsonObject("tokens");
        // Exactly one grant: a second would mean the view asked for a token twice for one play.
        assertEquals(1, tokens.size());
        Map.Entry<String, com.google.gson.JsonElement> grant = tokens.entrySet().iterator().next();
        assertEquals("vk-480", grant.getValue().getAsJsonObject().get("id").getAsString());
        assertEquals(25, view.getDuration());
        // Start must be the first event; the message shows the whole list if it is not.
        assertEquals(events.toString(), "start", events.get(0));

        // a tap on the video shows the control bar over its bottom, a second tap hides it
        Finger.tap(view.bVideoView);
        assertControlsOnScreen(view, view.imgDownloadVideo, view.imgFullScreen);
        assertTrue(view.tvVideoRate.isShown());
        Finger.tap(view.bVideoView);
        // The tap toggles the bar, so a second tap hides it.
        assertFalse(view.mediaController.isShown());

        // The third tap brings the bar back, so the play button can take the next tap.
        Finger.tap(view.bVideoView);
        Finger.tap(view.mediaController.playButton);
        // Pause reaches the listener through the main looper, so wait for the event.
        MainLooperWait.until(() -> events.contains("pause"));
        view.seekToPlay(10);
        // Seeking while paused moves the position to 10 at once.
        assertEquals(10, view.getCurrPosition());
        Finger.tap(view.mediaController.playButton);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PLAYING, view.getPlayState());
        // A double tap on the video toggles play and pause like the button.
        Finger.doubleTap(view.bVideoView);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PAUSED, view.getPlayState());
        Finger.doubleTap(view.bVideoView);
        assertEquals(BDCloudVideoView.PlayerState.STATE_PLAYING, view.getPlayState());

        // Playback resumed at 10 of 25 seconds, so 15 remain; idling 16 seconds passes the end by
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        MainLooperWait.until(() -> events.contains("complete"));
        // Checked after completion, so no error may occur anywhere in the run.
        assertTrue(events.toString(), !events.contains("error"));
    }

    /** Full screen fills the landscape window with the video and its bar; there the pause ad closes, the rate list opens, the top bar turns the player back, and in portrait the back button closes the screen. */
    @Test
    public void fullScreenFillsTheWindowAndTheBackButtonClosesTheScreen() {
        // The controller is kept so turn() can send it the configuration change.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        MplayerVideoView view = new MplayerVideoView(activity);
        activity.setContentView(view);
        PlayInfo info = new PlayInfo();
        info.setFileId("video-1");
        info.setKngId("kng-1");
        info.setTitle("Introduction");
        info.setRateVisibility(true);
        AdvertisementBean ad = new AdvertisementBean();
        // The logo URL gives the pause ad an image; turnsFullScreenAndBack expects the ad after a
        // pause.
        ad.setLogoUrl("https://media.course-platform.example/course-files/p1.png");
        info.setAdvertisementBean(ad);
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);

        turnsFullScreenAndBack(host, view);
    }

    /** While a pre-roll video ad plays, its mute mutes it and its full screen turns the player; after the ad the lesson plays. */
    @Test
    public void aPreRollAdMutesAndTurnsFullScreenThenTheLessonPlays() throws InterruptedException {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        MplayerVideoView view = new MplayerVideoView(host.get());
        host.get().setContentView(view);
        final List<String> events = new ArrayList<>();
        view.registerPlayerStatusListener(MplayerVideoViewTest.recorder(events));
        AdvertisementBean ad = new AdvertisementBean();
        // A 6-second ad; the duration of 6 below shows the ad plays before the 25-second lesson.
        ad.setPlayUrl(media(server, "ad-6s", 6));
        PlayInfo info = new PlayInfo();
        info.setFileId("video-1");
        info.setKngId("kng-1");
        info.setAdvertisementBean(ad);
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        assertEquals(6, view.getDuration());

        assertTrue(Finger.fits(view.linear_sdk_advertisement_mute, 40) && Finger.fits(view.linear_sdk_advertisement_full, 40));
        AudioManager audio = (AudioManager) host.get().getSystemService(Context.AUDIO_SERVICE);
        Finger.tap(view.linear_sdk_advertisement_mute);
        assertTrue(view.linear_sdk_advertisement_mute.isSelected());
        // Mute acts on the system music stream, not only on the button's selected state.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        Finger.tap(view.linear_sdk_advertisement_full);
        // The view only requests landscape; turn() applies the rotation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.get().getRequestedOrientation());
        turn(host, "+land");

        sleep(500); // the player refuses a second start within half a second
        // The ad lasts 6 seconds, so idling 6 lets it end and the lesson start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        MainLooperWait.until(() -> events.contains("start"));
        assertEquals(25, view.getDuration()); // the lesson, with the token the server issued
        // The mute is released once the ad ends.
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    /** In full screen the lock holds the controls until it is tapped again; with a series, 选集 lists its episodes and the picked one plays. */
    @Test
    public void inFullScreenTheLockHoldsTheControlsAndTheEpisodeListPlaysThePickedOne() throws InterruptedException {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        final MplayerVideoView view = new MplayerVideoView(host.get());
        host.get().setContentView(view);
        // Three episodes are set here and reset to 0 at the end, since the logic comes from
        // getIns.
        PlaymoduleLogic logic = PlaymoduleLogic.getIns(host.get());
        logic.setSelectNum(3);
        logic.registerEventHandle(new VideoPlayerEventHandler() {
            @Override
            public void changeSelectUrl(int selectNum) {
                // Episode n plays a playlist of 20 + n seconds, so the duration tells which
                // episode plays: episode 2 lasts 22.
                view.changeUrl("Episode " + selectNum, media(server, "episode-" + selectNum, 20 + selectNum), false, selectNum, true);
            }
        });
        PlayInfo info = new PlayInfo();
        info.setPlayUrl(media(server, "episode-1", 21));
        view.play(info);
        // Episode 1 goes through changeUrl, the path a pick takes, so the later pick replaces it
        // the same way.
        view.changeUrl("Episode 1", info.getPlayUrl(), false, 1, true);
        // A duration of 21 shows that episode 1 is the one playing.
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING && view.getDuration() == 21);
        // The bar must be shown for the full-screen button to take the tap.
        Finger.tap(view.bVideoView);
        Finger.tap(view.findViewById(R.id.img_full_screen));
        turn(host, "+land");

        View lock = view.findViewById(R.id.img_lock_screen);
        assertTrue(Finger.fits(lock, 40));
        Finger.tap(lock);
        // Locking hides the bottom bar and the top bar at once.
        assertFalse(view.mediaController.isShown() || view.rlTopBar.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the lock hides too
        // While locked, a tap on the video brings back only the lock.
        Finger.tap(view.bVideoView);
        assertTrue(lock.isShown());
        assertFalse(view.mediaController.isShown() || view.rlTopBar.isShown());
        Finger.tap(lock);
        // Unlocking brings back both bars.
        assertTrue(view.mediaController.isShown() && view.rlTopBar.isShown());

        TextView episodes = view.findViewById(R.id.tv_selected_video_position);
        assertEquals("选集", episodes.getText().toString());
        Finger.tap(episodes);
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.selected_videos);
        // Three cells, one for each episode set above.
        assertEquals(3, grid.getChildCount());
        sleep(500); // the player refuses a second start within half a second
        // The second cell picks episode 2, so a 22-second playlist and its title are expected.
        Finger.tap(grid.getChildAt(1));
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING && view.getDuration() == 22);
        assertEquals("Episode 2", ((TextView) view.findViewById(R.id.tv_video_title)).getText().toString());
        logic.setSelectNum(0);
    }

    /** On a screen already in landscape, a tap on full screen turns the player back to portrait. */
    @Test
    public void fullScreenTappedOnALandscapeScreenTurnsThePlayerToPortrait() {
        // Set before the activity is built, so the screen starts in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerVideoView view = new MplayerVideoView(activity);
        activity.setContentView(view);
        PlayInfo info = new PlayInfo();
        info.setPlayUrl(media(server, "lesson-20s", 20));
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        Finger.tap(view.bVideoView);
        Finger.tap(view.imgFullScreen);
        // Full screen turns from the current orientation: on a landscape screen it asks for
        // portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /** In a video shorter than ten seconds the player seeks where it is asked. */
    @Test
    public void aShortVideoSeeksWhereItIsAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MplayerVideoView view = new MplayerVideoView(activity);
        activity.setContentView(view);
        PlayInfo info = new PlayInfo();
        info.setPlayUrl(media(server, "short-6s", 6));
        view.play(info);
        MainLooperWait.until(() -> view.getPlayState() == BDCloudVideoView.PlayerState.STATE_PLAYING);
        // 3 of 6 seconds; the position must land exactly on 3.
        view.seekToPlay(3);
        assertEquals(3, view.getCurrPosition());
    }

    /** A video of the given seconds that the stand-in server serves without a token; its URL. */
    static String media(StubServer server, String name, int seconds) {
        JsonObject playlist = new JsonObject();
        // One segment whose #EXTINF carries the given seconds, so the player reports that
        // duration.
        playlist.addProperty("text", "#EXTM3U\n#EXTINF:" + seconds + ".0,\n" + name + "-0.ts\n#EXT-X-ENDLIST\n");
        // Registered as name + ".m3u8"; the returned URL ends in the same name, so the two must
        // stay in step.
        server.state.getAsJsonObject("course").getAsJsonObject("media").add(name + ".m3u8", playlist);
        return "https://media.course-platform.example/course-media/" + name + ".m3u8";
    }

    /** In both players: a tap on the video and one on full screen turn the window; the video and its bar fill it; a tap on pause shows the pause ad, whose close closes it; a tap on the rate opens the rate list; the top bar's back turns the player back, and in portrait the back button closes the screen. */
    static void turnsFullScreenAndBack(ActivityController<Activity> host, MplayerViewBase view) {
        Activity activity = host.get();
        Finger.tap(view.bVideoView);
        Finger.tap(view.findViewById(R.id.img_full_screen));
        // Only the request is checked here; the window has not turned yet.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        turn(host, "+land");
        View window = activity.getWindow().getDecorView();
        // In landscape the video must be as tall as the window.
        assertEquals(window.getHeight(), view.bVideoView.getHeight());
        Rect bar = new Rect();
        view.mediaController.getGlobalVisibleRect(bar);
        // The bar's bottom edge must meet the window's bottom, so the bar lies over the bottom of
        // the video.
        assertEquals(window.getHeight(), bar.bottom);
        assertControlsOnScreen(view);
        View rate = view.findViewById(R.id.tv_video_rate);
        assertTrue(rate.isShown());

        Finger.tap(view.mediaController.playButton);
        // Pausing in full screen shows the ad image from the caller's logo URL.
        assertTrue(view.sdk_play_advertisementimgview.isShown()); // the pause ad
        Finger.tap(view.sdk_play_advertisementimgview.findViewById(R.id.im_sdk_play_ad_pic_close));
        assertFalse(view.sdk_play_advertisementimgview.isShown());
        Finger.tap(rate);
        // The latest popup window is the rate list the tap opened.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        Finger.tap(view.findViewById(R.id.ll_top_bar_back));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Back only asks for portrait; turn() applies it before the back button is checked.
        turn(host, "+port");
        View back = view.findViewById(R.id.img_back);
        assertTrue(Finger.fits(back, 24));
        Finger.tap(back);
        assertTrue(activity.isFinishing());
    }

    /** The play/pause button, the seek bar and the given controls are on screen, each a fingertip's size. */
    static void assertControlsOnScreen(MplayerViewBase view, View... controls) {
        assertTrue(Finger.fits(view.mediaController.playButton, 24) && Finger.fits(view.mediaController.seekBar, 24));
        for (View control : controls) {
            assertTrue(control.toString(), Finger.fits(control, 24));
        }
    }

    /** The window turns, as the system turns it when the player asks; the host screen takes the turn itself, as a player's screen does. */
    static void turn(ActivityController<?> host, String orientation) {
        // Copied so the old values survive the qualifier change and diff() can compare them.
        Configuration before = new Configuration(host.get().getResources().getConfiguration());
        RuntimeEnvironment.setQualifiers(orientation);
        Configuration after = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        ActivityInfo screen = new ActivityInfo();
        screen.name = host.get().getClass().getName();
        screen.packageName = host.get().getPackageName();
        // Declaring exactly the changed bits makes the activity take the change itself instead of
        // being recreated, so the view under test stays attached.
        screen.configChanges = before.diff(after); // as a player screen declares in its manifest
        // Registered so the package manager reports these configChanges for the host's class.
        shadowOf(host.get().getPackageManager()).addOrUpdateActivity(screen);
        host.configurationChange(after, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics(), screen.configChanges);
        // Run the layout and callbacks that follow the change before sizes are asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A host's status listener that notes each event the player reports. */
    static PlayerStatusListener recorder(final List<String> events) {
        // Each callback only records its name, so events keeps the order the player reported them
        // in.
        return new PlayerStatusListener() {
            public void onPlayStart(Context context) { events.add("start"); }
            public void onPlayPause(Context context) { events.add("pause"); }
            public void onPlayComplete(Context context) { events.add("complete"); }
            public void onPlayError(Context context) { events.add("error"); }
        };
    }
}
