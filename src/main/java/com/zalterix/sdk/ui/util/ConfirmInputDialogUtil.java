/*
 * Shows a modal dialog with a title, an optional message, one text input and one or two buttons,
 * and reports the typed text back through a CallBackListener. A showConfirm variant stores the
 * texts with setParam, sets the back-key rule and the outside-touch setting, then calls show.
 * onCreate, which the Dialog runs on its first show, copies those stored fields into the views, so
 * parameters set after that first show do not reach them. The confirm button passes the current
 * input to onSuccess, the cancel button calls onFailure, and both then dismiss. When a positive
 * length limit is given, the inner TextWatcher keeps a two-colour "count/limit" label in step with
 * the input and trims text past the limit.
 */
package com.zalterix.sdk.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.ui.R;
import com.zalterix.sdk.ui.pickerview.listener.CallBackListener;

@NBSInstrumented
public class ConfirmInputDialogUtil extends Dialog implements View.OnClickListener {

    /**
     * Set by the showConfirm variants and may be null; clicks then only dismiss, and the back-key
     * rules treat a null listener as not allowing back.
     */
    private CallBackListener callBackListener;
    private String title;
    private String content;
    private String value;
    private String inputHint = "";
    /**
     * Index 0 labels the cancel button and index 1 the confirm button; the array must not be null,
     * since onCreate reads its length.
     */
    private String[] btnName;
    private Button confirmBtn;
    private Button cancelBtn;
    private View confirm_center_line;
    private TextView titleTV;
    private TextView contentTV, tv_content_input_count;
    private EditText inputContentEt;
    private Context context;
    private LinearLayout layout_6;
    /**
     * Zero or less hides the counter and adds no watcher, so this class then puts no limit on the
     * input.
     */
    int maxlength = 0;

    public ConfirmInputDialogUtil(Context context) {
        super(context, R.style.sdk_ui_dialog_mystyle);
        this.context = context;

    }

    /**
     * 创建对象
     *
     * @param context
     * @return
     */
    public static ConfirmInputDialogUtil getInstance(Context context) {
        // Builds a new dialog on every call, so each caller gets its own fields and views.
        return new ConfirmInputDialogUtil(context);
    }

    /**
     * 设置参数
     *
     * @param title    标题
     * @param content  具体内容
     * @param btnName  按钮内容名称s
     */
    public void setParam(String title, String content, String value, String[] btnName) {
        this.title = title;
        this.content = content;
        this.value = value;
        this.btnName = btnName;
    }

    /**
     * Also sets the hint and the limit; the four-argument form leaves both as they were, which is
     * "" and 0 on a new instance.
     */
    public void setParam(String title, String content, String value, String inputHint, String[] btnName, int maxlength) {
        this.title = title;
        this.content = content;
        this.value = value;
        this.inputHint = inputHint;
        this.btnName = btnName;
        this.maxlength = maxlength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_ui_confirm_input_dialog);
        int widit = context.getResources().getDisplayMetrics().widthPixels;
        layout_6 = (LinearLayout) findViewById(R.id.layout);
        // The cast requires that the view with id layout sits directly in a FrameLayout; any other
        // parent makes it throw ClassCastException.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) layout_6.getLayoutParams();// 取控件当前的布局参数

