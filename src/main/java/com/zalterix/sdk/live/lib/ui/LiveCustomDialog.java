/*
 * Shows a fixed-width confirm dialog whose title, text or custom view, checkbox, background and
 * buttons all come from a LiveCustomDialogBuilder. Each showConfirm overload fills a fresh builder
 * from its arguments and passes it to showConfirm(builder, listener). That method stores the
 * listener and builder, applies cancelability and calls show(). The views are filled in onCreate,
 * which Dialog runs when the dialog is first shown, so the builder must be set before show().
 * Button clicks dismiss the dialog and then report to the listener, together with the checkbox
 * state.
 */
package com.zalterix.sdk.live.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.helper.LiveCustomDialogBuilder;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.ImageLoaderUtil;
import com.zalterix.sdk.live.lib.utils.ViewHelper;
import com.zalterix.sdk.ui.pickerview.bean.LinkifyEnum;

/**
 * 描述: 自定义弹框，可设置弹框内容，自定义组件
 */
@NBSInstrumented
public class LiveCustomDialog extends Dialog implements View.OnClickListener {

    /**
     * Context given at construction; every showConfirm overload hands it to the new builder it
     * creates.
     */
    private Context context;

    private Button btnRight;
    private Button btnLeft;
    private View viewSplitLine;

    private TextView tvTitle;
    private TextView tvContent;//提示内容
    private CheckBox cbPrompt;

    private ViewGroup contentLayout;

    private ImageView imgBg;
    /**
     * Set by showConfirm(builder, listener); receives button results and checkbox toggles.
     */
    private LiveCustomDialogListener liveCustomDialogListener;

    private LinearLayout llCustomLayout;

    /**
     * Read all through onCreate and null until setParam runs, so onCreate must not run before a
     * showConfirm call has stored a builder.
     */
    private LiveCustomDialogBuilder builder;

    public LiveCustomDialog(Context context) {
        super(context, R.style.customLiveDialogStyle);
        this.context = context;
    }

    /**
     * Returns a new dialog on every call, not a shared instance.
     */
    public static LiveCustomDialog getInstance(Context context) {
        return new LiveCustomDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_live_lib_yxtsdk);
        llCustomLayout = findViewById(R.id.ll_live_custom);
        // The width is forced to 260dp whatever the layout gives, so the card keeps one size on
        // every screen.
        ViewGroup.LayoutParams linearParams = llCustomLayout.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = DisplayUtil.dp2px(getContext(), 260);// 控件的宽强制设成260dp
        llCustomLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        imgBg = findViewById(R.id.img_live_custom_bg);
        btnRight = findViewById(R.id.btn_live_custom_right);
        btnLeft = findViewById(R.id.btn_live_custom_left);
        tvTitle = findViewById(R.id.tv_live_custom_title);
        contentLayout = findViewById(R.id.layout_content);
        tvContent = findViewById(R.id.tv_live_custom_content);
        viewSplitLine = findViewById(R.id.view_live_split_line);
        cbPrompt = findViewById(R.id.cb_dialog_prompt);
        // A caller-supplied background is loaded with a corner value of 20; when none is set, the
        // bundled blue mipmap is shown the same way.
        if (builder.getBgImgRes() != null) {
            ImageLoaderUtil.displayRoundImage(imgBg, builder.getBgImgRes(), 20, R.mipmap.dialog_blue_live_lib_yxtsdk);
        } else {
            ImageLoaderUtil.displayRoundImage(imgBg, R.mipmap.dialog_blue_live_lib_yxtsdk, 20, R.mipmap.dialog_blue_live_lib_yxtsdk);
        }
        // The checkbox appears only with a non-empty prompt title; both null and "" hide it.
        if (TextUtils.isEmpty(builder.getPromptTitle())) {
            cbPrompt.setVisibility(View.GONE);
        } else {
            cbPrompt.setVisibility(View.VISIBLE);
            cbPrompt.setText(builder.getPromptTitle());
        }

