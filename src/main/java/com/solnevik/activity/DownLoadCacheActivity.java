package com.solnevik.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevik.R;
import com.solnevik.download.adapter.DownLoadCacheAdapter;
import com.solnevik.download.entity.CourseWare;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要缓存的课件：单选、全选，已缓存的课件不可选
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
        List<CourseWare> list = (List<CourseWare>) getIntent().getSerializableExtra("courseWareList");
        if (list != null) {
            courseWareList.addAll(list);
        }
        tv_selectall = (TextView) findViewById(R.id.tv_selectall);
        tv_selectall.setOnClickListener(new DownLoadCacheActivityClosure(this));
        cacheAdapter = new DownLoadCacheAdapter(this, courseWareList);
        ListView listView = (ListView) findViewById(R.id.list_courseware_cache);
        listView.setAdapter(cacheAdapter);
        listView.setOnItemClickListener(new DownLoadCacheActivityClosure2(this));
    }
}
