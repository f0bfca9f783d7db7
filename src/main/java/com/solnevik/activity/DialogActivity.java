/*
 * Builds the "…" menu list from Intent extras, and DialogMenuItemListener handles clicks; the
 * public click methods here carry out the entries. Player-only entries appear only for intentType
 * 1 or 2, share and reward entries depend on their extras, and the home entry is always last.
 * Download and home both return to FirstpageActivity and select a bottom tab stored in
 * SharedPreferences.
 */
package com.solnevik.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import com.solnevik.App;
import com.solnevik.R;
import com.solnevik.activity.adapter.MenuAdapter;
import com.solnevik.entity.MenuData;
import com.solnevik.event.CloseStudyingViewEvent;
import com.solnevik.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * "…"菜单：完成、点赞、下载、小组、分享、打赏、首页
 * intentType：1 百度播放页，2 原生播放页，其他 网页
 */
public class DialogActivity extends BaseActivity {

    /**
     * Entries are added in display order, so the position of an entry shifts with which optional
     * entries are present.
     */
    List<MenuData> menuLoadList = new ArrayList<MenuData>();
    int intentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_menu);
        intentType = getIntent().getIntExtra("intentType", 0);
        if (intentType == 1 || intentType == 2) {
            addMenu("完成", android.R.drawable.checkbox_on_background);
            addMenu("点赞", android.R.drawable.star_on);
            addMenu("下载", android.R.drawable.stat_sys_download);
            // The group entry appears only when a groupUrl extra exists; jumpHtmlBackViewWithTalk
            // opens that URL.
            if (getIntent().getStringExtra("groupUrl") != null) {
                addMenu("小组", android.R.drawable.ic_menu_myplaces);
            }
        }
        // isShare must be exactly "yes"; any other value or a missing extra hides sharing.
        if ("yes".equals(getIntent().getStringExtra("isShare"))) {
            addMenu("分享", android.R.drawable.ic_menu_share);
        }
        if (getIntent().getStringExtra("rewardUrl") != null) {
            addMenu("打赏", android.R.drawable.ic_menu_send);
        }
        addMenu("首页", android.R.drawable.ic_menu_revert);
        ListView listView = (ListView) findViewById(R.id.list_menu);
        listView.setAdapter(new MenuAdapter(this, menuLoadList));
        listView.setOnItemClickListener(new DialogMenuItemListener(this));
    }

    private void addMenu(String name, int pic) {
        MenuData data = new MenuData();
        data.setMenuName(name);
        Drawable drawable = getResources().getDrawable(pic);
        data.setMenuPic(drawable);
        menuLoadList.add(data);
    }

    /**
     * 完成学习，关闭学习页面
     */
    public void clickComplete() {
        // BaiduPlayerViewActivity finishes on this event, so completing closes the player page as
        // well as this menu.
        EventBus.getDefault().post(new CloseStudyingViewEvent());
        finish();
    }

    /**
     * 打开离线缓存页
     */
    public void clickDownload() {
        // Uses cache_tab, falling back to tab 13 when it is unset (0) or the tab data is flagged
        // bad.
        showTab(new SharedPreferencesUtil(this).getInt("cache_tab", 0), 13);
    }

    public void jumpHtmlBackViewWithTalk() {
        Intent intent = new Intent(this, HtmlBackActivity.class);
        intent.putExtra("url", getIntent().getStringExtra("groupUrl"));
        startActivity(intent);
        finish();
    }

    public void clickAReward() {
        Intent intent = new Intent(this, ARewardActivity.class);
        intent.putExtra("url", getIntent().getStringExtra("rewardUrl"));
        startActivity(intent);
        finish();
    }

    public void clickIndex() {
        // Uses index_tab with the same fallback rule, defaulting to tab 11.
        showTab(new SharedPreferencesUtil(this).getInt("index_tab", 0), 11);
    }

    /**
     * 回到首页并选中底部菜单（菜单数据有误时选默认菜单）
     */
    private void showTab(int tab, int defaultTab) {
        Intent intent = new Intent(this, FirstpageActivity.class);
        // With CLEAR_TOP, an existing FirstpageActivity is brought forward and the activities
        // above it are closed, rather than a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The tab is selected on an existing instance straight away; with no instance, no tab is
        // selected here. For example, tab 0 gives defaultTab, tab 5 with tabBarDataError true also
        // gives defaultTab, and tab 5 with no error gives 5.
        if (FirstpageActivity.getInstance() != null) {
            FirstpageActivity.getInstance().showRadioButton(
                    App.getInstance().getTabBarDataError() || tab == 0 ? defaultTab : tab);
        }
        finish();
    }
}
