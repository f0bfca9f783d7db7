/*
 * Binds a list of course download tasks to ListView rows and keeps those rows in step with the
 * download manager's status callbacks. The constructor registers a status listener. Each callback
 * finds the task by knowledge id in the shared list, updates its status or percent, then repaints
 * only the visible row through its stored ViewHolder instead of the whole list. Finished tasks are
 * removed from the list, and after most status changes getCourseStatus recounts the tasks and
 * tells the host whether everything is paused, finished or still running. Row taps pause or resume
 * a task after storage and network checks, and an edit mode tracks a set of selected tasks.
 */
package com.zalterix.sdk.course.download.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.DownloadStatusListener;
import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.utils.VolumeUtil;
import com.zalterix.sdk.course.download.weight.DownloadRoundProgressBar;
import com.zalterix.sdk.course.download.weight.DownloadSlideView;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;
import com.zalterix.sdk.networkstate.util.NetWorkUtils;
import com.zalterix.sdk.ui.pickerview.listener.CallBackListener;
import com.zalterix.sdk.ui.util.ConfirmDialogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are DownloadSlideView instances wrapping the inflated item layout; each row's
 * ViewHolder is kept as its tag so single-row refreshes can reach its child views without a full
 * rebind.
 */
@NBSInstrumented
class DownLoadItemAdappter extends BaseAdapter     {
    private static final String TAG = "DownLoadItemAdappter";
    /**
     * Tasks shown, one row per entry and in the same order; the callbacks change these objects in
     * place and remove finished ones, so the caller holding the same list reference sees those
     * changes.
     */
    private  List<DownloadTaskInfo> datas;
    private Context mContext;
    private boolean isEditMode = false;
    /**
     * Tasks ticked in edit mode; membership is tested with contains and remove, so it relies on
     * DownloadTaskInfo equality.
     */
    private List<DownloadTaskInfo> mSelectedDatas;
    private Toast volumeAvailableToast;
    /**
     * Shared by all rows: setData overwrites it from each task's JSON just before setFileType
     * reads it, so it holds the value of the last row bound, and a failed parse leaves the earlier
     * value in place.
     */
    private String fileType;
    private Toast alertNoNetworkToast;
    /**
     * Kept so that a second mobile-data prompt is not opened while one is already showing.
     */
    private  Dialog mAlertDialog;
    private DownloadInnerManager downloadInnerManager;
    /**
     * Used to turn a data position into an on-screen child view for single-row refreshes.
     */
    private ListView listView;
    private PackageAllTaskFinishedListener packageAllTaskFinishedListener;
    //课程整体状态，4：下载中, 5：全部暂停 , 6：全部等待下载 , 7：全部下载完成
    private int downloadPackageStatus = 6;
    private RefreshDeleteViewListener refreshDeleteViewListener;
    private SdCardStoreChangedListener sdCardStoreChangedListener;
    private CourseTasksAllStatusChangedListener courseTasksAllStatusChangedListener;


    /**
     * Status callbacks can arrive from this point on, because the listener is registered with the
     * manager instance fetched with the session's user id and thread limit.
     */
    public DownLoadItemAdappter(Context mContext, ListView mListView, List<DownloadTaskInfo> datas, SdCardStoreChangedListener listener,
                                CourseTasksAllStatusChangedListener statusChangedListener) {
        this.courseTasksAllStatusChangedListener = statusChangedListener;
        this.sdCardStoreChangedListener = listener;
        this.listView=mListView;
        this.mContext = mContext;
        this.datas = datas;
        mSelectedDatas = new ArrayList<>();
        downloadInnerManager = DownloadInnerManager.getInstance(mContext.getApplicationContext(), DownloadInnerManager.getDownloadSession().getUserId(),DownloadInnerManager.getDownloadSession().getMaxDownloadThread());
        downloadInnerManager.registerDownloadStatusListener(downloadStatusListener);
    }

     /**
     * description：注册全部任务下载完成的回调
     * @param l 回调
     */
    public void registerPackageAllTaskFinishedListener(PackageAllTaskFinishedListener l) {
          packageAllTaskFinishedListener = l;
    }

    /**
     * description：解除注册
     */
    public void unregisterPackageAllTaskFinishedListener() {
        packageAllTaskFinishedListener = null;
    }

    /**
     * description：注册选中任务数量变化的回调
     * @param l 回调
     */
    public void registerRefreshDeleteViewListener(RefreshDeleteViewListener l) {
         refreshDeleteViewListener = l;
    }

    /**
     * description：解除注册
     */
    public void unregisterRefreshDeleteViewListener() {
        refreshDeleteViewListener = null;
    }

         /**
     * description：设置列表的数据源
     * @param downItemList
     */
    public synchronized void setCurrentData(List<DownloadTaskInfo> downItemList) {
        // Replaces only the reference and does not call notifyDataSetChanged, so rows change on
        // the next redraw the caller triggers.
        datas=downItemList;
    }

