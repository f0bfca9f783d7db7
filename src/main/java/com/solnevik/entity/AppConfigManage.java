/*
 * Loads the server configuration (domain, orgCode, orgId) into one static AppConfig. getAppConfig
 * first reads a JSON string saved in SharedPreferences under "appconfig". If that is empty, it
 * reads the bundled asset app_config.json through inputSteam2String. Both paths go through
 * parserJSON, which overwrites the same shared instance, and saveSPF stores the string that later
 * calls will prefer.
 */
package com.solnevik.entity;

import android.content.Context;
import android.text.TextUtils;

import com.solnevik.App;
import com.solnevik.util.LOGGER;
import com.solnevik.util.SharedPreferencesUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器地址管理类
 */
@NBSInstrumented
public class AppConfigManage {
    /**
     * A single mutable instance is shared by every caller. Each successful parse replaces its
     * fields and returns this same object.
     */
    public static AppConfig appConfig;

    static {
        appConfig = new AppConfig();
    }

    private AppConfigManage() {

    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    public static AppConfig getAppConfig() {
        // A non-empty saved string always wins, and the asset file is used only when nothing has
        // been saved.
        String temp = getSPF(App.getAppContext());
        AppConfig ap = null;
        if (!TextUtils.isEmpty(temp)) {
            ap = parserJSON(temp);
        } else {
            InputStream inputStream = null;
            try {
                inputStream = App.getAppContext().getAssets().open("app_config.json");
                String streamString = inputSteam2String(inputStream);
                // inputSteam2String never returns null. An empty asset yields "", and parserJSON
                // then returns null.
                if (streamString != null) {
                    ap = parserJSON(streamString);
                }
            } catch (IOException e) {
                // If the asset cannot be opened, the error is logged and the method returns null.
                LOGGER.info(e);
            }
        }

        return ap;
    }

    /**
     * 解析服务器地址
     *
     * @param json
     * @return
     */
    public static AppConfig parserJSON(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                // getString throws JSONException when a key is missing. Because the keys are set
                // in order, earlier fields of the shared instance may already be changed when null
                // is returned.
                appConfig.setDomain(jsonObject.getString("domain"));
                appConfig.setOrgCode(jsonObject.getString("orgCode"));
                appConfig.setOrgId(jsonObject.getString("orgId"));
            } catch (JSONException e) {
                LOGGER.info(e);
                return null;
            }
            return appConfig;
        } else {
            return null;
        }
    }

    public static String getSPF(Context context) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        // The default "" means nothing has been saved, which is the case getAppConfig treats as
        // empty.
        return sharedPreferencesUtil.getString("appconfig", "");
    }

    /**
     * 本地保存服务器地址串
     *
     * @param context
     * @param json
     */
    public static void saveSPF(Context context, String json) {
        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        sharedPreferencesUtil.putString("appconfig", json);
    }

    /**
     * 转换字符流
     *
     * @param in
     * @return
     */
    public static String inputSteam2String(InputStream in) {
        // InputStreamReader uses the platform default charset here.
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        StringBuffer sb = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with no separator. For example,
                // "{" then "\"domain\":\"x\"" then "}" becomes {"domain":"x"}, which is harmless
                // for JSON.
                sb.append(line);
            }
        } catch (IOException e) {
            LOGGER.info(e);
        } finally {
            try {
                // The stream is closed even after a read error, and whatever was read up to that
                // point is still returned.
                in.close();
            } catch (IOException e) {
                LOGGER.info(e);
            }
        }

        return sb.toString();
    }

}
