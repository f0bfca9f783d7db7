/*
 * Maps media-button broadcasts to the player's play and pause actions. Other intents, missing key
 * events and all other key codes are ignored.
 */
package com.zalterix.sdk.course.bplayer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * 耳机、蓝牙等媒体按键：播放/暂停键转为 LockService.PLAY_ACTION / PAUSE_ACTION 交给播放器
 */
public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Key-down events are dropped and only the release counts, so one press sends one
        // broadcast.
        if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
            context.sendBroadcast(new Intent(LockService.PLAY_ACTION));
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            context.sendBroadcast(new Intent(LockService.PAUSE_ACTION));
        }
    }
}
