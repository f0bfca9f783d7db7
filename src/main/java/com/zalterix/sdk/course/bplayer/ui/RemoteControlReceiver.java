/*
 * Translates a media-button broadcast into LockService.PLAY_ACTION or PAUSE_ACTION for the player
 * to act on.
 */
package com.zalterix.sdk.course.bplayer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * 耳机、蓝牙等媒体按键：播放/暂停键（及单键的播放暂停切换）转为 LockService.PLAY_ACTION / PAUSE_ACTION 交给播放器
 */
public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only the key release counts, so one press, which brings a down and an up event, toggles
        // once; an intent without a key event is ignored.
        if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            // 单键耳机：正在出声则暂停，否则播放
            boolean playing = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isMusicActive();
            // Whether audio is sounding decides the direction: with music active,
            // KEYCODE_HEADSETHOOK becomes KEYCODE_MEDIA_PAUSE and so PAUSE_ACTION; otherwise it
            // becomes PLAY.
            keyCode = playing ? KeyEvent.KEYCODE_MEDIA_PAUSE : KeyEvent.KEYCODE_MEDIA_PLAY;
        }
        // Keys other than play, pause and the two toggles send nothing.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            context.sendBroadcast(new Intent(LockService.PLAY_ACTION));
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            context.sendBroadcast(new Intent(LockService.PAUSE_ACTION));
        }
    }
}
