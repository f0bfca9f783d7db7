/*
 * Shows a one-time tip bubble near the question button. A stored preference flag records that the
 * tip has been shown, and the popup is posted to the anchor so it opens only once the anchor can
 * host a window.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.lib.utils.LivePrefManager;

/**
 * 提问按钮上方的提示，只在第一次出现提问按钮时显示
 */
public class QuestionPopupWindow extends PopupWindow {
    private static final String KEY_QUESTION_TIP_SHOWN = "question_tip_shown";
    private final View anchor;

    private QuestionPopupWindow(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
        TextView tipView = new TextView(context);
        tipView.setText(R.string.question_tip_live_chat_yxtsdk);
        tipView.setBackgroundResource(R.drawable.bg_question_tip_live_chat_yxtsdk);
        setContentView(tipView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tip closes on an outside touch or when the tip itself is tapped.
        setOutsideTouchable(true);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static QuestionPopupWindow getInstance(Context context, View anchor) {
        return new QuestionPopupWindow(context, anchor);
    }

    public void showTipInFirstTime() {
        if (LivePrefManager.getInstance().getBoolPreference(KEY_QUESTION_TIP_SHOWN, false)) {
            return;
        }
        // The flag is written before the post, so if the anchor has no window token when the
        // runnable runs, the tip is not shown on a later call either.
        LivePrefManager.getInstance().setPreference(KEY_QUESTION_TIP_SHOWN, true);
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Showing a popup without a window token would fail, so a detached anchor is
                // skipped.
                if (anchor.getWindowToken() != null) {
                    // showAsDropDown places the popup below the anchor's bottom edge. Shifting by
                    // minus twice the anchor height puts the popup's top one anchor height above
                    // the anchor's top.
                    showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
                }
            }
        });
    }
}
