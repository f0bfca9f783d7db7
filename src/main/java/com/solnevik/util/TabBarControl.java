/*
 * Fetches the tab bar configuration for the organisation and applies it. The callback saves font
 * colours and the menu version in SharedPreferences, rebuilds the tab list held by App, records
 * where four known menu types sit, and checks every entry for blank values. Valid data is saved
 * when an update is needed, and FirstpageActivity is restarted when an update or an error calls
 * for it. App's error and update flags connect these steps.
 */
package com.solnevik.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solnevik.App;
import com.solnevik.activity.FirstpageActivity;
import com.solnevik.entity.AppConfigManage;
import com.solnevik.entity.TabData;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBarControl {
	/**
	 * 更新获取tabbar数据
	 * 
	 * @param context
	 */
	public void upTabBar(final Context context) {
		// Preferences handle captured by the callback below, which does all the writing.
		SharedPreferencesUtil spf = new SharedPreferencesUtil(context);

		// 设置post方式
		Map<String, String> map = new HashMap<String, String>();
		map.put("orgid", AppConfigManage.appConfig.getOrgId());
		map.put("devicetype", "0");

		HttpUtil.postForm("https://api.school.example/es/app/getappconfig", map, new JsonHttpHandler() {
			@Override
			public void onSuccessObject(int statusCode, String json,
					RequestResult result) {
				super.onSuccessObject(statusCode, json, result);

				// A missing body, missing data or nonzero code only sets the error flag; nothing
				// is parsed and no restart happens.
				if (json == null || result.getData() == null
						|| result.getCode() != 0) {
					App.getInstance().setTabBarDataError(true);
				} else {
					try {
						JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
								result.getData());
						// The menu array is turned back into text and parsed again further down.
						String jsonData = String.valueOf(jsonObject
								.getJSONArray("FunctionMenus"));
						int tabBarVersion = jsonObject
								.getInt("FunctionMenuVersion");

						// 保存字体颜色配置
						if (jsonObject.getString("MenuSelectedFontColor") != null
								&& jsonObject.getString("MenuFontColor") != null
								&& !jsonObject.getString("MenuSelectedFontColor").equals("null")
								&& !jsonObject.getString("MenuFontColor").equals("null")) {
							spf.putString("tabbarIcon_sel_font_color", String
									.valueOf(jsonObject
											.getString("MenuSelectedFontColor")));
							spf.putString("tabbarIcon_font_color", String
									.valueOf(jsonObject
											.getString("MenuFontColor")));
						}

						// 判断tabbar是否需要更新
						if (spf.getInt("FunctionMenuVersion", 0) != tabBarVersion) {
							App.getInstance().setNeedUpdateTabbar(true);
							spf.putInt("FunctionMenuVersion", tabBarVersion);
							Log.e("tabbar需要更新版本:", "" + tabBarVersion);

						}

						// Version 1001 forces both the error and update flags, which leads to the
						// restart below.
						if (tabBarVersion == 1001) {
							App.getInstance().setTabBarDataError(true);
							App.getInstance().setNeedUpdateTabbar(true);
						}
						JSONArray mJsonArray = NBSJSONArrayInstrumentation.init(jsonData);
						// 若ListTabData已存在，则置空
						if (App.getInstance().getListTabData() != null) {
							App.getInstance().setListTabData(
									new ArrayList<TabData>());
						}
						for (int i = 0; i < mJsonArray.length(); i++) {
							TabData tabData = new TabData();
							// optString gives an empty string for missing keys, which the blank
							// checks below catch. Image URLs are URL-decoded as UTF-8, e.g. "%2F"
							// becomes "/".
							tabData.setLinkUrl(mJsonArray.getJSONObject(i)
									.optString("LinkUrl"));
							tabData.setName(mJsonArray.getJSONObject(i)
									.optString("Name"));
							tabData.setSelectedImageUrl(URLDecoder.decode(
									mJsonArray.getJSONObject(i).optString(
											"SelectedImageUrl"), "UTF-8"));
							tabData.setImageUrl(URLDecoder.decode(mJsonArray
									.getJSONObject(i).optString("ImageUrl"), "UTF-8"));
							tabData.setMenuType(mJsonArray.getJSONObject(i)
									.optString("MenuType"));
							tabData.setShortName(mJsonArray.getJSONObject(i)
									.optString("ShortName"));

							App.getInstance().getListTabData().add(tabData);
						}

						// All four positions reset to 0 before they are stored as index plus one.
						// For example, EsmIndex at index 2 stores 3, and a repeated menu type
						// keeps its later index. Positions are recorded only while no error is
						// flagged.
						spf.putInt("index_tab", 0);
						spf.putInt("mine_tab", 0);
						spf.putInt("course_tab", 0);
						spf.putInt("cache_tab", 0);// 获取首页、更多、离线课程的位置信息（可能不是固定的)// 初始置为0
						if (!App.getInstance().getTabBarDataError()) {
							for (int j = 0; j < App.getInstance()
									.getListTabData().size(); j++) {
								if ("EsmIndex".equals(App.getInstance()
										.getListTabData().get(j).getMenuType())) {// 首页
									spf.putInt("index_tab", j + 1);
									continue;
								}
								if ("UserIndex".equals(App.getInstance()
										.getListTabData().get(j).getMenuType())) {// 更多
									spf.putInt("mine_tab", j + 1);
									continue;
								}
								if ("OnlineCourseIndex".equals(App
										.getInstance().getListTabData().get(j)
										.getMenuType())) {// 课程
									spf.putInt("course_tab", j + 1);
									continue;
								}
								if ("CourseCache".equals(App.getInstance()
										.getListTabData().get(j).getMenuType())) {// 离线课程缓存
									spf.putInt("cache_tab", j + 1);
									continue;
								}
							}
						}
						// The first entry with a null or empty name or image URL, or an empty link
						// on anything but CourseCache, flags the error and ends the scan.
						for (int j = 0; j < App.getInstance().getListTabData()
								.size(); j++) {
							if (App.getInstance().getListTabData().get(j)
									.getLinkUrl() == null
									|| App.getInstance().getListTabData()
											.get(j).getImageUrl() == null
									|| App.getInstance().getListTabData()
											.get(j).getSelectedImageUrl() == null
									|| App.getInstance().getListTabData()
											.get(j).getName() == null
									|| ("".equals(App.getInstance()
											.getListTabData().get(j)
											.getLinkUrl()) && !"CourseCache"
											.equals(App.getInstance()
													.getListTabData().get(j)
													.getMenuType()))
									|| "".equals(App.getInstance()
											.getListTabData().get(j).getName())
									|| "".equals(App.getInstance()
											.getListTabData().get(j)
											.getSelectedImageUrl())
									|| "".equals(App.getInstance()
											.getListTabData().get(j)
											.getImageUrl())) {
								App.getInstance().setTabBarDataError(true); // tabBar数据有错
								Log.e("error", "api返回的数据有空值 ---- for tabBar");
								break;
							}

						}
						// Raw data is saved only when it is valid and the version changed, so bad
						// data never replaces the stored copy.
						if (!App.getInstance().getTabBarDataError()) {
							// 若需要更新tabbar并且数据无异常，则更新SharedPreferences(local)中的数据
							if (App.getInstance().getNeedUpdateTabbar()) {
								spf.putString("spf_tabbar_data",
										result.getData());
							}
						}
						// 若需要更新tabbar，或tabbar数据有误，重新打开首页
						if ((App.getInstance().getNeedUpdateTabbar() && FirstpageActivity
								.getInstance().onCreat)
								|| App.getInstance().getTabBarDataError()) {
							// Clearing the task and starting a new one rebuilds the home screen
							// from scratch.
							Intent i = new Intent(context, FirstpageActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						}
						Log.e("api返回tabar的数量为",
								"" + App.getInstance().getListTabData().size());
						return;
					} catch (JSONException | UnsupportedEncodingException e) {
						LOGGER.info(e);
					}
				}
			}
		});

	}
}
