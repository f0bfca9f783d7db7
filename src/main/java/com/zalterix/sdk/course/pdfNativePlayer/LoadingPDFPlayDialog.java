/*
 * A non-dismissable-looking loading dialog with a message line and a progress bar scaled 0 to 100;
 * callers set the text or progress while a PDF download runs, and touch-down events on it are
 * swallowed.
 */
package com.zalterix.sdk.course.pdfNativePlayer;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalterix.sdk.course.bplayer.R;

public class LoadingPDFPlayDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView mTextView;
    public LoadingPDFPlayDialog(Context context) {
        super(context, R.style.loading_dialog_style);
        setContentView(R.layout.sdk_player_view_pdf_dialog_loading);
        // The message view uses the framework id android.R.id.message from the custom layout;
        // setText checks it for null because the layout might not contain that id.
        mTextView = (TextView) findViewById(android.R.id.message);
        progressBar = (ProgressBar) findViewById(R.id.progress1);
        progressBar.setMax(100);
    }

    public void setText(String text) {
        if (mTextView != null) {
            mTextView.setText(text);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setText(int text) {
        if (mTextView != null) {
            mTextView.setText(text);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    /**
     * ACTION_DOWN returns false without calling the Dialog default handling, so the press has no
     * effect; every other action goes to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点屏幕，什么也不做就好
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(event);
    }

}
