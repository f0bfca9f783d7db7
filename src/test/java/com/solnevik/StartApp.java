package com.solnevik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solnevik.activity.FirstpageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * The start command (README "Start"): starts the stand-in server, then the app as Android starts
 * it (App, then the launcher FirstpageActivity, reopened when the tab config arrives), prints the
 * tabs it shows and the selected one, and exits. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            FirstpageActivity page = Robolectric.buildActivity(FirstpageActivity.class).setup().get();
            // Waits up to 5 s for the launcher to start itself again once the tab config arrives.
            long end = System.currentTimeMillis() + 5000;
            Intent restart = null;
            while (restart == null && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                restart = shadowOf(page).getNextStartedActivity();
                // Lets server threads answer between looper passes.
                Thread.sleep(20);
            }
            // With no restart in time, the first instance is reported.
            if (restart != null) {
                page = Robolectric.buildActivity(FirstpageActivity.class, restart).setup().get();
            }
            RadioGroup tabs = page.findViewById(R.id.radio_group);
            StringBuilder out = new StringBuilder("Solnevik started: ");
            for (int i = 0; i < tabs.getChildCount(); i++) {
                RadioButton tab = (RadioButton) tabs.getChildAt(i);
                // Only visible tabs are printed, with the checked one in brackets.
                if (tab.getVisibility() == View.VISIBLE) {
                    out.append(tab.isChecked() ? "[" + tab.getText() + "] " : tab.getText() + " ");
                }
            }
            System.out.println(out.toString().trim());
            System.out.println("Selected tab: " + ((RadioButton) page.findViewById(tabs.getCheckedRadioButtonId())).getText());
        } finally {
            server.stop();
        }
    }
}
