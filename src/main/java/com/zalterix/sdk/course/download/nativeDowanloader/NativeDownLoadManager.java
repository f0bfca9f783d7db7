/*
 * Runs native downloads per URL with a cap on how many downloaders run at once. Tasks are grouped
 * by URL in an insertion-ordered map, so several tasks sharing one URL are served by a single
 * NativeDownloader built from the whole group. Running downloaders sit in a list whose size is
 * checked against the cap before each start. When a downloader finishes, it calls the success
 * listener built in init, which drops it from the list and starts the first URL in the map whose
 * first task is waiting (status 11). Start and stop calls update the in-memory statuses, persist
 * them through the DAO and report to the registered NativeDownloadListener.
 */
package com.zalterix.sdk.course.download.nativeDowanloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.DownloadNextTaskListener;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.utils.DownloadFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NativeDownLoadManager {

    /**
     * Single shared instance; getInstance replaces it whenever a different non-empty user id
     * arrives.
     */
    private static NativeDownLoadManager nativeDownLoadManager;
    /**
     * Concurrent downloader cap, overwritten on every getInstance call; the pool size is read from
     * it only when init builds a new instance.
     */
    private static int maxDownloadingTask = 2;
    /**
     * 当前用户id
     */
    private static volatile String currentUserId = "User";
    /**
     * 保存任务管理者的集合
     */
    private List<NativeDownloader> taskList = new ArrayList<>();
    /**
     * 任务队列
     */
    private ThreadPoolExecutor pool;
    /**
     * 以url为键的任务集合
     */
    private LinkedHashMap<String, List<DownloadTaskInfo>> nativeDownloaderMap = new LinkedHashMap<>();
    /**
     * 结果监听
     */
    private DownloadNextTaskListener downloadSuccessListener = null;
    /**
     * 是否开启断点续传
     */
    private boolean isSupportBreakpoint = false;
    private Context mContext;
    /**
     * 自定义监听
     */
    private NativeDownloadListener nativeDownloadListener;

    /**
     * Bound to the main looper so that onStop reaches the listener on the UI thread.
     */
    private Handler handler;

    /**
     * Keeps the application context so the long-lived instance does not hold the caller's context;
     * download folders are created before init builds the pool and the success listener.
     */
    private NativeDownLoadManager(Context context, String userId) {
        handler = new Handler(Looper.getMainLooper());
        currentUserId = userId;
        mContext = context.getApplicationContext();
        DownloadFileUtil.createDownloadFolders();
        init();


    }

    /**
     * Builds a new manager when userId is non-empty and differs from the current user, otherwise
     * reuses the existing one or creates it if none exists. A new instance starts with empty task
     * maps. Example: after getInstance(ctx, "A", 2), a call with "B" builds a fresh manager, while
     * a call with "" returns the "A" one.
     */
    public static NativeDownLoadManager getInstance(Context context, String userId, int maxDownloadCount) {
        maxDownloadingTask = maxDownloadCount;
        if (!TextUtils.isEmpty(userId) && !userId.equals(currentUserId)) {
            //用户切换时重新创建
            synchronized (NativeDownLoadManager.class) {
                nativeDownLoadManager = new NativeDownLoadManager(context, userId);
            }
        } else if (nativeDownLoadManager == null) {
            synchronized (NativeDownLoadManager.class) {
                // Checked again inside the lock so that two threads passing the outer check build
                // only one instance.
                if (nativeDownLoadManager == null) {
                    nativeDownLoadManager = new NativeDownLoadManager(context, userId);
                }
            }

        }

        return nativeDownLoadManager;
    }


    /**
     * 获取文件在本地的路径地址，没有对应任务时返回空字符串；
     * 文件在任务目录、用户目录和旧版本目录中都不存在时，返回用户目录下的路径
     *
     * @return filePath
     */
    public String getFilePath(String kngUrl) {
        StringBuilder stringBuilder = new StringBuilder();
        if (nativeDownloaderMap != null && nativeDownloaderMap.containsKey(kngUrl)) {
            List<DownloadTaskInfo> downloadTaskInfoList = nativeDownloaderMap.get(kngUrl);
            //如果任务存在，有可能存在兄弟任务，找到任一一个任务即可
            if (downloadTaskInfoList == null || downloadTaskInfoList.isEmpty()) {
                return "";
            } else {
                // Takes the first non-null task for the URL and joins filePath and fileName with
                // no separator inserted, e.g. "/sd/dl/" + "a.mp4" gives "/sd/dl/a.mp4".
                for (DownloadTaskInfo downloadTaskInfo : downloadTaskInfoList) {
                    if (downloadTaskInfo != null) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(downloadTaskInfo.getFilePath()).append(downloadTaskInfo.getFileName());
                        break;
                    }
                }
                File newFile = new File(stringBuilder.toString());
                // If every list entry is null the builder is still empty, new File("") does not
                // exist, and the fallback folders are tried.
                if (!newFile.exists()) {
                    stringBuilder = new StringBuilder();
                    //当前用户的本地下载目录
                    stringBuilder.append(DownloadFileUtil.getUserNativeDownloadPath());
                    stringBuilder.append(DownloadFileUtil.getDownloadFileNameByUrl(kngUrl));
                    File file = new File(stringBuilder.toString());
                    if (!file.exists()) {
                        stringBuilder = new StringBuilder();
                        //旧版本目录问题
                        stringBuilder.append(DownloadFileUtil.getLastVersionDownloadPath());
                        stringBuilder.append(DownloadFileUtil.getDownloadFileNameByUrl(kngUrl));
                        File lastFile = new File(stringBuilder.toString());
                        if (!lastFile.exists()) {
                            stringBuilder = new StringBuilder();
                            stringBuilder.append(DownloadFileUtil.getUserNativeDownloadPath());
                            stringBuilder.append(DownloadFileUtil.getDownloadFileNameByUrl(kngUrl));
                        }
                        return stringBuilder.toString();
                    } else {
                        return stringBuilder.toString();
                    }
                } else {
                    return stringBuilder.toString();
                }
            }
        } else {
            return "";
        }
    }


    private void init() {
        // Core and maximum size are equal, so at most maxDownloadingTask threads run and further
        // work waits in a queue holding up to 2000 runnables.
        pool = new ThreadPoolExecutor(maxDownloadingTask, maxDownloadingTask, 30, TimeUnit
                .SECONDS, new ArrayBlockingQueue<Runnable>(2000));
        downloadSuccessListener = new DownloadNextTaskListener() {
            @Override
            public void onDownloadNextTask(String kngUrl) {

                // Removes only the first downloader whose task URL matches; the loop breaks right
                // after removal, so the cached size is never used against the shrunken list.
                int taskSize = taskList.size();
                for (int i = 0; i < taskSize; i++) {
                    NativeDownloader deleteDownloader = taskList.get(i);
                    if (deleteDownloader != null && deleteDownloader.getSQLDownLoadInfo() != null && deleteDownloader.getSQLDownLoadInfo().getKngUrl().equals(kngUrl)) {
                        taskList.remove(deleteDownloader);
                        break;
                    }
                }

                //未达上限则启动下一个等待中的任务
                if (taskList != null && taskList.size() < maxDownloadingTask) {
                    String nextTaskKey = "";
                    // The labelled block stops the scan at the first match. Map iteration follows
                    // insertion order, so the earliest added waiting URL starts first, and only
                    // the first task of each URL's list is checked for status 11.
                    findNext:
                    {
                        if (nativeDownloaderMap != null && !nativeDownloaderMap.isEmpty()) {
                            for (String key : nativeDownloaderMap.keySet()) {
                                List<DownloadTaskInfo> sqlDownLoadInfoList = nativeDownloaderMap.get(key);
                                if (sqlDownLoadInfoList != null && !sqlDownLoadInfoList.isEmpty()) {
                                    if (sqlDownLoadInfoList.get(0) != null && sqlDownLoadInfoList.get(0).getStatus() == 11) {
                                        nextTaskKey = key;
                                        break findNext;
                                    }
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(nextTaskKey)) {
                        // Builds the downloader from the URL's whole task list; no task status is
                        // set here before start.
                        NativeDownloader nativeDownLoader = initNativeDownloader(nextTaskKey);
                        nativeDownLoader.start();
                        taskList.add(nativeDownLoader);
                    }
                }
            }
        };
    }


    public void setSupportBreakpoint(boolean supportBreakpoint) {
        // Only a false-to-true switch is pushed to running downloaders; switching off affects only
        // downloaders created later, because initNativeDownloader reads the field.
        if (!isSupportBreakpoint && supportBreakpoint) {
            int taskSize = taskList.size();
            for (int i = 0; i < taskSize; i++) {
                NativeDownloader taskDownLoader = taskList.get(i);
                taskDownLoader.setSupportBreakpoint(true);
            }
        }
        isSupportBreakpoint = supportBreakpoint;
    }


    public boolean addTask(DownloadTaskInfo downloadTaskInfo) {
        // A task without an id is rejected before it is added to any map.
        if (downloadTaskInfo.getTaskId() == null) {
            return false;
        }
        //设置文件路径
        if (TextUtils.isEmpty(downloadTaskInfo.getFileName())) {
            // Missing name and folder are filled in before grouping, so getFilePath can later
            // build the path from the stored values.
            downloadTaskInfo.setFileName(DownloadFileUtil.getDownloadFileNewNameByUrl(downloadTaskInfo.getKngUrl()));
        }
        if (TextUtils.isEmpty(downloadTaskInfo.getFilePath())) {
            downloadTaskInfo.setFilePath(DownloadFileUtil.getUserNativeDownloadPath());
        }
        //加入任务集合，并判断是否已有相同url的任务
        boolean isContainsCommonUrl = checkCommonUrlTasksInWaiting(downloadTaskInfo.getKngUrl(), downloadTaskInfo);

        if (!isContainsCommonUrl) {
            // Example with a cap of 2: with one downloader running, a new URL in status 11 or 12
            // starts at once; with two running, a status-12 task is set to 11 and left for the
            // success listener. Other statuses never start here, and true is returned whether or
            // not a download started.
            if (taskList != null && taskList.size() < maxDownloadingTask) {
                //任务列表存活的任务未达上限，等待中或下载中的任务直接执行
                if (downloadTaskInfo.getStatus() == 11 || downloadTaskInfo.getStatus() == 12) {
                    NativeDownloader taskDownLoader = initNativeDownloader(downloadTaskInfo.getKngUrl());
                    taskDownLoader.start();
                    taskList.add(taskDownLoader);
                }
            } else if (downloadTaskInfo.getStatus() == 12) {
                //超过上限，任务状态改为等待中
                downloadTaskInfo.setStatus(11);
            }
        }
        return true;
    }

    public int getNativeRunningTaskCount() {
        return taskList == null ? 0 : taskList.size();
    }

    public void changeMapStatus(String url, int status) {
        // Sets the status on every task of the URL and mirrors it onto the entry with the same
        // task id in DownloadInnerManager's task map, if that entry exists; unknown URLs and empty
        // lists are ignored.
        if (nativeDownloaderMap.keySet().contains(url) && nativeDownloaderMap.get(url) != null && !nativeDownloaderMap.get(url).isEmpty()) {
            for (DownloadTaskInfo sqlDownloadInfo : nativeDownloaderMap.get(url)) {
                sqlDownloadInfo.setStatus(status);
                LinkedHashMap<String,DownloadTaskInfo> sqlDownLoadInfoMap = DownloadInnerManager.getInstance(mContext.getApplicationContext(), DownloadInnerManager.getDownloadSession().getUserId(), DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).getSqlDownLoadInfoMap();
                if (sqlDownLoadInfoMap != null) {
                    if (sqlDownLoadInfoMap.containsKey(sqlDownloadInfo.getTaskId())) {
                        sqlDownLoadInfoMap.get(sqlDownloadInfo.getTaskId()).setStatus(status);
                    }
                }
            }
        }
    }

    /**
     * 用该url下的全部任务创建下载器
     *
     * @return 新建的下载器
     */
    private NativeDownloader initNativeDownloader(final String kngUrl) {
        // The downloader receives the URL's whole task list and the shared pool. Registering the
        // success listener lets a finished download free its slot and start the next waiting URL.
        List<DownloadTaskInfo> sqlDownLoadInfoList = nativeDownloaderMap.get(kngUrl);
        NativeDownloader taskDownLoader=new NativeDownloader(mContext,sqlDownLoadInfoList,pool,currentUserId,isSupportBreakpoint,true);
        taskDownLoader.setDownLodSuccessListener(downloadSuccessListener);
        if (isSupportBreakpoint) {
            taskDownLoader.setSupportBreakpoint(true);
        } else {
            taskDownLoader.setSupportBreakpoint(false);
        }
        // Registered under the "public" key, which setNativeDownloadListener and
        // removeAllDownloadListener also use.
        taskDownLoader.setDownLoadListener("public", nativeDownloadListener);
        return taskDownLoader;
    }

    /**
     * 存在相同url的运行中任务的时候，将新的任务设置给该下载器
     *
     * @param kngUrl
     * @param downloadInfo
     * @return 返回该项任务是否存在
     */
    private synchronized boolean checkCommonUrlTasksInRunning(String kngUrl, DownloadTaskInfo downloadInfo) {
        // Hands the new task to the first running downloader with the same URL and reports whether
        // one was found.
        boolean isContainsCommonUrl = false;
        for (int i = 0; i < taskList.size(); i++) {
            if (kngUrl.equals(taskList.get(i).getSQLDownLoadInfo().getKngUrl())) {
                isContainsCommonUrl = true;
                taskList.get(i).setSQLDownLoadInfo(downloadInfo);
                break;
            } else {
                isContainsCommonUrl = false;
            }
        }
        return isContainsCommonUrl;
    }


    /**
     * 将新的任务加入相同url的任务集合中
     *
     * @param kngUrl
     * @return 返回该url的任务之前是否存在
     */
    private synchronized boolean checkCommonUrlTasksInWaiting(String kngUrl, DownloadTaskInfo downloadTaskInfo) {
        boolean isContainsCommonUrl = false;
        // A URL key present with a null value gets a fresh list but still counts as already
        // existing.
        if (nativeDownloaderMap.keySet().contains(kngUrl)) {
            if (nativeDownloaderMap.get(kngUrl) == null) {
                List<DownloadTaskInfo> sqlDownLoadInfoList = new ArrayList<>();
                nativeDownloaderMap.put(kngUrl, sqlDownLoadInfoList);
            }
            isContainsCommonUrl = true;
        } else {
            List<DownloadTaskInfo> sqlDownLoadInfoList = new ArrayList<>();
            nativeDownloaderMap.put(kngUrl, sqlDownLoadInfoList);
        }
        nativeDownloaderMap.get(kngUrl).add(downloadTaskInfo);
        return isContainsCommonUrl;
    }


    /**
     * 删除运行中的下载器，并从任务集合中移除该任务
     */
    public void deleteTask(String taskId, String kngUrl) {
        // Destroys and drops the first running downloader holding that task id.
        NativeDownloader deleteDownloader;
        int taskSize = taskList.size();
        for (int i = 0; i < taskSize; i++) {
            deleteDownloader = taskList.get(i);
            if (deleteDownloader.getTaskID().equals(taskId)) {
                deleteDownloader.destroy();
                taskList.remove(deleteDownloader);
                break;
            }
        }
        if (nativeDownloaderMap != null && nativeDownloaderMap.containsKey(kngUrl)) {
            List<DownloadTaskInfo> downloadTaskInfoList = nativeDownloaderMap.get(kngUrl);
            // When the URL has more than one task, only the matching one is removed. With one
            // task, or an empty or null list, the whole URL key is dropped without checking the
            // id.
            if (downloadTaskInfoList != null && downloadTaskInfoList.size() > 1) {
                DownloadTaskInfo removeDownloadTaskInfo = null;
                for (DownloadTaskInfo downloadTaskInfo : downloadTaskInfoList) {
                    if (downloadTaskInfo != null && taskId.equals(downloadTaskInfo.getTaskId())) {
                        removeDownloadTaskInfo = downloadTaskInfo;
                        break;
                    }
                }
                if (removeDownloadTaskInfo != null) {
                    downloadTaskInfoList.remove(removeDownloadTaskInfo);
                }
            } else {
                nativeDownloaderMap.remove(kngUrl);
            }
        }
    }

    public void startTask(final String kngUrl) {
        // Nothing happens when the URL is unknown or no listener is set. isAddToTaskList starts
        // true if a downloader already runs for the URL, so at most one downloader per URL is
        // created.
        List<DownloadTaskInfo> sqlDownloadInfoList = nativeDownloaderMap.get(kngUrl);
        if (sqlDownloadInfoList != null && nativeDownloadListener != null) {
            boolean isAddToTaskList = isUrlRunning(kngUrl);
            for (int i = 0; i < sqlDownloadInfoList.size(); i++) {
                DownloadTaskInfo downloadTaskInfo = sqlDownloadInfoList.get(i);
                // Tasks in status 15 keep their status but are still written to the database
                // below.
                if (downloadTaskInfo.getStatus() != 15) {
                    //taskList未达上限，即可执行任务
                    if (taskList != null && taskList.size() < maxDownloadingTask) {
                        if (!TextUtils.isEmpty(kngUrl)) {
                            //相同url的任务只启动一个下载器
                            if (!isAddToTaskList) {
                                isAddToTaskList = true;
                                // Only the first eligible task is set to 12; once a downloader
                                // exists, later tasks of the URL are left as they are.
                                downloadTaskInfo.setStatus(12);
                                NativeDownloader nativeDownLoader = initNativeDownloader(kngUrl);
                                nativeDownLoader.start();
                                taskList.add(nativeDownLoader);

                            }
                        }
                    } else if (!isAddToTaskList) {
                        //超过上限，任务状态改为等待中
                        downloadTaskInfo.setStatus(11);
                        // Called once for each task set to waiting, on the calling thread. Example
                        // with a cap of 2 and two running downloaders: a URL with two tasks gets
                        // both set to 11 and two onPending calls.
                        nativeDownloadListener.onPending(kngUrl, sqlDownloadInfoList);
                    }
                }
                DownLoadDBHelperDaoImp downLoadDBHelperDaoImp = DownLoadDBHelperDaoImp.getInstance(mContext.getApplicationContext());
                // Every task of the URL is persisted, whether or not its status changed.
                downLoadDBHelperDaoImp.updateDownloadTaskStatue(currentUserId, downloadTaskInfo.getKnowledgeId(), downloadTaskInfo.getKngUrl(), downloadTaskInfo.getStatus());
            }
        }
    }


    /**
     * 该url是否已有运行中的下载器
     */
    private boolean isUrlRunning(String kngUrl) {
        for (int i = 0; i < taskList.size(); i++) {
            NativeDownloader downloader = taskList.get(i);
            // TextUtils.equals tolerates a null URL on either side.
            if (downloader != null && downloader.getSQLDownLoadInfo() != null && TextUtils.equals(kngUrl, downloader.getSQLDownLoadInfo().getKngUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 停止并移除该url对应的运行中下载器
     *
     * @return 是否有运行中的下载器
     */
    private boolean stopRunningTask(String kngUrl) {
        // Stops only the first downloader for the URL. Removal happens after the loop, so the list
        // is not changed while it is indexed by the cached size.
        NativeDownloader deleteDownloader = null;
        int listSize = taskList.size();
        boolean isRunning = false;
        for (int i = 0; i < listSize; i++) {
            NativeDownloader downloader = taskList.get(i);
            if (downloader.getSQLDownLoadInfo().getKngUrl().equals(kngUrl)) {
                downloader.stop();
                deleteDownloader = downloader;
                isRunning = true;
                break;
            }
        }
        if (deleteDownloader != null) {
            taskList.remove(deleteDownloader);
        }
        return isRunning;
    }

    public void stopTask(final String kngUrl) {
        List<DownloadTaskInfo> sqlDownloadInfoList = nativeDownloaderMap.get(kngUrl);
        if (sqlDownloadInfoList != null && nativeDownloadListener != null) {
            boolean canStop = false;
            for (DownloadTaskInfo downloadTaskInfo : sqlDownloadInfoList) {
                // Every task not in status 15 becomes 13, and each task's status is persisted.
                // onStop fires once, on the main thread, if at least one task changed.
                if (downloadTaskInfo.getStatus() != 15) {
                    if (!canStop) {
                        canStop = true;
                    }
                    downloadTaskInfo.setStatus(13);
                }
                DownLoadDBHelperDaoImp downLoadDBHelperDaoImp = DownLoadDBHelperDaoImp.getInstance(mContext.getApplicationContext());
                downLoadDBHelperDaoImp.updateDownloadTaskStatue(currentUserId, downloadTaskInfo.getKnowledgeId(), downloadTaskInfo.getKngUrl(), downloadTaskInfo.getStatus());
            }
            if (canStop) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (nativeDownloadListener != null) {
                            nativeDownloadListener.onStop(kngUrl, sqlDownloadInfoList, isSupportBreakpoint);
                        }
                    }
                });
            }
        }
        // Runs even when the URL is unknown or no listener is set, so a running downloader is
        // stopped and freed in either case.
        stopRunningTask(kngUrl);
    }

    public void startAllTask() {
        if (nativeDownloaderMap != null && !nativeDownloaderMap.isEmpty()) {
            // Iterates in insertion order, so earlier URLs take the free slots first; startTask
            // only reads the map, so its keys do not change during the loop.
            for (String kngUrl : nativeDownloaderMap.keySet()) {
                startTask(kngUrl);
            }
        }
    }

    public void stopAllTask() {
        //停止全部任务
        if (nativeDownloaderMap != null && !nativeDownloaderMap.isEmpty()) {
            for (String kngUrl : nativeDownloaderMap.keySet()) {
                stopTask(kngUrl);
            }
        }
    }

    /**
     * Stopping first removes the running downloaders from taskList, then the grouped tasks are
     * cleared, which leaves the manager empty.
     */
    public void destroyAllTask() {
        stopAllTask();
        if (nativeDownloaderMap != null) {
            nativeDownloaderMap.clear();
        }
    }



    public void setNativeDownloadListener(NativeDownloadListener listener) {
        // Stored for downloaders created later and pushed to the running ones under the "public"
        // key.
        nativeDownloadListener = listener;
        int listSize = taskList.size();

        for (int i = 0; i < listSize; i++) {
            NativeDownloader downloader = taskList.get(i);
            downloader.setDownLoadListener("public", listener);
        }
    }


    public void removeDownloadListener(String taskId) {
        NativeDownloader downLoader = getDownloader(taskId);
        if (downLoader != null) {
            // Removes only the "private" listener key of the running downloader holding that task.
            downLoader.removeDownLoadListener("private");
        }
    }

    /**
     * Clears the "public" listener from running downloaders only; the stored listener remains and
     * is still given to downloaders created afterwards.
     */
    public void removeAllDownloadListener() {
        int listSize = taskList.size();
        for (int i = 0; i < listSize; i++) {
            NativeDownloader downloader = taskList.get(i);
            downloader.removeDownLoadListener("public");
        }
    }

    public boolean isTaskdownloading(String taskId) {
        NativeDownloader downLoader = getDownloader(taskId);
        if (downLoader != null) {
            // A task with no running downloader reports false.
            return downLoader.isTaskDownLoading();
        }
        return false;
    }


    /**
     * 在运行中的下载器里查找任务
     *
     * @param taskId
     * @return 找不到时返回null
     */
    private NativeDownloader getDownloader(String taskId) {
        NativeDownloader downLoader = null;
        for (int i = 0; i < taskList.size(); i++) {
            NativeDownloader candidate = taskList.get(i);
            // A null id never matches, so null is returned.
            if (taskId != null && taskId.equals(candidate.getTaskID())) {
                downLoader = candidate;
                break;
            }
        }
        return downLoader;
    }

}