        // The enum's value becomes the auto-link mask for both title and content, and
        // LinkMovementMethod makes the detected links respond to taps; without a linkify setting
        // neither view is changed.
        if (builder.getCustomLinkify() != null) {
            tvTitle.setAutoLinkMask(builder.getCustomLinkify().value);
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setAutoLinkMask(builder.getCustomLinkify().value);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(builder.getTitle())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(builder.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // The content area is emptied first so it holds one child: either the caller's view,
        // stretched to full width with wrapped height, or the built-in text view.
        if (builder.getCustomView() != null) {
            contentLayout.removeAllViews();
            contentLayout.addView(builder.getCustomView());
            //设置布局参数
            ViewHelper.updateViewParams(builder.getCustomView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            contentLayout.removeAllViews();
            contentLayout.addView(tvContent);
            // With no custom view and empty content, the text view is re-added but hidden, so only
            // the title and the buttons remain.
            if (TextUtils.isEmpty(builder.getContent())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(builder.getContent());
            }
        }

        // Type 1 shows only the right button with the neutral text. Type 2 puts the negative text
        // on the left and the positive on the right, with the divider between. Any other type
        // hides both buttons and both lines, leaving only cancelability to close the dialog.
        if (builder.getType() == 1) {//单个按钮
            btnRight.setText(builder.getNeutralText());
            btnLeft.setVisibility(View.GONE);
            viewSplitLine.setVisibility(View.GONE);
        } else if (builder.getType() == 2) {//两个按钮
            btnLeft.setText(builder.getNegativeText());
            btnRight.setText(builder.getPositiveText());
            viewSplitLine.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_dialog_line).setVisibility(View.GONE);
            viewSplitLine.setVisibility(View.GONE);
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
        }

        btnRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        // Each toggle is forwarded at once, before any button is pressed; nothing is sent while no
        // listener is set.
        cbPrompt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (liveCustomDialogListener != null) {
                    liveCustomDialogListener.onPromptChecked(isChecked);
                }
            }
        });
    }

    /**
     * Dismisses first, then calls back, so the listener runs with the dialog already closing. The
     * right button reports onSuccess and the left reports onFailure, each with whether the
     * checkbox is ticked; a hidden checkbox still reports its own checked state. Clicks from other
     * views do nothing between the tracing enter and exit calls.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_live_custom_right) {
            dismiss();
            if (cbPrompt != null) {
                liveCustomDialogListener.onSuccess(cbPrompt.isChecked());
            } else {
                liveCustomDialogListener.onSuccess(false);
            }
        } else if (id == R.id.btn_live_custom_left) {
            dismiss();
            if (cbPrompt != null) {
                liveCustomDialogListener.onFailure(cbPrompt.isChecked());
            } else {
                liveCustomDialogListener.onFailure(false);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * @param title                    标题内容
     * @param content                  提示内容
     * @param btnName                  按钮名称
     * @param canOutsideCancel         是否允许点击空白区域
     * @param bgImageResource          背景图片资源
     * @param liveCustomDialogListener 回调
     * @return 当前弹框
     */
    public Dialog showConfirm(String title, String content, String[] btnName, boolean canOutsideCancel,
                              Object bgImageResource, LiveCustomDialogListener liveCustomDialogListener) {
        LiveCustomDialogBuilder builder = new LiveCustomDialogBuilder(context);
        builder.title(title).bgImgRes(bgImageResource).content(content).cancelable(canOutsideCancel);
        // A one-entry btnName gives a single neutral button. A longer array uses entry 0 as the
        // negative (left) text and entry 1 as the positive (right) text, and later entries are
        // ignored. An empty array throws ArrayIndexOutOfBoundsException here, and a null array
        // throws NullPointerException.
        if (btnName.length == 1) {//单个按钮
            builder.neutralText(btnName[0]);
        } else {
            builder.negativeText(btnName[0]);
            builder.positiveText(btnName[1]);
        }
        return showConfirm(builder, liveCustomDialogListener);
    }

    /**
     * @param title                    标题内容
     * @param content                  提示内容
     * @param promptTitle              提示标题
     * @param btnName                  按钮名称
     * @param canOutsideCancel         是否允许点击空白区域
     * @param bgImageResource          背景图片资源
     * @param liveCustomDialogListener 回调
     * @return 当前弹框
     */
    public Dialog showConfirm(String title, String content, String promptTitle, String[] btnName, boolean canOutsideCancel,
                              Object bgImageResource, LiveCustomDialogListener liveCustomDialogListener) {
        LiveCustomDialogBuilder builder = new LiveCustomDialogBuilder(context);
        // Same as the overload above plus a prompt title, which makes the checkbox appear.
        builder.title(title).bgImgRes(bgImageResource).content(content).promptTitle(promptTitle).cancelable(canOutsideCancel);
        if (btnName.length == 1) {//单个按钮
            builder.neutralText(btnName[0]);
        } else {
            builder.negativeText(btnName[0]);
            builder.positiveText(btnName[1]);
        }

        return showConfirm(builder, liveCustomDialogListener);
    }

    /**
     * @param title            标题内容
     * @param content          提示内容
     * @param promptTitle      提示标题
     * @param btnName          按钮名称
     * @param canOutsideCancel 是否允许点击空白区域
     * @param callBackListener 回调
     * @return 当前弹框
     */
    public Dialog showConfirm(String title, String content, String promptTitle, String[] btnName, boolean canOutsideCancel, LiveCustomDialogListener callBackListener) {
        LiveCustomDialogBuilder builder = new LiveCustomDialogBuilder(context);
        // No background is set, so onCreate falls back to the bundled blue image.
        builder.title(title).content(content).promptTitle(promptTitle).cancelable(canOutsideCancel);
        if (btnName.length == 1) {//单个按钮
            builder.neutralText(btnName[0]);
        } else {
            builder.negativeText(btnName[0]);
            builder.positiveText(btnName[1]);
        }
        return showConfirm(builder, callBackListener);
    }



    /**
     * @param title                    标题内容
     * @param content                  提示内容
     * @param btnName                  按钮名称
     * @param canOutsideCancel         是否允许点击空白区域
     * @param liveCustomDialogListener 回调
     * @return 当前弹框
     */
    public Dialog showConfirm(String title, String content, String[] btnName, boolean canOutsideCancel, LiveCustomDialogListener liveCustomDialogListener) {
        LiveCustomDialogBuilder builder = new LiveCustomDialogBuilder(context);
        builder.title(title).content(content).cancelable(canOutsideCancel);
        if (btnName.length == 1) {//单个按钮
            builder.neutralText(btnName[0]);
        } else {
            builder.negativeText(btnName[0]);
            builder.positiveText(btnName[1]);
        }
        return showConfirm(builder, liveCustomDialogListener);
    }

    /**
     * @param title                    标题内容
     * @param content                  提示内容
     * @param btnName                  按钮名称
     * @param canOutsideCancel         是否允许点击空白区域
     * @param linkify                  智能识别类型
     * @param liveCustomDialogListener 回调
     * @return 当前弹框
     */
    public Dialog showConfirm(String title, String content, String[] btnName, boolean canOutsideCancel,
                              LinkifyEnum linkify, LiveCustomDialogListener liveCustomDialogListener) {
        LiveCustomDialogBuilder builder = new LiveCustomDialogBuilder(context);
        // customLinkify turns on auto-linking in both the title and the content; the buttons map
        // as in the overloads above.
        builder.title(title).content(content).cancelable(canOutsideCancel).customLinkify(linkify);
        if (btnName.length == 1) {//单个按钮
            builder.neutralText(btnName[0]);
        } else {
            builder.negativeText(btnName[0]);
            builder.positiveText(btnName[1]);
        }
        return showConfirm(builder, liveCustomDialogListener);
    }

    /**
     * 自定义视图显示
     *
     * @param title                    标题内容
     * @param customView               自定义视图
     * @param btnName                  按钮名称
     * @param liveCustomDialogListener 回调
     * @return 当前弹框
     */
    public Dialog showConfirm(String title, View customView, String[] btnName, LiveCustomDialogListener liveCustomDialogListener) {
        LiveCustomDialogBuilder builder = new LiveCustomDialogBuilder(context);
        // No cancelable call is made here, so touch-outside and key handling follow whatever the
        // builder holds by default.
        builder.title(title).customView(customView);
        if (btnName.length == 1) {//单个按钮
            builder.neutralText(btnName[0]);
        } else {
            builder.negativeText(btnName[0]);
            builder.positiveText(btnName[1]);
        }
        return showConfirm(builder, liveCustomDialogListener);
    }

    /**
     * Stores the builder for onCreate and derives both the touch-outside rule and the key rule
     * from isCancelable.
     */
    private void setParam(LiveCustomDialogBuilder builder) {
        this.builder = builder;
        setCanceledOnTouchOutside(builder.isCancelable());
        // When the dialog is not cancelable, the listener returns true and consumes every key
        // event, back included, so keys cannot dismiss it. When it is cancelable, the listener
        // returns false and default handling applies.
        setOnKeyListener((dialog, keyCode, event) -> (!builder.isCancelable()));
    }

    /**
     * Every overload ends here; the builder must be stored before show(), because show() triggers
     * onCreate on the first display and onCreate reads it.
     */
    public Dialog showConfirm(LiveCustomDialogBuilder builder, LiveCustomDialogListener liveCustomDialogListener) {
        this.liveCustomDialogListener = liveCustomDialogListener;

        setParam(builder);
        show();
        return this;
    }

    /**
     * 回调事件
     */
    public interface LiveCustomDialogListener {
        /**
         * onSuccess(boolean) and onFailure are called after the right or left button dismisses the
         * dialog, with isPrompt as the checkbox state; onPromptChecked fires on each checkbox
         * toggle.
         */
        void onSuccess(boolean isPrompt);

        void onSuccess(boolean isPrompt, String value);

        void onFailure(boolean isPrompt);

        void onPromptChecked(boolean isPrompt);

        /**
         * 是否允许按键返回
         */
        boolean isCanKeyBack();
    }

    /**
     * No-op implementation, so callers override only the callbacks they need; isCanKeyBack answers
     * false.
     */
    public static class LiveCustomDialogListenerAdapter implements LiveCustomDialogListener {

        @Override
        public void onSuccess(boolean isPrompt) {

        }

        @Override
        public void onSuccess(boolean isPrompt, String value) {

        }

        @Override
        public void onFailure(boolean isPrompt) {

        }

        @Override
        public void onPromptChecked(boolean isPrompt) {

        }

        @Override
        public boolean isCanKeyBack() {
            return false;
        }
    }
}