        int height = context.getResources().getDisplayMetrics().heightPixels;
        int mCurrentOrientation = getContext().getResources().getConfiguration().orientation;
        // Portrait takes three quarters of the screen width, e.g. 1080 px gives 810 px; landscape
        // takes three quarters of heightPixels instead. Any other orientation value keeps the
        // width from the layout file.
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            linearParams.width = (widit * 3) / 4;
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            linearParams.width = (height * 3) / 4;
        }

        // -2 is WRAP_CONTENT, so the height follows the content.
        linearParams.height = -2;
        layout_6.setLayoutParams(linearParams);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        titleTV = (TextView) findViewById(R.id.title_tv);
        contentTV = (TextView) findViewById(R.id.content_tv);
        inputContentEt = (EditText) findViewById(R.id.content_input_et);
        tv_content_input_count = (TextView) findViewById(R.id.tv_content_input_count);
        confirm_center_line = findViewById(R.id.confirm_center_line);

        if (maxlength > 0 ) {
        	// The params object is changed in place; 20 dp of top margin and a 96 dp minimum
        	// height are converted to pixels through dip2px.
        	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputContentEt.getLayoutParams();
        	params.topMargin = DisplayUiMetricsUtils.dip2px(getContext(), 20);
        	inputContentEt.setMinHeight(DisplayUiMetricsUtils.dip2px(getContext(), 96));
            tv_content_input_count.setVisibility(View.VISIBLE);
            // Added before the prefilled value is set below, so that setText already updates the
            // counter, e.g. a five-character value with limit 20 shows 5/20.
            inputContentEt.addTextChangedListener(new EditChangedListener(inputContentEt, tv_content_input_count, maxlength));
		}else {
			 // INVISIBLE rather than GONE keeps the counter's space in the layout.
			 tv_content_input_count.setVisibility(View.INVISIBLE);
		}
        if (!TextUtils.isEmpty(inputHint)) {
            inputContentEt.setHint(inputHint);
        }
        if (!TextUtils.isEmpty(value)) {
            inputContentEt.setText(value);
            // Puts the cursor after the prefilled text so that typing appends to it.
            inputContentEt.setSelection(value.length());
        }

        // Both buttons get the same opaque blue text, replacing whatever colour the layout gives
        // them.
        confirmBtn.setTextColor(0xFF1E90FF);
        cancelBtn.setTextColor(0xFF1E90FF);

        titleTV.setText(title);
        if (!TextUtils.isEmpty(content)) {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(content);
        } else {
            contentTV.setVisibility(View.GONE);
        }
        // One label shows only the cancel button, so that single button reports onFailure; two
        // labels show both buttons and the divider; an empty array or more than two labels leaves
        // the layout's labels and visibility as they are.
        if (btnName.length > 0) {
            if (btnName.length == 1) {
                cancelBtn.setText(btnName[0]);
                confirmBtn.setVisibility(View.GONE);
                confirm_center_line.setVisibility(View.GONE);
                confirm_center_line.setVisibility(View.GONE);
            } else if (btnName.length == 2) {
                cancelBtn.setText(btnName[0]);
                confirmBtn.setText(btnName[1]);
                confirm_center_line.setVisibility(View.VISIBLE);
            }

        }
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole handler; a click on any other view
        // matches neither branch but still passes through both calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.confirm_btn) {
            if (callBackListener != null) {
                // Reads the text at click time, so it includes any trimming done by the watcher.
                callBackListener.onSuccess(inputContentEt.getText().toString());
            }
            // Dismiss comes after the callback, so the callback runs while the dialog is still
            // showing.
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
     * 执行显示
     *
     * @param title            提示标题
     * @param content          提示内容
     * @param btnName          按钮名称
     * @param callBackListener 监听
     */
    @Deprecated
    public Dialog showConfirm(String title, String content, String value, String[] btnName, final CallBackListener callBackListener) {

        setParam(title, content, value, btnName);
        this.callBackListener = callBackListener;
        // This listener receives every key, down and up alike; unless the callback allows back, it
        // consumes all of them, so no key reaches the dialog's own handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (callBackListener != null && callBackListener.isCanKeyBack()) {
                    return false;
                }
                return true;
            }
        });
        // Touching outside never closes this variant.
        setCanceledOnTouchOutside(false);
        show();
        return this;
    }

    /**
     * 执行显示
     *
     * @param title            提示标题
     * @param content          提示内容
     * @param btnName          按钮名称
     * @param OutsideCancel    是否外部点击关闭
     * @param callBackListener 监听
     */
    @Deprecated
    public Dialog showConfirm(String title, String content, String value, String[] btnName, boolean OutsideCancel,
                              final CallBackListener callBackListener) {

        setParam(title, content, value, btnName);
        this.callBackListener = callBackListener;
        // A dialog that is already showing is dismissed first and then shown again by show below.
        if (isShowing()) {
            dismiss();
        }
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of the back key is judged. Consuming it stops the dialog's own
                // back handling, which acts on the release, while all other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (callBackListener != null && callBackListener.isCanKeyBack()) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
        // OutsideCancel decides whether a touch outside the card cancels the dialog.
        setCanceledOnTouchOutside(OutsideCancel);
        show();
        return this;
    }

    /**
     * 执行显示
     *
     * @param title            提示标题
     * @param content          提示内容
     * @param btnName          按钮名称
     * @param OutsideCancel    是否外部点击关闭
     * @param callBackListener 监听
     */
    public Dialog showConfirm(String title, String content, String value, String inputHint, String[] btnName, boolean OutsideCancel,int maxlength,
                              final CallBackListener callBackListener) {

        // Unlike the deprecated forms, this one also passes the hint and the length limit that
        // onCreate uses for the counter.
        setParam(title, content, value, inputHint, btnName, maxlength);
        this.callBackListener = callBackListener;
        if (isShowing()) {
            dismiss();
        }
        // Same back-key rule as the previous variant: only the release of back is judged, and only
        // the callback can let it through.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (callBackListener != null && callBackListener.isCanKeyBack()) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
        setCanceledOnTouchOutside(OutsideCancel);
        show();
        return this;
    }

    /**
     * Counts the input against charMaxNum, redraws the counter on each change and removes the
     * character before the cursor once the text grows past the limit.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        /**
         * The value 10 is only a default; the constructor always replaces it with the dialog's
         * limit.
         */
        private int charMaxNum = 10;//最大输入长度
        EditText mEditTextMsg;
        TextView mTvAvailableCharNum;

        /**
         * Both spans are created once per watcher and reused for every counter redraw.
         */
        ForegroundColorSpan bSpan = new ForegroundColorSpan(ConfirmInputDialogUtil.this.getContext().getResources().getColor(R.color.c_ui_999));
        ForegroundColorSpan cSpan = new ForegroundColorSpan(ConfirmInputDialogUtil.this.getContext().getResources().getColor(R.color.c_ui_ccc));

        public EditChangedListener(EditText mEditTextMsg, TextView mTvAvailableCharNum, int charMaxNum) {

            this.mEditTextMsg = mEditTextMsg;
            this.mTvAvailableCharNum = mTvAvailableCharNum;
            this.charMaxNum = charMaxNum;
            // Shows a zero count before any change arrives.
            mTvAvailableCharNum.setText("0/" + charMaxNum);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the sequence as passed; afterTextChanged compares its length with the limit.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //把当前输入长度换成字符串
            String tips = s.length() + "/" + charMaxNum;
            SpannableStringBuilder builder = new SpannableStringBuilder(tips);

            // tag is the index of the slash, e.g. "7/20" gives 1, so the count "7" gets the first
            // colour over [0,1) and "/20" the second colour over [1,4).
            int tag = tips.indexOf("/");

            builder.setSpan(bSpan, 0, tag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(cSpan, tag, tips.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // 现在设置builder到TV中；

            mTvAvailableCharNum.setText(builder);
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The selection bounds are read after the edit, so they mark where the cursor ended
            // up.
            editStart = mEditTextMsg.getSelectionStart();
            editEnd = mEditTextMsg.getSelectionEnd();

            // Past the limit, the text from one before the selection start to the selection end is
            // removed, e.g. with the cursor at 6 and nothing selected, delete(5,6) drops the sixth
            // character; setText then runs this watcher again and the cursor moves to the end.
            if (temp.length() > charMaxNum) {
                s.delete(editStart - 1, editEnd);
                mEditTextMsg.setText(s);
                mEditTextMsg.setSelection(s.length());
            }

        }

    }
}
