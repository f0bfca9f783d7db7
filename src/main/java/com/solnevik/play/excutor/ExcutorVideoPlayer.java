/*
 * Launches the full-screen player: the constructor stores every playback value, and play() packs
 * them into a Bundle under fixed keys and targets BaiduPlayerViewActivity. Whether the intent is
 * started directly or posted to the EventBus, and whether the ISLOCAL extra is added, both depend
 * on App.getInstance().getInstanceBaidu() and on the screen at the front of the current task.
 */
package com.solnevik.play.excutor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnevik.App;
import com.solnevik.activity.BaiduPlayerViewActivity;

import de.greenrobot.event.EventBus;

/**
 * 开启全屏播放器调度器
 * 
 * 
 */
public class ExcutorVideoPlayer extends PlayExcutor {

	private String title;

	private String url;

	private String uid;

	private int sp;
	private int ep;

	private String istrack;

	private String webUrl;

	private String Iscb;

	private boolean isBaidu;

	private Activity activity;
	private String fileid;
	private String filetype;
	private String mediastoragetype;
	private String knowledgeID;
	private int videoStartTime;

	public ExcutorVideoPlayer(Activity _activity, String _title, String _url,
							  String _uid, int _sp, int _ep, String _istrack, String _web_url,
							  String _iscb, boolean _isBaidu, String _fileid, String _filetype,String _mediastoragetype, String _knowledgeID, int _videoStartTime) {
		this.activity = _activity;
		this.title = _title;
		this.url = _url;
		this.uid = _uid;
		this.sp = _sp;
		this.ep = _ep;
		this.istrack = _istrack;
		this.webUrl = _web_url;
		this.Iscb = _iscb;
		this.isBaidu = _isBaidu;
		this.fileid = _fileid;
		this.filetype = _filetype;
		this.mediastoragetype = _mediastoragetype;
		this.knowledgeID = _knowledgeID;
		this.videoStartTime = _videoStartTime;
	}

	@Override
	public void play() {

		ActivityManager manager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Reads only the most recent task and takes its top activity, so the check below looks at
		// whichever screen is in front, which need not be the activity passed to the constructor.
		RunningTaskInfo info = manager.getRunningTasks(1).get(0);
		String shortClassName = info.topActivity.getClassName(); // 类名

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();

		// Both branches open the same activity. The only difference is ISLOCAL, which is set only
		// when the front class name ends in HtmlBackActivity and getInstanceBaidu() is non-null.
		if (shortClassName.endsWith("HtmlBackActivity")
				&& App.getInstance().getInstanceBaidu() != null) {
			intent.setClass(activity, BaiduPlayerViewActivity.class);
			bundle.putBoolean("ISLOCAL", true);
		} else {
			intent.setClass(activity, BaiduPlayerViewActivity.class);
		}

		// Several keys differ from the field names (web_url, iscb, video_start_time), so the
		// receiver must read these exact strings.
		bundle.putString("url", url);
		bundle.putString("title", title);
		bundle.putString("uid", uid);
		bundle.putInt("sp", sp);
		bundle.putInt("ep", ep);
		bundle.putString("istrack", istrack);
		bundle.putString("web_url", webUrl);
		bundle.putString("iscb", Iscb);
		bundle.putBoolean("isBaidu", isBaidu);
		bundle.putString("knowledgeID", knowledgeID);
		bundle.putString("fileid", fileid);
		bundle.putString("filetype", filetype);
		bundle.putString("mediastoragetype", mediastoragetype);
		bundle.putInt("video_start_time",videoStartTime);
		intent.putExtras(bundle);
		// addFlags keeps NEW_TASK from setFlags and adds CLEAR_TOP to it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// When getInstanceBaidu() is non-null the intent is not started here. It is posted to the
		// default EventBus instead, so it only has an effect if a subscriber for Intent events is
		// registered.
		if(App.getInstance().getInstanceBaidu() != null) {
			EventBus.getDefault().post(intent);
		}else {
			activity.startActivity(intent);
		}
	}
}
