/*
 * Static helpers that manage a loading dialog and a two-button prompt dialog, each held in a
 * static field. Every show call first dismisses the previous dialog of its kind, then builds a new
 * one from a layout resource. The dismiss methods act only when the dialog exists and is showing.
 * The progress paths ignore IllegalArgumentException, and the prompt path ignores any exception
 * thrown by dismiss.
 */
package com.zalterix.sdk.live.player.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterix.sdk.live.player.R;

public class DialogUtils {
    private final static String TAG = DialogUtils.class.getSimpleName();
    /**
     * Held statically so dismissProgressDialog can close the dialog from anywhere. The dialog
     * keeps the context it was built with until the field is replaced.
     */
    private volatile static Dialog loadingDialog;
    private volatile static AlertDialog upgradeDialog;
    private volatile static AlertDialog flowPromptDialog;

    private DialogUtils() {
    }

    public static void showProgressDialog(Context context, String message) {
        // Closes the current loading dialog before the field is overwritten, so the old dialog is
        // not left on screen with no reference to close it.
        dismissProgressDialog();

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.ly_loading_dialog_live_player_yxtsdk, null);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.iv_rotation_icon);
        TextView tipTextView = (TextView) v.findViewById(R.id.tv_progress_dialog_content);// 提示文字
        tipTextView.setText(message);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.ly_anim_live_player_yxtsdk);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        loadingDialog = new Dialog(context, R.style.loading_dialog_style);
        loadingDialog.setCancelable(true);
        // The content fills the dialog window; FILL_PARENT has the same value as MATCH_PARENT.
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        show();
    }

    public static void showProgressDialog(Context context) {
        // Falls back to the default loading text from resources.
        showProgressDialog(context, context.getString(R.string.live_loading_live_player_yxtsdk));
    }

    /**
     * Shows only when the dialog is not already showing, and ignores an IllegalArgumentException
     * thrown by show.
     */
    private static void show() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (IllegalArgumentException e) {
        }
    }

    public static void dismissProgressDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
        }
    }

    public static synchronized void showFlowPromptDialog(Activity instance, final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        dismissFlowPromptDialog();

        flowPromptDialog = new AlertDialog.Builder(instance).create();
        // The dialog must be shown before its window content is set, because showing runs
        // AlertDialog's own content setup, which would replace a layout set earlier.
        flowPromptDialog.show();

        Window window = flowPromptDialog.getWindow();

        window.setContentView(R.layout.ly_flow_prompt_dialog_live_player_yxtsdk);

        Button btnLeft = (Button) window.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the prompt before the caller's callback runs, so the callback sees it
                // already closed. A null listener just closes the dialog.
                flowPromptDialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });
        Button btnRight = (Button) window.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowPromptDialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
    }

    public synchronized static void dismissUpgradeDialog() {
        // Only dismisses; the field keeps its reference afterwards.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
    }

    public static void dismissFlowPromptDialog() {
        // Ignores any exception from dismiss, unlike the progress paths, which ignore only
        // IllegalArgumentException.
        if (flowPromptDialog != null && flowPromptDialog.isShowing()) {
            try {
                flowPromptDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
