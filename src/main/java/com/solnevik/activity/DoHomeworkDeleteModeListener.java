/*
 * Long-pressing any item switches the homework list into delete mode by setting showDel and
 * refreshing the adapter so items redraw.
 */
package com.solnevik.activity;

import android.view.View;
import android.widget.AdapterView;

class DoHomeworkDeleteModeListener implements AdapterView.OnItemLongClickListener {
    final DoHomeworkActivity activity;

    DoHomeworkDeleteModeListener(DoHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showDel = true;
        activity.myAdapter.notifyDataSetChanged();
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
