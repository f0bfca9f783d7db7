/*
 * Checks, under Robolectric, that the single-choice list screen shows the title from its starting
 * intent and finishes with the tapped entry as an OK result, or with a cancelled result when its
 * back control is pressed. Both tests launch the activity with the same intent and read the
 * outcome from the activity's shadow.
 */
package com.zalterix.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Parcelable;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterix.sdk.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The single-choice list screen returns the tapped item. */
@RunWith(RobolectricTestRunner.class)
public class ListViewOneActivityTest {

    /**
     * Builds the intent both tests share: a "title" string and a "list" of two Parcelable points,
     * so list position 1 holds Point(3, 4).
     */
    private static Intent start() {
        Intent intent = new Intent();
        intent.putExtra("title", "选择");
        intent.putParcelableArrayListExtra("list", new ArrayList<Parcelable>(Arrays.asList(new Point(1, 2), new Point(3, 4))));
        return intent;
    }

    /** ListViewOneActivity returns the tapped item. */
    @Test
    public void returnsTheTappedItem() {
        // setup() drives the activity through create, start and resume, so its views exist and the
        // intent extras have been read before the lookups below.
        ListViewOneActivity activity = Robolectric.buildActivity(ListViewOneActivity.class, start()).setup().get();
        assertEquals("选择", ((TextView) activity.findViewById(R.id.listview_one_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listview_one_list);
        // Clicks position 1, the second point; the assertions below expect an equal Point back
        // under the "item" extra, with RESULT_OK and the activity finishing.
        shadowOf(list).performItemClick(1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(new Point(3, 4), shadowOf(activity).getResultIntent().getParcelableExtra("item"));
    }

    /** Back closes the screen without a result. */
    @Test
    public void backClosesWithoutResult() {
        ListViewOneActivity activity = Robolectric.buildActivity(ListViewOneActivity.class, start()).setup().get();
        activity.findViewById(R.id.listview_one_back).performClick();
        assertTrue(activity.isFinishing());
        // The cancelled code, not RESULT_OK, tells the caller that nothing was chosen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
