/*
 * Shows the current user's downloaded course packages, rebuilding the shared downloads list from
 * the database in refreshAdapter and drawing it through DownloadAdapter. DownLoadLogic calls
 * refresh() once onCreate has registered this activity, and refresh always rebuilds the list on
 * the UI thread. The edit label toggles the adapter's edit mode and shows or hides the select-all
 * and delete labels. Delete removes each selected package's tasks through the download manager,
 * drops its courseware and course rows, tells PlayLogic which tasks went, and reloads. Row taps go
 * to DownLoadPackageClickListener, which receives this activity and the same list.
 */
package com.zalterix.sdk.course.download.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.DownloadManager;
import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.download.bean.DownloadItemInfo;
import com.zalterix.sdk.course.download.bean.DownloadPackageInfo;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.logic.DownLoadLogic;
import com.zalterix.sdk.course.download.logic.PlayLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线下载：已下载的课程包列表，点击打开课程包；编辑模式下选择、全选、删除
 */
public class DownLoadActivity extends Activity implements View.OnClickListener, DownLoadLogic.RefreshUI {

    DownloadAdapter downLoadAdapter;
    /**
     * Final and shared by reference with the adapter and the click listener, so refreshAdapter
     * empties and refills it in place instead of replacing it.
     */
    private final List<DownloadItemInfo> downloads = new ArrayList<>();
    private TextView tvEdit;
    private TextView tvSelectAll;
    private TextView tvDelete;
    private DownLoadDBHelperDaoImp db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_download_activity_download);
        db = DownLoadDBHelperDaoImp.getInstance(this);
        ((TextView) findViewById(R.id.tv_download_title)).setText(R.string.sdk_d_course);
        ListView listView = findViewById(R.id.lv_download);
        downLoadAdapter = new DownloadAdapter(this, downloads, listView);
        listView.setAdapter(downLoadAdapter);
        listView.setOnItemClickListener(new DownLoadPackageClickListener(this, downloads));
        tvEdit = findViewById(R.id.tv_download_edit);
        tvSelectAll = findViewById(R.id.tv_download_select_all);
        tvDelete = findViewById(R.id.tv_download_delete);
        tvEdit.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // The manager singleton is fetched with the session's user id and thread limit and given a
        // callback that wraps this activity.
        DownloadManager.getInstance(this, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread())
                .setOnSaveMoveDbByWangXiaoCallBack(new DownLoadDbMovedCallback(this));
        // Must be balanced by unRegisterRefreshUI in onDestroy, or DownLoadLogic keeps calling a
        // destroyed activity.
        DownLoadLogic.getIns().registerRefreshUI(this);
        refreshAdapter();
    }

    @Override
    public void refresh() {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise, so the list and adapter are only touched there.
        runOnUiThread(new DownLoadRefreshRunnable(this));
    }

    /**
     * 从数据库重新读取课程包及其完成情况
     */
    void refreshAdapter() {
        downloads.clear();
        for (DownloadPackageInfo packageInfo : db.getAllCourse(DownloadInnerManager.getDownloadSession().getUserId())) {
            // DownLoadLogic gets each package's status from the same database helper before the
            // package is wrapped as a TYPE_PACKAGE row.
            DownLoadLogic.getIns().getCoursStatus(packageInfo, db, this);
            DownloadItemInfo itemInfo = new DownloadItemInfo();
            itemInfo.setInfoType(DownloadItemInfo.TYPE_PACKAGE);
            itemInfo.setDownloadPackageInfo(packageInfo);
            downloads.add(itemInfo);
        }
        downLoadAdapter.notifyDataSetChanged();
    }

    /**
     * Hands the tapped row to the adapter's appendSelect and redraws so the selection mark
     * updates.
     */
    void operateEditMode(DownloadItemInfo downloadItemInfo) {
        downLoadAdapter.appendSelect(downloadItemInfo);
        downLoadAdapter.notifyDataSetChanged();
    }

    /**
     * Outside edit mode, the row is handed to PlayLogic together with this activity.
     */
    void unEditMode(DownloadItemInfo downloadItemInfo) {
        PlayLogic.getIns().onDownLoadedPackageClick(this, downloadItemInfo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_download_edit) {
            if (downLoadAdapter.getEditMode()) {
                downLoadAdapter.disableEditMode();
            } else {
                downLoadAdapter.enableEditMode();
            }
            // The mode is read back from the adapter after toggling, so the labels follow the
            // adapter's real state.
            boolean edit = downLoadAdapter.getEditMode();
            tvEdit.setText(edit ? R.string.sdk_d_cancel : R.string.sdk_d_edit);
            tvSelectAll.setVisibility(edit ? View.VISIBLE : View.GONE);
            tvDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
            downLoadAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_download_select_all) {
            downLoadAdapter.selectAll();
            downLoadAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_download_delete) {
            deleteSelected();
        }
    }

    private void deleteSelected() {
        String userId = DownloadInnerManager.getDownloadSession().getUserId();
        DownloadInnerManager manager = DownloadInnerManager.getInstance(this, userId,
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread());
        List<DownloadTaskInfo> deleted = new ArrayList<>();
        // Loops over a copy, so the loop is unaffected if the adapter's selection list changes
        // during the deletes.
        for (DownloadItemInfo item : new ArrayList<>(downLoadAdapter.getSelectedDatas())) {
            String courseId = item.getDownloadPackageInfo().getCourseId();
            // Each task is removed through the manager and collected, so PlayLogic can be told
            // about all of them in one call at the end.
            for (DownloadTaskInfo task : db.getAllCourseWareByCourseID(userId, courseId)) {
                manager.deleteOneProgramTasks(task.getTaskId(), task.getKnowledgeId(), task.getKngUrl());
                deleted.add(task);
            }
            // Courseware rows go first, then the course row, for each selected package.
            db.deleteAllCourseWare(userId, courseId);
            db.deleteCourse(userId, courseId);
        }
        // The selection must be cleared before refreshAdapter, which builds new row objects, so
        // selections would otherwise point at discarded rows.
        downLoadAdapter.cleanSelect();
        PlayLogic.getIns().deleteTask(this, deleted);
        refreshAdapter();
    }

    @Override
    protected void onDestroy() {
        DownLoadLogic.getIns().unRegisterRefreshUI(this);
        super.onDestroy();
    }
}
