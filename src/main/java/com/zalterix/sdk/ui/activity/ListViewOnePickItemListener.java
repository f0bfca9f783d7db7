/*
 * Item click handler for the list activity: returns the clicked entry to the caller as its result
 * and closes the activity.
 */
package com.zalterix.sdk.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ListViewOnePickItemListener
    implements AdapterView.OnItemClickListener
{
    final ListViewOneActivity activity;

    ListViewOnePickItemListener(ListViewOneActivity listviewoneactivity)
    {
        activity = listviewoneactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        Intent intent = new Intent();
        // The element at the clicked position in the activity's mList is cast to Parcelable and
        // stored under the "item" key.
        intent.putExtra("item", (Parcelable)activity.mList.get(i));
        // -1 is Android's RESULT_OK value, so the caller's result handler sees a success code with
        // the item extra.
        activity.setResult(-1, intent);
        activity.finish();
        NBSEventTraceEngine.onItemClickExit();
    }
}
