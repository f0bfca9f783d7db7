/*
 * Handles clicks on the portrait comment button of PullBottomPanelFragment. When the fragment
 * allows comments it swaps the bottom bar for the input panel and raises the soft keyboard;
 * otherwise it shows a short silent hint toast.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.live.lib.utils.LiveToastUtil;
import com.zalterix.sdk.live.pull.R;

@NBSInstrumented
class PullBottomPanelCommentListener implements View.OnClickListener{

    /**
     * Reads the fragment's fields directly, so its views must be set before any click.
     */
    private final PullBottomPanelFragment fragment;

    PullBottomPanelCommentListener(PullBottomPanelFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both branches sit between the enter and exit trace calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(fragment.isSendCommentEnable) {
            fragment.llBottomBar.setVisibility(View.GONE);
            fragment.inputPanel.setVisibility(View.VISIBLE);
            fragment.inputPanel.showSoftInput();
        }else{
            LiveToastUtil.showToast(fragment.getContext(),R.string.silent_hint_live_pull_yxtsdk,Toast.LENGTH_SHORT);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
