/*
 * Shows one course package's download tasks, read from the database for the session's user and the
 * packageId extra. From this screen the user can start or pause them all, open a finished one, or
 * delete a selection in edit mode. The adapter reports the package's state back through the three
 * onAllTaskIn… callbacks, which keep tvBottom's label, its enabled state and the isAllTaskStarting
 * flag in step. Starting goes through verifyNetworkStartAll, which may ask before using mobile
 * data. Deleting removes each task from the download manager and the database, tells PlayLogic,
 * and reloads the list.
 */
package com.zalterix.sdk.course.download.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.DownloadManager;
import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.logic.PlayLogic;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;
import com.zalterix.sdk.networkstate.util.NetWorkUtils;
import com.zalterix.sdk.ui.pickerview.listener.CallBackListener;
import com.zalterix.sdk.ui.util.ConfirmDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程包内的下载任务：进度、全部开始/暂停，已完成的任务交给宿主播放；编辑模式下选择、全选、删除
 */
public class DownLoadItemActivity extends Activity implements View.OnClickListener,
        DownLoadItemAdappter.SdCardStoreChangedListener, DownLoadItemAdappter.CourseTasksAllStatusChangedListener {

    DownLoadItemAdappter downLoadItemAdapter;
    TextView tvBottom;
    /**
     * Set true by onAllTaskInStartStatus and false by the paused and finished callbacks, so it
     * matches whether tvBottom offers pause-all.
     */
    boolean isAllTaskStarting = false;
    private TextView tvEdit;
    private TextView tvSelectAll;
    private TextView tvDelete;
    private String packageId;
    private DownloadInnerManager downloadInnerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_download_activity_download_item);
        packageId = getIntent().getStringExtra("packageId");
        String packageTitle = getIntent().getStringExtra("packageTitle");
        ((TextView) findViewById(R.id.tv_download_title)).setText(packageTitle);
        String userId = DownloadInnerManager.getDownloadSession().getUserId();
        downloadInnerManager = DownloadInnerManager.getInstance(getApplicationContext(), userId,
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread());
        ListView listView = findViewById(R.id.lv_download);
        List<DownloadTaskInfo> tasks = DownLoadDBHelperDaoImp.getInstance(this).getAllCourseWareByCourseID(userId, packageId);
        // The activity is passed twice, as the SD-card listener and as the package status
        // listener, so the adapter's reports land in changeSdcardStore and the onAllTaskIn…
        // methods below.
        downLoadItemAdapter = new DownLoadItemAdappter(this, listView, tasks, this, this);
        listView.setAdapter(downLoadItemAdapter);
        listView.setOnItemClickListener(new DownLoadItemTaskClickListener(this));
        tvBottom = findViewById(R.id.tv_download_bottom);
        tvBottom.setOnClickListener(new DownLoadItemStartPauseAllListener(this));
        tvEdit = findViewById(R.id.tv_download_edit);
        tvSelectAll = findViewById(R.id.tv_download_select_all);
        tvDelete = findViewById(R.id.tv_download_delete);
        tvEdit.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // Runs last, once tvBottom is bound, because the status callbacks it can reach write to
        // tvBottom; a package with a queued task thus opens showing pause-all.
        downLoadItemAdapter.getCourseStatus();
    }

    /**
     * Adds the tapped task to the adapter's selection and redraws the list so the selection shows.
     */
    void operateEditMode(DownloadTaskInfo downloadTaskInfo) {
        downLoadItemAdapter.appendSelect(downloadTaskInfo);
        downLoadItemAdapter.notifyDataSetChanged();
    }

    /**
     * 已下载完成的任务交给宿主播放：文档、PDF 或音视频
     */
    void operatePlayMode(DownloadTaskInfo task) {
        // Only status 15, the finished state, is played; tapping a task that is still downloading
        // or paused does nothing.
        if (task.getStatus() != 15) {
            return;
        }
        DownloadManager manager = DownloadManager.getInstance(this, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread());
        String path = manager.getDownloadTaskFilePath(packageId, task.getKnowledgeId(), task.getKngUrl());
        PlayLogic playLogic = PlayLogic.getIns();
        // A task with no URL but a source id is a document and also needs its token info;
        // otherwise the extension picks the viewer case-insensitively, so a path ending in .PDF
        // opens in the PDF viewer, and anything else goes to the video player with both the URL
        // and the local path.
        if (TextUtils.isEmpty(task.getKngUrl()) && !TextUtils.isEmpty(task.getSourceId())) {
            playLogic.startPlayDoc(this, packageId, task.getKnowledgeId(), task.getTitle(), path, task.getModel(), task.getJson(),
                    manager.getDownloadDocTokenInfo(packageId, task.getKnowledgeId(), task.getFileId()));
        } else if (path.toLowerCase().endsWith(".pdf")) {
            playLogic.startPlayPDF(this, path, 0);
        } else {
            playLogic.startPlayVideo(this, packageId, task.getKnowledgeId(), task.getTitle(), task.getKngUrl(), path, task.getJson());
        }
    }

    /**
     * 全部开始：移动网络下先确认
     */
    void verifyNetworkStartAll() {
        CommitteeNetworkStatus cns = NetWorkUtils.getInstance(this).nowNetStatus(this);
        // Only mobile data asks first, and only while the stored network type isn't 1; accepting
        // stores 1, so the next start-all skips the dialog, while declining stores 0 and leaves
        // the button on start-all.
        if (cns == CommitteeNetworkStatus.MOBILE && downloadInnerManager.getDownloadNetworkType() != 1) {
            ConfirmDialogUtil.getInstance(this).showConfirm(getString(R.string.sdk_d_download_net_alert_prompt),
                    getString(R.string.sdk_d_download_net_alert),
                    new String[]{getString(R.string.sdk_d_download_net_alert_no), getString(R.string.sdk_d_download_net_alert_yes)}, false,
                    new CallBackListener() {
                        @Override
                        public void onSuccess() {
                            downloadInnerManager.setDownloadNetworkType(1);
                            startAll();
                        }

                        @Override
                        public void onSuccess(String successStr) {
                        }

                        @Override
                        public void onFailure() {
                            downloadInnerManager.setDownloadNetworkType(0);
                            onAllTaskInPausedStatus();
                        }
                    });
        } else {
            startAll();
        }
    }

    /**
     * The label switches to pause-all right after the start request, without waiting for the
     * downloads to report.
     */
    private void startAll() {
        downloadInnerManager.startDownloadTaskList(downLoadItemAdapter.getCurrentData());
        onAllTaskInStartStatus();
    }

    void stopAll() {
        downloadInnerManager.pauseDownloadTaskList(downLoadItemAdapter.getCurrentData());
        onAllTaskInPausedStatus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_download_edit) {
            // Toggles edit mode, then reads it back so the labels follow the adapter's actual
            // state: in edit mode select-all and delete take the bottom button's place.
            if (downLoadItemAdapter.getEditMode()) {
                downLoadItemAdapter.disableEditMode();
            } else {
                downLoadItemAdapter.enableEditMode();
            }
            boolean edit = downLoadItemAdapter.getEditMode();
            tvEdit.setText(edit ? R.string.sdk_d_cancel : R.string.sdk_d_edit);
            tvBottom.setVisibility(edit ? View.GONE : View.VISIBLE);
            tvSelectAll.setVisibility(edit ? View.VISIBLE : View.GONE);
            tvDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
            downLoadItemAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_download_select_all) {
            downLoadItemAdapter.selectAll();
            downLoadItemAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_download_delete) {
            // Copied so that the list handed to PlayLogic.deleteTask after cleanSelectDatas still
            // holds every deleted task, whatever clearing does to the adapter's selection.
            List<DownloadTaskInfo> selected = new ArrayList<>(downLoadItemAdapter.getSelectedDatas());
            String userId = DownloadInnerManager.getDownloadSession().getUserId();
            for (DownloadTaskInfo task : selected) {
                // Each task is removed twice: from the download manager by task id, knowledge id
                // and URL, and from the user's database row for that course.
                downloadInnerManager.deleteOneProgramTasks(task.getTaskId(), task.getKnowledgeId(), task.getKngUrl());
                DownLoadDBHelperDaoImp.getInstance(this).deleteCourseWare(userId, task.getKnowledgeId(), task.getKngUrl(), task.getCourseId());
            }
            downLoadItemAdapter.cleanSelectDatas();
            PlayLogic.getIns().deleteTask(this, selected);
            // Reloading from the database rather than dropping rows in the adapter makes the list
            // show exactly what remains; deleting the only task leaves it empty.
            downLoadItemAdapter.setCurrentData(DownLoadDBHelperDaoImp.getInstance(this).getAllCourseWareByCourseID(userId, packageId));
            downLoadItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void changeSdcardStore() {
        // When the volume is no longer available every listed task is paused and the button
        // returns to start-all.
        if (!downloadInnerManager.isVolumeAvailable()) {
            stopAll();
        }
    }

    @Override
    public void onAllTaskInPausedStatus() {
        isAllTaskStarting = false;
        tvBottom.setText(R.string.sdk_d_start_all);
        tvBottom.setEnabled(true);
    }

    @Override
    public void onAllTaskInFinishStatus() {
        // The label is left as it was; disabling the button is what shows that nothing remains to
        // start or pause.
        isAllTaskStarting = false;
        tvBottom.setEnabled(false);
    }

    @Override
    public void onAllTaskInStartStatus() {
        isAllTaskStarting = true;
        tvBottom.setText(R.string.sdk_d_pause_all);
        tvBottom.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The listeners are removed before super.onDestroy; the download manager outlives this
        // screen, and without this it would keep calling back a destroyed activity.
        downLoadItemAdapter.unregisterPackageAllTaskFinishedListener();
        downLoadItemAdapter.unregisterRefreshDeleteViewListener();
        downloadInnerManager.unregisterDownloadStatusListener();
        super.onDestroy();
    }
}
