/*
 * Shows a fixed-width dialog with a title, message, text field and buttons, and returns the typed
 * text to a LiveInputCallBackListener. showConfirm stores the settings through setParam, installs
 * the back-key and touch-outside rules and calls show(). onCreate, run when the dialog is first
 * shown, then reads those fields to fill the views. When maxLength is positive, a TextWatcher
 * keeps a two-colour n/max counter current and removes characters typed past the limit. The right
 * button hands back the field's text and the left reports a cancel; both hide the keyboard and
 * dismiss.
 */
package com.zalterix.sdk.live.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.ImageLoaderUtil;
import com.zalterix.sdk.live.lib.utils.ViewHelper;
import com.zalterix.sdk.ui.util.DisplayUiMetricsUtils;

/**
 * 描述: 直播输入弹窗
 */
@NBSInstrumented
public class LiveInputDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * This field and the settings below are written by setParam and read only in onCreate.
     */
    private Object bgImageResource;
    private String title;
    private String content;
    private String[] buttonName;

    private LiveInputCallBackListener liveInputCallBackListener;

    private Button btnLeft;
    private Button btnRight;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvInputCount;
    private EditText edtInput;
    private ImageView imgBg;
    private View viewSplitLine;
    private String value;
    /**
     * Empty by default, so no hint is set unless a caller gives one.
     */
    private String inputHint = "";
    /**
     * Zero or less means no limit and no visible counter; the five-argument setParam leaves it
     * unchanged.
     */
    int maxLength = 0;

    private LinearLayout llCustomLayout;

    public LiveInputDialog(Context context) {
        super(context, R.style.customLiveDialogStyle);
        this.context = context;
    }

    public static LiveInputDialog getInstance(Context context) {
        return new LiveInputDialog(context);
    }

    /**
     * Lighter variant that keeps the current hint and maxLength.
     */
    public void setParam(Object bgImageResource, String title, String content, String value, String[] btnName) {
        this.bgImageResource = bgImageResource;
        this.title = title;
        this.content = content;
        this.value = value;
        this.buttonName = btnName;
    }

    public void setParam(Object bgImageResource, String title, String content, String value, String inputHint, String[] btnName, int maxLength) {
        this.bgImageResource = bgImageResource;
        this.title = title;
        this.content = content;
        this.value = value;
        this.inputHint = inputHint;
        this.buttonName = btnName;
        this.maxLength = maxLength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_live_lib_yxtsdk);
        llCustomLayout = findViewById(R.id.ll_live_input_custom);
        ViewGroup.LayoutParams linearParams = llCustomLayout.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = DisplayUtil.dp2px(getContext(), 260);// 控件的宽强制设成260dp
        linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llCustomLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        imgBg = findViewById(R.id.img_live_input_bg);
        btnRight = findViewById(R.id.btn_live_input_right);
        btnLeft = findViewById(R.id.btn_live_input_left);

        tvTitle = findViewById(R.id.tv_live_input_title);
        tvContent = findViewById(R.id.tv_live_input_content);
        edtInput = findViewById(R.id.edt_live_input_content);
        tvInputCount = findViewById(R.id.tv_content_input_count);
        viewSplitLine = findViewById(R.id.view_dialog_split_line);
        // A given background is loaded with a corner value of 10; otherwise the bundled purple
        // image is shown the same way.
        if (bgImageResource != null) {
            ImageLoaderUtil.displayRoundImage(imgBg, bgImageResource, 10, R.mipmap.dialog_purple_live_lib_yxtsdk);
        } else {
            ImageLoaderUtil.displayRoundImage(imgBg, R.mipmap.dialog_purple_live_lib_yxtsdk, 10, R.mipmap.dialog_purple_live_lib_yxtsdk);
        }

        // With a limit, the field gets a 10dp top margin and a 40dp minimum height and the counter
        // is shown. Without one, the counter is made INVISIBLE rather than GONE, so it still takes
        // its space.
        if (maxLength > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edtInput.getLayoutParams();
            params.topMargin = DisplayUiMetricsUtils.dip2px(getContext(), 10);
            edtInput.setMinHeight(DisplayUiMetricsUtils.dip2px(getContext(), 40));
            tvInputCount.setVisibility(View.VISIBLE);
            // The watcher is attached before the preset value is written below, so that value
            // already updates the counter and is checked against the limit.
            edtInput.addTextChangedListener(new EditChangedListener(edtInput, tvInputCount, maxLength));
        } else {
            tvInputCount.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(inputHint)) {
            edtInput.setHint(inputHint);
        }

        if (!TextUtils.isEmpty(value)) {
            edtInput.setText(value);
            // The cursor goes to the end of the preset text; for example, value "abc" puts it at
            // 3.
            edtInput.setSelection(value.length());
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // One name fills the right button and hides the left button and the divider. Two names map
        // index 0 to the left and index 1 to the right. An empty array or more than two names
        // leaves the buttons as the layout defines them, and a null array throws
        // NullPointerException.
        if (buttonName.length > 0) {
            if (buttonName.length == 1) {
                btnRight.setText(buttonName[0]);
                btnLeft.setVisibility(View.GONE);
                viewSplitLine.setVisibility(View.GONE);
                viewSplitLine.setVisibility(View.GONE);
            } else if (buttonName.length == 2) {
                btnLeft.setText(buttonName[0]);
                btnRight.setText(buttonName[1]);
                viewSplitLine.setVisibility(View.VISIBLE);
            }
        }

        btnRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // The text is read and passed on before the keyboard is hidden and the dialog dismissed;
        // with no listener, the click only closes the dialog.
        if (id == R.id.btn_live_input_right) {
            if (liveInputCallBackListener != null) {
                liveInputCallBackListener.onSuccess(edtInput.getText().toString());
            }
            if (edtInput != null) {
                ViewHelper.hideKeyboard(edtInput);
            }
            dismiss();
        } else if (id == R.id.btn_live_input_left) {
            if (liveInputCallBackListener != null) {
                liveInputCallBackListener.onFailure();
            }
            if (edtInput != null) {
                ViewHelper.hideKeyboard(edtInput);
            }
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * @param title                     标题内容
     * @param content                   提示内容
     * @param value                     默认输入内容
     * @param inputHint                 输入内容提示
     * @param btnName                   按钮名称
     * @param OutsideCancel             是否允许点击空白区域
     * @param maxLength                 最大输入字数
     * @param bgImageResource           背景图片资源
     * @param liveInputCallBackListener 回调
     * @return 当前弹框
     */
    public Dialog showConfirm(String title, String content, String value, String inputHint, String[] btnName, boolean OutsideCancel, int maxLength,
                              Object bgImageResource, LiveInputCallBackListener liveInputCallBackListener) {
        // The settings and the listener are stored first, because onCreate reads them when show()
        // creates the dialog.
        setParam(bgImageResource, title, content, value, inputHint, btnName, maxLength);
        this.liveInputCallBackListener = liveInputCallBackListener;
        // An already visible dialog is dismissed before show() is called again.
        if (this.isShowing()) {
            this.dismiss();
        }

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dialog cancels when the back key is released, so consuming ACTION_UP blocks it.
                // The key is consumed unless a listener exists and its isCanKeyBack returns true;
                // with no listener, back never closes the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && !(liveInputCallBackListener != null && liveInputCallBackListener.isCanKeyBack());
            }
        });

        setCanceledOnTouchOutside(OutsideCancel);//是否允许点击空白区域取消
        show();

        return this;
    }

    /**
     * @param title                     标题内容
     * @param content                   提示内容
     * @param value                     默认输入内容
     * @param inputHint                 输入内容提示
     * @param btnName                   按钮名称
     * @param OutsideCancel             是否允许点击空白区域
     * @param maxLength                 最大输入字数
     * @param liveInputCallBackListener 回调
     * @return 当前弹框
     */
    public Dialog showConfirm(String title, String content, String value, String inputHint, String[] btnName, boolean OutsideCancel, int maxLength
            , LiveInputCallBackListener liveInputCallBackListener) {
        // Same as the overload above but with no background, so onCreate shows the purple default.
        setParam(null, title, content, value, inputHint, btnName, maxLength);
        this.liveInputCallBackListener = liveInputCallBackListener;
        if (this.isShowing()) {
            this.dismiss();
        }

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && !(liveInputCallBackListener != null && liveInputCallBackListener.isCanKeyBack());
            }
        });

        setCanceledOnTouchOutside(OutsideCancel);//是否允许点击空白区域取消
        show();

        return this;
    }

    /**
     * Counts the field's characters against charMaxNum and keeps the counter text in step.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        /**
         * The 10 is always replaced by the constructor argument.
         */
        private int charMaxNum = 10;
        EditText mEditTextMsg;
        TextView mTvAvailableCharNum;
        /**
         * Colour spans reused on every update: one for the count and one for the "/max" part.
         */
        ForegroundColorSpan bSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_999999));
        ForegroundColorSpan cSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_cccccc));

        public EditChangedListener(EditText mEditTextMsg, TextView mTvAvailableCharNum, int charMaxNum) {
            this.mEditTextMsg = mEditTextMsg;
            this.mTvAvailableCharNum = mTvAvailableCharNum;
            this.charMaxNum = charMaxNum;
            // Starts as plain "0/max"; the coloured form appears on the first text change.
            mTvAvailableCharNum.setText("0/" + charMaxNum);
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the sequence passed before the edit; afterTextChanged checks its length
            // against the limit.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: 3 characters with a limit of 20 give "3/20". tag is 1, so "3" takes the
            // first colour and "/20" the second.
            String tips = s.length()  + "/" +charMaxNum;
            SpannableStringBuilder builder = new SpannableStringBuilder(tips);

            int tag = tips.indexOf("/");
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            //前部分文字颜色
            builder.setSpan(bSpan,0,tag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //后部分文字颜色
            builder.setSpan(cSpan,tag,tips.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvAvailableCharNum.setText(builder);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Past the limit, the character just before the cursor is removed, the text is set
            // again and the cursor is moved to the end. For example, with limit 10, an 11th
            // character typed at the end (cursor at 11) deletes the range from 10 to 11.
            int editStart = mEditTextMsg.getSelectionStart();//光标开始位置
            int editEnd = mEditTextMsg.getSelectionEnd();//光标结束位置
            if (temp.length() > charMaxNum) {
                s.delete(editStart - 1, editEnd);
                mEditTextMsg.setText(s);
                mEditTextMsg.setSelection(s.length());
            }
        }
    }

    /**
     * 回调事件
     */
    public interface LiveInputCallBackListener {
        /**
         * onSuccess(String) receives the field text from the right button, onFailure is called by
         * the left button, and isCanKeyBack decides whether the back key may close the dialog.
         */
        void onSuccess();

        void onSuccess(String value);

        void onFailure();

        /**
         * 特殊情况下允许按键返回
         * 返回true时允许回退
         */
        boolean isCanKeyBack();
    }
}
