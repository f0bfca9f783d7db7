/*
 * Service that tracks playback state from the play and pause channel broadcasts. When the screen
 * turns off while playing, it opens MyLockScreenActivity, but only if the static
 * isShowLockedMp3Activity switch is on. onCreate sends a LOCK_SCREEN broadcast, then registers one
 * receiver for screen on/off, LOCK_SCREEN and both channel actions; onDestroy unregisters it.
 * Notification helpers build a RemoteViews notification and move between foreground, background
 * and none, tracked in mNotifyMode.
 */
package com.zalterix.sdk.course.bplayer.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.logger.Log;

public class LockService extends Service {
    private String TAG = getClass().getSimpleName();
    /** 锁屏服务 */
    public static final String LOCK_SCREEN = "com.wm.remusic.lock";
    /** 通知 */
    private static final int NOTIFY_MODE_NONE = 0;
    /**
     * Values of mNotifyMode: foreground ties the notification to startForeground, background posts
     * it through NotificationManager, and none shows nothing.
     */
    private static final int NOTIFY_MODE_FOREGROUND = 1;
    private static final int NOTIFY_MODE_BACKGROUND = 2;
    public Notification mNotification;
    public NotificationManager mNotificationManager;
    /**
     * Starts false and changes only on the two channel actions, so the lock screen cannot open
     * before a play broadcast arrives.
     */
    boolean isPlaying=false;
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                handleCommandIntent(intent);
            }
        }
    };
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    @Override
    public void onCreate() {
        Log.d(TAG, "Creating service");
        super.onCreate();
        mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setAction(LOCK_SCREEN);
        sendBroadcast(intent);
        super.onCreate();

        // Registered at runtime because screen on/off broadcasts reach only receivers registered
        // this way, not ones declared in the manifest.
        final IntentFilter mScreenOnFilter = new IntentFilter();
        mScreenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        mScreenOnFilter.addAction(LOCK_SCREEN);
        mScreenOnFilter.addAction(PAUSE_CHANNER_ACTION);//电话渠道过来的暂停
        mScreenOnFilter.addAction(PLAY_CHANNER_ACTION);//电话渠道过来的播放
        registerReceiver(mIntentReceiver, mScreenOnFilter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mIntentReceiver);
    }
    /** isShowLockedMp3Activity为true,则显示锁屏音乐控制Activity
     * 用户想显示锁屏歌词，则将isShowLockedMp3Activity修改为true */
    public static boolean isShowLockedMp3Activity = false;
    /**
     * Example: after PLAY_CHANNER_ACTION sets isPlaying to true, a screen-off with the static
     * switch on opens MyLockScreenActivity with isPlaying=true. If either value is false, nothing
     * opens. Screen-on and LOCK_SCREEN are received but change nothing.
     */
    private void handleCommandIntent(Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "handleCommandIntent : action=" + action);
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (isPlaying && isShowLockedMp3Activity) {
                Intent lockscreen = new Intent(this, MyLockScreenActivity.class);
                // A Service has no task of its own, so starting an activity from it needs
                // NEW_TASK.
                lockscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lockscreen.putExtra("isPlaying", isPlaying);
                startActivity(lockscreen);
            }
        } else if (LOCK_SCREEN.equals(action)) {
        }else if(PAUSE_CHANNER_ACTION.equals(action)){//来电了控制是否需要去拉起
            isPlaying=false;
        }
        else if(PLAY_CHANNER_ACTION.equals(action)){//来电了控制是否需要去拉起
            isPlaying=true;
        }
    }
    private int mNotificationId = 1000;
    private int mNotifyMode = NOTIFY_MODE_NONE;
    /**
     * Zero means unset; getNotification stamps the first build time, and cancelNotification resets
     * it.
     */
    private long mNotificationPostTime = 0;
    /**
     * The target is always foreground. The first call from none skips the stop/cancel branches and
     * goes straight to startForeground. Later calls find the modes equal and call startForeground
     * again with refreshed views.
     */
    private void updateNotification() {
        final int newNotifyMode = NOTIFY_MODE_FOREGROUND;
        if (mNotifyMode != newNotifyMode) {
            if (mNotifyMode == NOTIFY_MODE_FOREGROUND) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    stopForeground(newNotifyMode == NOTIFY_MODE_NONE);
                } else {
                    stopForeground(newNotifyMode == NOTIFY_MODE_NONE || newNotifyMode == NOTIFY_MODE_BACKGROUND);
                }
            } else if (newNotifyMode == NOTIFY_MODE_NONE) {
                mNotificationManager.cancel(mNotificationId);
                mNotificationPostTime = 0;
            }
        }
        if (newNotifyMode == NOTIFY_MODE_FOREGROUND) {
            startForeground(mNotificationId, getNotification());
        } else if (newNotifyMode == NOTIFY_MODE_BACKGROUND) {
            mNotificationManager.notify(mNotificationId, getNotification());
        }
        mNotifyMode = newNotifyMode;
    }
    /**
     * Returns to none from any mode: leaves the foreground state, removes the notification and
     * clears the timestamp so the next build records a new time.
     */
    private void cancelNotification() {
        stopForeground(true);
        mNotificationManager.cancel(mNotificationId);
        mNotificationPostTime = 0;
        mNotifyMode = NOTIFY_MODE_NONE;
    }
    public static final String PAUSE_ACTION = "com.wm.remusic.pause";
    public static final String PLAY_ACTION = "com.wm.remusic.play";
    public static final String STOP_ACTION = "com.wm.remusic.stop";
    /**
     * Built once; later calls only swap in new RemoteViews, so the tap intent and the time from
     * the first build are kept. Tapping opens the component set on nowPlayingIntent through an
     * activity PendingIntent.
     */
    private Notification getNotification() {
        RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.sdk_player_item_sdk_player_notification);
        if(TextUtils.isEmpty("")){

        }
        Intent nowPlayingIntent = new Intent();
        nowPlayingIntent.setComponent(new ComponentName("com.wm.remusic", "com.wm.remusic.activity.PlayingActivity"));
        nowPlayingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent.getBroadcast(this, 0, nowPlayingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clickIntent =
                PendingIntent.getActivity(this, 0, nowPlayingIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        if (mNotificationPostTime == 0) {
            mNotificationPostTime = System.currentTimeMillis();
        }
        if (mNotification == null){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContent(views)
                    .setSmallIcon(R.drawable.sdk_player_ic_launcher_ly)
                    .setContentIntent(clickIntent).setWhen(mNotificationPostTime);
            if (Build.VERSION.SDK_INT >= 17) {
                builder.setShowWhen(false);
            }
            mNotification = builder.build();
        } else {
            mNotification.contentView = views;
        }
        return mNotification;
    }
    public static final String PLAY_CHANNER_ACTION = "com.wm.remusic.play_CHANNER";
    public static final String PAUSE_CHANNER_ACTION="com.wm.remusic.pause_CHANNER";
}
