/*
 * Keeps at most one shared mobile-data prompt; showing a new one dismisses the old one first. Each
 * button forwards to its View.OnClickListener and passes the dialog's own button view. With a null
 * listener, pressing that button only closes the dialog.
 */
package com.zalterix.sdk.course.bplayer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.zalterix.sdk.course.bplayer.R;

/**
 * 移动网络播放提示框：左键继续播放，右键暂不播放
 */
public class DialogUtils {
    private volatile static AlertDialog flowPromptDialog;

    private DialogUtils() {
    }

    /**
     * Synchronized so two callers cannot build and show dialogs at the same time.
     */
    public static synchronized void showFlowPromptDialog(Activity instance, final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        dismissFlowPromptDialog();
        // setCancelable(false) keeps Back and outside taps from closing the prompt, so one of the
        // two buttons must be pressed.
        flowPromptDialog = new AlertDialog.Builder(instance)
                .setMessage(R.string.sdk_p_flow_prompt)
                .setCancelable(false)
                .setPositiveButton(R.string.sdk_p_flow_prompt_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (leftListener != null) {
                            // which is the pressed button's id, so getButton returns that button's
                            // view.
                            leftListener.onClick(flowPromptDialog.getButton(which));
                        }
                    }
                })
                .setNegativeButton(R.string.sdk_p_flow_prompt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (rightListener != null) {
                            rightListener.onClick(flowPromptDialog.getButton(which));
                        }
                    }
                })
                .create();
        flowPromptDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden; the reference is kept either
     * way.
     */
    public static void dismissFlowPromptDialog() {
        if (flowPromptDialog != null && flowPromptDialog.isShowing()) {
            flowPromptDialog.dismiss();
        }
    }
}
