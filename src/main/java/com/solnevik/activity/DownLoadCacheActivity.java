/*
 * Lists the course items passed in the Intent for caching, with the item and select-all listeners
 * toggling choices in DownLoadCacheAdapter. On confirm, each selected item is matched by ScwID
 * against every child of a VideoExpandableAdapter built from the Intent's page info. Each match
 * then starts that child's single download through courseStudy.
 */
package com.solnevik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevik.R;
import com.solnevik.activity.adapter.VideoExpandableAdapter;
import com.solnevik.download.adapter.DownLoadCacheAdapter;
import com.solnevik.download.entity.CourseWare;
import com.solnevik.entity.native_player.OnlineCoursePageInfo;
import com.solnevik.entity.native_player.OnlineItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要缓存的课件：单选、全选，已缓存的课件不可选；确定后缓存选中的课件
 */
public class DownLoadCacheActivity extends BaseActivity {

    List<CourseWare> courseWareList = new ArrayList<CourseWare>();
    DownLoadCacheAdapter cacheAdapter;
    TextView tv_selectall;
    boolean isSelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_cache);
        // The cast is unchecked. A missing extra leaves the field list empty rather than null.
        List<CourseWare> list = (List<CourseWare>) getIntent().getSerializableExtra("courseWareList");
        if (list != null) {
            courseWareList.addAll(list);
        }
        tv_selectall = (TextView) findViewById(R.id.tv_selectall);
        tv_selectall.setOnClickListener(new DownLoadCacheToggleSelectAllListener(this));
        cacheAdapter = new DownLoadCacheAdapter(this, courseWareList);
        ListView listView = (ListView) findViewById(R.id.list_courseware_cache);
        listView.setAdapter(cacheAdapter);
        listView.setOnItemClickListener(new DownLoadCacheSelectItemListener(this));
        findViewById(R.id.tv_cache_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadSelected();
            }
        });
    }

    /**
     * 选中的课件逐个按课程目录的单个下载缓存
     */
    void downLoadSelected() {
        OnlineCoursePageInfo pageInfo = (OnlineCoursePageInfo) getIntent().getSerializableExtra("onlineCoursePageInfo");
        // Built only to reuse its per-child download path; it is never attached to a view.
        VideoExpandableAdapter adapter = new VideoExpandableAdapter(this, pageInfo);
        for (CourseWare courseWare : cacheAdapter.getSelectedDatas()) {
            for (int group = 0; group < adapter.getGroupCount(); group++) {
                for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                    // Every group and child is scanned for each selected item. An item with no
                    // matching ScwID is skipped, and every matching child gets its own courseStudy
                    // call.
                    if (courseWare.getScwID().equals(((OnlineItemBean) adapter.getChild(group, child)).getScwID())) {
                        adapter.courseStudy(group, child);
                    }
                }
            }
        }
    }
}
