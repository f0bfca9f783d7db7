/*
 * A full-size overlay for binding a phone number. The user enters a number, asks for a captcha
 * (which starts a 60-second countdown on the send button), then submits number and captcha through
 * updateUserInfo; on success the listener gets the number. Only one countdown timer is held: it is
 * cancelled before a new one starts and when the panel hides. In the test environment, the captcha
 * from the fetch response is filled in automatically. A tap outside the content area hides the
 * panel and resets everything.
 */
package com.zalterix.sdk.live.lib.business.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.LiveLibHttpConfig;
import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.business.http.LibHttpAPi;
import com.zalterix.sdk.live.lib.business.ui.listener.OnSubmitClickListener;
import com.zalterix.sdk.live.lib.http.AsyncCallback;
import com.zalterix.sdk.live.lib.utils.CommonUtil;
import com.zalterix.sdk.live.lib.utils.ViewHelper;
import com.zalterix.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPhoneLayout extends FrameLayout {

    /**
     * Seconds shown in the countdown; the timer itself runs two seconds longer.
     */
    private static final int TIME_COUNTDOWN = 60;
    /**
     * The one running countdown; it is replaced on each send-code request.
     */
    private CountDownTimer countDownTimer;
    private ViewGroup rootLayout, contentLayout;
    private EditText phoneInputView, codeInputView;
    private TextView phoneErrorView, codeErrorView, sendCodeView, phoneSubmitView;
    private ImageView clearView;
    private Context context;
    private OnSubmitClickListener submitClickListener;

    public EditPhoneLayout(Context context) {
        this(context, null);
    }

    public EditPhoneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditPhoneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.edit_phone_layout_live_lib_yxtsdk, null);
        addView(view);
        initView(view);
        initListener();
    }

    private void initView(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        contentLayout = view.findViewById(R.id.content_layout);
        phoneInputView = view.findViewById(R.id.edit_phone_view);
        phoneErrorView = view.findViewById(R.id.phone_error_tip);
        clearView = view.findViewById(R.id.clear_phone_view);
        codeInputView = view.findViewById(R.id.edit_code_view);
        codeErrorView = view.findViewById(R.id.code_error_tip);
        sendCodeView = view.findViewById(R.id.send_view);
        phoneSubmitView = view.findViewById(R.id.phone_submit_view);
    }


    private void initListener() {
        // Only ACTION_DOWN hides the panel and is consumed; other actions return false.
        rootLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isConsumed = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hide();
                    isConsumed = true;
                }
                return isConsumed;
            }
        });
        // Touches inside the content area are consumed, so they do not fall through to the outer
        // handler that hides the panel.
        contentLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        phoneInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear button is shown only while there is text, and editing the number hides
                // a visible phone error.
                if (TextUtils.isEmpty(charSequence)) {
                    clearView.setVisibility(GONE);
                } else {
                    clearView.setVisibility(VISIBLE);
                }
                if (phoneErrorView.isShown()) {
                    phoneErrorView.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInputView.setText("");
            }
        });
        sendCodeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInputView.getText().toString();
                // A number that fails StringUtil.isMobile shows the phone error, with no timer and
                // no request.
                if (!StringUtil.isMobile(phone)) {
                    phoneErrorView.setVisibility(VISIBLE);
                } else {
                    // check success
                    // cancel last countDown
                    cancelTimer();
                    // reset the fetch code layout
                    if (codeErrorView.isShown()) {
                        codeErrorView.setVisibility(GONE);
                    }
                    // start the countdown
                    countDownTimer = new PhoneCountDownTimer(TIME_COUNTDOWN);
                    countDownTimer.start();

                    // fetch code
                    fetchCaptcha(phone);
                }
            }
        });
        codeInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every change to the code text, deletion included, marks the submit view as
                // selected.
                phoneSubmitView.setSelected(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        phoneSubmitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInputView.getText().toString();
                String code = codeInputView.getText().toString();

                // Validation happens in postPhoneInfo, which shows the right error tip when a
                // value is rejected.
                postPhoneInfo(phone, code);
            }
        });
    }

    /**
     * The listener is stored before updateView so that a submit right after showing can reach it.
     */
    public void show(String phone, OnSubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
        updateView(phone);
    }

    public void hide() {
        setVisibility(GONE);
        ViewHelper.hideKeyboard(this);

        // cancel() does not call onFinish, so the send button is reset here by hand.
        cancelTimer();
        resetSendCodeView();

        submitClickListener = null;
        // Clearing the number fires its watcher, which hides the clear button.
        phoneInputView.setText("");
        codeInputView.setText("");
    }

    private void updateView(String phone) {
        setVisibility(VISIBLE);
        // A number that fails CommonUtil.isValid leaves the field as it is; otherwise the cursor
        // goes after the last digit.
        if (CommonUtil.isValid(phone)) {
            phoneInputView.setText(phone);
            phoneInputView.setSelection(phone.length());
        }
        ViewHelper.showSoftInput(phoneInputView);
    }

    private void fetchCaptcha(String phone) {
        LibHttpAPi.getInstance().fetchPhoneCaptcha(phone, new AsyncCallback() {
            @Override
            public void onFailure(int code, String errorInfo) {
                // On failure the countdown is stopped and onFinish is called directly, so the send
                // button is usable again at once instead of after the countdown.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onSuccess(String json) {
                // A successful response changes the UI only in the test environment, where the
                // captcha is read from it.
                if (LiveLibHttpConfig.getInstance().isTestEnvironment()) {
                    updateCodeViewInTestEnv(json);
                }
            }
        });

    }





    /**
     * Nothing is sent unless checkValid passes; both values go as a map under the keys mobile and
     * captcha.
     */
    private void postPhoneInfo(String mobile, String captcha) {
        if (checkValid(mobile, captcha)) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("captcha", captcha);
            LibHttpAPi.getInstance().updateUserInfo(params, new AsyncCallback() {
                @Override
                public void onFailure(int code, String errorInfo) {
                    // for captcha error
                    codeErrorView.setVisibility(VISIBLE);
                }

                @Override
                public void onSuccess(String json) {
                    // The listener may already be null if the panel was hidden before the response
                    // arrived; then the success is dropped.
                    if (submitClickListener != null) {
                        submitClickListener.onSubmitClick(mobile);
                    }
                }
            });
        }
    }

    private boolean checkValid(String mobile, String captcha) {
        boolean isValid = false;
        // The number is checked first; the captcha is checked only if the number passes, so at
        // most one error tip is shown per call.
        if (CommonUtil.isValid(mobile) && StringUtil.isMobile(mobile)) {
            if (CommonUtil.isValid(captcha)) {
                isValid = true;
            } else {
                codeErrorView.setVisibility(VISIBLE);
            }
        } else {
            phoneErrorView.setVisibility(VISIBLE);
        }
        return isValid;
    }


    private void updateCodeViewInTestEnv(String json) {
        if (CommonUtil.isValid(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws if the captcha key is missing; that case and bad JSON are both
                // only logged.
                String code = jsonObject.getString("captcha");
                if (CommonUtil.isValid(code)) {
                    codeInputView.setText(code);
                    codeInputView.setSelection(code.length());
                }
            } catch (JSONException e) {
                Log.e("test", "EditPhoneFragment: parse captcha error");
            }
        }
    }

    /**
     * Shows its own per-second counter on the send button instead of using millisUntilFinished.
     */
    private class PhoneCountDownTimer extends CountDownTimer {

        private int timeCount;

        // runs two seconds longer than the shown count
        private PhoneCountDownTimer(int timeCount) {
            // With timeCount 60, the total is (60 + 2) * 1000 = 62000 ms, ticking every 1000 ms.
            super((timeCount + 2) * 1000, 1000L);
            this.timeCount = timeCount;
            sendCodeView.setTextColor(getResources().getColor(R.color.color_999999));
            sendCodeView.setClickable(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The current count is shown before it is decremented, so the first tick shows 60,
            // then 59.
            String showTip = String.format(getResources()
                    .getString(R.string.sending_code_tip_live_lib_yxtsdk), timeCount);
            sendCodeView.setText(showTip);
            timeCount--;
        }

        @Override
        public void onFinish() {
            // Runs when the time is up, or when fetchCaptcha's failure handler calls it directly.
            resetSendCodeView();
        }
    }

    /**
     * reset fetch code view
     */
    private void resetSendCodeView() {
        // Restores the send button's label, primary text color and clickability.
        sendCodeView.setText(R.string.fetch_code_tip_live_lib_yxtsdk);
        sendCodeView.setTextColor(getResources().getColor(R.color.color_text_primary_live));
        sendCodeView.setClickable(true);
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            // Only stops the ticks; the send button keeps its countdown look until
            // resetSendCodeView runs.
            countDownTimer.cancel();
        }
    }

}
