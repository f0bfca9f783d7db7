/*
 * Shows the scan result dialog with text padded by spaces, then taps its copy control and its
 * result row. Copy must put the trimmed text on the clipboard and show the copied toast. The row
 * must start a view intent whose data contains the link.
 */
package com.zalterix.library.zxing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.zalterix.library.zxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The QR result dialog copies its text and opens it as a link. */
@RunWith(RobolectricTestRunner.class)
public class ScanDialogTest {

    @Test
    public void copiesTheTextAndOpensItAsALink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanDialog dialog = new ScanDialog(activity);
        // The leading and trailing spaces are given on purpose; the clipboard check below expects
        // them trimmed.
        dialog.setText(" https://learning.example/course/7 ");
        dialog.show();

        dialog.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://learning.example/course/7", clipboard.getText().toString());
        assertEquals(activity.getString(R.string.toast_copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.ll_scan).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Only containment is checked, so the started URI may differ in form from the given text.
        assertTrue(started.getData().toString().contains("learning.example/course/7"));
    }
}
