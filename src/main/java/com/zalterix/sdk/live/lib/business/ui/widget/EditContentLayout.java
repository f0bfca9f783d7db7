/*
 * A full-size overlay for entering one piece of text under a character limit, with a live
 * remaining-count label and a submit button. show() sets the limit, hint and listener, fills in
 * the starting text and opens the keyboard. Each text change recomputes the remaining count and
 * enables or disables submit. Submitting passes the text to the listener, and a tap outside the
 * editing area calls hide(), which also clears the text and drops the listener.
 */
package com.zalterix.sdk.live.lib.business.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.business.ui.listener.OnSubmitClickListener;
import com.zalterix.sdk.live.lib.ui.skin.LiveSkinRes;
import com.zalterix.sdk.live.lib.utils.CommonUtil;
import com.zalterix.sdk.live.lib.utils.LiveToastUtil;
import com.zalterix.sdk.live.lib.utils.ViewHelper;
import com.zalterix.sdk.ui.layout.ShapeUtils;
import com.zalterix.sdk.utils.SizeUtils;

import skin.support.content.res.SkinCompatResources;

public class EditContentLayout extends FrameLayout {

    private ViewGroup rootLayout, editLayout;
    private EditText editText;
    private TextView countView, submitView;

    /**
     * Text shown in the toast when submitted text is rejected; show() sets it from its tipText
     * argument.
     */
    private String hintStr;
    private int maxCount;
    /**
     * Characters still allowed, shown in countView; recomputed on each text change and in
     * updateView.
     */
    private int leftCount;

    /**
     * Set by show() and cleared by hide(), so a submit after hiding reaches no listener.
     */
    private OnSubmitClickListener submitClickListener;

    private Context context;


    public EditContentLayout(Context context) {
        this(context, null);
    }

    public EditContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.edit_dialog_layout_live_lib_yxtsdk, null);
        addView(view);
        initView(view);
        initListener();
    }

    private void initView(View view) {
        rootLayout = view.findViewById(R.id.root_dialog);
        editLayout = view.findViewById(R.id.edit_layout);
        editText = view.findViewById(R.id.edit_view);
        countView = view.findViewById(R.id.count_view);
        submitView = view.findViewById(R.id.submit_view);
        // The button starts disabled, because the field is empty until show() fills it.
        disableSubmitBtn();
    }

    private void initListener() {
        // Touches inside the editing area are consumed here, so they do not fall through to the
        // outer handler that hides the panel.
        editLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // just consume the event
                return true;
            }
        });
        rootLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isConsumed = false;
                // Only ACTION_DOWN hides the panel and is consumed; every other action returns
                // false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hide();
                    isConsumed = true;
                }
                return isConsumed;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any non-empty text, even whitespace, enables submit; CommonUtil.isValid checks
                // the text again on click.
                if (TextUtils.isEmpty(charSequence)) {
                    disableSubmitBtn();
                } else {
                    enableSubmitBtn();
                }
                // With maxCount 20 and 5 characters typed, this gives 15; the LengthFilter set in
                // updateView stops the text from growing past maxCount.
                leftCount = maxCount - charSequence.length();
                countView.setText(String.valueOf(leftCount));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        submitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = editText.getText().toString();
                // Rejected text shows hintStr as a short toast and is not passed on; valid text
                // goes to the listener only if one is set.
                if (!CommonUtil.isValid(result)) {
                    LiveToastUtil.showToast(getContext(), hintStr, Toast.LENGTH_SHORT);
                } else {
                    if (submitClickListener != null) {
                        submitClickListener.onSubmitClick(result);
                    }
                }
            }
        });
    }


    /**
     * disable the submit btn
     */
    private void disableSubmitBtn() {
        submitView.setEnabled(false);
        // The background is rebuilt from the skin's disabled color, passed for both color
        // arguments, using sizes of 1dp and 4dp.
        submitView.setBackgroundDrawable(ShapeUtils.getDrawableList(SizeUtils.dp2px(1.0F),
                SizeUtils.dp2px(4.0F),
                SkinCompatResources.getColor(context, LiveSkinRes.SKIN_BUTTON_BG_DISABLE_COLOR),
                SkinCompatResources.getColor(context, LiveSkinRes.SKIN_BUTTON_BG_DISABLE_COLOR)));
    }


    /**
     * enabled the submit btn
     */
    private void enableSubmitBtn() {
        submitView.setEnabled(true);
        // Same shape as the disabled state, with the skin's enabled color for both color
        // arguments.
        submitView.setBackgroundDrawable(ShapeUtils.getDrawableList(SizeUtils.dp2px(1.0F),
                SizeUtils.dp2px(4.0F),
                SkinCompatResources.getColor(context, LiveSkinRes.SKIN_BUTTON_BG_ENABLE_COLOR),
                SkinCompatResources.getColor(context, LiveSkinRes.SKIN_BUTTON_BG_ENABLE_COLOR)));
    }

    /**
     * 显示
     */
    public void show(String hint, String tipText, int maxCount, OnSubmitClickListener listener) {
        // tipText is used both as the toast text and, in updateView, as the field hint; the hint
        // argument becomes the starting text.
        this.hintStr = tipText;
        this.maxCount = maxCount;
        this.submitClickListener = listener;
        updateView(hint, tipText, maxCount);

        ViewHelper.showSoftInput(editText);



    }

    private void updateView(String hint, String tipText, int maxCount) {
        setVisibility(VISIBLE);
        editText.setHint(tipText);
        // setFilters replaces any earlier filters, so each show() applies only the new maxCount.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxCount)};
        editText.setFilters(filters);

        String tempHint = "";
        if (!TextUtils.isEmpty(hint)) {
            // A starting text longer than the limit is cut: with maxCount 10 and 14 characters,
            // the first 10 are kept and leftCount becomes 0.
            if (hint.length() > maxCount) {
                tempHint = hint.substring(0, maxCount);
                leftCount = 0;
            } else {
                tempHint = hint;
                leftCount = maxCount - hint.length();
            }
        } else {
            // An empty or null starting text leaves the field empty, with the full maxCount
            // remaining.
            leftCount = maxCount;
        }
        // setText fires onTextChanged, which sets the submit state and recomputes the count; the
        // cursor is then put at the end.
        editText.setText(tempHint);
        editText.setSelection(tempHint.length());
        countView.setText(String.valueOf(leftCount));
    }


    public void hide() {
        setVisibility(GONE);
        ViewHelper.hideKeyboard(this);
        // Clearing the text fires onTextChanged, which disables submit and sets the count back to
        // maxCount.
        editText.setText("");
        submitClickListener = null;
    }

}
