/*
 * On the token-expired broadcast, overwrites the stored TOKEN with an empty string. It then posts
 * a LogoutEvent on the default EventBus for subscribers to act on.
 */
package com.solnevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnevik.event.LogoutEvent;
import com.solnevik.util.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

/**
 * 登录令牌过期：清除本地TOKEN并通知退出登录
 */
public class TokenOverTimeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new SharedPreferencesUtil(context).putString("TOKEN", "");
		EventBus.getDefault().post(new LogoutEvent());
	}
}
