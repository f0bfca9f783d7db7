/*
 * Intercepts hardware keys on HtmlBackActivity's web view; returning true consumes the key, and
 * returning false leaves it to normal handling.
 */
package com.solnevik.activity;

import android.view.KeyEvent;
import android.view.View;

class HtmlBackBackKeyListener implements View.OnKeyListener {
    final HtmlBackActivity activity;

    HtmlBackBackKeyListener(HtmlBackActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean res = false;
        // keyCode 4 is KeyEvent.KEYCODE_BACK and action 1 is KeyEvent.ACTION_UP, so only the key
        // release is handled, and only when the web view has history. This branch applies when
        // either outPayCode or payOk is 1.
        if (keyCode == 4 && event.getAction() == 1 && this.activity.webView.canGoBack() && (this.activity.outPayCode == 1 || this.activity.payOk == 1)) {
            // in payment flow: swallow back unless the page is a result page
            if (!this.activity.webView.getUrl().endsWith("Student/MyAccount") && !this.activity.webView.getUrl().endsWith("Trans/success") && !this.activity.webView.getUrl().endsWith("Trans/SuccessVipFee") && !this.activity.webView.getUrl().endsWith("success?courseType=TrainInfo")) {
                res = true;
            }
        } else if (keyCode == 4 && event.getAction() == 1 && this.activity.webView.canGoBack() && this.activity.outPayCode == 0 && this.activity.payOk == 0) {
            // Going back one page also drops the last toolbar title; the size check keeps at least
            // one entry, so the title shown is the new last element.
            this.activity.webView.goBack();
            if (this.activity.titles.size() > 1) {
                this.activity.titles.remove(this.activity.titles.size() - 1);
                this.activity.toolbarTitle.setText(this.activity.titles.get(this.activity.titles.size() - 1));
            }
            res = true;
        }

        // Stays false when neither branch matches, for example on key-down, for another key, or
        // when the web view cannot go back.
        return res;
    }
}
