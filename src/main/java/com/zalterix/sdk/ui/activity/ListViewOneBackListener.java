/*
 * Click handler for a back control that closes the list activity it holds.
 */
package com.zalterix.sdk.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ListViewOneBackListener
    implements View.OnClickListener
{
    final ListViewOneActivity activity;

    ListViewOneBackListener(ListViewOneActivity listviewoneactivity)
    {
        activity = listviewoneactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The enter and exit calls bracket the click so the tracing engine records it around the
        // finish call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
