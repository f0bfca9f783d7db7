package com.solnevik.activity;

import android.view.View;
import android.widget.AdapterView;

class DoHomeworkActivityClosure2 implements AdapterView.OnItemLongClickListener {
    final DoHomeworkActivity activity;

    DoHomeworkActivityClosure2(DoHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showDel = true;
        activity.myAdapter.notifyDataSetChanged();
        return false;
    }
}
