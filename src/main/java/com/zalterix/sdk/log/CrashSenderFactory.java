/*
 * Builds an ACRA report sender that adds the app label and a stored history string to each crash
 * report. If a registered listener is enabled and enough time has passed since the last crash, the
 * sender notifies it. It then records the crash time and posts user and org fields plus the whole
 * report as JSON to a log server. The upload waits on a latch until an HTTP callback answers or a
 * timeout passes, and a failed upload makes send throw. The private preferences file
 * "sdk_on_crash" holds the last crash time, the history list and the user fields read during
 * upload.
 */
package com.zalterix.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.utils.NetWorkUtils;
import com.zalterix.sdk.log.callback.OnAppCrashListener;
import com.zalterix.sdk.logger.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.acra.ReportField;
import org.acra.config.CoreConfiguration;
import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.sender.ReportSenderFactory;

/**
 * 功能：发送到服务器
 */
public class CrashSenderFactory implements ReportSenderFactory {
    @Override
    @NonNull
    public ReportSender create(@NonNull
                               final Context context, @NonNull
                               CoreConfiguration config) {

        // Each create call returns a new sender, and the context parameter of send shadows the one
        // passed to create.
        return new ReportSender() {
            @Override
            public void send(@NonNull Context context, @NonNull CrashReportData errorContent) throws ReportSenderException {
                // Every preference read below comes from this one private file, and a missing key
                // yields an empty string or 0.
                SharedPreferences sharedPreferences=context.getSharedPreferences("sdk_on_crash", Context.MODE_PRIVATE);

                //把App名称放进去
                errorContent.put("APP_NAME", getAppName(context));
                //把缓存中的历史存储拿出来放到Json 数据里去
                errorContent.put("HISTORY_LIST", sharedPreferences.getString("historyList", ""));

                OnAppCrashListener onAppCrashListener = LogUtilsBase.getInstance().getOnAppCrashListener();
                if (onAppCrashListener != null && onAppCrashListener.isEnabled()) {
                    // With no stored time, lasttime is 0, so the elapsed value equals the current
                    // epoch milliseconds and exceeds any realistic threshold on the first crash.
                    long lasttime = sharedPreferences.getLong("lasttime", 0);
                    //下次崩溃时间  大于规定时间
                    long newtime = System.currentTimeMillis() - lasttime;
                    // Example: with a threshold of 60000 and a last crash 30000 ms ago, 30000 >
                    // 60000 is false and the listener is skipped. The stored time is still
                    // overwritten after this check, so crashes that keep arriving inside the
                    // window keep the listener silent.
                    if (newtime > onAppCrashListener.onCrashInTimeMillisecond()) {
                        onAppCrashListener.onCrash(context, errorContent);
                    }
                }

                //存储这次的崩溃时间
                sharedPreferences.edit().putLong("lasttime", System.currentTimeMillis()).commit();
                //发送给服务器，未送达则抛出，ACRA 保留报告下次再发
                if (!sendHttpServer(context, sharedPreferences, errorContent)) {
                    throw new ReportSenderException("crash report not sent");
                }
            }
        };
    }

    @Override
    public boolean enabled(@NonNull CoreConfiguration config) {
        // Returns true for any configuration, so ACRA always uses this factory.
        return true;
    }

    /**
     * 发送给服务器
     *
     * @param context
     * @param sharedPreferences
     * @param errorContent
     * @return 服务器是否已收到
     */
    private boolean sendHttpServer(@NonNull Context context, SharedPreferences sharedPreferences, @NonNull CrashReportData errorContent) {
        // Any exception, including an interrupted wait on the latch, ends in a false result.
        try {
            Log.e("CrashSender", "ReportSender -- send： 1111 : ");

            String source = "";
            String orgid = "";
            String orgname = "";
            String userid = "";
            String username = "";
            String usercnname = "";

            //上传的数据
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // Each missing preference becomes an empty string, so the map always carries all six
            // user fields.
            if (sharedPreferences != null) {
                source = sharedPreferences.getString("source", "");
                orgid = sharedPreferences.getString("orgid", "");
                orgname = sharedPreferences.getString("orgname", "");
                userid = sharedPreferences.getString("userid", "");
                username = sharedPreferences.getString("username", "");
                usercnname = sharedPreferences.getString("usercnname", "");
            }

            paramsMap.put("source", source);
            paramsMap.put("orgid", orgid);
            paramsMap.put("orgname", orgname);
            paramsMap.put("userid", userid);
            paramsMap.put("username", username);
            // The value stored under usercnname is sent to the server under the key nickname.
            paramsMap.put("nickname", usercnname);
            paramsMap.put("crashname", errorContent.getString(ReportField.FILE_PATH));
            paramsMap.put("crashcontent", errorContent.getString(ReportField.STACK_TRACE));

            // The full report is serialized here, so it already includes APP_NAME and HISTORY_LIST
            // added in send.
            String allData = errorContent.toJSON().toString();
            Log.e("CrashSender", "-----allData--- : " + allData);
            paramsMap.put("crashreportdata", allData);

            String urlv2 = "http://logs.example:9090/api/v2/addlog";
            // Either callback releases this one-count latch, and the one-element array lets the
            // anonymous handler write a result back, since captured locals must be effectively
            // final.
            final CountDownLatch answered = new CountDownLatch(1);
            final boolean[] sent = {false};
            NetWorkUtils.getInstance().post(null, urlv2, null, paramsMap, new TextHttpResponseHandler() {

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(int statusCode, HttpInfo httpInfo, String responseString, String errorMsg) {
                    Log.e("CrashSender", "onSuccess---statusCode： " + statusCode + " : responseString : " + responseString);
                    // Only a 2xx status counts as delivered: 204 / 100 = 2 is true, while 302 /
                    // 100 = 3 is false.
                    sent[0] = statusCode / 100 == 2;
                    answered.countDown();

                }

                @Override
                public void onFailure(int statusCode, HttpInfo httpInfo, String responseString, Throwable throwable) {
                    Log.e("CrashSender", "onFailure----statusCode： " + statusCode + " : responseString : " + responseString);
                    answered.countDown();
                }
            });
            // The boolean from await is ignored, so on timeout the result is whatever sent holds
            // at that moment, which is false unless onSuccess has already set it.
            answered.await(NetWorkUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
            return sent[0];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CrashSender", "Exception e : " + e);
            return false;
        }
    }


    /**
     * 获取App 名称
     *
     * @param context
     * @return
     */
    public static synchronized String getAppName(Context context) {
        // Returns null when the package or label lookup throws, for example when labelRes is 0
        // because the label is not a resource, so getString fails.
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
}
