/*
 * Holds the logging singleton and its shared state, sets up crash and navigation capture, and
 * queues serialised log entries for upload. initApplication stores batch settings and the crash
 * listener, snapshots the identity fields into the "sdk_on_crash" preferences, can install ACRA
 * with CrashSenderFactory, records recently started activities, starts LogUploadService and
 * measures a clock offset on a background thread. uplogServer is where upload calls end: it stamps
 * the entity with offset-corrected time, turns it into JSON and passes it with URL and source to
 * LogUploadService.addLogEntity. Identity should be set through init before initApplication, since
 * the preference snapshot is taken at that call.
 */
package com.zalterix.sdk.log;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.utils.HttpJsonCommonParser;
import com.zalterix.sdk.log.callback.OnAppCrashListener;
import com.zalterix.sdk.logger.Log;
import com.zalterix.sdk.networkstate.util.AppUtils;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.CoreConfiguration;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.data.StringFormat;
import org.acra.sender.ReportSenderFactory;

/**
 * <高级功能描述>SDK收集日志功能封装
 *
 */
@NBSInstrumented
public class LogUtilsBase {
	/**
	 * Typed as the subclass LogUtils, so the subclass's init methods fill the same fields that
	 * uplogServer reads.
	 */
	protected static LogUtils instance = null;

	/**
	 * 单例模式
	 * @return
	 */
	public static LogUtils getInstance() {
		// Created on the first call; later calls return the same object.
		if(instance == null){
			instance = new LogUtils();
		}
		return instance;
	}

	/**服务器时间与本地时间的差值，单位毫秒*/
	static long timeDifference = 0L;

	/**
	 * Base URL of the log server, set by init; while it is null the LogUtils upload methods return
	 * without sending.
	 */
	protected String domain;
	/**
	 * Identity fields copied onto each entry by the main upload path; starts as an empty entity,
	 * so reads before init see null fields instead of failing.
	 */
	protected LogEntity logEntity = new LogEntity();

	/**日志是否批量上传【默认否】*/
	protected boolean isbatchUpServer = false;

	/**日志批量多久上传一次,默认5分钟 】单位毫秒 ms ，默认5分钟*/
	protected int batchTime = 5 * 1*1000*60;

	/**日志上传的数量，默认20条上传一次*/
	protected int countUpServer = 20;

	/**
	 * Returns the live object, so changes made through it affect later uploads.
	 */
	public LogEntity getLogEntity() {
		return logEntity;
	}

	/**
	 * Class names of the most recently started activities, oldest first, capped at four.
	 */
	private List<String> historyList = new ArrayList<String>();

	/**
	 * Set by initApplication or the setter; subclasses read it through the protected getter.
	 */
	private OnAppCrashListener onAppCrashListener = null;
	protected OnAppCrashListener getOnAppCrashListener(){
		return onAppCrashListener;
	}
	public void setOnAppCrashListener(OnAppCrashListener onAppCrashListener) {
		this.onAppCrashListener = onAppCrashListener;
	}

	@Deprecated
	/**
	 * 设置服务器时间和客户端时间相差
	 * 设置日志批量上传还是单条上传
	 */
	public void initApplication(Application application, boolean isbatchUpServer, int batchTime, int countUpServer, boolean isUpWanggqServer){
		// Passes null for both the sender class and the listener.
		initApplication(application, isbatchUpServer, batchTime, countUpServer, isUpWanggqServer, null, null);
	}

	@Deprecated
	public void initApplication(Application application, boolean isbatchUpServer, int batchTime, int countUpServer,
								boolean isUpWanggqServer, Class<? extends ReportSenderFactory> reportSendClass){
		initApplication(application, isbatchUpServer, batchTime, countUpServer, isUpWanggqServer, reportSendClass, null);
	}

	/**
	 * 设置服务器时间和客户端时间相差
	 * 设置日志批量上传还是单条上传
	 */
	public void initApplication(Application application, boolean isbatchUpServer, int batchTime, int countUpServer,
								boolean isUpWanggqServer, OnAppCrashListener onAppCrashListener){
		initApplication(application, isbatchUpServer, batchTime, countUpServer, isUpWanggqServer, null, onAppCrashListener);
	}

