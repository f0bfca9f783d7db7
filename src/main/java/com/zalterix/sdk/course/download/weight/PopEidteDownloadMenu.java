/*
 * Drop-down popup menu with the delete and clear-cache entries, shown under an anchor view. The
 * constructor inflates the layout and wires both entries to this object. showAsDropDown stores the
 * caller's listener and displays the popup. A tap on either entry first dismisses the popup, then
 * forwards the tapped view to that listener, which tells the entries apart by view id. The
 * listener field is shared state, so each showAsDropDown call replaces the previous listener.
 */
package com.zalterix.sdk.course.download.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.download.R;

@NBSInstrumented
public class PopEidteDownloadMenu implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;


    public PopEidteDownloadMenu(Context context) {
        this.context = context;
        View menuView = LayoutInflater.from(context).inflate(R.layout.sdk_download_view_pop_editemenu, null);
        menuView.findViewById(R.id.linear_delete).setOnClickListener(this);
        menuView.findViewById(R.id.linear_clear_cache).setOnClickListener(this);
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击空白区域不可触发外面的事件

    }

    public void showAsDropDown(View parent, OnPopEidteDownloadMenuClickListener listener) {
        setOnPopEidteDownloadMenuClickListener(listener);
        popupWindow.showAsDropDown(parent, 0, 0);
        // Focusable and outside-touchable are set after the popup is already showing, so the
        // update() call below is what applies them to the visible window.
        popupWindow.setFocusable(true);// menu菜单获得焦点 如果没有获得焦点menu菜单中的控件事件无法响应
        popupWindow.setOutsideTouchable(true);// 点击菜单外区域menu自动消失
        popupWindow.update();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (popupWindow != null && popupWindow.isShowing()) {// popupWindow不为空 并且正在显示
            popupWindow.dismiss();
        }
        // The listener stays null until showAsDropDown or the setter supplies one; until then a
        // tap only closes the menu.
        if (onPopEidteDownloadMenuClickListener != null) {
            onPopEidteDownloadMenuClickListener.onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 点击监听
     */
    public interface OnPopEidteDownloadMenuClickListener {
        public void onClick(View v);
    }

    public OnPopEidteDownloadMenuClickListener onPopEidteDownloadMenuClickListener;

    public void setOnPopEidteDownloadMenuClickListener(
            OnPopEidteDownloadMenuClickListener onPopEidteDownloadMenuClickListener) {
        this.onPopEidteDownloadMenuClickListener = onPopEidteDownloadMenuClickListener;
    }
}
