/*
 * Builds a bottom panel from the sdk_ui_pickerview layout and lays it over the activity's content
 * view. Subclasses add NumberPicker wheels through addWheel, fill them with setItems and report
 * the chosen values in onSubmit. show attaches the root view with a slide-in animation and dismiss
 * removes it, so attachment is the only showing state. One click listener serves the submit
 * button, the cancel button and the root view, and routes each click to onSubmit or onCancel
 * before dismissing.
 */
package com.zalterix.sdk.ui.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalterix.sdk.ui.R;
import com.zalterix.sdk.ui.pickerview.utils.PickerViewAnimateUtil;

import java.util.List;

/**
 * 选择器基类：盖在当前界面底部的面板（取消、标题、确定 + 若干滚轮），点遮罩可关闭
 */
public abstract class BasePickerView {
    protected final Context context;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    private final View contentContainer;
    private final LinearLayout optionsPicker;
    private final TextView btnSubmit;
    private final TextView btnCancel;
    private final TextView tvTitle;
    private boolean cancelable = true;

    public BasePickerView(Context context) {
        this.context = context;
        // The context must be an Activity or this cast fails; the panel is later attached to that
        // activity's android.R.id.content view.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflating against decorView with attachToRoot false gives the root layout params from
        // that parent without adding it yet; show adds it.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.sdk_ui_pickerview, decorView, false);
        contentContainer = rootView.findViewById(R.id.picker_content_container);
        optionsPicker = (LinearLayout) rootView.findViewById(R.id.picker_options);
        btnSubmit = (TextView) rootView.findViewById(R.id.picker_btn_submit);
        btnCancel = (TextView) rootView.findViewById(R.id.picker_btn_cancel);
        tvTitle = (TextView) rootView.findViewById(R.id.picker_tv_title);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Submit always submits and dismisses, and the cancel button always cancels and
                // dismisses. A click handled by the root view cancels only while cancelable is
                // true and is otherwise ignored.
                if (v == btnSubmit) {
                    onSubmit();
                    dismiss();
                } else if (v == btnCancel || cancelable) {
                    onCancel();
                    dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
        btnSubmit.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
    }

    /** 确定：把选中项交给监听 */
    protected abstract void onSubmit();

    /** 取消或点遮罩关闭 */
    protected void onCancel() {
    }

    /**
     * Each wheel has width 0 and weight 1, so all wheels share the row width equally. Blocking
     * descendant focus keeps the picker's inner text field from taking focus.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        optionsPicker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Uses String.valueOf of each item as its label. Null or empty input yields a single blank
     * entry, so the range is never empty: three items give 0..2 and none gives 0..0.
     */
    protected static void setItems(NumberPicker wheel, List<?> items) {
        String[] names = new String[Math.max(1, items == null ? 0 : items.size())];
        for (int i = 0; items != null && i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        if (items == null || items.isEmpty()) {
            names[0] = "";
        }
        // Clearing the labels before the range changes and setting them again afterwards means the
        // old label array is never paired with a new range of a different length.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
    }

    /**
     * 滚轮样式：列间分隔线颜色、文字颜色、文字大小（sp）；0 表示不变（文字样式需 Android 10 及以上）
     */
    protected void setWheelStyle(int dividerColor, int textColor, int textSizeSp) {
        // A 1x1 solid GradientDrawable serves as the divider, so each gap between wheels is one
        // pixel wide in dividerColor.
        if (dividerColor != 0) {
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(dividerColor);
            divider.setSize(1, 1);
            optionsPicker.setDividerDrawable(divider);
            optionsPicker.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        // The SDK check in the loop condition skips all text styling below API 29, where
        // NumberPicker lacks setTextColor and setTextSize. The size is converted from sp to px;
        // for example, 16sp at a scaled density of 2.0 becomes 32px.
        for (int i = 0; Build.VERSION.SDK_INT >= 29 && i < optionsPicker.getChildCount(); i++) {
            NumberPicker wheel = (NumberPicker) optionsPicker.getChildAt(i);
            if (textColor != 0) {
                wheel.setTextColor(textColor);
            }
            if (textSizeSp != 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
            }
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        // This guard prevents a second addView of a root that already has a parent.
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public boolean isShowing() {
        // Having a parent is the showing flag, so a root removed by other code also reads as not
        // showing.
        return rootView.getParent() != null;
    }

    public void dismiss() {
        decorView.removeView(rootView);
    }

    public TextView getBtnSubmit() {
        return btnSubmit;
    }

    public TextView getBtnCancel() {
        return btnCancel;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
