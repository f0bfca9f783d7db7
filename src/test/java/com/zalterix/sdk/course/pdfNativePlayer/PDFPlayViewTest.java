/*
 * Places a PDFPlayView in a bare Robolectric activity, asks it to open pdf-1 online from a
 * StubServer, and records each listener callback as a string. The wait ends after two callbacks,
 * and their order shows that loadComplete comes before the first onPageChanged. The test then
 * checks the title taken from the server's data, the final text of the latest dialog and that the
 * dialog has been dismissed, and that tapping the back image finishes the host activity.
 */
package com.zalterix.sdk.course.pdfNativePlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solnevik.Finger;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.http.utils.MainLooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The PDF view downloads the course PDF with a progress dialog and shows its pages and title; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class PDFPlayViewTest {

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
    public void downloadsWithProgressAndReportsThePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PDFPlayView view = new PDFPlayView(activity);
        activity.setContentView(view);
        final List<String> calls = new ArrayList<>();
        view.setOnPageLoadAndChangeListener(new PDFPlayView.OnPageLoadAndChangeListener() {
            public void onPageChanged(int page, int pageCount) { calls.add("page " + page + "/" + pageCount); }
            public void loadComplete(int nbPages) { calls.add("loaded " + nbPages); }
            public void onError(Throwable t) { calls.add("error " + t); }
        });

        view.openPdfOnLine("pdf-1", "", "", "", false, false, "", "", 1, null);
        // Any two callbacks end the wait, an onError among them too; the string comparison then
        // shows exactly which ones arrived and in what order.
        MainLooperWait.until(() -> calls.size() == 2);
        assertEquals("[loaded 3, page 1/3]", calls.toString());
        assertEquals("Course Handbook", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, view.getCurrentPage());

        Dialog progress = ShadowDialog.getLatestDialog();
        // getLatestDialog returns the most recently created dialog, here the progress dialog,
        // whose message shows the last percentage it was given.
        assertEquals("100.00%", ((TextView) progress.findViewById(android.R.id.message)).getText().toString());
        assertFalse(progress.isShowing());

        View back = view.findViewById(R.id.img_back);
        assertTrue(Finger.fits(back, 40));
        Finger.tap(back);
        // Tapping back finishes the hosting activity itself.
        assertTrue(activity.isFinishing());
    }
}
