/*
 * Creates Intents for the waiting and login screens without starting them; the caller must start
 * each one.
 */
package com.zalterix.sdk.live.pull.manager;

import android.app.Activity;
import android.content.Intent;

import com.zalterix.sdk.live.pull.ui.activity.LiveLoginActivity;
import com.zalterix.sdk.live.pull.ui.activity.LiveWaitingActivity;

/**
 * 页面跳转：写入的参数与 LiveInfoManager.parseIntent 读取的一致
 */
public class ActivityRouter {

    /**
     * 从外部打开直播间（等待页）
     */
    public static Intent createWaitingIntent(Activity activity, String roomCode, String pwd, String loginName,
                                             String ljCode, String userId, String userName, String avatar, int point) {
        // Each value goes under a fixed string key; renaming a key here without renaming it where
        // the extras are read leaves the reader with null or a default.
        Intent intent = new Intent(activity, LiveWaitingActivity.class);
        intent.putExtra("roomCode", roomCode);
        intent.putExtra("roomPlayPwd", pwd);
        intent.putExtra("loginName", loginName);
        intent.putExtra("userLjCode", ljCode);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userAvatar", avatar);
        // point is stored as an int extra, so it must be read back as an int.
        intent.putExtra("userPoint", point);
        return intent;
    }

    /**
     * 已有直播间信息（LiveInfoManager 中）时打开等待页
     */
    public static Intent createWaitingIntent(Activity activity) {
        Intent intent = new Intent(activity, LiveWaitingActivity.class);
        // Carries only the dataFromLocal flag set to true and no room or user extras.
        intent.putExtra("dataFromLocal", true);
        return intent;
    }

    public static Intent createLogin(Activity activity) {
        return new Intent(activity, LiveLoginActivity.class);
    }
}