     /**
     * description：获取数据源
     */
    public synchronized List<DownloadTaskInfo> getCurrentData() {
        return datas;
    }

    // 任务状态：11 等待，12 下载中，13 暂停，14 失败，15 完成
    private DownloadStatusListener downloadStatusListener=new DownloadStatusListener() {
        @Override
        public void onPending(String knowledgeId) {
            // Every callback ignores an empty id, stops at the first task whose id matches, and
            // redraws only when something changed, so an id not in this list causes no redraw.
            if(TextUtils.isEmpty(knowledgeId)){
                return;
            }
            Boolean ifNeedUpdate=false;
            for(DownloadTaskInfo downloadTaskInfo:datas){
                if(downloadTaskInfo!=null&&knowledgeId.equals(downloadTaskInfo.getKnowledgeId())) {
                    // Pending overwrites any status, including 15, unlike start, stop and error.
                    downloadTaskInfo.setStatus(11);
                    ifNeedUpdate=true;
                    break;
                }
        }

             if(ifNeedUpdate){
                refreshViewByKnowledgeId(knowledgeId);
                getCourseStatus();

        }
          }

        @Override
        public void onStart(String knowledgeId) {
            if(TextUtils.isEmpty(knowledgeId)){
                return;
            }
            Boolean ifNeedUpdate=false;
            for(DownloadTaskInfo downloadTaskInfo:datas){
                if(downloadTaskInfo!=null&&knowledgeId.equals(downloadTaskInfo.getKnowledgeId())) {
                    // A task already at 15 keeps that status, so a late start event cannot make a
                    // finished row look active again; stop and error use the same guard.
                    if(downloadTaskInfo.getStatus()!= 15) {
                        downloadTaskInfo.setStatus(12);
                        ifNeedUpdate = true;
                    }
                    break;
                }
            }

            if(ifNeedUpdate){
                refreshViewByKnowledgeId(knowledgeId);
                 getCourseStatus();
            }

        }

        @Override
        public void onProgress(String knowledgeId, float fPercent) {
            if(TextUtils.isEmpty(knowledgeId)){
                return;
            }
            Boolean ifNeedUpdate=false;
            // Progress sets status 12 unconditionally and stores the percent truncated toward zero
            // as a string; for example 37.8 becomes "37", which setProgressView later parses back
            // as a whole percent.
            for(DownloadTaskInfo downloadTaskInfo:datas){
                if(downloadTaskInfo!=null&&knowledgeId.equals(downloadTaskInfo.getKnowledgeId())) {
                    downloadTaskInfo.setStatus(12);
                    downloadTaskInfo.setCurrentSize(String.valueOf((int)fPercent));
                    ifNeedUpdate = true;
                    break;
                }
            }

            // Only the progress part of the row is redrawn here and the overall course status is
            // not recomputed; the storage-change listener fires on every progress tick that
            // matched a task.
            if(ifNeedUpdate){
                refreshProgressViewByKnowledgeId(knowledgeId);
                if (sdCardStoreChangedListener != null) {
                    sdCardStoreChangedListener.changeSdcardStore();
                }
            }
        }

        @Override
        public void onStop(String knowledgeId) {
            if(TextUtils.isEmpty(knowledgeId)){
                return;
            }
            // An exception from the loop or the refresh in this callback is printed and swallowed
            // instead of propagating.
            try {
                Boolean ifNeedUpdate=false;
                for(DownloadTaskInfo downloadTaskInfo:datas){
                    if(downloadTaskInfo!=null&&knowledgeId.equals(downloadTaskInfo.getKnowledgeId())) {
                        if(downloadTaskInfo.getStatus()!= 15) {
                            downloadTaskInfo.setStatus(13);
                            ifNeedUpdate=true;
                        }
                        break;
                    }
                }

                if(ifNeedUpdate){
                    refreshViewByKnowledgeId(knowledgeId);
                    getCourseStatus();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String knowledgeId, String erroInfo) {
            if(TextUtils.isEmpty(knowledgeId)){
                return;
            }
            Boolean ifNeedUpdate=false;
            for(DownloadTaskInfo downloadTaskInfo:datas){
                if(downloadTaskInfo!=null&&knowledgeId.equals(downloadTaskInfo.getKnowledgeId())) {
                    if(downloadTaskInfo.getStatus()!= 15) {
                        downloadTaskInfo.setStatus(14);
                        ifNeedUpdate=true;
                    }
                    break;
                }
            }

            if(ifNeedUpdate){
                refreshViewByKnowledgeId(knowledgeId);
                getCourseStatus();

            }
        }

        @Override
        public void onSuccess(String knowledgeId) {
            if(TextUtils.isEmpty(knowledgeId)){
                return;
            }
            Boolean ifNeedUpdate=false;
            for(DownloadTaskInfo downloadTaskInfo:datas){
                if(downloadTaskInfo!=null&&knowledgeId.equals(downloadTaskInfo.getKnowledgeId())) {
                    // Success is recorded even on a task already at 15, and instead of repainting
                    // the row the task is then removed from the list.
                    downloadTaskInfo.setStatus(15);
                    ifNeedUpdate=true;
                    break;
                }
            }

            if(ifNeedUpdate){
                refreshFinishedTaskViewByKnowledgeId(knowledgeId);
                // getCourseStatus runs after the removal, so it counts only the tasks still
                // listed; when none remain it reports status 7.
                getCourseStatus();
            }
        }
    };

    /**
     * Fired when the selection shrinks because a selected task finished and left the list.
     */
    public interface RefreshDeleteViewListener {
        public void onDeleteCountChanged();
    }

    public interface SdCardStoreChangedListener{
        public void changeSdcardStore();
    }

    /**
     * Receives the outcome of getCourseStatus: paused for status 5, start for 4 or 6, finish for
     * 7.
     */
    public interface CourseTasksAllStatusChangedListener{
        public void onAllTaskInPausedStatus();

        public void onAllTaskInFinishStatus();

        public void onAllTaskInStartStatus();
    }

    /**
     * Fired when the last listed task finishes and the list becomes empty; in that case the
     * adapter does not call notifyDataSetChanged itself.
     */
    public interface PackageAllTaskFinishedListener {
        public void onAllTaskFinished();
    }

     /**
     * description：刷新已经完成的任务列表
     * @param strKnowledgeId 用于刷新列表的任务ID
     */
   private void refreshFinishedTaskViewByKnowledgeId(String strKnowledgeId) {
        // Removes every entry with this id, not only the first, and drops each from the selection
        // as well, calling the delete-count listener once per removed selected entry.
        if (!TextUtils.isEmpty(strKnowledgeId)) {
            List<DownloadTaskInfo> list = getTaskInfoListByKnowledgeId(strKnowledgeId);
            if (!list.isEmpty()) {
                for (DownloadTaskInfo downloadTaskInfo : list) {
                    getCurrentData().remove(downloadTaskInfo);
                    if (mSelectedDatas.contains(downloadTaskInfo)) {
                        mSelectedDatas.remove(downloadTaskInfo);
                        if (refreshDeleteViewListener != null) {
                            refreshDeleteViewListener.onDeleteCountChanged();
                        }
                    }
                }

                // An empty list goes to the all-finished listener instead of a data-set refresh;
                // otherwise the whole list is redrawn because row positions have shifted.
                if(getCurrentData().isEmpty()){
                    //删成空了
                    if(null!=packageAllTaskFinishedListener){
                        packageAllTaskFinishedListener.onAllTaskFinished();
                    }
                }else{
                    notifyDataSetChanged();
                }
            }
        }
    }

     /**
     * description：刷新未完成的任务列表
     * @param strKnowledgeId 刷新的任务ID
     */
    private void refreshViewByKnowledgeId(String strKnowledgeId) {
        // Repaints each row whose task has this id; rows off screen are left for getView to bind
        // when they scroll in.
        if (!TextUtils.isEmpty(strKnowledgeId)) {
            List<Integer> list = getIndexByKnowledgeId(strKnowledgeId);
            if (!list.isEmpty()) {
                for (int i : list) {
                    updateView(i, strKnowledgeId);
                }
            }
        }
    }

         /**
     * description：刷新正在下载任务的列表
     * @param strKnowledgeId 用于刷新列表的任务ID
     */
    private void refreshProgressViewByKnowledgeId(String strKnowledgeId) {
        if (!TextUtils.isEmpty(strKnowledgeId)) {
            List<Integer> list = getIndexByKnowledgeId(strKnowledgeId);
            if (!list.isEmpty()) {
                for (int i : list) {
                    updateProgressView(i, strKnowledgeId);
                }
            }
        }

    }

     /**
     * description：更新某一行的任务列表
     * @param i 行所在的位置
     * @param strKnowledgeId 用于更新列表的任务ID
     */
    private void updateView(int i, String strKnowledgeId) {
        // Converts a data position into a child index of the visible window; for example with row
        // 7 and first visible position 5, child 2 is used. Rows above the window give a negative
        // offset and are skipped, rows below it give a null child.
        int visiblePosition = listView.getFirstVisiblePosition();
        if (i - visiblePosition >= 0) {
            DownloadSlideView downloadSlideView = (DownloadSlideView) listView.getChildAt(i - visiblePosition);
            if (downloadSlideView != null) {
                // Every matching row is bound with the first task carrying this id, so duplicate
                // rows show that first task's data.
                refreshView(downloadSlideView, getDownloadTaskInfoByKnowledgeId(strKnowledgeId));
            }
        }
    }

    /**
     * Same position-to-child mapping as updateView, but only the progress text, status icon and
     * progress bar are redrawn, which keeps the frequent progress ticks cheap.
     */
    private void updateProgressView(int i, String strKnowledgeId) {
        int visiblePosition = listView.getFirstVisiblePosition();
        if (i - visiblePosition >= 0) {
            DownloadSlideView downloadSlideView = (DownloadSlideView) listView.getChildAt(i - visiblePosition);
            if (downloadSlideView != null) {
                refreshProgressView(downloadSlideView, getDownloadTaskInfoByKnowledgeId(strKnowledgeId));
            }
        }
    }

    /**
     * description：根据任务 ID 获取第一个匹配的任务信息
     * @param strKnowledgeId:任务ID
     */
    private DownloadTaskInfo getDownloadTaskInfoByKnowledgeId(String strKnowledgeId) {
    // Returns null when the id is empty or absent from the list.
    if(!TextUtils.isEmpty(strKnowledgeId)){
       for(DownloadTaskInfo downloadTaskInfo:getCurrentData()){
           if (strKnowledgeId.equals(downloadTaskInfo.getKnowledgeId())) {
               return downloadTaskInfo;
           }
       }
    }
        return null;
    }

    /**
     * description：根据任务 ID  获取可能存在重复的任务列表位置集合
     * @param strKnowledgeId 刷新任务的ID
     */
  private List<Integer> getIndexByKnowledgeId(String strKnowledgeId) {
        // Collects every position, since the same id may appear more than once in the list.
        List<Integer> re=new ArrayList<>();
        if(!TextUtils.isEmpty(strKnowledgeId)){
         for(int i=0;i<getCurrentData().size();i++){
             if(strKnowledgeId.equals(getCurrentData().get(i).getKnowledgeId())){
                 re.add(i);
             }
         }
        }
        return re;
    }

     /**
     * description：根据任务ID获取数据源
     * @param strKnowledgeId 刷新任务的ID
     */
  private List<DownloadTaskInfo> getTaskInfoListByKnowledgeId(String strKnowledgeId) {
         // Returns the listed task objects themselves, so the caller's later removals hit exactly
         // these entries.
         List<DownloadTaskInfo> list = new ArrayList<>();
        if (!TextUtils.isEmpty(strKnowledgeId)) {
            for (int i = 0; i < getCurrentData().size(); i++) {
                if (strKnowledgeId.equals(getCurrentData().get(i).getKnowledgeId())) {
                    list.add(getCurrentData().get(i));
                }
            }
        }
        return list;
    }

    //刷新某一行的列表控件
     private void refreshView(DownloadSlideView view, DownloadTaskInfo downloadTaskInfo) {
        // Depends on getView having stored the ViewHolder as the row's tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        setData(holder, downloadTaskInfo);
    }

    private void refreshProgressView(DownloadSlideView view, DownloadTaskInfo downloadTaskInfo) {
        ViewHolder holder = (ViewHolder) view.getTag();
        setProgressView(holder, downloadTaskInfo);
    }

     /**
      * description：设置下载进度
      * @param holder
      * @param downloadTaskInfo
      */
    private void setProgressView(ViewHolder holder, final DownloadTaskInfo downloadTaskInfo) {
        // currentSize must hold an integer percent string; the shown size is that percent of
        // totalSize, for example 37 percent of 2,000,000 bytes gives 740,000 bytes, formatted by
        // VolumeUtil.
        int progress = Integer.parseInt(downloadTaskInfo.getCurrentSize());
        long totalSize = downloadTaskInfo.getTotalSize();
        // For a non-empty URL not ending in .m3u8 the text is left unchanged while the percent is
        // "0"; .m3u8 and empty URLs update it at any percent. Both paths show only the current
        // size once the status is 15, current over total before that, and nothing when totalSize
        // is not positive.
        if (!TextUtils.isEmpty(downloadTaskInfo.getKngUrl()) && !downloadTaskInfo.getKngUrl().endsWith(".m3u8")) {
            if (!"0".equals(downloadTaskInfo.getCurrentSize()) && !TextUtils.isEmpty(downloadTaskInfo.getCurrentSize())) {
                if (downloadTaskInfo.getStatus() == 15) {
                    if (totalSize > 0) {
                        String currentProgress = VolumeUtil.ByteConversionGBMBKBProgress((long) (totalSize * ((float) progress / 100)));
                        holder.tvTaskProgress.setText(currentProgress);
                    }
                } else {
                    if (totalSize > 0) {
                        String currentProgress = VolumeUtil.ByteConversionGBMBKBProgress((long) (totalSize * ((float) progress / 100)));
                        holder.tvTaskProgress.setText(currentProgress + "/" + VolumeUtil.ByteConversionGBMBKBProgress(totalSize));
                    }
                }
            }

        } else {
            if (downloadTaskInfo.getStatus() == 15) {
                if (totalSize > 0) {
                    String currentProgress = VolumeUtil.ByteConversionGBMBKBProgress((long) (totalSize * ((float) progress / 100)));
                    holder.tvTaskProgress.setText(currentProgress);
                }
            } else {
                if (totalSize > 0) {
                    String currentProgress = VolumeUtil.ByteConversionGBMBKBProgress((long) (totalSize * ((float) progress / 100)));
                    holder.tvTaskProgress.setText(currentProgress + "/" + VolumeUtil.ByteConversionGBMBKBProgress(totalSize));
                }
            }

        }
        // Icon and bar are made visible first because initDownloadStatusView hides them again for
        // a finished task at status 15.
        holder.imgDownloadTaskStatus.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        initDownloadStatusView(holder, downloadTaskInfo.getStatus());
        // The ring is driven by the task's getProgress value, not by the currentSize percent used
        // for the text.
        updateDownloadProgressBar(holder.progressBar, downloadTaskInfo.getProgress());
        holder.progressBar.setTag(downloadTaskInfo.getKnowledgeId());
        holder.tvTaskProgress.setTag(downloadTaskInfo.getKnowledgeId());
    }

    /**
     * Full bind of one row, used by getView and by single-row refreshes; since rows are recycled
     * it sets every view it touches on each call.
     */
    private void setData(final ViewHolder holder, final DownloadTaskInfo downloadTaskInfo) {


        if (!TextUtils.isEmpty(downloadTaskInfo.getTitle())) {
            holder.tvTaskTitle.setText(downloadTaskInfo.getTitle());
        } else {
            // An empty title falls back to one of two fixed strings, chosen by whether the course
            // id equals "download_default_course_id".
            if ("download_default_course_id".equals(downloadTaskInfo.getCourseId())) {
                holder.tvTaskTitle.setText(mContext.getString(R.string.sdk_d_single_course));
            } else {
                holder.tvTaskTitle.setText(mContext.getString(R.string.sdk_d_course));
            }
        }
        String json = downloadTaskInfo.getJson();
        try {
            // Any parse failure, including a missing "fileType" key, is only logged, and binding
            // goes on.
            JSONObject jsonObject=NBSJSONObjectInstrumentation.init(json);
            fileType = jsonObject.getString("fileType");
        } catch (Exception e) {
            CourseLogUtil.e(TAG,"setData-e: ",e);
        }

        if (null!=fileType) {
            setFileType(holder.imgFileType);
        }
        // The package label shows the session package map's entry for this course id and is hidden
        // when the map is null or has no such key.
        if (null != DownloadInnerManager.getDownloadSession().getPackageMap() && DownloadInnerManager.getDownloadSession().getPackageMap().containsKey(downloadTaskInfo.getCourseId())) {
            holder.tvPackageName.setVisibility(View.VISIBLE);
            holder.tvPackageName.setText(DownloadInnerManager.getDownloadSession().getPackageMap().get(downloadTaskInfo.getCourseId()));
        } else {
            holder.tvPackageName.setVisibility(View.GONE);
        }

        // The size text is shown only when the total size is positive and the session enables size
        // display.
        if (downloadTaskInfo.getTotalSize() > 0) {
            if (DownloadInnerManager.getDownloadSession().isShowDownloadSize()) {
                holder.tvTaskProgress.setVisibility(View.VISIBLE);
            } else {
                holder.tvTaskProgress.setVisibility(View.GONE);
            }
        } else {
            holder.tvTaskProgress.setVisibility(View.GONE);
        }
        setProgressView(holder, downloadTaskInfo);

        // The listener is replaced on each bind and captures this row's task, so a recycled row
        // acts on the task it now shows. A tap pauses a task at 12 or 11, tries to restart a task
        // at 13 or 14, and does nothing at 15.
        holder.rlProgressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadTaskInfo.getStatus() != 15) {
                    if (downloadTaskInfo.getStatus() == 12) {
                        downloadInnerManager.pauseProgramTask(downloadTaskInfo.getKnowledgeId(),downloadTaskInfo.getKngUrl());
                        // Only the pause from status 12 is logged; the pause from 11 is not.
                        LogDetailUtils.logInfoActionUp(LogActionEnum.downloadTwopause);
                    }else if(downloadTaskInfo.getStatus()==11){
                        downloadInnerManager.pauseProgramTask(downloadTaskInfo.getKnowledgeId(),downloadTaskInfo.getKngUrl());
                    }else if (downloadTaskInfo.getStatus() == 13) {
                        // A restart first needs free storage; the start action is logged even when
                        // the storage check fails and nothing starts.
                        if(isVolumeAvailable()) {
                            verifyNetwork(downloadTaskInfo.getKnowledgeId(),downloadTaskInfo.getKngUrl());
                        }
                        LogDetailUtils.logInfoActionUp(LogActionEnum.downloadTwostart);
                    } else if (downloadTaskInfo.getStatus() == 14) {
                        if(isVolumeAvailable()) {
                            verifyNetwork(downloadTaskInfo.getKnowledgeId(),downloadTaskInfo.getKngUrl());
                        }
                        LogDetailUtils.logInfoActionUp(LogActionEnum.downloadTwostart);
                    }
                }
            }
        });

        // The tick reflects whether this task is in the selection by equality, and is shown only
        // while edit mode is on.
        holder.imgSelect.setSelected(mSelectedDatas.contains(downloadTaskInfo));
        if (isEditMode) {
            holder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the manager's storage check; when space is short it cancels any earlier warning
     * toast so repeated taps show a single one, then shows a new centred short toast (0 is
     * Toast.LENGTH_SHORT) and returns false.
     */
    private boolean isVolumeAvailable() {
        DownloadInnerManager downloadInnerManager = DownloadInnerManager.getInstance(mContext,DownloadInnerManager.getDownloadSession().getUserId(),DownloadInnerManager.getDownloadSession().getMaxDownloadThread());
        Boolean isAvailable = downloadInnerManager.isVolumeAvailable();
        if (!isAvailable) {
            if (volumeAvailableToast != null) {
                volumeAvailableToast.cancel();
            }
            volumeAvailableToast = Toast.makeText(mContext, mContext.getString(R.string.sdk_d_capacity_insufficient), 0);
            volumeAvailableToast.setGravity(Gravity.CENTER, 0, 0);
            volumeAvailableToast.show();
            return false;
        }
        return true;
    }

    private void verifyNetwork(final String knowledgeId,final String kngUrl) {
        // With no network, an outage or a null status the tap is ignored; on mobile data the
        // prompt appears unless the manager's network type is 1, which the prompt's accept path
        // sets; any other network starts the task at once.
        CommitteeNetworkStatus cns = NetWorkUtils.getInstance(mContext).nowNetStatus(mContext);
        if (cns == null || cns == CommitteeNetworkStatus.NO_NETWORK || cns == CommitteeNetworkStatus.OUTAGE) {
            // 无网络时不处理
        } else if (cns == CommitteeNetworkStatus.MOBILE && DownloadInnerManager.getInstance(mContext.getApplicationContext(), DownloadInnerManager.getDownloadSession().getUserId(),DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).getDownloadNetworkType() != 1) {
            showAlertDialog(knowledgeId,kngUrl);
        } else {
            downloadInnerManager.startProgramTask(knowledgeId,kngUrl);
        }
    }

    private void showAlertDialog(final String knowledgeId,final String kngUrl) {
        // Only an Activity context shows the prompt; with any other context the task stays
        // stopped.
        if(mContext!=null&&mContext instanceof Activity) {
            try {
              // A new dialog is built only when none is showing; if one is already on screen this
              // call returns without another prompt, so the callback of the showing dialog decides
              // which task starts.
              if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                    mAlertDialog = ConfirmDialogUtil.getInstance(mContext).showConfirm(mContext.getString(R.string.sdk_d_download_net_alert_prompt), mContext.getString(R.string.sdk_d_download_net_alert),
                            new String[]{mContext.getString(R.string.sdk_d_download_net_alert_no), mContext.getString(R.string.sdk_d_download_net_alert_yes)}, false,
                            new CallBackListener() {

                                @Override
                                public void onSuccess() {
                                    // Accepting starts this task and stores network type 1, so
                                    // later restarts on mobile data begin without asking.
                                    downloadInnerManager.startProgramTask(knowledgeId, kngUrl);
                                    DownloadInnerManager.getInstance(mContext.getApplicationContext(), DownloadInnerManager.getDownloadSession().getUserId(),DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).setDownloadNetworkType(1);

                                }

                                @Override
                                public void onSuccess(String successStr) {

                                }

                                @Override
                                public void onFailure() {
                                    // Declining closes the dialog and stores type 0, so the next
                                    // restart on mobile data asks again.
                                    if (mAlertDialog != null) {
                                        mAlertDialog.cancel();
                                    }
                                    DownloadInnerManager.getInstance(mContext.getApplicationContext(), DownloadInnerManager.getDownloadSession().getUserId(),DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).setDownloadNetworkType(0);

                                }

                            });
                } else if (mAlertDialog.isShowing()) {
                  return;
                }
                if (mAlertDialog != null) {
                   if(!mAlertDialog.isShowing()) {
                       mAlertDialog.show();
                   }
                }
            } catch (Exception e) {
                CourseLogUtil.e(TAG,"showAlertDialog-e: ",e);
            }
        }

    }

    /**
     * Case-insensitive match of the shared fileType field to an icon, with a fallback icon for any
     * other value; fileType must be non-null, which setData checks before calling.
     */
    private void setFileType(ImageView imgViewFileType) {
        if (fileType.equalsIgnoreCase("audio")) {
            imgViewFileType.setImageResource(R.mipmap.sdk_download_format_audio);
        } else if (fileType.equalsIgnoreCase("video")) {
            imgViewFileType.setImageResource(R.mipmap.sdk_download_format_video);
        } else if (fileType.equalsIgnoreCase("pdf")) {
            imgViewFileType.setImageResource(R.mipmap.sdk_download_format_pdf);
        } else if (fileType.equalsIgnoreCase("image")) {
            imgViewFileType.setImageResource(R.mipmap.sdk_download_format_image);
        } else if (fileType.equalsIgnoreCase("excel")) {
            imgViewFileType.setImageResource(R.mipmap.sdk_download_format_xls);
        } else if (fileType.equalsIgnoreCase("ppt")) {
            imgViewFileType.setImageResource(R.mipmap.sdk_download_format_ppt);
        } else if (fileType.equalsIgnoreCase("word")) {
            imgViewFileType.setImageResource(R.mipmap.sdk_download_format_doc);
        } else if (fileType.equalsIgnoreCase("xy")) {
            imgViewFileType.setImageResource(R.mipmap.sdk_download_format_xuanyes);
        } else if (fileType.equalsIgnoreCase("txt")) {
            imgViewFileType.setImageResource(R.mipmap.sdk_download_format_txt);
        } else {
            imgViewFileType.setImageResource(R.mipmap.sdk_download_format_ufo);
        }
    }

     @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A position at or past the list size returns convertView without binding it, which is
        // null when no view was recycled.
        DownloadSlideView downloadSlideView=(DownloadSlideView) convertView;
        if (position < datas.size()) {
            final DownloadTaskInfo item = datas.get(position);
            ViewHolder holder;
            if (downloadSlideView == null) {
                // Inflated with no parent and then wrapped in a new slide view; the holder finds
                // the child views through the slide view and is stored as its tag for reuse and
                // single-row refreshes.
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.sdk_download_list_item_task,null);
                downloadSlideView = new DownloadSlideView(mContext);
                downloadSlideView.setContentView(contentView);
                holder = new ViewHolder(downloadSlideView);
                downloadSlideView.setTag(holder);
            } else {
                holder = (ViewHolder) downloadSlideView.getTag();
             }
            setData(holder, item);
        }
        return downloadSlideView;
    }

    /**
     * Caches a row's child views, looked up once when the row is created.
     */
    private static class ViewHolder {
        private ImageView imgSelect;
        private ImageView imgDownloadTaskStatus;
        private RelativeLayout rlProgressLayout;
        private TextView tvTaskTitle;
        private TextView tvTaskStatus;
        private TextView tvTaskProgress;
        private DownloadRoundProgressBar progressBar;
        private ImageView imgFileType;
        private TextView tvPackageName;

        ViewHolder(View view) {
            imgSelect = (ImageView) view.findViewById(R.id.img_task_select);
            imgDownloadTaskStatus = (ImageView) view.findViewById(R.id.tv_download_task_status);
            rlProgressLayout= (RelativeLayout) view.findViewById(R.id.rl_progress_layout);
            tvTaskTitle = (TextView) view.findViewById(R.id.tv_task_title);
            tvTaskStatus = (TextView) view.findViewById(R.id.tv_task_status);
            tvTaskProgress = (TextView) view.findViewById(R.id.tv_task_progress);
            progressBar = (DownloadRoundProgressBar) view.findViewById(R.id.progress_bar);
            imgFileType = (ImageView) view.findViewById(R.id.img_file_type);
            tvPackageName = (TextView) view.findViewById(R.id.tv_package_name);
        }
    }

    /**
     * Sets text, colour and icon for statuses 11 to 15; 14 is the only one drawn in red, and 15
     * hides the icon and progress bar. Other values leave a recycled row's previous state in
     * place.
     */
    private void initDownloadStatusView(ViewHolder holder, int downloadStatus) {

        if (downloadStatus == 15) {
            holder.tvTaskStatus.setText(mContext.getString(R.string.sdk_d_download_finished));
            holder.imgDownloadTaskStatus.setVisibility(View.GONE);
            holder.tvTaskStatus.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            holder.progressBar.setVisibility(View.GONE);
        } else if (downloadStatus == 12) {
            holder.tvTaskStatus.setText(mContext.getString(R.string.sdk_d_downloading));
            holder.tvTaskStatus.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            holder.imgDownloadTaskStatus.setImageResource(R.mipmap.sdk_download_icon_download);
        } else if (downloadStatus == 13) {
            holder.tvTaskStatus.setText(mContext.getString(R.string.sdk_d_download_paused));
            holder.tvTaskStatus.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            holder.imgDownloadTaskStatus.setImageResource(R.mipmap.sdk_download_icon_stop);
        } else if (downloadStatus == 14) {
            holder.tvTaskStatus.setText(mContext.getString(R.string.sdk_d_download_failed));
            holder.tvTaskStatus.setTextColor(Color.RED);
            holder.imgDownloadTaskStatus.setImageResource(R.mipmap.sdk_download_icon_stop);
        }   else if (downloadStatus == 11) {
            holder.tvTaskStatus.setText(mContext.getString(R.string.sdk_d_download_pending));
            holder.tvTaskStatus.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            holder.imgDownloadTaskStatus.setImageResource(R.mipmap.sdk_download_icon_wait);
        }
    }

     /**
      * Neither edit-mode switch calls notifyDataSetChanged, so the tick boxes change on the next
      * bind.
      */
     public void enableEditMode() {
        isEditMode = true;
    }

    /**
     * Leaving edit mode also drops the whole selection.
     */
    public void disableEditMode() {
        isEditMode = false;
        mSelectedDatas.clear();
    }

    public boolean getEditMode() {
        return isEditMode;
    }

    public synchronized List<DownloadTaskInfo> getSelectedDatas() {
        return mSelectedDatas;
    }

    public int getSelectedCount() {
        return mSelectedDatas.size();
    }

    /**
     * Replaces the selection with every listed task; no redraw is requested here.
     */
    public void selectAll() {
        mSelectedDatas.clear();
        mSelectedDatas.addAll(datas);
    }

    /**
     * Toggles one task in or out of the selection, redraws the list, and reports whether the
     * selection now covers the whole list.
     */
    public synchronized Boolean appendSelect(final DownloadTaskInfo downloadTaskInfo) {
        if (mSelectedDatas.contains(downloadTaskInfo)) {
            mSelectedDatas.remove(downloadTaskInfo);
        } else {
            mSelectedDatas.add(downloadTaskInfo);
        }
        notifyDataSetChanged();
        return isAllDataSelected();
    }

    /**
     * Compares counts only; for example 3 selected of 3 listed gives true.
     */
    public synchronized boolean isAllDataSelected() {
        if (mSelectedDatas == null || datas == null) {
            return false;
        }
        return mSelectedDatas.size() == datas.size();
    }

    public synchronized void cleanSelectDatas() {
        mSelectedDatas.clear();
    }



    /**
     * Reduces the list to one overall status and notifies the host. With tasks at 15, 13 and 14,
     * paused-or-failed 2 plus done 1 equals 3, giving 5 and onAllTaskInPausedStatus. Tasks at 11,
     * 11 and 15 give 6, and a task at 12 gives 4, both reported as start status. An empty list
     * passes the first test and gives 7.
     */
    public int getCourseStatus() {
        int iQueuingCount = 0;
        int iDailyTaskFailCount = 0;
        int iDailyTaskSucCount = 0;
        for (DownloadTaskInfo course : datas) {
            if (course.getStatus() == 13 ||course.getStatus() == 14) {
                iDailyTaskFailCount = iDailyTaskFailCount + 1;
            }

            if (course.getStatus() == 15) {
                iDailyTaskSucCount = iDailyTaskSucCount + 1;
            }
            if (course.getStatus() == 11) {
                iQueuingCount = iQueuingCount + 1;
            }

        }

        // The all-done test comes first, so a list with every task at 15 is 7 rather than 5 or 6.
        if (iDailyTaskSucCount == datas.size()) {
            downloadPackageStatus = 7;
        } else if ((iDailyTaskFailCount + iDailyTaskSucCount) == datas.size()) {
            downloadPackageStatus = 5;
        } else if ((iQueuingCount + iDailyTaskSucCount) == datas.size()) {
            downloadPackageStatus = 6;
        } else {
            downloadPackageStatus = 4;
        }

        //根据整体状态通知界面
        if (downloadPackageStatus== 5) {
                //通知所有下载任务都暂停
            if (courseTasksAllStatusChangedListener != null) {
                courseTasksAllStatusChangedListener.onAllTaskInPausedStatus();
            }
        } else if (downloadPackageStatus == 4
                || downloadPackageStatus == 6) {
             if (courseTasksAllStatusChangedListener != null) {
                courseTasksAllStatusChangedListener.onAllTaskInStartStatus();
            }
        } else if (downloadPackageStatus == 7) {
            if (courseTasksAllStatusChangedListener != null) {
                courseTasksAllStatusChangedListener.onAllTaskInFinishStatus();
            }
        }

        return downloadPackageStatus;
    }

     @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they shift when a finished task is removed from the list.
        return position;
    }

     private void updateDownloadProgressBar(DownloadRoundProgressBar progressBar, int value) {
        progressBar.setProgress(value);
    }

}
