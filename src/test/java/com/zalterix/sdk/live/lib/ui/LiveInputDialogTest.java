/*
 * Shows a LiveInputDialog with a single button and checks it. The left button is hidden. Text
 * typed into the content field is handed to onSuccess(String) when the right button is pressed,
 * and that press also dismisses the dialog. The callback records values and failures in one list,
 * so a single "[8848]" proves that only the value callback ran.
 */
package com.zalterix.sdk.live.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zalterix.sdk.live.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An input dialog with a single button hands back what was typed. */
@RunWith(RobolectricTestRunner.class)
public class LiveInputDialogTest {

    @Test
    public void theSingleButtonHandsBackTheTypedValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        LiveInputDialog dialog = LiveInputDialog.getInstance(activity);
        // A one-element button array is the single-button case; the test expects that lone button
        // to be the right one, with the left one gone.
        dialog.showConfirm("Room password", "Ask the host for it", "", "password", new String[]{"OK"}, false, 20,
                new LiveInputDialog.LiveInputCallBackListener() {
                    // The no-argument onSuccess records nothing, so the result list shows only
                    // calls that carry a value.
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onSuccess(String value) {
                        results.add(value);
                    }

                    @Override
                    public void onFailure() {
                        results.add("failure");
                    }

                    // Back-key dismissal is refused for this dialog.
                    @Override
                    public boolean isCanKeyBack() {
                        return false;
                    }
                });

        assertEquals(View.GONE, dialog.findViewById(R.id.btn_live_input_left).getVisibility());
        ((EditText) dialog.findViewById(R.id.edt_live_input_content)).setText("8848");
        // The right button submits the typed text, and with a single button it is the only way to
        // confirm.
        dialog.findViewById(R.id.btn_live_input_right).performClick();

        // Exactly one entry, the typed value: onFailure did not run and nothing was recorded
        // twice.
        assertEquals("[8848]", results.toString());
        assertFalse(dialog.isShowing());
    }
}
