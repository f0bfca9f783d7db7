/*
 * Fills a menu list in which each row shows one MenuData's picture and name in the
 * adapter_menu_item layout, with rows read from the mDatas list held by CommonAdapter.
 */
package com.solnevik.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevik.R;
import com.solnevik.entity.MenuData;

import java.util.List;

public class MenuAdapter extends CommonAdapter<MenuData> {
    /**
     * A separate copy of the context passed to the constructor; getView hands this one, not the
     * base class field, to ViewHolder.get.
     */
    private Context mContext;

    public MenuAdapter(Context context, List<MenuData> mDatas) {
        super(context, mDatas);
        mContext = context;
    }

    public void updateDates(List<MenuData> list) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the ViewHolder from com.solnevik.util rather than the one in this package, giving
        // it the row's convertView, parent and position.
        com.solnevik.util.ViewHolder viewHolder = com.solnevik.util.ViewHolder.get(mContext, convertView, parent,
                R.layout.adapter_menu_item, position);

        ImageView iv_menu_item = (ImageView) viewHolder
                .getView(R.id.iv_menu_item);
        TextView tv_menu_item = (TextView) viewHolder
                .getView(R.id.tv_menu_item);
        MenuData data = mDatas.get(position);
        tv_menu_item.setText(data.getMenuName());
        iv_menu_item.setImageDrawable(data.getMenuPic());
        return viewHolder.getConvertView();
    }
}