	private void initApplication(Application application, boolean isbatchUpServer, int batchTime, int countUpServer,
								 boolean isUpWanggqServer, Class<? extends ReportSenderFactory> reportSendClass, OnAppCrashListener onAppCrashListener){
		// Values are stored as given with no range checks, so a zero or negative batchTime or
		// countUpServer is kept as is.
		this.isbatchUpServer = isbatchUpServer;
		this.batchTime = batchTime;
		this.countUpServer = countUpServer;
		this.onAppCrashListener = onAppCrashListener;


		// Private preference file shared by the identity snapshot and the activity history written
		// below.
		SharedPreferences sharedPreferences = application.getSharedPreferences("sdk_on_crash", Context.MODE_PRIVATE);
		try {
			SharedPreferences.Editor editor  = sharedPreferences.edit();
			// Copies the identity as it is at this moment, without sex and ouid; init calls made
			// after initApplication are not reflected here.
			editor.putString("source", this.logEntity.source);
			editor.putString("orgid", this.logEntity.orgid);
			editor.putString("orgname", this.logEntity.orgname);
			editor.putString("userid", this.logEntity.userid);
			editor.putString("username", this.logEntity.username);
			editor.putString("usercnname", this.logEntity.usercnname);
			editor.putString("clientip", this.logEntity.clientip);
			editor.putString("useragent", this.logEntity.useragent);
			editor.commit();

			// Crash reports are sent through CrashSenderFactory as JSON only when this flag is
			// true.
			if(isUpWanggqServer){
				final CoreConfigurationBuilder builder = new CoreConfigurationBuilder(application);
				builder.setReportSenderFactoryClasses(CrashSenderFactory.class);
				builder.setReportFormat(StringFormat.JSON);
				// build() is what may throw ACRAConfigurationException; the lifecycle callback and
				// the service start follow inside the same try, so a build failure skips them too.
				CoreConfiguration config = builder.build();

				// Avoids a second ACRA.init when initApplication runs more than once.
				if (!ACRA.isInitialised()) {
					ACRA.init(application, config);
				}
			}

			// registerActivityLifecycleCallbacks exists from API 14, so older devices keep no
			// activity history.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				application.registerActivityLifecycleCallbacks(new ActivityLifeCycle() {
					@Override
					public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
						super.onActivityCreated(activity, savedInstanceState);
					}

					@Override
					public void onActivityStarted(Activity activity) {
						super.onActivityStarted(activity);
						String acName = activity.getClass().getName();
						// 只保留最近的4个界面记录
						if(historyList != null){
							// Each start appends a name, and once five are held the oldest is
							// removed: after starts of A, B, C, D and E the list is [B, C, D, E].
							historyList.add(acName);
							if(historyList.size() > 4){
								historyList.remove(0);
							}
							if(sharedPreferences != null){
								SharedPreferences.Editor editor  = sharedPreferences.edit();
								// Stored as the Arrays.toString text, such as "[com.app.A,
								// com.app.B]", and rewritten on each start.
								editor.putString("historyList", Arrays.toString(historyList.toArray()));
								editor.commit();
							}

						}
					}

					@Override
					public void onActivityResumed(Activity activity) {
						super.onActivityResumed(activity);
					}

					@Override
					public void onActivityPaused(Activity activity) {
						super.onActivityPaused(activity);
					}

					@Override
					public void onActivityStopped(Activity activity) {
						super.onActivityStopped(activity);
					}

					@Override
					public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
						super.onActivitySaveInstanceState(activity, outState);
					}

