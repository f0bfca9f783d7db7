/*
 * Moves the launcher to a tab, closes a bind-mobile screen while the tab-bar data is marked as
 * broken, and checks where the launcher's TabHost ends up and that the screen finishes.
 */
package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnevik.App;
import com.solnevik.R;
import com.solnevik.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Closing the bind-mobile screen returns to the home tab (or the default home tab when the tab config is broken). */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {

    @Test
    public void closingReturnsToTheHomeTab() {
        // This flag is set before the launcher is built, so the launcher's setup already sees it.
        App.getInstance().setConfigRequested(true);
        FirstpageActivity home = Robolectric.buildActivity(FirstpageActivity.class).setup().get();
        // showRadioButton(13) selects tabDefalt3, and the assertion confirms that as the starting
        // tab.
        home.showRadioButton(13);
        assertEquals("tabDefalt3", home.th.getCurrentTabTag());

        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        // Because the tab-bar data is marked as broken, the close must land on tabDefalt1 rather
        // than on a configured tab.
        App.getInstance().setTabBarDataError(true);
        bind.findViewById(R.id.web_close).performClick();
        assertEquals("tabDefalt1", home.th.getCurrentTabTag());
        assertTrue(bind.isFinishing());
    }
}
