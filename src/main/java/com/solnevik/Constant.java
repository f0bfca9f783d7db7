/*
 * Holds one static download-folder path, built once from the external storage root.
 */
package com.solnevik;

import android.os.Environment;

/**
 * 全局常量
 */
public class Constant {

	private Constant() {
	}

	/** 安装包下载目录 */
	public static final String VALUE_DEFAULT_APP_DOWNLOAD_FOLDER = Environment.getExternalStorageDirectory().getPath() + "/";
}
