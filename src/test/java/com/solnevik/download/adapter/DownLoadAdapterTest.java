/*
 * Creates two Course entries, one still downloading and one finished, and passes them through
 * updateDates to an adapter constructed with an empty list. It then checks the first row's title
 * and counts, and whether rel_animal is visible in each row.
 */
package com.solnevik.download.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevik.R;
import com.solnevik.download.entity.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The offline list shows each cached course with its counts and download state. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadAdapterTest {

    @Test
    public void showsCoursesWithTheirDownloadState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The sixth and fifth arguments, 1 and 2 here, appear below as course_count1 and
        // course_count2. In the finished course both are 3, and its row hides rel_animal, while
        // this row keeps it visible.
        Course downloading = new Course("sc-9", "安全生产基础", "", 4, 2, 1, 0L, 1, "2099-12-31", 1800, 0, 0, "", "t");
        Course done = new Course("sc-10", "消防知识", "", 7, 3, 3, 0L, 0, "", 0, 0, 0, "", "t");
        // Starting from an empty list and then calling updateDates checks that the adapter takes
        // on the new data: getCount is then two.
        DownLoadAdapter adapter = new DownLoadAdapter(activity, new ArrayList<Course>());
        adapter.updateDates(Arrays.asList(downloading, done));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        assertEquals(2, adapter.getCount());

        View row = adapter.getView(0, null, list);
        assertEquals("安全生产基础", ((TextView) row.findViewById(R.id.course_title)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.course_count1)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.course_count2)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rel_animal).getVisibility());

        // A fresh row, not a recycled one, so the GONE state comes from binding the finished
        // course alone.
        View finished = adapter.getView(1, null, list);
        assertEquals(View.GONE, finished.findViewById(R.id.rel_animal).getVisibility());
    }
}
