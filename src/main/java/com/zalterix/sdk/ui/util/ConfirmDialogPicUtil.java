/*
 * Shows a modal confirm dialog with an optional image header, an optional message and a single
 * confirm button that reports onSuccess to a CallBackListener and then dismisses. The showConfirm
 * overloads pass the image resource, the texts and the image flag through setParam. setParam
 * stores them and, once onCreate has bound the views, also writes them straight into the views.
 * onCreate runs on the first show(); it sizes the panel, sets the button color, and applies the
 * stored values and the link mask. The link mask is applied only in onCreate.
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
import android.widget.ImageView;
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
public class ConfirmDialogPicUtil extends Dialog implements android.view.View.OnClickListener {

    private Button confirmBtn;
    private ImageView titleIV;
    private TextView contentTV;
    private Context context;
    /**
     * Holds an image resource id, not text; it is shown in titleIV only while ispic is true.
     */
    private int title;
    private String content;
    private String btnName;
    /**
     * Defaults to true, so the image header shows unless setParam turns it off.
     */
    private boolean ispic = true;

    private CallBackListener callBackListener;
    LinkifyEnum linkify;
    private LinearLayout layout_6;

    public ConfirmDialogPicUtil(Context context) {
        super(context, R.style.sdk_ui_dialog_mystyle);
        this.context = context;
    }

    public static ConfirmDialogPicUtil getInstance(Context context) {
        return new ConfirmDialogPicUtil(context);
    }

    /**
     * confirmBtn serves as a created marker: before onCreate it is null and only the fields are
     * set, and after onCreate the views are updated at once, even while the dialog is showing.
     */
    public void setParam(int title, String content, String btnName, boolean isPic) {
        this.title = title;
        this.content = content;
        this.btnName = btnName;
        this.ispic = isPic;
        if (confirmBtn != null) {
            // The image is set only when the flag is true; false hides the image view.
            if (isPic) {
                titleIV.setVisibility(View.VISIBLE);
                titleIV.setImageResource(title);
            } else {
                titleIV.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(content)) {
                contentTV.setVisibility(View.GONE);
            } else {
                contentTV.setVisibility(View.VISIBLE);
                contentTV.setText(content);
            }
            // The label is set with no empty check, so a null name leaves the button with no text.
            confirmBtn.setText(btnName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_ui_confirm_pic_dialog);
        // Screen pixels in the current orientation; they decide the panel width below.
        int widit = context.getResources().getDisplayMetrics().widthPixels;
        layout_6 = (LinearLayout) findViewById(R.id.layout);
        // The cast requires R.id.layout to sit inside a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) layout_6.getLayoutParams(); //取控件当前的布局参数
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int mCurrentOrientation = getContext().getResources().getConfiguration().orientation;
        // Portrait gives 3/4 of the width and landscape 3/4 of the height: a 1080x2340 portrait
        // screen gives 810 px, and so does 2340x1080 in landscape. Any other orientation keeps the
        // XML width.
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            linearParams.width = widit*3/4;
        }else if(mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            linearParams.width = height*3/4;
        }
        linearParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layout_6.setLayoutParams(linearParams);

        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        titleIV = (ImageView) findViewById(R.id.title_iv);
        contentTV = (TextView) findViewById(R.id.content_tv);
        // Opaque blue in ARGB (alpha FF); set in code, so it replaces whatever color the layout
        // gave.
        confirmBtn.setTextColor(0xFF1E90FF);
        // img
        if (ispic) {
            // Reads the stored fields, because setParam ran before the views existed and could not
            // write to them.
            titleIV.setImageResource(title);
        } else {
            titleIV.setVisibility(View.GONE);
        }

        //设置点击
        if (linkify != null) {
            // Set before setText because the mask takes effect when text is set; this happens only
            // here, so a linkify passed in a later showConfirm call on a dialog already created
            // does not reach the view.
            contentTV.setAutoLinkMask(linkify.value);
            contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (TextUtils.isEmpty(content)) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(content);
        }
        confirmBtn.setText(btnName);

        // Only the confirm button gets a click listener; this layout binds no cancel button.
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // Only confirm_btn is handled: it reports onSuccess and then dismisses.
        if (id == R.id.confirm_btn) {
            if (callBackListener != null) {
                callBackListener.onSuccess();
            }
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 不能取消的弹窗<br>
     *
     * @param title        标题
     * @param content      内容
     * @param btnName      按钮标题
     * @param callBackListener 回调接口
     * @return 当前对话框
     */
    @Deprecated
    public Dialog showConfirm(int title, String content, String btnName, boolean isPic, final CallBackListener callBackListener) {
        setParam(title, content, btnName, isPic);
        this.callBackListener = callBackListener;
        // Outside touches never cancel this dialog, and this overload does not dismiss a dialog
        // that is already showing before it calls show().
        setCanceledOnTouchOutside(false);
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
     * 自定义弹窗</br>
     *
     * @param title              标题
     * @param content            内容
     * @param btnName            按钮名称
     * @param OutsideCancel      点击外部是否可取消
     * @param callBackListener       回调接口
     * @return 当前对话框
     */
    public Dialog showConfirm(int title, String content, String btnName, boolean isPic,
                              boolean OutsideCancel, final CallBackListener callBackListener) {
        setParam(title, content, btnName, isPic);
        this.callBackListener = callBackListener;
        setCanceledOnTouchOutside(OutsideCancel);
        // On an already showing dialog, setParam has already refreshed the views, so this
        // dismiss-then-show only hides and shows the window again.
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
    public Dialog showConfirm(int title, String content, String btnName, boolean isPic,
                              boolean OutsideCancel, LinkifyEnum linkify, final CallBackListener callBackListener) {
        setParam(title, content, btnName, isPic);
        // Stored after setParam; it takes effect only if onCreate has not yet run on this
        // instance.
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
