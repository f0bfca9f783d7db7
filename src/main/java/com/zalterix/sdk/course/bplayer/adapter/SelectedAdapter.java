/*
 * Lists SelectBean names as centered TextViews built in code. The entry marked current is shown in
 * a highlight color and the rest in white.
 */
package com.zalterix.sdk.course.bplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.bean.SelectBean;
import com.zalterix.sdk.course.bplayer.utils.DisplayUtils;

import java.util.List;

/**
 * 选集弹窗网格：当前集高亮
 */
public class SelectedAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SelectBean> list;

    public SelectedAdapter(Context context, List<SelectBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The size comes straight from the list given to the constructor, so that list must not be
        // null.
        return list.size();
    }

    @Override
    public SelectBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // Only newly made rows get gravity and the 8 dp padding; a reused row keeps them from its
        // first bind.
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            int padding = DisplayUtils.dip2px(mContext, 8);
            textView.setPadding(0, padding, 0, padding);
        }
        SelectBean bean = list.get(position);
        textView.setText(bean.getName());
        // Both branches set a color, so a recycled row never keeps another entry's highlight.
        textView.setTextColor(bean.isCurrent() ? mContext.getResources().getColor(R.color.c_sdk_play_1a81d1) : Color.WHITE);
        return textView;
    }
}
