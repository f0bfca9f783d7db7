/*
 * Fetches version info for the configured organization. When the reply carries data with code 0,
 * it parses that data and opens an update dialog if the server's Android version code is higher
 * than the installed one. The Context from the constructor serves both the local version lookup
 * and the dialog.
 */
package com.solnevik.util;

import android.content.Context;
import android.util.Log;

import com.solnevik.App;
import com.solnevik.entity.AppConfigManage;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;
import com.solnevik.update.UpdateDialog;
import com.solnevik.update.UpdateInfo;
import com.solnevik.update.UpdateInfoManage;

public class UpdateVersion {

	private Context mContext;

	public UpdateVersion(Context con) {
		mContext = con;
	}

	public void update() {
		String url = "https://api.learning-platform.example/es/appverinfo?orgid="+AppConfigManage.appConfig.getOrgId();
		HttpUtil.get(url, new JsonHttpHandler() {
			@Override
			public void onSuccessObject(int statusCode, String responseString,
										RequestResult requestResult) {
				super.onSuccessObject(statusCode, responseString, requestResult);
				// Replies without data or with a nonzero code end here, and no dialog is shown.
				if (requestResult.getData() != null
						&& requestResult.getCode() == 0) {
					Log.e("更新版本url:",
							"https://api.learning-platform.example/es/appverinfo?orgid="+AppConfigManage.appConfig.getOrgId());
					compareVersionCode(requestResult.getData());
				}
			}

		});
	}

	/**
	 * 比较服务端版本号和本地版本号，本地版本号小则升级
	 */
	public void compareVersionCode(String data) {
		// 解析json
		UpdateInfo updateInfo = UpdateInfoManage.parserUpdateInfo(data);
		// A null parse result, or a server version that is equal or lower, shows nothing; server
		// 12 against local 11 opens the dialog.
		if (updateInfo != null) {
			// 比较版本号
			if (updateInfo.getAndroidver() > App
					.getLocalVersionCode(mContext)) {
				// 升级
				UpdateDialog updateDialog = new UpdateDialog(mContext,
						updateInfo.getAndroidver(),
						updateInfo.getAndroidinstallurl(),
						updateInfo.getAndroiddesc(),
						updateInfo.isAndroidmustupdate(),
						updateInfo.getAndroidlastmustupdatever());
				updateDialog.show();
			}
		}
	}

}
