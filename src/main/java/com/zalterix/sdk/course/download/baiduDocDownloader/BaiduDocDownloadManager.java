/*
 * Queues and runs document downloads for one user on top of the bdocreader DocDownloadManager
 * engine, grouping tasks by knowledge id and capping how many run at once. A task enters the
 * running list through addTask or startTask. downloadWithToken then fetches a doc token over HTTP,
 * stores it in the download database and hands the doc id to the engine. Engine events arrive
 * keyed by doc id and are mapped back to knowledge ids through docKnowledgeIdMap before reaching
 * the registered listener. When a download ends or its token request fails,
 * downloadNextDocListener frees the slot and starts the first waiting knowledge id, so
 * registerDocDownloadListener must run before tasks start.
 */
package com.zalterix.sdk.course.download.baiduDocDownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.bdocreader.downloader.DocDownloadManager;
import com.baidu.bdocreader.downloader.DocDownloadableItem;
import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.lib.bean.DocTokenInfo;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.utils.HttpJsonCommonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaiduDocDownloadManager {
    /**
     * Static, so it is shared across instances; each constructor call overwrites it, and
     * getInstance compares against it to decide whether to reuse or replace the singleton.
     */
    private static volatile String currentUserId = "";
    private static BaiduDocDownloadManager baiduDocDownloadManager;
    /**
     * Refreshed on every getInstance call and used by the HTTP request, the database helper and
     * string lookups.
     */
    private static volatile Context mContext;
    private final String LAST_VERSION_BAIDU_DIR_NAME = "cyberplayer_download_videos";
    private final String LAST_VERSION_USER_DIR_NAME = "099b3b060154898840f0ebdfb46ec78f";
    //key：knowledgeId
    private LinkedHashMap<String, List<DownloadTaskInfo>> baiduDocDownloaderMap = new LinkedHashMap<>();
    private BaiduDocStatusObserver baiduDocStatusObserver;
    private BaiduDocDownloadListener baiduDocDownloadListener;
    /**
     * Tasks currently holding a download slot; its size is the running count compared against
     * maxDownloadingTask.
     */
    private List<DownloadTaskInfo> taskList = new ArrayList<>();
    /**
     * Maps the doc id returned by the token request to its knowledge id; filled in
     * downloadWithToken and emptied per doc when the engine reports the next task.
     */
    private Map<String, String> docKnowledgeIdMap = new HashMap<>();
    /**
     * This class's own slot limit, independent of the engine's limit set by
     * setDocMaxDownloadCount.
     */
    private int maxDownloadingTask = 2;
    /**
     * Main-thread handler, used so stopTask delivers onStop on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private BaiduDocDownloadManager(Context context, String userId, int maxDownloadingTask) {
        this.maxDownloadingTask = maxDownloadingTask;
        currentUserId = userId;
        if (docDownloadManager != null) {
            docDownloadManager.stopAll();
            docDownloadManager = null;
        }
        if (docDownloadManager == null) {
            docDownloadManager = DocDownloadManager.getInstance(context.getApplicationContext(), userId);
        }
    }

    /**
     * Reuses the singleton when userId is empty or matches currentUserId; any other id stops the
     * old engine and builds a fresh instance, dropping all queued state. Example: the first call
     * with "a" sees currentUserId "" and creates a new instance; a second call with "a" returns
     * it; a call with "b" replaces it.
     */
    public static BaiduDocDownloadManager getInstance(Context context, String userId, int maxDownloadCount) {
        mContext = context.getApplicationContext();
        // Double-checked lazy creation guarded by the class lock.
        if (TextUtils.isEmpty(userId) || currentUserId.equals(userId)) {
            if (baiduDocDownloadManager == null) {
                synchronized (BaiduDocDownloadManager.class) {
                    if (baiduDocDownloadManager == null) {
                        baiduDocDownloadManager = new BaiduDocDownloadManager(context, userId, maxDownloadCount);
                    }
                }
            }
        } else {
            // The whole replace step is held under the class lock so two threads switching users
            // can't interleave stop and create.
            synchronized (BaiduDocDownloadManager.class) {
            if (baiduDocDownloadManager != null && baiduDocDownloadManager.docDownloadManager != null) {
                baiduDocDownloadManager.docDownloadManager.stopAll();
            }
            baiduDocDownloadManager = new BaiduDocDownloadManager(context, userId, maxDownloadCount);
            }
        }
        return baiduDocDownloadManager;
    }

    /**
     * Engine instance bound to the user id passed to the constructor.
     */
    private volatile DocDownloadManager docDownloadManager;

    /**
     * Returns the engine's local path for the doc id, or a path under an older directory layout if
     * only that file exists. The result is "" for an empty sourceId, and it stays "" when the
     * engine has no item and no older file matches.
     */
    public String getFilePath(String sourceId) {
        String filePath = "";
        if (!TextUtils.isEmpty(sourceId)) {
            if (docDownloadManager != null && docDownloadManager.getDocDownloadableItemByDocId(sourceId)!=null) {
                filePath = docDownloadManager.getDocDownloadableItemByDocId(sourceId).getLocalAbsolutePath();
            }
            File file = new File(filePath);

            if (!file.exists()) {
                //查找低版本文件
                String[] strs = filePath.split("/");
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < strs.length; i++) {

                    if (strs[i].equals(LAST_VERSION_BAIDU_DIR_NAME) && strs.length > i + 1) {
                        strs[i + 1] = LAST_VERSION_USER_DIR_NAME;
                    }
                    stringBuilder.append(strs[i]);
                    if (i != strs.length - 1) {
                        stringBuilder.append("/");
                    }
                }
                File lastVersionFile = new File(stringBuilder.toString());
                // The rewritten path is returned only if that file exists; otherwise the engine
                // path is kept even though it is missing.
                if (lastVersionFile.exists()) {
                    filePath = stringBuilder.toString();
                }
            }
        }
        return filePath;
    }

    /**
     * Only changes the engine's concurrency; maxDownloadingTask, which gates this class's queue,
     * is not touched.
     */
    public void setDocMaxDownloadCount(int maxDownloadCount) {
        if (docDownloadManager != null) {
            docDownloadManager.changeMaxDownloadingItems(maxDownloadCount);
        }
    }

    public LinkedHashMap<String, List<DownloadTaskInfo>> getBaiduDocDownloaderMap() {
        return baiduDocDownloaderMap;
    }

    /**
     * Always records the task under its knowledge id first, then starts it only when a slot is
     * free and its status is 11, 12 or 15.
     */
    public void addTask(DownloadTaskInfo downloadTaskInfo) {
        if (downloadTaskInfo != null) {
            checkCommonKnowledgeIdInWaiting(downloadTaskInfo);
            if (taskList != null && taskList.size() < maxDownloadingTask
                    && (downloadTaskInfo.getStatus() == 11 || downloadTaskInfo.getStatus() == 12
                    || downloadTaskInfo.getStatus() == 15)) {
                // The token request is asynchronous, so the task is counted as running right after
                // this call returns, before any token arrives.
                downloadWithToken(downloadTaskInfo);
                taskList.add(downloadTaskInfo);
            } else if (downloadTaskInfo.getStatus() == 12) {
                //超过上限，任务状态改为等待中
                downloadTaskInfo.setStatus(11);
            }
        }
    }

    /**
     * Translates engine callbacks from doc id to knowledge id; an unmapped doc id yields a null
     * knowledge id, which is still forwarded.
     */
    private BaiduDocDownloadObserver baiduDocDownloadObserver = new BaiduDocDownloadObserver() {
        @Override
        public void onPending(String docId) {
            String knowledgeId = docKnowledgeIdMap.get(docId);
            if(baiduDocDownloadListener!=null){
                baiduDocDownloadListener.onPending(knowledgeId);
            }
        }

        @Override
        public void onStart(String docId) {
            String knowledgeId = docKnowledgeIdMap.get(docId);
            if(baiduDocDownloadListener!=null){
                baiduDocDownloadListener.onStart(knowledgeId);
            }
        }

        @Override
        public void onProgress(String docId, float progress) {
            String knowledgeId = docKnowledgeIdMap.get(docId);
            if(baiduDocDownloadListener!=null){
                baiduDocDownloadListener.onProgress(knowledgeId, progress);
            }
        }

        @Override
        public void onStop(String docId) {
            String knowledgeId = docKnowledgeIdMap.get(docId);
            if(baiduDocDownloadListener!=null){
                baiduDocDownloadListener.onStop(knowledgeId);
            }
        }

        @Override
        public void onError(String docId, String errorInfo) {
            String knowledgeId = docKnowledgeIdMap.get(docId);
            if(baiduDocDownloadListener!=null){
                baiduDocDownloadListener.onError(knowledgeId,errorInfo);
            }
        }

        @Override
        public void onSuccess(String docId) {
            String knowledgeId = docKnowledgeIdMap.get(docId);
            if(baiduDocDownloadListener!=null){
                baiduDocDownloadListener.onSuccess(knowledgeId);
            }
        }
    };

    /**
     * Requests a doc token for the task's file id and, on success, persists it and starts the
     * engine download. Every failure path reports onError with the token-failed string and calls
     * downloadNextDocListener, which frees this task's slot and advances the queue.
     */
    private void downloadWithToken(final DownloadTaskInfo downloadTaskInfo) {
        boolean isTestEnvironment = DownloadInnerManager.getDownloadSession().isTestEnvironment();
        HttpAPI.getInstance(isTestEnvironment, DownloadInnerManager.getDownloadSession().getDownloadPlatform()).getDocToken(mContext, downloadTaskInfo.getFileId(), downloadTaskInfo.isH5(), new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statuCode, HttpInfo info, String response, String throwable) {
                if (statuCode == 200) {
                    try {
                        DocTokenInfo docTokenInfo = HttpJsonCommonParser.getResponse(response, DocTokenInfo.class);
                        if (docTokenInfo == null) {
                            if(baiduDocDownloadListener!=null){
                                baiduDocDownloadListener.onError(downloadTaskInfo.getKnowledgeId(),mContext.getString(R.string.sdk_d_token_failed));
                            }
                            if(downloadNextDocListener!=null){
                                downloadNextDocListener.onDownloadNextTask(downloadTaskInfo.getKnowledgeId());
                            }
                        } else {
                            DownLoadDBHelperDaoImp downLoadDBHelperDaoImp = DownLoadDBHelperDaoImp.getInstance(mContext.getApplicationContext());
                            // The database source id is written only once, when the task has none
                            // yet.
                            if (TextUtils.isEmpty(downloadTaskInfo.getSourceId())) {
                                downLoadDBHelperDaoImp.updateSourceId(currentUserId, downloadTaskInfo.getKnowledgeId(), docTokenInfo.getDocId());
                            }
                            downLoadDBHelperDaoImp.saveDocTokenInfo(currentUserId, downloadTaskInfo.getCourseId(), downloadTaskInfo.getKnowledgeId(), downloadTaskInfo.getFileId(), docTokenInfo);
                            // Must be registered before the engine starts, because engine
                            // callbacks look up the knowledge id here.
                            docKnowledgeIdMap.put(docTokenInfo.getDocId(), downloadTaskInfo.getKnowledgeId());
                            downloadTaskInfo.setSourceId(docTokenInfo.getDocId());
                            // An engine with no item for this doc id counts as not downloading.
                            boolean isTaskDownloading =
                                    docDownloadManager.getDocDownloadableItemByDocId(docTokenInfo.getDocId()) == null ?
                                            false :
                                            docDownloadManager.getDocDownloadableItemByDocId(docTokenInfo.getDocId()).getStatus() == DocDownloadableItem.DownloadStatus.DOWNLOADING ?
                                                    true : false;
                            if (docDownloadManager != null && !isTaskDownloading) {//如果正在下载中，则不需要重新开启下载
                                // baiduDocStatusObserver is only built in
                                // registerDocDownloadListener; until then it is null here.
                                docDownloadManager.startOrResumeDownloader(docTokenInfo.getDocId(), docTokenInfo.getToken(), docTokenInfo.getHost(), baiduDocStatusObserver);
                            }
                        }
                    } catch (Exception e) {
                        CourseLogUtil.e("downloadWithToken--", "e: ", e);
                        if(baiduDocDownloadListener!=null){
                            baiduDocDownloadListener.onError(downloadTaskInfo.getKnowledgeId(),mContext.getString(R.string.sdk_d_token_failed));
                        }
                        if(downloadNextDocListener!=null){
                            downloadNextDocListener.onDownloadNextTask(downloadTaskInfo.getKnowledgeId());
                        }
                    }

                } else {
                    if(baiduDocDownloadListener!=null){
                        baiduDocDownloadListener.onError(downloadTaskInfo.getKnowledgeId(),mContext.getString(R.string.sdk_d_token_failed));
                    }
                    if(downloadNextDocListener!=null){
                        downloadNextDocListener.onDownloadNextTask(downloadTaskInfo.getKnowledgeId());
                    }
                }
            }

            @Override
            public void onFailure(int statuCode, HttpInfo info, String response, Throwable throwable) {
                if(baiduDocDownloadListener!=null){
                    baiduDocDownloadListener.onError(downloadTaskInfo.getKnowledgeId(),mContext.getString(R.string.sdk_d_token_failed));
                }
                if(downloadNextDocListener!=null){
                    downloadNextDocListener.onDownloadNextTask(downloadTaskInfo.getKnowledgeId());
                }
            }
        });
    }

    /**
     * 判断当前的KnowledgeId是否存在正在加载中或等待中
     */
    private boolean checkCommonKnowledgeIdInWaiting(DownloadTaskInfo downloadInfo) {
        String knowledgeId = downloadInfo.getKnowledgeId();
        boolean isContainsCommonKnowledgeId = false;
        if (baiduDocDownloaderMap.keySet().contains(knowledgeId)) {
            if (baiduDocDownloaderMap.get(knowledgeId) == null) {
                List<DownloadTaskInfo> sqlDownLoadInfoList = new ArrayList<>();
                baiduDocDownloaderMap.put(knowledgeId, sqlDownLoadInfoList);
                isContainsCommonKnowledgeId = true;
            }
        } else {
            List<DownloadTaskInfo> sqlDownLoadInfoList = new ArrayList<>();
            baiduDocDownloaderMap.put(knowledgeId, sqlDownLoadInfoList);
            isContainsCommonKnowledgeId = false;
        }
        baiduDocDownloaderMap.get(knowledgeId).add(downloadInfo);
        return isContainsCommonKnowledgeId;
    }


    /**
     * Starts every task under the knowledge id that is not status 15 and not already running, as
     * slots allow. Example with max 2 and one running: the first task gets 12 and starts, the
     * second gets 11 and onPending fires. A missing or empty list does nothing.
     */
    public void startTask(final String knowledgeId) {
        List<DownloadTaskInfo> sqlDownloadInfoList = baiduDocDownloaderMap.get(knowledgeId);
        if (sqlDownloadInfoList != null && !sqlDownloadInfoList.isEmpty()) {
            for (int i = 0; i < sqlDownloadInfoList.size(); i++) {
                DownloadTaskInfo downloadTaskInfo = sqlDownloadInfoList.get(i);
                if (downloadTaskInfo.getStatus() != 15 && !taskList.contains(downloadTaskInfo)) {
                    // The running count is re-read for each task, because taskList grows inside
                    // the loop.
                    if (getBaiduRunningTaskCount() < maxDownloadingTask) {
                        downloadTaskInfo.setStatus(12);
                    } else {
                        downloadTaskInfo.setStatus(11);
                    }
                    if (downloadTaskInfo.getStatus() == 11 || downloadTaskInfo.getStatus() == 12) {
                        if (getBaiduRunningTaskCount() < maxDownloadingTask ) {
                            // Added before the token request so the next iteration sees the slot
                            // as taken.
                            taskList.add(downloadTaskInfo);
                            downloadWithToken(downloadTaskInfo);
                        } else {
                            if(baiduDocDownloadListener!=null){
                                baiduDocDownloadListener.onPending(knowledgeId);
                            }
                        }
                    }
                }
                // Status is persisted for every task in the list, including those skipped above.
                DownLoadDBHelperDaoImp downLoadDBHelperDaoImp = DownLoadDBHelperDaoImp.getInstance(mContext.getApplicationContext());
                downLoadDBHelperDaoImp.updateDocDownloadTaskStatus(currentUserId, downloadTaskInfo.getKnowledgeId(), downloadTaskInfo.getStatus());
            }
        }
    }


    /**
     * Counts tasks in taskList, including those still waiting for their token.
     */
    public int getBaiduRunningTaskCount() {
        return taskList == null ? 0 : taskList.size();
    }

    /**
     * Removes one task by taskId when the knowledge id has several tasks, cancelling its engine
     * downloader. With a single task, the whole key is removed without comparing taskId, and the
     * engine downloader is deleted only if that task was running and has a source id.
     */
    public void deleteTask(String taskId, String knowledgeId) {
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(knowledgeId) && baiduDocDownloaderMap != null && baiduDocDownloaderMap.containsKey(knowledgeId)) {
            List<DownloadTaskInfo> downloadTaskInfoList = baiduDocDownloaderMap.get(knowledgeId);
            if (downloadTaskInfoList != null && downloadTaskInfoList.size() > 1) {
                DownloadTaskInfo removeDownloadTaskInfo = null;
                for (DownloadTaskInfo downloadTaskInfo : downloadTaskInfoList) {
                    if (downloadTaskInfo != null && taskId.equals(downloadTaskInfo.getTaskId())) {
                        if (taskList.contains(downloadTaskInfo)) {
                            taskList.remove(downloadTaskInfo);
                        }
                        if (docDownloadManager != null) {
                            docDownloadManager.deleteDownloader(downloadTaskInfo.getSourceId());
                        }
                        removeDownloadTaskInfo = downloadTaskInfo;
                        break;
                    }
                }
                if (removeDownloadTaskInfo != null) {
                    downloadTaskInfoList.remove(removeDownloadTaskInfo);
                }
            } else {
                baiduDocDownloaderMap.remove(knowledgeId);
                if (taskList.contains(downloadTaskInfoList.get(0))) {
                    taskList.remove(downloadTaskInfoList.get(0));
                    if (docDownloadManager != null && !TextUtils.isEmpty(downloadTaskInfoList.get(0).getSourceId())) {
                        docDownloadManager.deleteDownloader(downloadTaskInfoList.get(0).getSourceId());
                    }
                }
            }
        }
    }

    /**
     * Sets every non-15 task under the knowledge id to status 13, releases its slot, pauses its
     * engine download and persists the status. Freed slots are not refilled here.
     */
    public void stopTask(final String knowledgeId) {
        List<DownloadTaskInfo> sqlDownloadInfoList = baiduDocDownloaderMap.get(knowledgeId);
        boolean canStopUI = false;
        if (sqlDownloadInfoList != null) {
            for (DownloadTaskInfo downloadTaskInfo : sqlDownloadInfoList) {
                if (downloadTaskInfo.getStatus() != 15) {
                    downloadTaskInfo.setStatus(13);
                    canStopUI = true;
                }

                if (taskList.contains(downloadTaskInfo)) {
                    taskList.remove(downloadTaskInfo);
                    if (docDownloadManager != null && !TextUtils.isEmpty(downloadTaskInfo.getSourceId())) {
                        docDownloadManager.pauseDownloader(downloadTaskInfo.getSourceId());
                    }
                }
                DownLoadDBHelperDaoImp downLoadDBHelperDaoImp = DownLoadDBHelperDaoImp.getInstance(mContext.getApplicationContext());
                downLoadDBHelperDaoImp.updateDocDownloadTaskStatus(currentUserId, downloadTaskInfo.getKnowledgeId(), downloadTaskInfo.getStatus());
            }
        }
        // onStop is posted to the main thread only if at least one task's status changed.
        if (canStopUI) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(baiduDocDownloadListener!=null){
                        baiduDocDownloadListener.onStop(knowledgeId);
                    }
                }
            });
        }
    }

    /**
     * Stops only the engine; taskList and task statuses stay as they are.
     */
    public void stopAllTask() {
        if (docDownloadManager != null) {
            docDownloadManager.stopAll();
        }
    }

    /**
     * Also forgets all queued knowledge ids, so startAllTask has nothing to resume afterwards.
     */
    public void destroyAllTask() {
        stopAllTask();
        if (baiduDocDownloaderMap != null) {
            baiduDocDownloaderMap.clear();
        }
    }

    /**
     * Starts knowledge ids in insertion order, so earlier keys claim free slots first.
     */
    public void startAllTask() {
        if (baiduDocDownloaderMap != null && !baiduDocDownloaderMap.isEmpty()) {
            for (String knowledgeId : baiduDocDownloaderMap.keySet()) {
                startTask(knowledgeId);
            }
        }
    }

    /**
     * Must be called before downloads start. It builds the status observer handed to the engine,
     * which forwards stage events and turns the engine's next-task signal into a knowledge id for
     * downloadNextDocListener.
     */
    public void registerDocDownloadListener(BaiduDocDownloadListener baiduDocDownloadListener) {
        this.baiduDocDownloadListener = baiduDocDownloadListener;
        baiduDocStatusObserver = new BaiduDocStatusObserver(baiduDocDownloadObserver,new DownloadNextDocObserver() {
            @Override
            public void onDownloadNextTask(String docId) {
                String knowledgeId = docKnowledgeIdMap.get(docId);
                // The mapping is dropped once the doc finishes, so later callbacks for this doc id
                // give a null knowledge id.
                docKnowledgeIdMap.remove(docId);
                if(downloadNextDocListener!=null){
                    downloadNextDocListener.onDownloadNextTask(knowledgeId);
                }
            }
        });
    }

    /**
     * Synchronized on this listener, so concurrent completions release slots and pick the next
     * task one at a time.
     */
    private DownloadNextDocListener downloadNextDocListener = new DownloadNextDocListener() {
        @Override
        public synchronized void onDownloadNextTask(String knowledgeId) {
            // Only the first running task with this knowledge id is removed; a null knowledge id
            // matches nothing.
            int taskSize = taskList.size();
            for (int i = 0; i < taskSize; i++) {
                DownloadTaskInfo deleteDownloader = taskList.get(i);
                if (deleteDownloader != null && deleteDownloader.getKnowledgeId().equals(knowledgeId)) {
                    taskList.remove(deleteDownloader);
                    break;
                }
            }
            // The next knowledge id is the first key, in insertion order, whose first task has
            // status 11; if none is found, startTask gets "" and normally finds no list.
            if (taskList != null && taskList.size() < maxDownloadingTask) {
                String nextKnowledgeId = "";
                if (baiduDocDownloaderMap != null && !baiduDocDownloaderMap.isEmpty()) {
                    Iterator<String> iterator = baiduDocDownloaderMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String currentKnowledgeId = iterator.next();
                        List<DownloadTaskInfo> sqlDownLoadInfoList = baiduDocDownloaderMap.get(currentKnowledgeId);
                        if (sqlDownLoadInfoList != null && !sqlDownLoadInfoList.isEmpty()) {
                            if (sqlDownLoadInfoList.get(0) != null && sqlDownLoadInfoList.get(0).getStatus() == 11) {
                                nextKnowledgeId = sqlDownLoadInfoList.get(0).getKnowledgeId();
                                break;
                            }
                        }
                    }
                }
                startTask(nextKnowledgeId);
            }
        }
    };

}
