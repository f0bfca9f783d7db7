/*
 * Builds the home screen's bottom menu as a TabHost whose tabs are chosen through a RadioGroup.
 * Tab data comes from the App instance, else from a JSON copy saved in preferences, else from four
 * default tabs built on the configured domain. Each tab is a WebView loading its link or a
 * ListView of cached courses from the local database. showRadioButton, changeIcon and
 * changeTextColor are public so the radio listener can select a tab and restyle the menu. While
 * the App config flag is unset, this screen also requests menu, color, URL and version data, and
 * uploads offline study time and stored progress when online.
 */
package com.solnevik.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solnevik.App;
import com.solnevik.R;
import com.solnevik.download.adapter.DownLoadAdapter;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.entity.AppConfigManage;
import com.solnevik.entity.LocalProgress;
import com.solnevik.entity.TabData;
import com.solnevik.play.studyprocess.LocalProgressCommit;
import com.solnevik.util.GetAllUrls;
import com.solnevik.util.GetAppColorUtils;
import com.solnevik.util.SharedPreferencesUtil;
import com.solnevik.util.SubmitUnlineStudyTime;
import com.solnevik.util.TabBarControl;
import com.solnevik.util.UpdateVersion;
import com.solnevik.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部菜单（接口配置的tab1..tab5，或默认的tabDefalt1..4）
 */
public class FirstpageActivity extends BaseActivity {

    /**
     * Set in onCreate; onDestroy clears it only if it still points at this activity, so destroying
     * an older instance does not wipe a newer one.
     */
    private static FirstpageActivity instance;