					@Override
					public void onActivityDestroyed(Activity activity) {
						super.onActivityDestroyed(activity);
					}
				});

			}

			Intent intent = new Intent(application, LogUploadService.class);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				// From API 26 a plain startService from the background is refused, so the
				// foreground variant is used when AppUtils reports the app is not in the
				// foreground.
				if(AppUtils.isAppForeground(application.getApplicationContext())){
					application.startService(intent);
				}else {
					application.startForegroundService(intent);
				}
			}else{
				application.startService(intent);
			}
		} catch (ACRAConfigurationException e1) {
			// Only the configuration failure is caught here; the clock check below still runs
			// after it.
			e1.printStackTrace();
		}

		/**检查服务器和本地时间误差*/
		new Thread(){

			@Override
			public void run() {
				super.run();
				URL url;
				// Runs off the main thread because connect blocks on the network; until it
				// finishes, timeDifference stays 0 and uploads use the device clock.
				try {
					url = new URL("http://www.baidu.com"); // 取得资源对象
					URLConnection uc = NBSInstrumentation.openConnection(url.openConnection()); // 生成连接对象
					uc.connect(); // 发出连接
					long ld = uc.getDate(); // 取得网站日期时间
					// getDate reads the response's Date header in milliseconds, and the offset is
					// remote minus local: a remote time 90000 ms ahead of the device gives
					// timeDifference 90000.
					timeDifference = ld - System.currentTimeMillis();
				} catch (Exception e) {
					// A network or URL failure leaves the previous offset unchanged.
					e.printStackTrace();
				}
			}
		}.start();
	}

    /**
     * @deprecated 注意：这条方法被废弃
     *
     */
	@Deprecated
	public static void logInfoUp(Context mContext, String domain, String Source, int logType,
                                 LogEntity logEntity) {
		// The caller supplies domain and source directly, bypassing the stored ones and the null
		// checks of the instance methods; the domain must still end with a slash.
		String url = domain + "logapi/v1/log?type=" + logType;
		HashMap<String, String> headMap = new HashMap<String, String>();
		headMap.put("Source", Source+"");

		uplogServer(mContext, url, logType, headMap, logEntity, null);
	}

    /**
     * @deprecated 注意：这条方法被废弃
     */
	@Deprecated
	public static void logInfoUp(Context mContext, String domain, String Source, int logType,
                                 LogEntity logEntity, TextHttpResponseHandler
                                         textOKHttpResponseHandler) {
		String url = domain + "logapi/v1/log?type=" + logType;
		HashMap<String, String> headMap = new HashMap<String, String>();
		headMap.put("Source", Source+"");

		uplogServer(mContext, url, logType, headMap, logEntity, textOKHttpResponseHandler);
	}

	@Deprecated
	public static void logInfoUp(Context mContext, String domain, String Source, int logType,
                                 Map<String, Object> map) {
		String url = domain + "logapi/v1/log?type=" + logType;
		HashMap<String, String> headMap = new HashMap<String, String>();
		headMap.put("Source", Source+"");

		if(map != null){
			Gson gson  = HttpJsonCommonParser.getGson();
			String jsonEntity;
			if (!(gson instanceof Gson)) {
				jsonEntity = gson.toJson(map);
			} else {
				jsonEntity = NBSGsonInstrumentation.toJson((Gson) gson, map);
			}
			Log.d(jsonEntity);
		}
	}

    protected static void uplogServer(Context context, String url, int logType,
                                      Map<String, String> headermap, LogEntity logEntity,
                                      TextHttpResponseHandler textOKHttpResponseHandler) {
        // A null handler is replaced by one whose overrides only call the base behaviour.
        if(textOKHttpResponseHandler == null){
            textOKHttpResponseHandler = new TextHttpResponseHandler() {

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(int statusCode, HttpInfo headers, String responseString, String errorMsg) {
                    super.onSuccess(statusCode, headers, responseString, errorMsg);
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            };
        }
		String jsonEntity = null;

		// A null entity skips stamping and serialisation, and the null JSON is still handed to the
		// service.
		if(logEntity != null){
			//按服务器时间差校正后的当前时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Corrected time is local time plus timeDifference, formatted in the device's default
			// time zone: a local 12:00:00 with an offset of 90000 gives "12:01:30" on the same
			// date.
			Date date = new Date(System.currentTimeMillis() + timeDifference);
			String sDateTime = sdf.format(date);
			Log.e("sDateTime", "----sDateTime-当前系统时间--: " + sdf.format(new Date()));
			Log.e("sDateTime", "----sDateTime--传入服务器时间-: " + sDateTime);

			// Sets logtime on the caller's entity, so the passed object is changed in place.
			logEntity.setLogtime(sDateTime);

			Gson gson  = HttpJsonCommonParser.getGson();
			if (!(gson instanceof Gson)) {
				jsonEntity = gson.toJson(logEntity);
			} else {
				jsonEntity = NBSGsonInstrumentation.toJson((Gson) gson, logEntity);
			}

			Log.d(jsonEntity);
		}

        // The source sent with the entry comes from the singleton's stored entity, not from
        // logEntity.
        LogUploadService.addLogEntity(context, url, getInstance().logEntity.source, jsonEntity);
    }
}
