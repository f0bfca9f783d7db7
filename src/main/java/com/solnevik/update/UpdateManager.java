/*
 * Keeps the list of update listeners and the target APK file, and forwards status codes and
 * percentages to each listener in turn. Running states use positive codes and failure states
 * negative ones. The copy-on-write list lets a listener remove itself, as UpdateDialog.cancel
 * does, while a notification loop is iterating.
 */
package com.solnevik.update;

import android.content.Context;

import com.solnevik.util.FileUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 更新文件管理
 */
public class UpdateManager {

	public static final int STATUS_STARTED		= 0x0073;
	public static final int STATUS_RUNNING		= 0x0074; 
	public static final int STATUS_FINISHED 	= 0x0075;

	public static final int STATUS_FAILED 		= -110;
	public static final int STATUS_STOPED 		= -111;

	private List<UpdateListener> listeners;
	private File updateFile;

	public UpdateManager(Context context, int versionCode, String url) {
		listeners = new CopyOnWriteArrayList<UpdateListener>();
		// For versionCode 57 the name is Yunxuetang_57.apk; FileUtil.createSDCardFile decides
		// where it lives.
		updateFile = FileUtil.createSDCardFile(context, "Yunxuetang","Yunxuetang_" + versionCode + ".apk");
	}

	public File getUpdateFile() {
		return updateFile;
	}
	
	public void addListener(UpdateListener listener) {
		// The contains check keeps a listener from being added twice and notified twice.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(UpdateListener listener) {
		listeners.remove(listener);
	}

	public void notifyStatus(int status) {
		for (UpdateListener linstener : listeners) 
			linstener.onStatusChanged(status);
		 
	}

	protected void notifyPercent(int percent) {
		for (UpdateListener linstener : listeners) 
			linstener.onPercentChanged(percent);
		
	}

}