    /**
     * Set true at the end of onCreate, once the tabs exist.
     */
    public boolean onCreat;
    TabHost th;
    private SharedPreferencesUtil spf;
    /**
     * Starts empty so the isEmpty check and the loops stay valid when the App reports a tab data
     * error.
     */
    private List<TabData> tabs = new ArrayList<TabData>();
    /**
     * Five slots for configured tabs: tab i uses radioIds[i] and the tag "tab"+(i+1), and tabs
     * beyond the fifth are ignored.
     */
    private final int[] radioIds = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3,
            R.id.radio_button4, R.id.radio_button5};
    /**
     * Four slots for the default tabs, tagged tabDefalt1 to tabDefalt4 and addressed as indexes 11
     * to 14 by showRadioButton.
     */
    private final int[] defaultIds = {R.id.radio_buttonDefalt1, R.id.radio_buttonDefalt2,
            R.id.radio_buttonDefalt3, R.id.radio_buttonDefalt4};

    public static FirstpageActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstpage);
        instance = this;
        spf = new SharedPreferencesUtil(this);
        th = (TabHost) findViewById(android.R.id.tabhost);
        th.setup();
        // Every tab change refreshes the cache list, so coming back to the cache tab shows the
        // database's current courses.
        th.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                refreshCacheList();
            }
        });
        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener(new FirstpageTabSwitchListener(this));
        // On a tab data error the saved copy is skipped as well, and the defaults are used.
        if (!App.getInstance().getTabBarDataError()) {
            // An empty list from the App falls back to the JSON last saved in preferences.
            tabs = App.getInstance().getListTabData().isEmpty() ? savedTabs() : App.getInstance().getListTabData();
        }
        if (tabs.isEmpty()) {
            addDefaultTabs();
            // Index 11 selects the first default tab.
            showRadioButton(11);
        } else {
            for (int i = 0; i < tabs.size() && i < radioIds.length; i++) {
                TabData tab = tabs.get(i);
                // Only a menu of type CourseCache becomes a cache list; every other menu becomes a
                // web page at its link.
                addTab("tab" + (i + 1), tab.getLinkUrl(), "CourseCache".equals(tab.getMenuType()));
                RadioButton radio = (RadioButton) findViewById(radioIds[i]);
                radio.setText(tab.getName());
                radio.setVisibility(View.VISIBLE);
            }
            // Example: a saved index of 0, or no saved value, gives 1, the first tab; a saved 3
            // selects tab3.
            showRadioButton(Math.max(1, spf.getInt("index_tab", 0)));
        }
        onCreat = true;
        // The flag lives on the App object, so these requests run once even if this activity is
        // recreated.
        if (!App.getInstance().getConfigRequested()) {
            App.getInstance().setConfigRequested(true);
            new TabBarControl().upTabBar(this);
            new GetAppColorUtils().upAppConfigColor(this);
            GetAllUrls.getInstance().getAllUrl();
            new UpdateVersion(this).update();
            // 有网络时提交离线学时和未提交的本地进度
            if (new Utils(this).isNetworkConnected(this)) {
                new SubmitUnlineStudyTime(this).submitUnLineTime();
                // Each stored progress entry is posted by its uid and ts; a null list is skipped.
                List<LocalProgress> localProgressList = new DBHelperDaoImp(this).getallLocalProgress();
                if (localProgressList != null) {
                    for (LocalProgress localProgress : localProgressList) {
                        new LocalProgressCommit(this).postLocalProgress(localProgress.getUid(), localProgress.getTs());
                    }
                }
            }
        }
    }

    /**
     * 离线缓存菜单显示时，刷新缓存的课程
     */
    private void refreshCacheList() {
        // Acts only when the current content is the cache ListView, recognised by the id addTab
        // gives it; web tabs are left alone.
        if (th.getCurrentView().getId() == R.id.list_cache) {
            ((DownLoadAdapter) ((ListView) th.getCurrentView()).getAdapter()).updateDates(new DBHelperDaoImp(this).getAllCourse());
        }
    }

    /**
     * 上次保存的菜单配置
     */
    private List<TabData> savedTabs() {
        // Returns an empty list when nothing is saved; otherwise reads the FunctionMenus array
        // from the stored JSON object.
        String data = spf.getString("spf_tabbar_data", "");
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<TabData>();
        }
        return new Gson().fromJson(new JsonParser().parse(data).getAsJsonObject().get("FunctionMenus"),
                new TypeToken<List<TabData>>() {}.getType());
    }

    private void addDefaultTabs() {
        // Default tabs: the home page at the domain, the course page, the cache list with no URL,
        // and the user page.
        String domain = AppConfigManage.appConfig.getDomain();
        addTab("tabDefalt1", domain, false);
        addTab("tabDefalt2", domain + "/m/course", false);
        addTab("tabDefalt3", "", true);
        addTab("tabDefalt4", domain + "/m/user", false);
        for (int id : defaultIds) {
            findViewById(id).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网页菜单打开链接；离线缓存菜单显示缓存的课程
     */
    private void addTab(String tag, final String url, final boolean cache) {
        // The factory builds the content the first time the tab is shown, and the tag also serves
        // as the indicator text.
        th.addTab(th.newTabSpec(tag).setIndicator(tag).setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                if (cache) {
                    ListView list = new ListView(FirstpageActivity.this);
                    // refreshCacheList checks this id to recognise the cache tab.
                    list.setId(R.id.list_cache);
                    list.setAdapter(new DownLoadAdapter(FirstpageActivity.this,
                            new DBHelperDaoImp(FirstpageActivity.this).getAllCourse()));
                    return list;
                }
                WebView webView = new WebView(FirstpageActivity.this);
                // JavaScript is enabled and a plain WebViewClient keeps link navigation inside
                // this WebView; the user agent is set before the first load.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient());
                new Utils(FirstpageActivity.this).initUA(FirstpageActivity.this, webView);
                new Utils(FirstpageActivity.this).loadUrlHttp(webView, url, "");
                return webView;
            }
        }));
    }

    /**
     * 选中底部菜单：1..5 为接口菜单，11..14 为默认菜单
     */
    public void showRadioButton(int index) {
        // Maps the index to a radio id and a tab tag. Example: 3 gives radioIds[2] and tab3; 12
        // gives defaultIds[1] and tabDefalt2.
        int id = index > 10 ? defaultIds[index - 11] : radioIds[index - 1];
        RadioButton radio = (RadioButton) findViewById(id);
        // setChecked on an already checked radio fires no change event, so in that case the tab is
        // switched directly; otherwise checking the radio triggers the group's change listener.
        if (radio.isChecked()) {
            th.setCurrentTabByTag(index > 10 ? "tabDefalt" + (index - 10) : "tab" + index);
        } else {
            radio.setChecked(true);
        }
    }

    /**
     * 选中的菜单显示选中图标，其他显示普通图标
     */
    public void changeIcon(int index) {
        // Loops only over configured tabs, so the default tabs keep their own icons.
        for (int i = 0; i < tabs.size() && i < radioIds.length; i++) {
            final RadioButton radio = (RadioButton) findViewById(radioIds[i]);
            String url = i + 1 == index ? tabs.get(i).getSelectedImageUrl() : tabs.get(i).getImageUrl();
            // The URL is stored as the tag before the asynchronous load, and a finished load is
            // applied only if its URI still matches the tag. This way a slow earlier load cannot
            // replace the icon chosen by a later selection.
            radio.setTag(url);
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (imageUri.equals(radio.getTag())) {
                        radio.setCompoundDrawablesWithIntrinsicBounds(null,
                                new BitmapDrawable(getResources(), loadedImage), null, null);
                    }
                }
            });
        }
    }

    /**
     * 选中的菜单用选中字体颜色
     */
    public void changeTextColor(int index) {
        // Both colors come from preferences with fixed fallbacks and must be strings that
        // Color.parseColor accepts.
        String selColor = spf.getString("tabbarIcon_sel_font_color", "#3ba2f7");
        String color = spf.getString("tabbarIcon_font_color", "#666666");
        for (int i = 0; i < tabs.size() && i < radioIds.length; i++) {
            ((RadioButton) findViewById(radioIds[i])).setTextColor(Color.parseColor(i + 1 == index ? selColor : color));
        }
    }

    /**
     * 个人中心有修改时重新加载
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshCacheList();
        // Reloads only when the App flag is set and the current tab is the one saved as mine_tab.
        // The flag is cleared first, so one change gives one reload. With no saved value the tag
        // is tab0, which no tab has.
        if (App.getInstance().getUserCenterNeedReload()
                && ("tab" + spf.getInt("mine_tab", 0)).equals(th.getCurrentTabTag())) {
            App.getInstance().setUserCenterNeedReload(false);
            ((WebView) th.getCurrentView()).reload();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
