/*
 * Three Robolectric tests run DocPlayView against the StubServer. The first opens an online
 * document that reports its page count and start page to a Calls callback. The second opens an
 * unknown document id and must end on the failed view. The third opens a local text document whose
 * zoom buttons change the document view's fontSize field. Calls records each callback as a string
 * in the order it arrives, so a test waits on the list's size and then compares the whole list at
 * once.
 */
package com.zalterix.sdk.course.docPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solnevik.Finger;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.http.utils.MainLooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The document view opens an online document with the doc token the server issued; a text document zooms its font. */
@RunWith(RobolectricTestRunner.class)
public class DocPlayViewTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Collects what the document view reports. */
    static class Calls extends DocPlayViewCallBack {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onDocLoadComplete(int totalPage) {
            calls.add("loaded " + totalPage);
        }

        @Override
        public void onDocLoadFailed() {
            calls.add("failed");
        }

        @Override
        public void onCurrentPageChanged(int totalPage, int currentPage) {
            // The page entry is written current/total; a start page of 3 in a 12-page document
            // gives "page 3/12".
            calls.add("page " + currentPage + "/" + totalPage);
        }
    }

    @Test
    public void loadsTheDocumentWithItsTokenAtTheStartPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocPlayView view = new DocPlayView(activity);
        activity.setContentView(view);
        Calls callBack = new Calls();

        // The 3 is the start page and comes back in "page 3/12"; the 12 pages come from what the
        // server holds for doc-1.
        view.playOnlineDoc("doc-1", "Slides", 3, false, callBack);
        // The test waits for two entries, the load and the page change; comparing the full list
        // also fails if a "failed" entry slipped in.
        MainLooperWait.until(() -> callBack.calls.size() == 2);
        assertEquals("[loaded 12, page 3/12]", callBack.calls.toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_baidu_doc).getVisibility());
        // Once loaded, the document view shows and the loading overlay is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.rl_doc_loading).getVisibility());
    }

    @Test
    public void anUnknownDocumentShowsTheFailedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocPlayView view = new DocPlayView(activity);
        activity.setContentView(view);

        // The id is unknown to the server; only the views are checked, so the callback is not
        // kept.
        view.playOnlineDoc("no-such-doc", "Slides", 1, false, new Calls());
        MainLooperWait.until(() -> view.findViewById(R.id.rl_doc_load_failed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.rl_doc_loading).getVisibility());
    }

    /** A downloaded text document (slides don't zoom) zooms its font in and out by a tap. */
    @Test
    public void aTextDocumentZoomsItsFontOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocPlayView view = new DocPlayView(activity);
        activity.setContentView(view);
        Calls callBack = new Calls();
        view.playLocalDoc("doc-7f3", "操作规程", "docx", "course.host", "token", activity.getCacheDir().getPath(), 12, 1, callBack);
        // The local document must report the same two entries as the online one before its buttons
        // are tapped.
        MainLooperWait.until(() -> callBack.calls.size() == 2);

        View doc = view.findViewById(R.id.view_baidu_doc);
        View zoomIn = view.findViewById(R.id.ll_zoom_in);
        View zoomOut = view.findViewById(R.id.ll_zoom_out);
        // Both buttons must pass Finger.fits with 40 before they are tapped.
        assertTrue(Finger.fits(zoomIn, 40) && Finger.fits(zoomOut, 40));
        Finger.tap(zoomIn);
        // fontSize is read by reflection from the document view; with an equal step per tap, 1.5
        // after one zoom-in and 0.5 after two zoom-outs give a step of 0.5 from a start of 1.0,
        // and the delta 0f asks for exact values.
        assertEquals(1.5f, (float) ReflectionHelpers.getField(doc, "fontSize"), 0f);
        Finger.tap(zoomOut);
        Finger.tap(zoomOut);
        assertEquals(0.5f, (float) ReflectionHelpers.getField(doc, "fontSize"), 0f);
    }
}
