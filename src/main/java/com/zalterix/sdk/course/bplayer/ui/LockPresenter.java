/*
 * Starts LockService and relays broadcasts carrying LockService's pause and play actions to an
 * ILockView. PAUSE_ACTION calls onLockPause, PLAY_ACTION calls onLockPlay, and other actions are
 * ignored. The constructor registers the receiver on the given context, and destroyPlay must later
 * be called on the same object to unregister it and stop the service.
 */
package com.zalterix.sdk.course.bplayer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalterix.sdk.course.bplayer.view.ILockView;
import com.zalterix.sdk.logger.Log;

public class LockPresenter {
    private Context mContext;
    private ILockView iLockView;
    public LockPresenter(ILockView iLockView, Context context) {
        this.iLockView = iLockView;
        this.mContext = context;
        context.startService(new Intent(context,
                LockService.class));//开启锁屏界面的服务
        IntentFilter mScreenOnFilter = new IntentFilter();
        /** lockscreen 响应接收的广播*/
        mScreenOnFilter.addAction(LockService.PAUSE_ACTION);//音乐暂停的广播，更改按钮的状态以及相关UI
        mScreenOnFilter.addAction(LockService.PLAY_ACTION);//音乐播放的广播，更改按钮的状态以及相关UI
        mContext.registerReceiver(mIntentReceiver, mScreenOnFilter);
    }
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TAG", "mIntentReceiver--: "+intent.toString());
            if (intent != null) {
                String action = intent.getAction();
                if (LockService.PAUSE_ACTION.equals(action)) {
                    iLockView.onLockPause();
                } else if (LockService.PLAY_ACTION.equals(action)) {
                    iLockView.onLockPlay();
                }
            }
        }
    };
    /**
     * Calling this twice, or after the receiver is already gone, makes unregisterReceiver throw
     * IllegalArgumentException.
     */
    public void destroyPlay() {
        mContext.unregisterReceiver(mIntentReceiver);
        mContext.stopService(new Intent(mContext,
                LockService.class));
    }

}
