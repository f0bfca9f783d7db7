/*
 * Shows non-cancelable MaterialDialog dialogs whose title, content and button labels come from
 * builder objects, and forwards button clicks to an optional listener. Because cancelable is
 * false, back presses and outside taps do not dismiss them.
 */
package com.zalterix.sdk.live.lib.utils;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalterix.sdk.live.lib.helper.SingleButtonDialogBuilder;
import com.zalterix.sdk.live.lib.helper.TwoButtonDialogBuilder;
import com.zalterix.sdk.live.lib.ui.listener.OnSingleButtonClickListener;
import com.zalterix.sdk.live.lib.ui.listener.OnTwoButtonClickListener;

public class LiveDialogUtil {
    private LiveDialogUtil() {}

    public static Dialog showSingleButtonDialog(SingleButtonDialogBuilder builder, OnSingleButtonClickListener listener) {
        return new MaterialDialog.Builder(builder.getContext())
                .title(builder.getTitle())
                .content(builder.getContent())
                .neutralText(builder.getButtonText())
                .cancelable(false)
                .onNeutral((dialog, which) -> {
                    // A null listener is allowed; the button click then triggers no callback.
                    if (listener != null) {
                        listener.onClick();
                    }
                }).show();
    }

    public static Dialog showTwoButtonDialog(TwoButtonDialogBuilder builder, OnTwoButtonClickListener listener) {
        return new MaterialDialog.Builder(builder.getContext())
                .title(builder.getTitle())
                .content(builder.getContent())
                .positiveText(builder.getLeftButtonText())
                .negativeText(builder.getRightButtonText())
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }).onNegative((dialog, which) -> {
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }).show();
    }
}
