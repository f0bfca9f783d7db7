/*
 * Shows a lock-screen panel that can appear over the keyguard, with the clock and date taken once
 * from the creation instant. Its play button's icon follows a local isPlaying flag. Tapping the
 * button flips the flag, broadcasts the play or pause action, and redraws the icon.
 */
package com.zalterix.sdk.course.bplayer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.widege.SildingFinishLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 锁屏播放控制：显示时间日期，播放/暂停发给播放器（LockService.PLAY_ACTION / PAUSE_ACTION），右滑关闭
 */
public class MyLockScreenActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.lock_time)
    TextView mTime;
    @BindView(R.id.lock_date)
    TextView mDate;
    @BindView(R.id.lock_music_name)
    TextView mMusicName;
    @BindView(R.id.lock_music_artsit)
    TextView mMusicArtsit;
    @BindView(R.id.lock_music_lrc)
    TextView mLrc;
    @BindView(R.id.lock_music_pre)
    ImageView pre;
    @BindView(R.id.lock_music_play)
    ImageView play;
    @BindView(R.id.lock_music_next)
    ImageView next;
    @BindView(R.id.lock_music_fav)
    ImageView fav;
    @BindView(R.id.lock_root)
    SildingFinishLayout mView;

    /**
     * Starts from the "isPlaying" extra, false when the extra is absent, and after that changes
     * only on taps.
     */
    private boolean isPlaying;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window is already allowed to show while the device is
        // locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.sdk_player_activity_lock_screen);
        // Must run before any bound field is used; every later line in onCreate depends on it.
        unbinder = ButterKnife.bind(this);
        isPlaying = getIntent().getBooleanExtra("isPlaying", false);
        mView.setOnSildingFinishListener(new MyLockScreenSlideFinishListener(this));
        play.setOnClickListener(this);
        Date now = new Date();
        mTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        mDate.setText(new SimpleDateFormat("MM-dd EEEE", Locale.getDefault()).format(now));
        updatePlayButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lock_music_play) {
            // Flipped first so the action sent matches the new state: a tap while playing sends
            // PAUSE_ACTION.
            isPlaying = !isPlaying;
            sendBroadcast(new Intent(isPlaying ? LockService.PLAY_ACTION : LockService.PAUSE_ACTION));
            updatePlayButton();
        }
    }

    private void updatePlayButton() {
        play.setImageResource(isPlaying ? R.drawable.sdk_player_mp3simple_pause_selector
                : R.drawable.sdk_player_mp3simple_play_selector);
    }

    @Override
    protected void onDestroy() {
        // Releases the view bindings before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
