/*
 * Shows a full-screen dialog that binds a phone number by captcha. Send code checks the number,
 * starts a countdown that disables the send button and requests a captcha. In the test environment
 * the reply fills the code field. Submit validates both fields, posts them as "mobile" and
 * "captcha" to the user-info update, and on success tells the listener and closes. One countdown
 * timer at most is held in countDownTimer; it is cancelled before a new one starts and whenever
 * the dialog closes or is destroyed. Because the network callbacks can arrive after the fragment
 * has left, they check isAdded before touching resources or dismissing.
 */
package com.zalterix.sdk.live.lib.business.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zalterix.sdk.live.lib.LiveLibHttpConfig;
import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.business.http.LibHttpAPi;
import com.zalterix.sdk.live.lib.http.AsyncCallback;
import com.zalterix.sdk.live.lib.utils.CommonUtil;
import com.zalterix.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

@NBSInstrumented
public class EditPhoneFragment extends DialogFragment {

    private static final String TAG = EditPhoneFragment.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    private ViewGroup rootLayout;
    private ViewGroup contentLayout;
    private EditText phoneInputView;
    private TextView phoneErrorView;
    private ImageView clearView;
    private EditText codeInputView;
    private TextView codeErrorView;
    private TextView sendCodeView;
    private TextView phoneSubmitView;

    private CountDownTimer countDownTimer;
    private OnSubmitClickListener submitClickListener;

    /**
     * Creates the fragment, attaches the listener and shows it under the class name as tag; the
     * listener is the only data it needs.
     */
    public static void show(FragmentManager fragmentManager,
                            OnSubmitClickListener submitClickListener) {
        EditPhoneFragment dialogFragment = new EditPhoneFragment();
        dialogFragment.setSubmitClickListener(submitClickListener);
        dialogFragment.show(fragmentManager, TAG);
    }

