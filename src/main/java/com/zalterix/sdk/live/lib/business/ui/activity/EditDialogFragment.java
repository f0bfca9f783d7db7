/*
 * Shows a full-screen text-entry dialog whose hint and maximum length come from setData, normally
 * through the static show helper. onCreateDialog inflates the layout, binds views in initView and
 * then wires behaviour in initListener, so setData must run before the dialog is created. While
 * typing, a counter shows the current length or the maximum when empty. Submit either toasts the
 * hint or hands the text to the listener. The keyboard is raised on resume and hidden on outside
 * touch or destroy, and the lifecycle overrides also report to the tracing agent.
 */
package com.zalterix.sdk.live.lib.business.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.utils.CommonUtil;
import com.zalterix.sdk.live.lib.utils.LiveToastUtil;

@NBSInstrumented
public class EditDialogFragment extends DialogFragment {

    private static final String TAG = EditDialogFragment.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    private ViewGroup rootLayout;
    private ViewGroup editLayout;
    private EditText editText;
    private TextView countView;
    private TextView submitView;

    private int maxCount;
    private int currentCount;
    private String hintStr;

    private OnSubmitClickListener submitClickListener;

    /**
     * Convenience entry point that creates the fragment, stores its data and shows it under the
     * class name as tag.
     */
    public static void show(FragmentManager fragmentManager, String hintStr, int maxCount,
                            OnSubmitClickListener submitClickListener) {
        EditDialogFragment dialogFragment = new EditDialogFragment();
        dialogFragment.setData(hintStr, maxCount, submitClickListener);
        dialogFragment.show(fragmentManager, TAG);
    }

    /**
     * Must be called before the dialog is created, because initListener reads hintStr and maxCount
     * when building the filter and counter.
     */
    public void setData(String hintStr, int maxCount,
                        OnSubmitClickListener submitClickListener) {
        this.hintStr = hintStr;
        this.maxCount = maxCount;
        this.submitClickListener = submitClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the hint and limit come back from onSaveInstanceState, while the
        // listener is only ever set through setData.
        if (savedInstanceState != null) {
            hintStr = savedInstanceState.getString("hintStr");
            maxCount = savedInstanceState.getInt("maxCount");
        }
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.edit_dialog_layout_live_lib_yxtsdk, null);
        initView(contentView);
        initListener();
        Dialog dialog = new Dialog(getActivity(), getTheme());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // A transparent background plus a match-parent window lets rootLayout cover the whole
        // screen, so touches outside the edit area reach its listener.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    private void initView(View view) {
        rootLayout = view.findViewById(R.id.root_dialog);
        editLayout = view.findViewById(R.id.edit_layout);
        editText = view.findViewById(R.id.edit_view);
        countView = view.findViewById(R.id.count_view);
        submitView = view.findViewById(R.id.submit_view);
    }

    private void initListener() {
        // Touches on the edit area are consumed so they don't reach the root layout
        editLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Touching outside the edit area closes the dialog
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN closes the dialog and is consumed; other actions return false.
                boolean consume = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeDialog();
                    consume = true;
                }
                return consume;
            }
        });
        editText.setHint(hintStr);
        // LengthFilter caps the text at maxCount characters, so the counter below can never show
        // more than maxCount.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        countView.setText(String.valueOf(maxCount));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows maxCount while empty and the typed length otherwise; with
                // maxCount 50, typing "abc" shows 3 and clearing it shows 50 again.
                if (TextUtils.isEmpty(s)) {
                    submitView.setSelected(false);
                    currentCount = 0;
                    countView.setText(String.valueOf(maxCount));
                } else {
                    submitView.setSelected(true);
                    currentCount = s.length();
                    countView.setText(String.valueOf(currentCount));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String inputText = editText.getText().toString();
                // The text is checked with CommonUtil.isValid; when it fails, the hint itself is
                // shown as a toast and the listener is not called.
                if (!CommonUtil.isValid(inputText)) {
                    LiveToastUtil.showToast(getContext(), hintStr, Toast.LENGTH_SHORT);
                } else if (submitClickListener != null) {
                    submitClickListener.onSubmitClick(inputText);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Saves only the hint and limit so onCreateDialog can restore them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hintStr", hintStr);
        outState.putInt("maxCount", maxCount);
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
    }

    /**
     * Hides the keyboard before dismiss, while the edit text still has its window token.
     */
    private void closeDialog() {
        hideKeyboard();
        dismiss();
    }


    /**
     * Focus is taken first, and the show request is posted to the view's queue so it runs after
     * the current work on the UI thread.
     */
    public void showSoftInput() {
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                showSoftInput(editText);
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
        // Uses the edit text's window token to identify which window's keyboard to hide.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the fragment's own creation is covered.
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
        void onSubmitClick(String inputText);
    }
}
