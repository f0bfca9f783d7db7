/*
 * Plays the R.raw.signin clip from its start through one MediaPlayer created in the constructor,
 * and pauses and rewinds it on stop.
 */
package com.zalterix.sdk.live.pull.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.zalterix.sdk.live.pull.R;

/**
 * 签到音频
 */
public class LiveSoundHelper {

    private Context context;
    private MediaPlayer mp;

    public LiveSoundHelper(Context context) {
        this.context = context;
        mp = MediaPlayer.create(context, R.raw.signin);
    }

    public void playSignVoice() {

        // Pausing and then seeking to 0 makes a repeated call restart the clip instead of
        // continuing from where it was.
        if (mp.isPlaying()) {
            mp.pause();
        }
        mp.seekTo(0);
        mp.start();
    }

    public void stopSignVideo() {
        if (mp.isPlaying()) {
            mp.pause();
            mp.seekTo(0);
        }
    }
}
