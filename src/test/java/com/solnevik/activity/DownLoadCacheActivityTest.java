package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solnevik.R;
import com.solnevik.download.entity.CourseWare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Job A11: coursewares are picked for caching one by one or all at once; a link video cannot be picked. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadCacheActivityTest {

    private CourseWare ware(String scwId, String type, String itemType) {
        CourseWare ware = new CourseWare();
        ware.setScID("sc-9");
        ware.setScwID(scwId);
        ware.setTitle(scwId);
        ware.setChapterName("第一章");
        ware.setType(type);
        ware.setCourswareitemtype(itemType);
        ware.setUrl("https://media.learning.example/media/" + scwId + "." + type);
        ware.setSupportDownload(true);
        return ware;
    }

    @Test
    public void selectsOneOrAll() {
        ArrayList<CourseWare> wares = new ArrayList<>();
        wares.add(ware("scw-11", "mp4", "Video"));
        wares.add(ware("scw-12", "pdf", "Document"));
        wares.add(ware("scw-14", "mp4", "LinkVideo"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadCacheActivity.class);
        intent.putExtra("courseWareList", wares);
        DownLoadCacheActivity activity = Robolectric.buildActivity(DownLoadCacheActivity.class, intent).setup().visible().get();
        ListView list = activity.findViewById(R.id.list_courseware_cache);

        shadowOf(list).performItemClick(1);
        assertEquals(1, activity.cacheAdapter.getSelectedCount());
        assertEquals("全选", activity.tv_selectall.getText().toString());

        activity.tv_selectall.performClick();
        assertEquals(2, activity.cacheAdapter.getSelectedCount());
        assertTrue(activity.isSelectAll);
        activity.tv_selectall.performClick();
        assertEquals(0, activity.cacheAdapter.getSelectedCount());
    }
}
