/*
 * Shows a modal confirm dialog with an optional title, an optional message, and zero, one or two
 * buttons named from a string array. The first button (cancel_btn) reports onFailure and the
 * second (confirm_btn) reports onSuccess to a CallBackListener, and both dismiss the dialog. The
 * showConfirm overloads store the texts, listener and link mask and then call show(). onCreate,
 * which runs on the first show(), sizes the panel and copies the stored values into the views.
 * Because the views are filled only in onCreate, a later showConfirm call on the same instance
 * does not change the texts already shown.
 */
package com.zalterix.sdk.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.ui.R;
import com.zalterix.sdk.ui.pickerview.bean.LinkifyEnum;
import com.zalterix.sdk.ui.pickerview.listener.CallBackListener;

/**
 * 确认操作 对话框工具类<br>
 */
@NBSInstrumented
public class ConfirmDialogUtil extends Dialog implements android.view.View.OnClickListener {

    private Button confirmBtn;
    private Button cancelBtn;
    private TextView titleTV;
    private TextView contentTV;

    private Context context;
    private String title;
    private String content;
    /**
     * Button labels: index 0 goes to cancel_btn and index 1 to confirm_btn; null or an empty array
     * hides both buttons.
     */
    private String[] btnName;

    private CallBackListener callBackListener;
    /**
     * Protected and null by default; while it is null, onCreate sets no auto-link mask.
     */
    protected LinkifyEnum linkify;
    private  LinearLayout layout_6;
    /**
     * The divider between the two buttons; it is shown only when there are two labels.
     */
    private  View  confirm_center_line;
    public ConfirmDialogUtil(Context context) {
        super(context, R.style.sdk_ui_dialog_mystyle);
        this.context = context;
    }

    public static ConfirmDialogUtil getInstance(Context context) {
        return new ConfirmDialogUtil(context);
    }

    /**
     * Only stores the values; onCreate is the sole reader, so this has no visible effect after the
     * first show().
     */
    public void setParam(String title, String content, String[] btnName) {
        this.title = title;
        this.content = content;
        this.btnName = btnName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_ui_confirm_dialog);

        // Screen pixels in the current orientation; they size the panel below.
        int widit = context.getResources().getDisplayMetrics().widthPixels;
        layout_6 = (LinearLayout)findViewById(R.id.layout);
        // The cast requires R.id.layout to sit inside a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams linearParams =(FrameLayout.LayoutParams) layout_6.getLayoutParams(); //取控件当前的布局参数
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int mCurrentOrientation = getContext().getResources().getConfiguration().orientation;
        // Portrait gives 3/4 of the width and landscape 3/4 of the height: 1080 px * 3 / 4 = 810
        // px in both orientations of a 1080x2340 screen. Any other orientation keeps the XML
        // width.
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            linearParams.width = widit*3/4;
        }else if(mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            linearParams.width = height*3/4;
        }
        linearParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layout_6.setLayoutParams(linearParams);

        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        titleTV = (TextView) findViewById(R.id.title_tv);
        contentTV = (TextView) findViewById(R.id.content_tv);
        confirm_center_line =findViewById(R.id.confirm_center_line);
        // Opaque blue in ARGB (alpha FF) for both buttons; it replaces the layout's color.
        confirmBtn.setTextColor(0xFF1E90FF);
        cancelBtn.setTextColor(0xFF1E90FF);
        //设置点击
        if (linkify != null) {
            // Must come before the setText calls below, because a TextView applies its auto-link
            // mask when text is set.
            titleTV.setAutoLinkMask(linkify.value);
            contentTV.setAutoLinkMask(linkify.value);
            titleTV.setMovementMethod(LinkMovementMethod.getInstance());
            contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (TextUtils.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(content);
        }

        if (btnName != null && btnName.length > 0) {
            // With one label only cancel_btn shows, so the single button reports onFailure, not
            // onSuccess.
            if (btnName.length == 1) {
                cancelBtn.setText(btnName[0]);
                confirmBtn.setVisibility(View.GONE);
                confirm_center_line.setVisibility(View.GONE);
            } else if (btnName.length == 2) {
                cancelBtn.setText(btnName[0]);
                confirmBtn.setText(btnName[1]);
                confirm_center_line.setVisibility(View.VISIBLE);
            }
        } else {
            // With no labels, every button view and both divider views are hidden, so only taps
            // outside or the back key can close the dialog, depending on the settings.
            findViewById(R.id.linear_dialog_line).setVisibility(View.GONE);
            confirm_center_line.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.GONE);
        }
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // Confirm reports onSuccess and cancel reports onFailure; the callback runs before
        // dismiss(), while the dialog is still showing.
        if (id == R.id.confirm_btn) {
            if (callBackListener != null) {
                callBackListener.onSuccess();
            }
            dismiss();
        } else if (id == R.id.cancel_btn) {
            if (callBackListener != null) {
                callBackListener.onFailure();
            }
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 不能点击外部取消的弹窗<br>
     *
     * @param title        标题
     * @param content      内容
     * @param btnName      按钮标题
     * @param callBackListener 回调接口
     * @return 当前对话框
     */
    @Deprecated
    public Dialog showConfirm(String title, String content, String[] btnName, final CallBackListener callBackListener) {
        setParam(title, content, btnName);
        this.callBackListener = callBackListener;
        // Outside touches never cancel this dialog; this overload sets no key listener, so back
        // handling follows the dialog's defaults unless an earlier call on this instance installed
        // one.
        setCanceledOnTouchOutside(false);
        show();
        return this;
    }

    /**
     * 自定义弹窗</br>
     *
     * @param title              标题
     * @param content            内容
     * @param btnName            按钮名称
     * @param OutsideCancel      点击外部是否可取消
     * @param callBackListener       回调接口
     * @return 当前对话框
     */
    public Dialog
    showConfirm(String title, String content, String[] btnName,
                boolean OutsideCancel, final CallBackListener callBackListener) {
        setParam(title, content, btnName);
        this.callBackListener = callBackListener;
        setCanceledOnTouchOutside(OutsideCancel);
        // On an already showing dialog, a plain show() would change nothing, so it is dismissed
        // first; onCreate does not run again, so the views keep their first texts.
        if (isShowing()) {
            dismiss();
        }
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false lets the dialog handle the key, so back can cancel it; returning
                // true consumes every key, including back.
                if (callBackListener != null && callBackListener.isCanKeyBack()) {
                    return false;
                } else {
                    return true;
                }
            }
        });
        show();
        return this;
    }

    /**
     * 自定义Linkify的弹窗</br>
     *
     * @param title              标题
     * @param content            内容
     * @param btnName            按钮名称
     * @param OutsideCancel      点击外部是否可取消
     * @param linkify            设置链接识别类型
     * @param callBackListener       回调接口
     * @return 当前对话框
     */
    public Dialog showConfirm(String title, String content, String[] btnName,
                              boolean OutsideCancel, LinkifyEnum linkify, final CallBackListener callBackListener) {
        setParam(title, content, btnName);
        // Takes effect only if onCreate has not yet run on this instance, because the mask is
        // applied there.
        this.linkify = linkify;
        this.callBackListener = callBackListener;
        setCanceledOnTouchOutside(OutsideCancel);
        if (isShowing()) {
            dismiss();
        }
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (callBackListener != null && callBackListener.isCanKeyBack()) {
                    return false;
                } else {
                    return true;
                }
            }
        });
        show();
        return this;
    }

}
