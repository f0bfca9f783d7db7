package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;

import com.solnevik.Await;
import com.solnevik.R;
import com.solnevik.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job A1: the launcher shows the tabs of the stand-in's tab-bar config and switches between them. */
@RunWith(RobolectricTestRunner.class)
public class FirstpageActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheConfiguredTabsAndSwitchesThem() {
        FirstpageActivity first = Robolectric.buildActivity(FirstpageActivity.class).setup().get();
        // no saved config yet: the default tabs, until the config arrives and the page reopens
        assertEquals("tabDefalt1", first.th.getCurrentTabTag());
        Intent[] restart = new Intent[1];
        Await.until(() -> (restart[0] = shadowOf(first).getNextStartedActivity()) != null);
        assertEquals(FirstpageActivity.class.getName(), restart[0].getComponent().getClassName());

        FirstpageActivity page = Robolectric.buildActivity(FirstpageActivity.class, restart[0]).setup().get();
        RadioButton home = page.findViewById(R.id.radio_button1);
        RadioButton course = page.findViewById(R.id.radio_button2);
        assertEquals("首页", home.getText().toString());
        assertEquals("我的", ((RadioButton) page.findViewById(R.id.radio_button4)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.radio_button5).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.radio_buttonDefalt1).getVisibility());
        assertEquals("tab1", page.th.getCurrentTabTag());

        course.performClick();
        assertEquals("tab2", page.th.getCurrentTabTag());
        assertEquals(Color.parseColor("#ff6600"), course.getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), home.getCurrentTextColor());
        assertEquals("https://static.learning.example/icons/course_ff6600.png", course.getTag());
        Await.until(() -> course.getCompoundDrawables()[1] != null);

        // the WebView URL rules and the theme colour were stored for the other screens
        Await.until(() -> new SharedPreferencesUtil(page).getString("shareUrl", "").contains("/m/course/detail"));
        Await.until(() -> new SharedPreferencesUtil(page).getString("APPCONFIG_COLOR", "").contains("#ff6600"));
    }
}
