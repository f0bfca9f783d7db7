/*
 * A dialog with an optional title, a list of strings and up to three buttons, put together through
 * the nested Builder. The Builder writes text, list and listeners straight into the dialog's
 * fields. onCreate runs on the first show; it inflates the layout, binds those values and wires
 * the click handlers. The overridden show then hides every button and separator and shows only the
 * buttons whose text is set, adding a separator before the middle or right button when a visible
 * button comes before it.
 */
package com.zalterix.sdk.live.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalterix.sdk.live.lib.R;

import java.util.List;

public class CustomListDialog extends Dialog {
    private final int DIALOG_BUTTON_TYPE_ONE = 0x01;
    private final int DIALOG_BUTTON_TYPE_TWO = 0x02;
    private final int DIALOG_BUTTON_TYPE_THREE = 0x03;
    private String title;
    private String btnLeftText;
    private Button btnLeft;
    private Button btnMiddle;
    private String btnMiddleText;
    private Button btnRight;
    private String btnRightText;
    private ImageView imgSplit1;
    private ImageView imgSplit2;
    private int contentGravity = Gravity.CENTER;
    private View.OnClickListener leftButtonDialogListener;
    private View.OnClickListener middleButtonDialogListener;
    private View.OnClickListener rightButtonDialogListener;
    private Context context;
    private List<String> list;
    /**
     * Builder.setCancelable writes this flag. It controls only whether touching outside the dialog
     * cancels it.
     */
    private boolean canCanceledOnTouchOutside = false;

    public CustomListDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it triggers onCreate, which assigns the
        // button and separator fields used below. Before that those fields are null.
        super.show();
        btnLeft.setVisibility(View.GONE);
        imgSplit1.setVisibility(View.GONE);
        btnMiddle.setVisibility(View.GONE);
        imgSplit2.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(btnLeftText)) {
            btnLeft.setVisibility(View.VISIBLE);
        }

        // The first separator shows only between left and middle. For example, with only middle
        // and right text set, the result is middle, second separator, right.
        if (!TextUtils.isEmpty(btnMiddleText)) {
            if (!TextUtils.isEmpty(btnLeftText)) {
                imgSplit1.setVisibility(View.VISIBLE);
                btnMiddle.setVisibility(View.VISIBLE);
            } else {
                btnMiddle.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(btnRightText)) {
            // The second separator shows whenever the left or middle button is visible. For
            // example, with only left and right text set, the result is left, second separator,
            // right.
            if (TextUtils.isEmpty(btnLeftText) && TextUtils.isEmpty(btnMiddleText)) {
                btnRight.setVisibility(View.VISIBLE);
            } else {
                imgSplit2.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // An empty BitmapDrawable replaces the default window background, so only the layout's own
        // background is drawn.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setCanceledOnTouchOutside(canCanceledOnTouchOutside);
        setContentView(R.layout.custom_dialog_layout_live_lib_yxtsdk);
        TextView tvTitle = (TextView) findViewById(R.id.alert_popupwindow_title);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        ListView listView = (ListView) findViewById(R.id.view_list_view);
        // A null or empty list leaves the list view without an adapter, so it shows no rows.
        if (null != list && !list.isEmpty()) {
            ListDialogAdapter listDialogAdapter = new ListDialogAdapter(this.context, list);
            listView.setAdapter(listDialogAdapter);
        }
        btnLeft = (Button) findViewById(R.id.alert_popupwindow_btn_left);
        btnLeft.setText(btnLeftText);
        btnMiddle = (Button) findViewById(R.id.alert_popupwindow_btn_middle);
        btnMiddle.setText(btnMiddleText);
        btnRight = (Button) findViewById(R.id.alert_popupwindow_btn_right);
        btnRight.setText(btnRightText);
        imgSplit1 = (ImageView) findViewById(R.id.alert_popupwindow_btn_split);
        imgSplit2 = (ImageView) findViewById(R.id.alert_popupwindow_btn_split_middle);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine's enter and exit calls bracket the whole handler, including the
                // cancel.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != leftButtonDialogListener) {
                    leftButtonDialogListener.onClick(v);
                }
                // The left and middle buttons cancel the dialog whether or not a listener was
                // supplied.
                cancel();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        btnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != middleButtonDialogListener) {
                    middleButtonDialogListener.onClick(v);
                }
                cancel();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Here cancel happens only when a right listener is set; without one, a click
                // leaves the dialog open.
                if (null != rightButtonDialogListener) {
                    rightButtonDialogListener.onClick(v);
                    cancel();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public static class Builder {

        private final CustomListDialog customDialog;

        public Builder(Context context) {
            customDialog = new CustomListDialog(context);
        }

        public Context getContext() {
            return customDialog.context;
        }

        public CustomListDialog.Builder setTitle(int titleId) {
            // Resource overloads resolve the text through the stored context. The CharSequence
            // overloads call toString, so they need a non-null argument.
            customDialog.title = customDialog.context.getText(titleId).toString();
            return this;
        }

        public CustomListDialog.Builder setTitle(CharSequence title) {
            customDialog.title = title.toString();
            return this;
        }

        public CustomListDialog.Builder setList(List<String> list) {
            customDialog.list = list;
            return this;
        }

        /**
         * Button slots: positive fills the middle button, negative the left and neutral the right.
         */
        public CustomListDialog.Builder setPositiveButton(int textId, View.OnClickListener listener) {
            customDialog.btnMiddleText = customDialog.context.getText(textId).toString();
            customDialog.middleButtonDialogListener = listener;
            return this;
        }

        public CustomListDialog.Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            customDialog.btnMiddleText = text.toString();
            customDialog.middleButtonDialogListener = listener;
            return this;
        }

        public CustomListDialog.Builder setNegativeButton(int textId, View.OnClickListener listener) {
            customDialog.btnLeftText = customDialog.context.getText(textId).toString();
            customDialog.leftButtonDialogListener = listener;
            return this;
        }

        public CustomListDialog.Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            customDialog.btnLeftText = text.toString();
            customDialog.leftButtonDialogListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, View.OnClickListener listener) {
            customDialog.btnRightText = customDialog.context.getText(textId).toString();
            customDialog.rightButtonDialogListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, View.OnClickListener listener) {
            customDialog.btnRightText = text.toString();
            customDialog.rightButtonDialogListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            customDialog.canCanceledOnTouchOutside = cancelable;
            // Setting the flag and also calling the dialog directly makes the choice hold whether
            // onCreate has already run or not.
            customDialog.setCanceledOnTouchOutside(cancelable);
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            customDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            customDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        /**
         * Every Builder holds a single dialog. show displays it and createDialog returns the same
         * instance without showing it.
         */
        public CustomListDialog show() {
            customDialog.show();
            return customDialog;
        }

        public CustomListDialog createDialog() {
            return customDialog;
        }

        public CustomListDialog.Builder setContentGravity(int contentGravity) {
            if (null != customDialog) {
                customDialog.contentGravity = contentGravity;
            }
            return this;
        }
    }
}
