/*
 * Hides the soft keyboard and closes the profile screen on a back click, but only while neither
 * editing overlay is showing.
 */
package com.zalterix.sdk.live.lib.business.ui.activity;

import android.view.View;

import com.zalterix.sdk.live.lib.utils.ViewHelper;

class LiveProfileBackListener implements View.OnClickListener {
    final LiveProfileActivity activity;
    LiveProfileBackListener(LiveProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isShown also checks the ancestors, so the activity finishes only when neither overlay is
        // on screen; otherwise the click does nothing.
        if (!activity.editContentLayout.isShown() && !activity.editPhoneLayout.isShown()) {
            ViewHelper.hideKeyboard(v);
            activity.finish();
        }
    }
}
