/*
 * Drives the web screen in Robolectric: a helper writes two shared-preference values and starts
 * the activity with a url and a type extra. The tests then check the loaded URL and user agent,
 * the menu launch, back-key handling over a stack of page titles, and the back arrow on an exam
 * page. Each test builds its own activity, so the helper writes the preferences again before every
 * launch.
 */
package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.solnevik.R;
import com.solnevik.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web screen opens its URL with the app's user agent, goes back through its pages and opens the "…" menu. */
@RunWith(RobolectricTestRunner.class)
public class HtmlBackActivityTest {

    /**
     * Both preference values are written before setup() runs the activity's lifecycle, so the
     * token is in place for the user agent checked below. The share list holds the course-detail
     * path that the first test's URL contains.
     */
    private HtmlBackActivity open(String url, String type) {
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).putString("shareUrl", "firstfornull,/m/course/detail");
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).putString("TOKEN", "tk-42");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlBackActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        // setup() takes the activity through create, start and resume, so the URL has already been
        // loaded when a test receives the activity.
        return Robolectric.buildActivity(HtmlBackActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheUrlWithTheAppUserAgentAndTheShareMenu() {
        HtmlBackActivity activity = open("https://m.learning.example/m/course/detail?id=7", "0");
        assertEquals("https://m.learning.example/m/course/detail?id=7", shadowOf(activity.webView).getLastLoadedUrl());
        String ua = activity.webView.getSettings().getUserAgentString();
        // The user agent must carry the token stored by the helper, between semicolons exactly as
        // shown.
        assertTrue(ua.contains(";yunxuetang/1;token/tk-42;"));

        // The menu button starts DialogActivity rather than showing a popup in place, so the test
        // reads it from the shadow's queue of started activities.
        activity.findViewById(R.id.web_menu).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("yes", menu.getStringExtra("isShare"));
    }

    @Test
    public void backWalksTheTitleStackAndPaymentPagesKeepTheUser() {
        HtmlBackActivity activity = open("https://m.learning.example/m/index", "0");
        // Two titles and two history entries are set up so that one back press has a page to
        // return to and a title to pop, taking the stack from two entries to one.
        activity.onTitle("首页");
        shadowOf(activity.webView).pushEntryToHistory("https://m.learning.example/m/index");
        shadowOf(activity.webView).pushEntryToHistory("https://m.learning.example/m/course/detail?id=7");
        activity.onTitle("课程详情");
        // the key listener the screen sets on its WebView (Robolectric's WebView does not dispatch keys to it)
        HtmlBackBackKeyListener back = new HtmlBackBackKeyListener(activity);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // onKey returns true when it consumes the back key; here it also drops the current title
        // and shows the previous one in the toolbar.
        assertTrue(back.onKey(activity.webView, KeyEvent.KEYCODE_BACK, up));
        assertEquals("首页", activity.toolbarTitle.getText().toString());
        assertEquals(1, activity.titles.size());

        // With outPayCode at 1 and a pay page on top of the history, back is still consumed, but
        // the WebView stays on the pay URL.
        activity.outPayCode = 1;
        shadowOf(activity.webView).pushEntryToHistory("https://m.learning.example/Trans/Pay");
        assertTrue(back.onKey(activity.webView, KeyEvent.KEYCODE_BACK, up));
        assertEquals("https://m.learning.example/Trans/Pay", activity.webView.getUrl());
    }

    @Test
    public void theBackArrowOnAnExamPageClosesTheScreen() {
        // Type "1" with an exam-evaluation URL: the back arrow sets isExamSuccess and finishes the
        // activity instead of going back in its history.
        HtmlBackActivity activity = open("https://m.learning.example/m/Exam/UserExamEvalutionSingle?id=3", "1");
        activity.findViewById(R.id.web_back).performClick();
        assertTrue(activity.isExamSuccess);
        assertTrue(activity.isFinishing());
    }
}
