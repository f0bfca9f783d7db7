/*
 * Builds a bottom-anchored Dialog in code: a grey column holding an optional title, a column of
 * option rows and a cancel row. Call builder() first, because it creates the views and the dialog
 * that every setter and show use. addSheetItem only records a name, colour and listener, and
 * show() turns the recorded items into rows before showing the dialog. Clicking a row calls its
 * listener with a 1-based index and dismisses; the cancel row only dismisses.
 */
package com.zalterix.sdk.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalterix.sdk.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单：标题、若干选项（点击回调从 1 开始的序号）、取消
 */
public class ActionSheetDialog {

    /**
     * Each constant carries a hex colour string that Color.parseColor turns into a text colour.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), C_333333("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout lLayoutContent;
    private TextView txtCancel;
    /**
     * These three lists grow together, one entry per addSheetItem call, so index i in each
     * describes the same row.
     */
    private final List<String> itemNames = new ArrayList<>();
    private final List<SheetItemColor> itemColors = new ArrayList<>();
    private final List<OnSheetItemClickListener> itemListeners = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // 14dp of padding is converted to pixels once, for the title and the cancel row.
        int padding = DisplayUiMetricsUtils.dip2px(context, 14);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.c_ui_f4f4f4));

        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setPadding(padding, padding, padding, padding);
        // The title stays hidden until setTitle runs, so a sheet without a title shows no empty
        // gap.
        txtTitle.setVisibility(View.GONE);
        root.addView(txtTitle);

        lLayoutContent = new LinearLayout(context);
        lLayoutContent.setOrientation(LinearLayout.VERTICAL);
        root.addView(lLayoutContent);

        txtCancel = new TextView(context);
        txtCancel.setText("取消");
        txtCancel.setGravity(Gravity.CENTER);
        txtCancel.setPadding(padding, padding, padding, padding);
        txtCancel.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8dp top margin leaves the grey root background showing as a strip between the
        // options and the cancel row.
        lp.topMargin = DisplayUiMetricsUtils.dip2px(context, 8);
        root.addView(txtCancel, lp);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The style resource themes the dialog; the window is then pinned to the bottom at full
        // width.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * color must not be null, because its hex string is parsed.
     */
    public ActionSheetDialog setTitle(String title, SheetItemColor color) {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        txtTitle.setTextColor(Color.parseColor(color.getName()));
        return this;
    }

    public ActionSheetDialog setCancelText(String cancel) {
        txtCancel.setText(cancel);
        return this;
    }

    /**
     * With false, the back key no longer dismisses the dialog; touches outside the window are
     * controlled separately by setCanceledOnTouchOutside.
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        itemNames.add(strItem);
        // A null colour becomes Blue, so show() always has a colour string to parse.
        itemColors.add(color == null ? SheetItemColor.Blue : color);
        itemListeners.add(listener);
        return this;
    }

    public void show() {
        int padding = DisplayUiMetricsUtils.dip2px(context, 14);
        for (int i = 0; i < itemNames.size(); i++) {
            // The index is 1-based: the first item added reports 1 and the third reports 3.
            final int index = i + 1;
            final OnSheetItemClickListener listener = itemListeners.get(i);
            TextView textView = new TextView(context);
            textView.setText(itemNames.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.parseColor(itemColors.get(i).getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // A row with a null listener still dismisses the dialog.
                    if (listener != null) {
                        listener.onClick(index);
                    }
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 1px top margin lets the grey background show as a thin line between rows.
            lp.topMargin = 1;
            lLayoutContent.addView(textView, lp);
        }
        dialog.show();
    }
}
