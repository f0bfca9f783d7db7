/*
 * Shows the Parcelable items from the list extra as plain text rows, with an optional title from
 * the title extra. Back and item taps are handled by separate listener classes, each given this
 * activity.
 */
package com.zalterix.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterix.sdk.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表：extras title（标题）、list（可选项），点选一项后以 extra item 返回
 */
public class ListViewOneActivity extends Activity {
    List<Parcelable> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_ui_activity_listview_one);
        // A missing extra becomes an empty list, so the adapter shows no rows instead of failing
        // on null.
        mList = getIntent().getParcelableArrayListExtra("list");
        if (mList == null) {
            mList = new ArrayList<>();
        }
        String title = getIntent().getStringExtra("title");
        // An empty or missing title leaves the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.listview_one_title)).setText(title);
        }
        findViewById(R.id.listview_one_back).setOnClickListener(new ListViewOneBackListener(this));
        ListView listView = (ListView) findViewById(R.id.listview_one_list);
        // simple_list_item_1 with an ArrayAdapter shows each item's toString as its row text.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mList));
        listView.setOnItemClickListener(new ListViewOnePickItemListener(this));
    }
}
