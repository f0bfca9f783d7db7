/*
 * Shows BaiduBean entries as centered rows of code-rate text. The entry whose current flag is set
 * is drawn in a highlight color and the rest in white.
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
import com.zalterix.sdk.course.bplayer.bean.BaiduBean;
import com.zalterix.sdk.course.bplayer.utils.DisplayUtils;

import java.util.List;

/**
 * 清晰度弹窗列表：当前清晰度高亮
 */
public class CodeRateAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<BaiduBean> list;

    public CodeRateAdapter(Context context, List<BaiduBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BaiduBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view was made by this method. Gravity and the 8 dp
        // padding are set only when a new view is made.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            int padding = DisplayUtils.dip2px(mContext, 8);
            textView.setPadding(0, padding, 0, padding);
        }
        BaiduBean bean = list.get(position);
        textView.setText(bean.getCodeRate());
        // The color is set on every bind because a reused row may still carry the highlight of the
        // item it showed before.
        textView.setTextColor(bean.isCurrent() ? mContext.getResources().getColor(R.color.c_sdk_play_1a81d1) : Color.WHITE);
        return textView;
    }
}
