/*
 * Fetches the organization's color settings, caches the raw JSON in SharedPreferences under
 * APPCONFIG_COLOR, and applies the theme color through the skin library. getAppConfigColor reads
 * that cache back, so it reflects the last successful fetch. Both methods parse with Gson through
 * the network monitoring wrapper.
 */
package com.solnevik.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevik.R;
import com.solnevik.entity.AppConfigColorBean;
import com.solnevik.entity.AppConfigManage;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import skin.support.content.res.SkinCompatUserThemeManager;

@NBSInstrumented
public class GetAppColorUtils {

  public void upAppConfigColor(final Context context) {
      SharedPreferencesUtil spf = new SharedPreferencesUtil(context);
    Map<String,String> parameters = new HashMap<>();
    // orgid comes from the global AppConfigManage.appConfig, which must be set before this call.
    parameters.put("orgid", AppConfigManage.appConfig.getOrgId());
    HttpUtil.get("https://api.learning.example/es/app/decorationglobal", parameters, new JsonHttpHandler() {
        @Override
        public void onSuccessObject(int statusCode, String rawJsonData, RequestResult result) {
            super.onSuccessObject(statusCode, rawJsonData, result);
            if (rawJsonData == null) {
                return;
            }

            // Caching and theming happen only for code 0 with non-null data. Otherwise the stored
            // colors stay as they were.
            if (result.getData() != null && result.getCode() == 0) {
                Gson gson = new Gson();
                Type type = new TypeToken<AppConfigColorBean>() {}.getType();
                AppConfigColorBean appConfigColorBean = (AppConfigColorBean) (!(gson instanceof Gson) ? gson.fromJson(result.getData(), type) : NBSGsonInstrumentation.fromJson((com.google.gson.Gson) gson, result.getData(), type));
                SharedPreferencesUtil spf = new SharedPreferencesUtil(context);
                // The raw data string is stored, not the parsed bean, so getAppConfigColor parses
                // it again on every call.
                spf.putString("APPCONFIG_COLOR", result.getData());

                // A missing or empty theme color leaves the current skin colors alone. Otherwise
                // all user colors are cleared, the course bar text color is set, and apply makes
                // the change take effect.
                if (appConfigColorBean.getThemeColor() != null && !appConfigColorBean.getThemeColor().equals("")) {
                    SkinCompatUserThemeManager.get().clearColors();
                    SkinCompatUserThemeManager.get().addColorState(R.color.c_sdk_coursebar_item_text_color, appConfigColorBean.getThemeColor());
                    SkinCompatUserThemeManager.get().apply();
                }
            }
        }
    });
  }

  public AppConfigColorBean getAppConfigColor(Context context) {
      SharedPreferencesUtil spf = new SharedPreferencesUtil(context);
      Gson gson = new Gson();
      Type type = new TypeToken<AppConfigColorBean>() {}.getType();
      // If nothing has been cached, Gson parses the empty default to null, so callers get null
      // before the first successful fetch.
      AppConfigColorBean appConfigColorBean = (AppConfigColorBean) (!(gson instanceof Gson) ? gson.fromJson(spf.getString("APPCONFIG_COLOR", ""), type) : NBSGsonInstrumentation.fromJson((com.google.gson.Gson) gson, spf.getString("APPCONFIG_COLOR", ""), type));
      return appConfigColorBean;
  }
}
