/*
 * Checks two image viewers against a server started before each test and stopped after it. The
 * list viewer loads a course item's images into a pager, labels the page as position over total,
 * and reports page changes to its listener. The web viewer loads a single image into its inner
 * WebView, for a single-image item and for a multi-image item. Each test polls the main looper
 * until the asynchronous load lands.
 */
package com.zalterix.sdk.course.PicBrowseViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.webviewplay.WebViewPlay;
import com.zalterix.sdk.http.utils.MainLooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The image list view browses a course's images; the web image view loads a course image. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowseViewTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void browsesTheImageListOfACourseItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoBrowseView view = new PhotoBrowseView(activity);
        activity.setContentView(view);
        final List<String> pages = new ArrayList<>();
        // Records each reported change as pos/total, so the whole list can be compared as one
        // string.
        view.setOnPageChangeListener((pos, total) -> pages.add(pos + "/" + total));

        view.openImageListOnLine("images-1", "", "", "", false, false, "", "", 0, null);
        ViewPager pager = view.findViewById(R.id.app_sdk_photo_gfviewpager);
        // The adapter fills from the server response asynchronously, and images-1 yields three
        // pages.
        MainLooperWait.until(() -> pager.getAdapter().getCount() == 3);
        TextView page = view.findViewById(R.id.app_photo_page);
        // The label is one-based: the first page, index 0, shows 1/3.
        assertEquals("1/3", page.getText().toString());

        // Index 2 reaches the listener as the zero-based 2/3 while the label shows the one-based
        // 3/3; the first page produced no listener call.
        view.setCurrentItem(2);
        assertEquals("[2/3]", pages.toString());
        assertEquals("3/3", page.getText().toString());
    }

    @Test
    public void theWebImageViewLoadsTheImageOfACourseItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewPlay view = new WebViewPlay(activity);

        view.openImageOnLine("image-1", "", "", "", false, null);
        WebView inner = (WebView) view.getChildAt(0); // the X5 view draws through Android's web view
        MainLooperWait.until(() -> shadowOf(inner).getLastLoadedUrl() != null);
        // The loaded URL is the failure message, so a mismatch shows it; only the path suffix is
        // checked, not the host.
        assertTrue(shadowOf(inner).getLastLoadedUrl(), shadowOf(inner).getLastLoadedUrl().endsWith("/course-files/p1.png"));
    }

    @Test
    public void theWebImageViewLoadsTheImageOfANewModelItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewPlay view = new WebViewPlay(activity);

        // images-1, the multi-image item from the list test, also loads p1.png in the web viewer.
        view.openImageOnLine("images-1", "", "", "", false, null);
        WebView inner = (WebView) view.getChildAt(0);
        MainLooperWait.until(() -> shadowOf(inner).getLastLoadedUrl() != null);
        assertTrue(shadowOf(inner).getLastLoadedUrl(), shadowOf(inner).getLastLoadedUrl().endsWith("/course-files/p1.png"));
    }
}
