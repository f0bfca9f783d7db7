// Stand-in for Baidu Cloud's video player view (com.baidu.cloud.videoplayer.widget), which no
// registry serves. It decodes nothing: it keeps the path, token, position, duration, speed and
// state of a player, opens the source (a local file, or a URL read through server.LocalHosts, with
// the play token as its token parameter) to prepare it, takes the duration from an HLS playlist's #EXTINF entries, runs the position on the
// clock while playing, and fires the prepared, info, buffering, completion, error and state
// callbacks on the main thread as the real player does.
package com.baidu.cloud.videoplayer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.LocalHosts;

public class BDCloudVideoView extends FrameLayout {

    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState nowState);
    }

    private static String accessKey;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every listener receives this empty player object, which has no methods; in the SDK,
     * listeners receive the player that actually decodes the stream.
     */
    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
    };
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private OnPlayerStateListener onPlayerStateListener;

    private PlayerState state = PlayerState.STATE_IDLE;
    private boolean startWhenPrepared;
    private String path;
    private String token;
    private int generation;
    private long initPosition;
    private int duration;
    private long positionBase;
    private long playingSince;
    private float speed = 1.0f;
    private float volume = 1.0f;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            positionBase = duration;
            setState(PlayerState.STATE_PLAYBACK_COMPLETED);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
        }
    };

    public BDCloudVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public BDCloudVideoView(Context context, boolean useTextureViewFirst) {
        super(context);
        initVideoView(context);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initVideoView(context);
    }

    public static void setAK(String ak) {
        accessKey = ak;
    }

    protected void initVideoView(Context context) {
        state = PlayerState.STATE_IDLE;
    }

    /** Shows or hides the "buffering" hint; the widget's subclasses draw it. */
    protected void setCachingHintViewVisibility(boolean visibility) {
    }

    public void setVideoPath(String videoPath) {
        setVideoPathWithToken(videoPath, null);
    }

    public void setVideoPathWithToken(String videoPath, String token) {
        this.path = videoPath;
        this.token = token;
        openVideo();
    }

    public void setInitPlayPosition(long position) {
        initPosition = position;
    }

    private void openVideo() {
        if (path == null) {
            return;
        }
        final int opened = ++generation;
        // an encrypted stream's keys are fetched with the token; the stand-in sends it with the source
        final String source = token == null || new File(path).isFile() ? path
                : path + (path.contains("?") ? "&" : "?") + "token=" + URLEncoder.encode(token, StandardCharsets.UTF_8);
        duration = 0;
        positionBase = 0;
        setState(PlayerState.STATE_PREPARING);
        setCachingHintViewVisibility(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int errorExtra = 0;
                int length = 0;
                try {
                    length = readDuration(source);
                } catch (IOException e) {
                    errorExtra = IMediaPlayer.MEDIA_ERROR_IO;
                }
                final int error = errorExtra;
                final int mediaDuration = length;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (opened == generation && state == PlayerState.STATE_PREPARING) {
                            onOpened(error, mediaDuration);
                        }
                    }
                });
            }
        }, "BDCloudVideoView-prepare").start();
    }

    private void onOpened(int error, int mediaDuration) {
        setCachingHintViewVisibility(false);
        if (error != 0) {
            fail(IMediaPlayer.MEDIA_ERROR_UNKNOWN, error);
            return;
        }
        duration = mediaDuration;
        positionBase = duration > 0 ? Math.min(initPosition, duration) : initPosition;
        initPosition = 0;
        setState(PlayerState.STATE_PREPARED);
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mediaPlayer);
        }
        if (onBufferingUpdateListener != null) {
            // Buffering is reported once, at 100 percent, right after prepare, because nothing is
            // streamed; a real player reports the percent repeatedly as data arrives.
            onBufferingUpdateListener.onBufferingUpdate(mediaPlayer, 100);
        }
        if (startWhenPrepared) {
            start();
        }
    }

    private void fail(int what, int extra) {
        mainHandler.removeCallbacks(completion);
        setState(PlayerState.STATE_ERROR);
        startWhenPrepared = false;
        if (onErrorListener != null) {
            onErrorListener.onError(mediaPlayer, what, extra);
        }
    }

    /** Opens the source and reads its length: an HLS playlist's #EXTINF entries, else unknown (0). */
    private static int readDuration(String source) throws IOException {
        InputStream in;
        File file = new File(source.startsWith("file://") ? source.substring(7) : source);
        if (file.isFile()) {
            in = new FileInputStream(file);
        } else {
            HttpURLConnection connection = (HttpURLConnection) new URL(LocalHosts.rewrite(source)).openConnection();
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + source);
            }
            in = connection.getInputStream();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Only an HLS playlist yields a length: any other source, such as an MP4 file, gets 0, so
        // getDuration returns 0, the position is never capped and no completion is ever scheduled,
        // whereas a real player reads the length from the media itself. For example,
        // "#EXTINF:9.5," and "#EXTINF:10.0," sum to 19.5 seconds, returned as 19500 ms.
        if (!text.startsWith("#EXTM3U")) {
            return 0;
        }
        double seconds = 0;
        for (String line : text.split("\n")) {
            if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            }
        }
        return (int) Math.round(seconds * 1000);
    }

    private boolean isInPlaybackState() {
        return state == PlayerState.STATE_PREPARED || state == PlayerState.STATE_PLAYING
                || state == PlayerState.STATE_PAUSED || state == PlayerState.STATE_PLAYBACK_COMPLETED;
    }

    public void start() {
        if (!isInPlaybackState()) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        if (state == PlayerState.STATE_PLAYING) {
            return;
        }
        if (state == PlayerState.STATE_PLAYBACK_COMPLETED) {
            positionBase = 0;
        }
        playingSince = SystemClock.uptimeMillis();
        setState(PlayerState.STATE_PLAYING);
        if (onInfoListener != null) {
            onInfoListener.onInfo(mediaPlayer, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        scheduleCompletion();
    }

    public void pause() {
        startWhenPrepared = false;
        if (state == PlayerState.STATE_PLAYING) {
            positionBase = getCurrentPosition();
            mainHandler.removeCallbacks(completion);
            setState(PlayerState.STATE_PAUSED);
        }
    }

    public void stopPlayback() {
        mainHandler.removeCallbacks(completion);
        generation++;
        startWhenPrepared = false;
        positionBase = 0;
        duration = 0;
        if (state != PlayerState.STATE_IDLE) {
            setState(PlayerState.STATE_IDLE);
        }
    }

    public void release() {
        stopPlayback();
        path = null;
        token = null;
    }

    /** Drops the surface the last video was drawn on; the stand-in draws nothing. */
    public void reSetRender() {
    }

    public void seekTo(int msec) {
        if (!isInPlaybackState()) {
            initPosition = msec;
            return;
        }
        positionBase = duration > 0 ? Math.max(0, Math.min(msec, duration)) : Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
        if (state == PlayerState.STATE_PLAYING) {
            scheduleCompletion();
        }
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        if (duration > 0) {
            mainHandler.postDelayed(completion, (long) Math.max(0, (duration - positionBase) / speed));
        }
    }

    public int getCurrentPosition() {
        if (state == PlayerState.STATE_PLAYING) {
            long position = positionBase + (long) ((SystemClock.uptimeMillis() - playingSince) * speed);
            return (int) (duration > 0 ? Math.min(position, duration) : position);
        }
        return (int) positionBase;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return state == PlayerState.STATE_PLAYING;
    }

    public boolean canPause() {
        return isInPlaybackState();
    }

    public PlayerState getCurrentPlayerState() {
        return state;
    }

    public void setSpeed(float speed) {
        if (state == PlayerState.STATE_PLAYING) {
            positionBase = getCurrentPosition();
            playingSince = SystemClock.uptimeMillis();
            this.speed = speed;
            scheduleCompletion();
        } else {
            this.speed = speed;
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        // Only the larger of the two values is stored and nothing reads it, so the sound does not
        // change; the SDK's player sets its left and right output volume.
        volume = Math.max(leftVolume, rightVolume);
    }

    /** Back from the background: a paused stream picks up again. */
    public void enterForeground() {
        if (state == PlayerState.STATE_PAUSED) {
            start();
        }
    }

    /** Into the background: playback pauses. */
    public void enterBackground() {
        pause();
    }

    // Decoder and network tuning: the stand-in decodes nothing, so these only take the values.
    public void setDecodeMode(int decodeMode) {
    }

    public void setVideoScalingMode(int scalingMode) {
    }

    public void setBufferSizeInBytes(int bufferSize) {
    }

    public void setBufferTimeInMs(int bufferTime) {
    }

    public void setMaxCacheSizeInBytes(int cacheSize) {
    }

    public void setTimeoutInUs(int timeout) {
    }

    public void setMaxProbeTime(int probeTime) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    private void setState(PlayerState newState) {
        state = newState;
        if (onPlayerStateListener != null) {
            onPlayerStateListener.onPlayerStateChanged(newState);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        onPlayerStateListener = listener;
    }
}