    public void setSubmitClickListener(OnSubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.edit_phone_layout_live_lib_yxtsdk, null);
        initView(contentView);
        initListener();
        Dialog dialog = new Dialog(getActivity(), getTheme());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // A transparent, match-parent window lets rootLayout span the screen so touches outside
        // contentLayout close the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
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
        // Touching outside the content area closes the dialog
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consume = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeDialog();
                    consume = true;
                }
                return consume;
            }
        });
        // Consuming every touch here keeps touches inside the form from closing the dialog.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        phoneInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while CommonUtil.isValid accepts the text, and
                // any edit hides a previous phone error.
                if (!CommonUtil.isValid(s.toString())) {
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
                if (phoneErrorView.isShown()) {
                    phoneErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Clearing goes through setText, so the watcher above also hides the clear button.
                phoneInputView.setText("");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String phone = phoneInputView.getText().toString();
                // An invalid number only shows the phone error; no timer starts and no request is
                // sent.
                if (!StringUtil.isMobile(phone)) {
                    phoneErrorView.setVisibility(View.VISIBLE);
                } else {
                    // Any earlier timer is stopped first so it cannot keep ticking and overwrite
                    // the button text of the new one.
                    cancelTimer();
                    if (codeErrorView.isShown()) {
                        codeErrorView.setVisibility(View.GONE);
                    }
                    // Constructing the timer already greys out and disables the send button,
                    // before start is called.
                    countDownTimer = new PhoneCountDownTimer(10);
                    countDownTimer.start();
                    fetchCaptcha(phone);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        codeInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the code field marks submit as selected, including a change that
                // leaves the field empty.
                phoneSubmitView.setSelected(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String phone = phoneInputView.getText().toString();
                String code = codeInputView.getText().toString();
                // Validation happens inside postPhoneInfo, which shows the matching error and
                // sends nothing when a field fails.
                postPhoneInfo(phone, code);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showSoftInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Also stops the timer here because the fragment can be destroyed without going through
        // closeDialog, and a running timer would keep updating the button.
        cancelTimer();
    }

    /**
     * Order matters: the keyboard is hidden while the window still exists, the timer is stopped so
     * it no longer updates the view, then the dialog is dismissed.
     */
    private void closeDialog() {
        hideKeyboard();
        cancelTimer();
        dismiss();
    }


    public void showSoftInput() {
        phoneInputView.requestFocus();
        // Posted so the keyboard request runs after focus has been taken, on a later turn of the
        // UI thread.
        phoneInputView.post(new Runnable() {
            @Override
            public void run() {
                showSoftInput(phoneInputView);
            }
        });
    }

    private void showSoftInput(EditText editText) {
        InputMethodManager inputMethodManager = ((InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE));
        inputMethodManager.showSoftInput(editText, 0);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = ((InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE));
        // Uses the root layout's window token, which belongs to the same dialog window as both
        // inputs.
        inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
    }

    private void fetchCaptcha(String phone) {
        LibHttpAPi.getInstance().fetchPhoneCaptcha(phone, new AsyncCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                // CountDownTimer.cancel does not call onFinish, so onFinish is called directly to
                // restore the send button at once; isAdded guards it because onFinish reads
                // resources.
                if (null != countDownTimer && isAdded()) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                // Outside the test environment the successful reply is ignored and the user types
                // the code received.
                if (LiveLibHttpConfig.getInstance().isTestEnvironment()) {
                    updateCodeViewInTestEnv(responseString);
                }
            }
        });
    }

    /**
     * phone is final because the anonymous callback passes it to the listener on success.
     */
    private void postPhoneInfo(final String phone, String code) {
        if (checkValid(phone, code)) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("captcha", code);
            LibHttpAPi.getInstance().updateUserInfo(params, new AsyncCallback() {
                @Override
                public void onFailure(int errorCode, String message) {
                    // Any failure of the update is shown as a code error, whatever errorCode says.
                    codeErrorView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String responseString) {
                    // The listener is told before closing, and closing happens only if the
                    // fragment is still attached when the reply arrives.
                    if (null != submitClickListener) {
                        submitClickListener.onSubmitClick(phone);
                    }
                    if (isAdded()) {
                        closeDialog();
                    }
                }
            });
        }
    }

    private boolean checkValid(String phone, String code) {
        boolean valid = false;
        // The phone must pass both CommonUtil.isValid and StringUtil.isMobile; the code is checked
        // only once the phone passes, so at most one error appears per attempt.
        if (!CommonUtil.isValid(phone) || !StringUtil.isMobile(phone)) {
            phoneErrorView.setVisibility(View.VISIBLE);
        } else if (!CommonUtil.isValid(code)) {
            codeErrorView.setVisibility(View.VISIBLE);
        } else {
            valid = true;
        }
        return valid;
    }

    // In the test environment the response carries the captcha, which is filled in directly
    private void updateCodeViewInTestEnv(String responseString) {
        if (CommonUtil.isValid(responseString)) {
            try {
                // getString throws JSONException when "captcha" is missing, which is logged and
                // leaves the code field unchanged.
                String code = NBSJSONObjectInstrumentation.init(responseString).getString("captcha");
                if (CommonUtil.isValid(code)) {
                    codeInputView.setText(code);
                }
            } catch (JSONException e) {
                Log.e("test", "EditPhoneFragment: parse captcha error");
            }
        }
    }

    private void cancelTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }

    public interface OnSubmitClickListener {
        void onSubmitClick(String phone);
    }

    /**
     * Inner class so it can reach sendCodeView and the fragment's resources directly.
     */
    private class PhoneCountDownTimer extends CountDownTimer {

        private int timeCount;

        private PhoneCountDownTimer(int count) {
            // Total time is count plus two seconds with a one-second interval; for count 10 the
            // timer runs 12000 ms.
            super((count + 2) * 1000, 1000);
            timeCount = count;
            sendCodeView.setTextColor(getResources().getColor(R.color.color_999999));
            sendCodeView.setClickable(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The tip is formatted with timeCount before it is decremented, so the first tick
            // shows 10, the next 9, and so on.
            String prefix = getResources().getString(R.string.sending_code_tip_live_lib_yxtsdk);
            String text = String.format(prefix, timeCount);
            sendCodeView.setText(text);
            timeCount--;
        }

        @Override
        public void onFinish() {
            // Restores the fetch label, the original color and clickability; fetchCaptcha's
            // failure path reuses this to reset early.
            sendCodeView.setText(R.string.fetch_code_tip_live_lib_yxtsdk);
            sendCodeView.setTextColor(getResources().getColor(R.color.color_3070b8));
            sendCodeView.setClickable(true);
        }
    }
}
