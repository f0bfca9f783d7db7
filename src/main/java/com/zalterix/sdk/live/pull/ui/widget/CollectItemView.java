/*
 * A labelled text field for a form, made of a title TextView and an EditText inflated from one
 * layout. Its title, text, hint and whether it accepts input come from XML attributes that the
 * constructor reads. Callers can later get or replace the text, cap its length or change its input
 * type.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalterix.sdk.live.pull.R;

/**
 * 带标题和输入框的信息条目控件
 */
public class CollectItemView extends FrameLayout {

    private Context context;
    private TextView headerView;
    private EditText contentView;

    public CollectItemView(Context context) {
        this(context, null);
    }

    public CollectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All attributes are read and the TypedArray is recycled before the views exist.
        // canInputText defaults to true when it is not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CollectItemView);
        String headerText = typedArray.getString(R.styleable.CollectItemView_headerText);
        String contentText = typedArray.getString(R.styleable.CollectItemView_contentText);
        String hintText = typedArray.getString(R.styleable.CollectItemView_contextHintText);
        boolean inputEnable = typedArray.getBoolean(R.styleable.CollectItemView_canInputText, true);
        typedArray.recycle();
        this.context = context;
        initView();
        initData(headerText, contentText, hintText, inputEnable);
    }

    private void initView() {
        // With a null parent, the layout root's own layout_ attributes are not applied; addView
        // gives it this FrameLayout's default params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.collect_item_view_live_pull_yxtsdk, null);
        addView(rootView);
        headerView = (TextView) rootView.findViewById(R.id.item_title_view);
        contentView = (EditText) rootView.findViewById(R.id.item_content_view);
    }

    private void initData(String headerText, String contentText, String hintText, boolean inputEnable) {
        headerView.setText(headerText);
        contentView.setText(contentText);
        contentView.setHint(hintText);
        // A read-only item gets no focus, no input type and no key listener, so neither typing nor
        // a soft keyboard reaches it. Its text can still be set in code.
        if (!inputEnable) {
            //不可输入
            contentView.setFocusable(false);
            contentView.setInputType(InputType.TYPE_NULL);
            contentView.setKeyListener(null);
        }
    }

    public void setContextText(String contentText) {
        contentView.setText(contentText);
    }

    public String getContentText() {
        return contentView.getText().toString();
    }

    public EditText getContentView() {
        return contentView;
    }

    public void setContentMaxLength(int maxLength) {
        // This replaces every existing filter with one length cap. With 20, for example, typed or
        // set text beyond 20 characters is cut off.
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setContentInputType(int type) {
        contentView.setInputType(type);
    }
}
