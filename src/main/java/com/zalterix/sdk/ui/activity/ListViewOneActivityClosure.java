package com.zalterix.sdk.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ListViewOneActivityClosure
    implements View.OnClickListener
{
    final ListViewOneActivity activity;

    ListViewOneActivityClosure(ListViewOneActivity listviewoneactivity)
    {
        activity = listviewoneactivity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
