/*
 * Base activity that tracks whether a screen is in the foreground and keeps a static handle to the
 * last resumed instance. It also forwards pause and resume to the push SDK and reports pause, stop
 * and resume to a shared app-status helper. On restart, a stored background flag triggers a
 * version update check. An alias can be registered with the push service, and its callback
 * re-registers the same alias when it gets code 6002.
 */
package com.solnevik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solnevik.util.Common_Utils;
import com.solnevik.util.SharedPreferencesUtil;
import com.solnevik.util.UpdateVersion;

import java.util.Set;

public class BaseActivity extends AppCompatActivity {
	//判断程序是否在前台，设为全局变量便于在各个界面中使用
	private boolean isForeground = false;
	public Context mContext;
	public BaseActivity baseInstance;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	private SharedPreferencesUtil spf;
	/**
	 * Set in onResume and cleared in onDestroy only if it still points at this activity, so
	 * destroying an older screen does not wipe the reference held by a newer one that has since
	 * resumed.
	 */
	private static volatile BaseActivity instance;

	public static BaseActivity getInstance() {
		return instance;
	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The preferences helper is created here rather than in onCreate, so a subclass must call
		// this overload before onRestart reads spf.
		spf = new SharedPreferencesUtil(this);
		mContext = this;
		baseInstance=this;
	}
	public boolean getisForeground() {
		return this.isForeground;
	}
	/**
	 * Counts null, empty and whitespace-only strings as empty; for example "  " trims to length
	 * zero and returns true.
	 */
	public static boolean isEmpty(String s) {
		if (null == s)
			return true;
		if (s.length() == 0)
			return true;
		if (s.trim().length() == 0)
			return true;
		return false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
		JPushInterface.onPause(this);
		Common_Utils.setAppStatusForegroundOrBackground(getApplicationContext());
	}

	@Override
	protected void onStop() {
		super.onStop();
		Common_Utils.setAppStatusForegroundOrBackground(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the static handle always follows whichever subclass screen came
		// to the front last.
		instance = this;
		isForeground = true;
		JPushInterface.onResume(this);
		Common_Utils.setAppStatusForegroundOrBackground(getApplicationContext());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Defaults to false when the key was never written, in which case no update check runs.
		if (spf.getBoolean("KEY_APP_BACKGROUNG",false)){
			new UpdateVersion(this).update();
			Log.e("UpdateVersion","base");
		}
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("极光推送", "极光推送`````````````");
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
			}
		}
	}

	//极光推送
	public void jPushTags(String mAlias){
		JPushInterface.setAliasAndTags(getApplicationContext(), mAlias, null, mAliasCallback);
	}

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 logs success and code 6002 logs failure and retries; any other code is logged
			// with its number.
			switch (code) {
				case 0:
					Log.e("JPush", "极光推送设置alias成功！注册的alias:" + alias);
					break;
				case 6002:
					Log.e("JPush", "极光推送设置alias失败！注册的alias:" + alias);
					// Retries registration with the same alias.
					jPushTags(alias);
					break;
				default:
					String logs = "Failed with errorCode = " + code;
					Log.e("", logs);
			}
		}
	};
}
