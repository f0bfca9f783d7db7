/*
 * Compound input row that inflates a layout with a key label, an editable value field and an alert
 * text, and exposes setters over them. setInputAlert shows the alert, and the next edit to the
 * field hides it again. A validation message therefore disappears as soon as the user starts
 * correcting the value.
 */
package com.zalterix.sdk.live.lib.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.R;

public class CustomInputView extends RelativeLayout {

    private TextView tvKey;

    private EditText edtValue;

    private TextView tvAlert;

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CustomInputView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        // With a null root the attach flag has no effect, so the inflated tree is returned
        // unattached and added explicitly below; the findViewById calls find their views only
        // after that addView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_input_live_lib_yxtsdk, null, true);

        addView(view);

        tvKey = findViewById(R.id.tv_input_key);

        edtValue =  findViewById(R.id.edt_input_value);

        tvAlert =  findViewById(R.id.tv_live_input_alert);

        initListener();

    }

    private void initListener(){

        // Any text change hides a visible alert, including one made through setInputValue.
        edtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(tvAlert.getVisibility()==View.VISIBLE){
                    tvAlert.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 输入框的key
     */
    public void setInputKey(CharSequence charSequence){
        tvKey.setText(charSequence);
    }

    /**
     * 输入框的提示信息
     */
    public void setInputAlert(CharSequence charSequence){

        // Null is not accepted because toString is called first; an empty string hides the alert
        // instead of showing blank text.
        if(TextUtils.isEmpty(charSequence.toString())){
            tvAlert.setVisibility(View.GONE);
        }else{
            tvAlert.setVisibility(View.VISIBLE);
            tvAlert.setText(charSequence);
        }

    }

    /**
     * 输入框的输入内容
     */
    public void setInputValue(CharSequence value){
        edtValue.setText(value);
    }

    /**
     * 获取输入内容
     */
    public String getInputValue(){
        return edtValue.getText().toString();
    }

    /**
     * 设置输入框类型
     */
    public void setInputType(int type){
        edtValue.setInputType(type);
    }

    /**
     * 设置限制文本长度
     */
    public void setMaxTextCount(int maxCount){

        // Replaces every filter on the field, including any set in the layout, with one length
        // cap; with maxCount 10, pasting 15 characters into an empty field keeps the first 10.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxCount)};

        edtValue.setFilters(filters);

    }

    /**
     * 输入框是否可编辑
     */
    public void setInputValueEnable(boolean enable){
        edtValue.setEnabled(enable);
    }

}
