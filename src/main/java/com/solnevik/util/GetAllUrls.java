/*
 * Fetches the app's page list from a fixed endpoint and records, for each page URL, whether
 * sharing, screen rotation or refresh is flagged. Results go into in-memory lists and into the
 * SharedPreferences keys shareUrl, enabledrotatescreen and disableRefreshlist as comma-joined
 * strings. The shared instance from getInstance is built with the application context, and
 * getAllUrl fills all of this state inside the HTTP success callback.
 */
package com.solnevik.util;

import android.content.Context;
import android.util.Log;

import com.solnevik.App;

import com.solnevik.entity.ApiDate;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetAllUrls{

    private List<String> sharelist;
    private List<String> disableRefreshlist;
    private List<String> screenList;
    private List<ApiDate> apiList;
    private static volatile GetAllUrls instance = null;
    private SharedPreferencesUtil spf;
    private static Context mContext;


    /**
     * The context is stored in a static field, so creating any instance replaces the context used
     * by every instance.
     */
    public GetAllUrls(Context context) {
        mContext = context;

    }


    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock ensures only one gets created.
     */
    public static GetAllUrls getInstance() {
        if (instance == null) {
            synchronized (GetAllUrls.class) {
                if (instance == null) {
                    instance = new GetAllUrls(App.getAppContext());
                }
            }
        }
        return instance;
    }

    public void getAllUrl() {
        // A new SharedPreferencesUtil is built on each call and captured by the callback below.
        spf = new SharedPreferencesUtil(mContext);

        HttpUtil.get("https://api.learning.example/es/app", new JsonHttpHandler() {
            @Override
            public void onSuccessObject(int statusCode, String rawJsonData, RequestResult result) {
                super.onSuccessObject(statusCode, rawJsonData, result);
                // State changes only for a response with code 0 and non-null data. Any other
                // response leaves earlier lists and preferences as they were.
                if (result.getData() != null && result.getCode() == 0) {
                    try {
                        JSONArray datasObject = new JSONArray(result.getData());

                        // The lists are replaced rather than cleared, so each successful response
                        // rebuilds them from scratch.
                        apiList = new ArrayList<>();
                        sharelist = new ArrayList<>();
                        screenList = new ArrayList<>();
                        disableRefreshlist = new ArrayList<>();
                        //先清空shareurl
                        if (!"".equals(spf.getString("shareUrl", ""))) {
                            spf.putString("shareUrl", "");
                        }
                        if (!"".equals(spf.getString("disableRefreshlist", ""))) {
                            spf.putString("disableRefreshlist", "");
                        }
                        if (!"".equals(spf.getString("enabledrotatescreen", ""))) {
                            spf.putString("enabledrotatescreen", "");
                        }
                        for (int i = 0; i < datasObject.length(); i++) {
                            ApiDate apiDate = new ApiDate();
                            apiDate.setUrl(datasObject.getJSONObject(i).optString("url"));
                            apiDate.setTitle(datasObject.getJSONObject(i).optString("title"));
                            apiDate.setTitlebar(datasObject.getJSONObject(i).optString("titlebar"));
                            apiDate.setMenubar(datasObject.getJSONObject(i).optString("menubar"));
                            apiDate.setDisabledrefresh(datasObject.getJSONObject(i).optString("disabledrefresh"));
                            apiDate.setEnabledappshare(datasObject.getJSONObject(i).optString("enabledappshare"));
                            apiList.add(apiDate);
                            if ("1".equals(datasObject.getJSONObject(i).optString("enabledappshare"))) {
                                sharelist.add(datasObject.getJSONObject(i).optString("url"));
                                // Each enabled URL is appended, after a comma, to the value
                                // already stored under shareUrl, building a comma-joined list.
                                spf.putString("shareUrl", spf.getString("shareUrl", "firstfornull") + "," + datasObject.getJSONObject(i).optString("url"));
                            }
                            // The rotation flag is read straight from the JSON entry and is not
                            // kept in ApiDate.
                            if ("1".equals(datasObject.getJSONObject(i).optString("enabledrotatescreen")))     {
                                screenList.add(datasObject.getJSONObject(i).optString("url"));
                                spf.putString("enabledrotatescreen", spf.getString("enabledrotatescreen", "firstfornull") + "," + datasObject.getJSONObject(i).optString("url"));
                            }
                        }
                        // Refresh flags are collected in a second pass over the parsed ApiDate
                        // objects and appended to disableRefreshlist the same way.
                        for (int j = 0; j < apiList.size(); j++) {
                            if ("1".equals(apiList.get(j).getDisabledrefresh())) {
                                disableRefreshlist.add(apiList.get(j).getUrl());
                                Log.e("不允许刷新的list.add",apiList.get(j).getUrl());
                                spf.putString("disableRefreshlist", spf.getString("disableRefreshlist", "firstfornull") + "," + apiList.get(j).getUrl());
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry stops parsing here. Lists and preferences then hold
                        // only the entries that came before it.
                        LOGGER.info(e);
                    }

                }
            }
        });
    }

}
