/*
 * Application subclass that, on process start, stores itself in a static field, loads the app
 * config, starts the log SDK, configures the image loader and obtains NetWorkUtils. The rest of
 * the class is a process-wide holder for several things: flags about the bottom tab bar, the user
 * center and the per-launch config request; the tab list itself; and references to the running
 * player, web and HtmlBack pages. The player and web pages set their reference in onCreate and
 * clear it in onDestroy only while it still points at them. Static helpers read the installed
 * version code and hand a downloaded APK to the package installer.
 */
package com.solnevik;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.solnevik.activity.BaiduPlayerViewActivity;
import com.solnevik.activity.BaseWebViewActivity;
import com.solnevik.activity.HtmlBackActivity;
import com.solnevik.entity.AppConfigManage;
import com.solnevik.entity.TabData;
import com.solnevik.http.log.LogSDKUtils;
import com.solnevik.util.LOGGER;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zalterix.sdk.networkstate.util.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化各SDK，保存底部菜单数据和正在运行的页面
 */
public class App extends Application {

	/**
	 * Null until onCreate runs, so getAppContext throws NullPointerException if it is called
	 * before then.
	 */
	private static App instance;

	/**
	 * When this is true, DialogActivity.showTab ignores the stored tab and selects its default tab
	 * instead.
	 */
	private boolean tabBarDataError;
	private boolean needUpdateTabbar;
	private boolean userCenterNeedReload;
	/** 本次启动是否已请求过菜单、颜色、网页规则和版本配置 */
	private boolean configRequested;
	/**
	 * Starts as an empty list rather than null, so callers can iterate it before any tab data
	 * arrives. setListTabData replaces the reference, so the caller's list is shared, not copied.
	 */
	private List<TabData> listTabData = new ArrayList<TabData>();

	// 正在运行的页面，由页面自己登记和注销
	private BaiduPlayerViewActivity instanceBaidu;
	/**
	 * Holds the player page opened with isBaidu false; a page opened with isBaidu true goes to
	 * instanceBaidu instead.
	 */
	private BaiduPlayerViewActivity baiduPlayerNativeActivity;
	private BaseWebViewActivity baseWebViewActivity;
	private HtmlBackActivity instanceHtmlBack;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppConfigManage.getAppConfig();
		new LogSDKUtils(this).initSDKLog();
		initImageLoader();
		// The returned singleton is not kept; the call only creates it with this context.
		NetWorkUtils.getInstance(this);
	}

	private void initImageLoader() {
		// Keeps BaseImageDownloader's default connection setup and passes each connection through
		// NBSInstrumentation.openConnection. The result is cast back to HttpURLConnection, which
		// the image loader requires.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
						return (HttpURLConnection) NBSInstrumentation.openConnection(super.createConnection(url, extra));
					}
				}).build();
		// ImageLoader is a singleton and must be initialised before any display call, so this runs
		// from onCreate.
		ImageLoader.getInstance().init(config);
	}

	public static App getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	/**
	 * 本地版本号
	 */
	public static int getLocalVersionCode(Context context) {
		try {
			// Returns 0 when the package lookup fails, so a comparison against a server version
			// above 0 treats the app as older.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LOGGER.info(e);
			return 0;
		}
	}

	/**
	 * 安装下载好的安装包
	 */
	public static void installAPK(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		// Below API 24 a file Uri may be handed to another app. From 24 on this throws
		// FileUriExposedException, so a FileProvider content Uri is used instead and the installer
		// is granted read access to it.
		if (Build.VERSION.SDK_INT < 24) {
			uri = Uri.fromFile(file);
		} else {
			// The authority must match a FileProvider registered for this app, otherwise
			// getUriForFile throws IllegalArgumentException. DoHomeworkActivity uses the same
			// authority.
			uri = FileProvider.getUriForFile(context, "com.solnevik.bjhz.fileProvider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Required because context may be the application context, which cannot start an activity
		// outside a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public boolean getTabBarDataError() {
		return tabBarDataError;
	}

	public void setTabBarDataError(boolean tabBarDataError) {
		this.tabBarDataError = tabBarDataError;
	}

	public boolean getNeedUpdateTabbar() {
		return needUpdateTabbar;
	}

	public void setNeedUpdateTabbar(boolean needUpdateTabbar) {
		this.needUpdateTabbar = needUpdateTabbar;
	}

	public List<TabData> getListTabData() {
		return listTabData;
	}

	public void setListTabData(List<TabData> listTabData) {
		this.listTabData = listTabData;
	}

	public boolean getUserCenterNeedReload() {
		return userCenterNeedReload;
	}

	public void setUserCenterNeedReload(boolean userCenterNeedReload) {
		this.userCenterNeedReload = userCenterNeedReload;
	}

	public boolean getConfigRequested() {
		return configRequested;
	}

	public void setConfigRequested(boolean configRequested) {
		this.configRequested = configRequested;
	}

	public BaiduPlayerViewActivity getInstanceBaidu() {
		return instanceBaidu;
	}

	public void setInstanceBaidu(BaiduPlayerViewActivity instanceBaidu) {
		this.instanceBaidu = instanceBaidu;
	}

	public BaiduPlayerViewActivity getBaiduPlayerNativeActivity() {
		return baiduPlayerNativeActivity;
	}

	public void setBaiduPlayerNativeActivity(BaiduPlayerViewActivity baiduPlayerNativeActivity) {
		this.baiduPlayerNativeActivity = baiduPlayerNativeActivity;
	}

	public BaseWebViewActivity getBaseWebViewActivity() {
		return baseWebViewActivity;
	}

	public void setBaseWebViewActivity(BaseWebViewActivity baseWebViewActivity) {
		this.baseWebViewActivity = baseWebViewActivity;
	}

	public HtmlBackActivity getInstanceHtmlBack() {
		return instanceHtmlBack;
	}

	public void setInstanceHtmlBack(HtmlBackActivity instanceHtmlBack) {
		this.instanceHtmlBack = instanceHtmlBack;
	}
}
