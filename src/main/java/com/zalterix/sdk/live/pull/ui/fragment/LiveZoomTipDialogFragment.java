/*
 * Shows a one-time zoom gesture tip whose dismissal is remembered in preferences. Callers check
 * shouldShowZoomTip and then call showDialog, which reuses a dialog already added under the tag
 * instead of adding another. The back key is consumed, so the dialog's button is its only close
 * path in this code. Pressing the button stores the flag, hides the dialog and uploads a behaviour
 * event.
 */
package com.zalterix.sdk.live.pull.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalterix.sdk.live.lib.LiveBehaviorConstant;
import com.zalterix.sdk.live.lib.ui.fragment.LiveDialogFragment;
import com.zalterix.sdk.live.lib.utils.LivePrefManager;
import com.zalterix.sdk.live.lib.utils.LogUploader;
import com.zalterix.sdk.live.pull.R;

public class LiveZoomTipDialogFragment extends LiveDialogFragment {
    private static final String TAG_DIALOG = "zoom_tip";
    private static final String KEY_HAS_SHOW_ZOOM_TIP = "key_has_show_zoom_tip";

    /**
     * Returns true until the button has been pressed once, because the flag reads as false by
     * default and only save sets it to true.
     */
    public static boolean shouldShowZoomTip() {
        return !LivePrefManager.getInstance().getBoolPreference(KEY_HAS_SHOW_ZOOM_TIP, false);
    }

    public static LiveZoomTipDialogFragment showDialog(FragmentManager fragmentManager) {
        // Looking up by tag keeps repeated calls from stacking several tip dialogs.
        LiveZoomTipDialogFragment dialogFragment = (LiveZoomTipDialogFragment) fragmentManager.findFragmentByTag(TAG_DIALOG);
        if (dialogFragment == null) {
            dialogFragment = new LiveZoomTipDialogFragment();
            dialogFragment.show(fragmentManager, TAG_DIALOG);
        }
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning true for the back key consumes it, so back cannot dismiss the tip.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zoom_tip_dialog_live_pull_yxtsdk, container, false);
        view.findViewById(R.id.button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
                //行为上报
                LogUploader.logInfoUp(LiveBehaviorConstant.PLAYER_GUESTURE_TIP_HIDE);
            }
        });
        return view;
    }

    private void save() {
        // The flag is persisted before hiding, so later calls to shouldShowZoomTip return false.
        LivePrefManager.getInstance().setPreference(KEY_HAS_SHOW_ZOOM_TIP, true);
        hide();
    }
}
