/*
 * Dispatches taps in the dialog menu by the label of the tapped MenuData entry, looked up by
 * position in the activity's menuLoadList. Most labels delegate to a DialogActivity method. Share
 * picks a player or web view screen held by App, and the home entry may flag the user center for
 * reload first.
 */
package com.solnevik.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solnevik.App;
import com.solnevik.entity.MenuData;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DialogMenuItemListener implements AdapterView.OnItemClickListener {
    final DialogActivity activity;

    DialogMenuItemListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Labels are matched exactly; 点赞 and any label with no case fall through with no action.
        switch (((MenuData) activity.menuLoadList.get(position)).getMenuName()) {
            case "完成":
                activity.clickComplete();
                break;
            case "点赞":
                break;
            case "下载":
                activity.clickDownload();
                break;
            case "小组":
                activity.jumpHtmlBackViewWithTalk();
                break;
            case "分享":
                // intentType 1 and 2 select the two player screens kept by App; any other value
                // shares from the stored BaseWebViewActivity. Within this listener the dialog is
                // finished only in this branch.
                if (activity.intentType == 1) {
                    App.getInstance().getInstanceBaidu().baiduPlayViewShare();
                } else if (activity.intentType == 2) {
                    App.getInstance().getBaiduPlayerNativeActivity().baiduPlayViewShare();
                } else {
                    App.getInstance().getBaseWebViewActivity().umengShrare();
                }
                activity.finish();
                break;
            case "打赏":
                activity.clickAReward();
                break;
            case "首页":
                // Both the HtmlBack instance and its current URL are null-checked before the
                // string tests.
                if (App.getInstance().getInstanceHtmlBack() != null&&App.getInstance().getInstanceHtmlBack().webView.getUrl()!=null) {
                    // Matching is case-insensitive: a URL ending in _usercollection or containing
                    // updatepwd, in any case, marks the user center for reload, e.g.
                    // ".../Mine_UserCollection".
                    if ((App.getInstance().getInstanceHtmlBack().webView.getUrl().toLowerCase().endsWith(("_UserCollection").toLowerCase())|| App.getInstance().getInstanceHtmlBack().webView.getUrl().toLowerCase().contains(("UpdatePwd").toLowerCase()))){
                        App.getInstance().setUserCenterNeedReload(true);
                    }
                }
                activity.clickIndex();
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
