/*
 * Wraps an Android Dialog that shows a title, a scrollable URL text and cancel and confirm
 * buttons, anchored to the bottom and sized to fill the window. Callers construct it, call
 * builder() to inflate the layout and create the dialog, chain the setters, then call show().
 * builder() must run first: the dialog and every view field stay null until it does, so show() or
 * any setter called earlier throws a NullPointerException. A click on either button reports to the
 * optional OnSheetItemClickListener and then dismisses the dialog.
 */
package com.zalterix.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalterix.sdk.ui.R;

public class PopwindowDialog {
    private Context context;
    private Dialog dialog;
    private TextView popwindowTitleTv;
    private TextView popwindowUrlTv;
    private LinearLayout popwindowCancelLl;
    private TextView popwindowCancelTv;
    private LinearLayout popwindowSureLl;
    private TextView popwindowSureTv;

    private Display display;
    private OnSheetItemClickListener onSheetItemClickListener;

    public PopwindowDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, wires the click handlers and creates the Dialog with the
     * ActionSheetDialogStyle theme, returning this so setters can be chained. Calling it again
     * builds a fresh dialog and views and drops the references to the old ones.
     */
    public PopwindowDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_ui_popwindow_dialog, null);

        // 获取自定义Dialog布局中的控件
        popwindowTitleTv = view.findViewById(R.id.popwindow_title_tv);
        popwindowUrlTv = view.findViewById(R.id.popwindow_url_tv);
        popwindowCancelLl = view.findViewById(R.id.popwindow_cancel_ll);
        popwindowCancelTv = view.findViewById(R.id.popwindow_cancel_tv);
        popwindowSureLl = view.findViewById(R.id.popwindow_sure_ll);
        popwindowSureTv = view.findViewById(R.id.popwindow_sure_tv);

        // The listener field is read when the click happens, not when the handler is attached, so
        // setOnSheetItemClickListener may be called before or after builder(). The callback runs
        // before dismiss(), while the dialog is still showing; with no listener a click only
        // dismisses.
        popwindowCancelLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onSheetItemClickListener!=null){
                    onSheetItemClickListener.cancelAction();
                }
                // This reads the dialog field at click time, so a Dialog passed to setDialog later
                // is the one dismissed.
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        popwindowSureLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onSheetItemClickListener!=null){
                    onSheetItemClickListener.confirmAction();
                }
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        popwindowUrlTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity anchors the window, and MATCH_PARENT in both directions stretches it to
        // the full width and height.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return this;
    }

    public void show() {
        dialog.show();
    }

    public PopwindowDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PopwindowDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Each text setter first makes its view VISIBLE, so calling it shows that view whatever
     * visibility the layout gave it.
     */
    public PopwindowDialog setTitle(String title) {
        popwindowTitleTv.setVisibility(View.VISIBLE);
        popwindowTitleTv.setText(title);
        return this;
    }

    public PopwindowDialog setCancelTitle(String title) {
        popwindowCancelTv.setVisibility(View.VISIBLE);
        popwindowCancelTv.setText(title);
        return this;
    }

    public PopwindowDialog setSureTitle(String title) {
        popwindowSureTv.setVisibility(View.VISIBLE);
        popwindowSureTv.setText(title);
        return this;
    }
    public PopwindowDialog setUrl(String title) {
        popwindowUrlTv.setVisibility(View.VISIBLE);
        popwindowUrlTv.setText(title);
        return this;
    }

    public PopwindowDialog setOnSheetItemClickListener(
            OnSheetItemClickListener onSheetItemClickListener) {
        this.onSheetItemClickListener = onSheetItemClickListener;
        return this;
    }
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Replacing the dialog changes what show(), both cancelable setters and the dismiss in each
     * click handler act on, since they all read this field.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public TextView getPopwindowTitleTv() {
        return popwindowTitleTv;
    }

    /**
     * Swapping a view here only changes which view setTitle writes to; the inflated view stays in
     * the dialog.
     */
    public void setPopwindowTitleTv(TextView popwindowTitleTv) {
        this.popwindowTitleTv = popwindowTitleTv;
    }

    public TextView getPopwindowUrlTv() {
        return popwindowUrlTv;
    }

    public void setPopwindowUrlTv(TextView popwindowUrlTv) {
        this.popwindowUrlTv = popwindowUrlTv;
    }

    public LinearLayout getPopwindowCancelLl() {
        return popwindowCancelLl;
    }

    /**
     * Replacing a button container does not move the click handler, which stays on the container
     * found in builder().
     */
    public void setPopwindowCancelLl(LinearLayout popwindowCancelLl) {
        this.popwindowCancelLl = popwindowCancelLl;
    }

    public TextView getPopwindowCancelTv() {
        return popwindowCancelTv;
    }

    public void setPopwindowCancelTv(TextView popwindowCancelTv) {
        this.popwindowCancelTv = popwindowCancelTv;
    }

    public LinearLayout getPopwindowSureLl() {
        return popwindowSureLl;
    }

    public void setPopwindowSureLl(LinearLayout popwindowSureLl) {
        this.popwindowSureLl = popwindowSureLl;
    }

    public TextView getPopwindowSureTv() {
        return popwindowSureTv;
    }

    public void setPopwindowSureTv(TextView popwindowSureTv) {
        this.popwindowSureTv = popwindowSureTv;
    }

    /**
     * cancelAction fires on a click on the cancel container and confirmAction on the sure
     * container, each just before the dialog is dismissed.
     */
    public interface OnSheetItemClickListener{
        void cancelAction();
        void confirmAction();
    }

}
