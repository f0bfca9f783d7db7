/*
 * A foreground service plus static helpers that queue and send log posts. In batch mode,
 * addLogEntity appends a LogUpWait to the static listConcurrent and calls upIgnorCaseAll;
 * otherwise it posts at once. upIgnorCaseAll sends the whole queue once it reaches LogUtils'
 * countUpServer or once batchTime has passed since the last flush, and puts failed or non-200
 * entries back. onCreate replaces the static queue with a list restored from JSON in
 * SharedPreferences, and onTaskRemoved writes the queue back under the same key.
 */
package com.zalterix.sdk.log;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.utils.HttpJsonCommonParser;
import com.zalterix.sdk.http.utils.NetWorkUtils;
import com.zalterix.sdk.log.bean.LogUpWait;
import com.zalterix.sdk.logger.Log;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能：后台服务给哪个服务器发送日志
 */
@NBSInstrumented
public class LogUploadService extends Service {
    private static final String CHANNEL_ID = "log_upload";
    //待上传的日志文件 这是一个线程安全连接
    static List<LogUpWait> listConcurrent = new CopyOnWriteArrayList<LogUpWait>();
    //记录本地调用时间
    static long currentTime = 0;
    SharedPreferences sharedPreferences = null;
    /**
     * The same key is read in onCreate and written in onTaskRemoved.
     */
    final String cacheKey = "LogUploadService_key";

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    public LogUploadService() {
    }

    @Override
    public int onStartCommand(Intent intent , int flags, int startId) {
        // 被系统杀死后重新创建服务
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a notification must be posted on a channel, so the channel is created before
        // startForeground. Older versions take a bare Notification; both use id 1.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Log upload", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(1, new Notification.Builder(this, CHANNEL_ID).build());
        } else {
            startForeground(1, new Notification());
        }
        // The static queue becomes a new list holding only the restored entries.
        listConcurrent = new CopyOnWriteArrayList<LogUpWait>();
        sharedPreferences = getSharedPreferences("SDKLogService", Context.MODE_PRIVATE);
        String jsonList =  sharedPreferences.getString(cacheKey, "");


        Gson gson = HttpJsonCommonParser.getGson();
        Type type = new TypeToken<List<LogUpWait>>(){}.getType();
        // Gson returns null for empty JSON input, so with no saved cache the null check leaves the
        // queue empty.
        List<LogUpWait> cacheList = gson.fromJson(jsonList, type);
        if (cacheList!= null) {
            listConcurrent.addAll(cacheList);
        }

        Log.e("LogUploadService", "LogUploadService-jsonList--onCreate: "+listConcurrent.size());
    }

    /**
     * 增加一个任务
     * @param context
     * @param url
     * @param source
     * @param logEit
     */
    public static void addLogEntity(Context context ,String url,String source,String logEit){
        if (LogUtils.getInstance().isbatchUpServer) {
            LogUpWait upWait = new LogUpWait(url,source,logEit);
            listConcurrent.add(upWait);
            upIgnorCaseAll(context);
        }else {
            HashMap<String, String> heardMap = new HashMap<String, String>();
            // String concatenation turns a null source into the text "null".
            heardMap.put("Source", ""+source);
            NetWorkUtils.getInstance().post(context, url, heardMap, logEit, new TextHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(int statusCode, HttpInfo httpInfo, String responseString, String message) {
                    super.onSuccess(statusCode, httpInfo, responseString, message);
                    Log.e("TAG", "-onSuccess--: "+responseString);

                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
        }

    }
    /**
     * 按条件批量上传
     */
    public static void upIgnorCase(Context context){
        if (LogUtils.getInstance().isbatchUpServer) {
            upIgnorCaseAll(context);
        }
    }
    /**
     * 按条件批量上传
     */
    protected static void upIgnorCaseAll(Context context){
        // Example: with countUpServer 10 and batchTime 30000, four entries queued 45 s after the
        // last flush give 45000 > 30000, so all four are sent. The same four only 10 s after the
        // last flush wait.
        long chazhi = System.currentTimeMillis()-currentTime;
        if (listConcurrent.size()>=LogUtils.getInstance().countUpServer || chazhi>LogUtils.getInstance().batchTime) {
            // The flush time is taken before sending, so the next interval counts from the start
            // of this flush.
            currentTime = System.currentTimeMillis();
            // Each entry is removed before its post, so an overlapping flush does not send it
            // again. Entries re-added during the loop are not in the snapshot and wait for a later
            // flush.
            for (final LogUpWait logUpWait: listConcurrent) {
                listConcurrent.remove(logUpWait);
                Log.e("TAG", "-upIgnorCaseAll-listConcurrent.size-: "+listConcurrent.size());

                HashMap<String, String> heardMap = new HashMap<String, String>();
                heardMap.put("Source", ""+logUpWait.getSource());
                NetWorkUtils.getInstance().post(context, logUpWait.getUrl(), heardMap, logUpWait.getLogEitity(), new TextHttpResponseHandler() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, HttpInfo httpInfo, String responseString, String message) {
                        super.onSuccess(statusCode, httpInfo, responseString, message);

                        // A completed request with any status other than 200 is requeued like a
                        // failure. There is no retry limit, so an entry returns until it gets a
                        // 200.
                        if (statusCode != 200) {
                            listConcurrent.add(logUpWait);
                        }
                        Log.e("TAG", "-onSuccess-listConcurrent.size-: "+listConcurrent.size());

                    }

                    @Override
                    public void onFailure(int statusCode, HttpInfo httpInfo, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, httpInfo, responseString, throwable);
                        // Requeued entries go to the end of the list, behind entries added since.
                        listConcurrent.add(logUpWait);
                        Log.e("TAG", "-onFailure-listConcurrent.size-: "+listConcurrent.size());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("LogUploadService", "----LogUploadService--2222-¬onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        Log.e("LogUploadService", "----LogUploadService--2222-¬unbindService");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The queue is serialized to JSON and saved with a synchronous commit. sharedPreferences
        // is assigned in onCreate and is used here for the save.
        String listJson = HttpJsonCommonParser.getString(listConcurrent);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(cacheKey, listJson);
        editor.commit();
        Log.e("LogUploadService", "----LogUploadService--listJson-¬onTaskRemoved: "+listJson);

        super.onTaskRemoved(rootIntent);
    }
}
