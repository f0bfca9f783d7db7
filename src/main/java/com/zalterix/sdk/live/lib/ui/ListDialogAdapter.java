/*
 * Shows a list of strings, one per row, using the platform's one-line list item layout for a list
 * dialog.
 */
package com.zalterix.sdk.live.lib.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 列表弹窗的选项
 */
public class ListDialogAdapter extends ArrayAdapter<String> {

    public ListDialogAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
