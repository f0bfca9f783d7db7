/*
 * Coordinates course downloads for one user by routing each task to one of three downloaders.
 * Documents with no URL go to the Baidu document downloader, keyed by knowledge id. URLs ending in
 * .m3u8 go to the Baidu M3U8 downloader, and other URLs go to the native downloader. A
 * process-wide instance, rebuilt when a different non-empty user id is requested, loads task
 * records from the download database into an in-memory map, and new tasks are written to both.
 * Downloader callbacks are written back to the database where the Baidu downloaders are concerned,
 * and forwarded to one registered status listener and to DownLoadLogic for UI refresh. A
 * NetworkManager listener snapshots and stops all tasks on its stop callback and restarts them on
 * its resume callback.
 */
package com.zalterix.sdk.course.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalterix.sdk.course.download.baiduDocDownloader.BaiduDocDownloadListener;
import com.zalterix.sdk.course.download.baiduDocDownloader.BaiduDocDownloadManager;
import com.zalterix.sdk.course.download.baiduM3U8Downloader.BaiduM3U8DownloadListener;
import com.zalterix.sdk.course.download.baiduM3U8Downloader.BaiduM3U8DownloadManager;
import com.zalterix.sdk.course.download.bean.DownloadPackageInfo;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.logic.DownLoadLogic;
import com.zalterix.sdk.course.download.nativeDowanloader.DownloadAppendListener;
import com.zalterix.sdk.course.download.nativeDowanloader.NativeDownLoadManager;
import com.zalterix.sdk.course.download.nativeDowanloader.NativeDownloadListener;
import com.zalterix.sdk.course.download.netMonitor.NetworkManager;
import com.zalterix.sdk.course.download.netMonitor.NetworkManagerListener;
import com.zalterix.sdk.course.download.utils.DownloadFileUtil;
import com.zalterix.sdk.course.download.utils.FileUtil;
import com.zalterix.sdk.course.download.utils.SDCardUtil;
import com.zalterix.sdk.course.lib.bean.DocTokenInfo;
import com.zalterix.sdk.course.lib.bean.VideoInfo;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.logger.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides the singleton, holds the three downloader managers, the shared NetworkManager, and
 * sqlDownLoadInfoMap. That map is keyed by task id, which is the package id followed by the
 * knowledge id. It is filled by initDBDownloaderInfo and the add methods, and it is the duplicate
 * check for new tasks.
 */
public class DownloadInnerManager {

    private static final String TAG = DownloadInnerManager.class.getSimpleName();
    //新的实例
    private static DownloadInnerManager downloadInnerManager = null;
    //session对象
    private static volatile DownloadSession downloadSession = new DownloadSession();
    //下载状态回调Listener
    private DownloadStatusListener downloadStatusListener = null;
    //在初始化DownloadManager都会先初始化map
    private LinkedHashMap<String, DownloadTaskInfo> sqlDownLoadInfoMap = new LinkedHashMap<String, DownloadTaskInfo>();
    //是否调用过initDBDownloaderInfo
    private boolean isDownloadingTask = false;
    //存放网络变化前正在下载的课件
    private List<DownloadTaskInfo> previousDownloadStatusList = new ArrayList<>();
    //最多下载任务个数
    private int maxDownloadCount = 2;

    /**
     * Always the application context, assigned first in the constructor, so the singleton never
     * keeps the caller's context; bindService and unbindService both use it.
     */
    private Context context;
    /**
     * 原生下载器
     */
    private NativeDownLoadManager nativeDownLoadManager;
    /**
     * 百度下载器
     */
    private BaiduM3U8DownloadManager baiduM3U8DownloadManager;

    /**
     * 百度文档下载器
     */
    private BaiduDocDownloadManager baiduDocDownloadManager;

    /**
     * Set once in the constructor; setDownloadNetworkType and getDownloadNetworkType use it
     * without a null check, while the toast and download-page accessors fall back when it is null.
     */
    private NetworkManager networkManager;

    public static DownloadSession getDownloadSession() {
        // The field starts non-null, so this normally returns the existing session, which holds
        // the user id, platform, environment flag and thread count shared by every method here.
        if (downloadSession == null) {
            downloadSession = new DownloadSession();
        }
        return downloadSession;
    }

    public void initDownloadTask() {
        // isDownloadingTask makes this run once per instance: the database is read into the map
        // and tasks are queued only on the first call, until destroy resets the flag.
        if (!isDownloadingTask) {
            String userId = getDownloadSession().getUserId();
            initDBDownloaderInfo(userId);
            isDownloadingTask = true;
        }

    }

    public void setDownloadPlatform(int downloadPlatform) {
        // Stored on the static session; addProgramTaskWithVideoInfo later passes it to
        // HttpAPI.getInstance when requesting the video list.
        getDownloadSession().setDownloadPlatform(downloadPlatform);
    }

    /**
     * 启动整个客户端的后台下载服务
     */
    private void bindDownloadService() {
        try {
            // BIND_AUTO_CREATE keeps DownLoadService created for as long as this binding exists;
            // any exception is only logged, so the constructor carries on without the service.
            Intent downloadServiceIntent = new Intent(context, DownLoadService.class);
            context.bindService(downloadServiceIntent, mDownloadManagerServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "bindDownloadService-e: ", e);
        }
    }

    /**
     * Both callbacks do nothing; the same object is handed to unbindService in
     * unBindDownloadService, which releases the binding made in bindDownloadService.
     */
    private ServiceConnection mDownloadManagerServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }
    };


    /**
     * 将新旧数据中需要复制到新数据中的内容，复制到新数据中
     *
     * @param newDownloadTaskInfoList
     * @param lastVersionDownloadTaskInfoMap
     * @return
     */
    private List<DownloadTaskInfo> copyNativeDownloadData(List<DownloadTaskInfo> newDownloadTaskInfoList, Map<String, DownloadTaskInfo> lastVersionDownloadTaskInfoMap) {
        // Merges records from the previous store into new records, matching on kngUrl; null
        // records and records with an empty URL are left as they are, and the same list is
        // returned. For a non-m3u8 URL with a matching old record, an old status other than 15
        // (finished) resets the new one to 11 with sizes and progress 0. An old status of 15
        // copies the sizes and sets progress to 100. Any m3u8 URL is reset to 11 whether or not an
        // old record exists.
        for (DownloadTaskInfo newDownloadItem : newDownloadTaskInfoList) {
            if (newDownloadItem != null && !TextUtils.isEmpty(newDownloadItem.getKngUrl())) {
                DownloadTaskInfo oldDownloadItem = lastVersionDownloadTaskInfoMap.get(newDownloadItem.getKngUrl());
                //对于旧版本没有下载完成的，进行状态复位,除去m3u8类型的
                if (!newDownloadItem.getKngUrl().endsWith(".m3u8")){
                    if (oldDownloadItem != null) {
                        if (oldDownloadItem.getStatus() != 15) {
                            newDownloadItem.setStatus(11);
                            newDownloadItem.setDownloadedSize(0);
                            newDownloadItem.setTotalSize(0);
                            newDownloadItem.setProgress(0);
                        } else {
                            newDownloadItem.setDownloadedSize(oldDownloadItem.getDownloadedSize());
                            newDownloadItem.setTotalSize(oldDownloadItem.getTotalSize());
                            newDownloadItem.setProgress(100);
                        }
                    }
                }
                //m3u8类型的一律进行状态复位
                if (newDownloadItem.getKngUrl().endsWith(".m3u8")){
                    newDownloadItem.setStatus(11);
                    newDownloadItem.setDownloadedSize(0);
                    newDownloadItem.setTotalSize(0);
                    newDownloadItem.setProgress(0);
                }

                // Task id and flag id come from the old record whenever one matched, independent
                // of the status reset above. The default course id is filled in only when both the
                // old and new course ids are empty.
                if (oldDownloadItem != null) {
                    //复制任务原子ID
                    newDownloadItem.setTaskId(oldDownloadItem.getTaskId());
                    newDownloadItem.setFlag_id(oldDownloadItem.getFlag_id());
                    //如果课件ID为空，那么需要将默认课件ID(或者叫做默认包ID)复制过来
                    if (TextUtils.isEmpty(oldDownloadItem.getCourseId()) && TextUtils.isEmpty(newDownloadItem.getCourseId())) {
                        newDownloadItem.setCourseId("download_default_course_id");
                    }

                }
            }
        }
        return newDownloadTaskInfoList;
    }

    /**
     * 之前是否包含在下载状态下的
     *
     * @return
     */
    private boolean containsDownloadingTaskBefore(){
        // Returns true when the snapshot from the last onStopDownload holds at least one entry
        // whose status is not 15. Null entries also count as unfinished, because only finished
        // entries are counted. Example: statuses 15, 12, 15 give count 2, which differs from size
        // 3, so the result is true. A null or empty snapshot gives false.
        boolean isContainDownloading = false;
        if (previousDownloadStatusList != null && !previousDownloadStatusList.isEmpty()){
            int count = 0;
            for (DownloadTaskInfo item : previousDownloadStatusList){
                if (item != null){
                    if (item.getStatus() == 15){
                        count++;
                    }
                }
            }
            if (count != previousDownloadStatusList.size()){
                isContainDownloading = true;
            }
        }
        return isContainDownloading;
    }

    public void setDownloadNetworkType(int downloadNetworkType) {
        networkManager.setDownloadNetworkType(downloadNetworkType);
    }

    public int getDownloadNetworkType() {
        return networkManager.getDownloadNetworkType();
    }

    private void unregisterNetworkListener() {
        // Goes through NetworkManager.getInstance rather than the field; called from destroy as
        // the counterpart of the registration made in the constructor.
        NetworkManager.getInstance(context).unregisterNetworkManagerListener();
    }

    public void setShowNetworkToast(boolean isShow) {
        if (networkManager != null) {
            networkManager.setShowNetworkToast(isShow);
        }
    }

    public boolean isShowNetworkToast() {
        // Defaults to true when no NetworkManager exists; isInDownloadPage below falls back the
        // same way.
        if (networkManager != null) {
            return networkManager.isShowNetworkToast();
        } else {
            return true;
        }
    }

    public void setInDownloadPage(boolean inDownloadPage) {
        if (networkManager != null) {
            networkManager.setInDownloadPage(inDownloadPage);
        }
    }

    public boolean isInDownloadPage() {
        if (networkManager != null) {
            return networkManager.isInDownloadPage();
        } else {
            return true;
        }
    }

    private NetworkManagerListener networkManagerListener = new NetworkManagerListener() {
        @Override
        public void onStopDownload() {
            // The snapshot is read from the database before stopAllTask runs, so it holds each
            // task's status as it was while downloads were running. onShowUserAction later checks
            // that snapshot through containsDownloadingTaskBefore. The old list is cleared and
            // then replaced by the query result.
            if (previousDownloadStatusList == null) {
                previousDownloadStatusList = new ArrayList<>();
            } else {
                previousDownloadStatusList.clear();
            }
            previousDownloadStatusList = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).getAllTasks(getDownloadSession().getUserId());
            stopAllTask();

        }

        @Override
        public void onResumeDownload() {
            // Restarts every task in all three downloaders, not only the ones recorded in the
            // snapshot.
            startAllTask();
        }

        @Override
        public void onShowUserAction() {
            // Asks NetworkManager to show its user prompt only when the snapshot held some
            // unfinished task.
            if (containsDownloadingTaskBefore() && networkManager != null){
                networkManager.showUserAction();
            }
        }

        @Override
        public boolean isContainsDownloadingTsk() {
            // Answers from the database for the session user rather than from the snapshot, and
            // gives false when the user id is empty.
            return containsUnfinishedTasks();
        }
    };

    private DownloadInnerManager(Context context, String userId, int downloadTaskNum) {
        // The session's user id and thread count are set before any downloader is created, and
        // each downloader is then built with the same user id and downloadTaskNum.
        this.context = context.getApplicationContext();
        this.maxDownloadCount = downloadTaskNum;
        getDownloadSession().setUserId(userId);
        getDownloadSession().setMaxDownloadThread(downloadTaskNum);
        //开启下载任务服务
        bindDownloadService();
        //加入SDCardUtil初始化
        SDCardUtil.getInstance(context);
        //注册下载广播
        DownLoadLogic.getIns().register(context, null);

        // Obtains the database helper up front; the result is not kept, since every later use goes
        // through getInstance again.
        DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext());

        //增加网络监听
        networkManager = NetworkManager.getInstance(context);
        // Routes the network stop and resume events to stopAllTask and startAllTask through the
        // anonymous listener above.
        networkManager.registerNetworkManagerListener(networkManagerListener);
        //原生下载器
        nativeDownLoadManager = NativeDownLoadManager.getInstance(context, userId, downloadTaskNum);
        // Breakpoint support is enabled for the native downloader. Its status listener is attached
        // later, in registerDownloadStatusListener, unlike the two Baidu downloaders, whose
        // listeners are registered here.
        nativeDownLoadManager.setSupportBreakpoint(true);
        //百度下载器
        baiduM3U8DownloadManager = BaiduM3U8DownloadManager.getInstance(context, userId, downloadTaskNum);
        // The M3U8 and document downloaders each get a refresh listener and the same concurrency
        // limit, downloadTaskNum.
        baiduM3U8DownloadManager.registerM3U8DownloadListener(new BaiduM3U8DownloadRefreshListener());
        baiduM3U8DownloadManager.setM3U8MaxDownloadCount(downloadTaskNum);
        //百度文档下载器
        baiduDocDownloadManager = BaiduDocDownloadManager.getInstance(context, userId, downloadTaskNum);
        baiduDocDownloadManager.registerDocDownloadListener(new BaiduDocDownloadRefreshListener());
        baiduDocDownloadManager.setDocMaxDownloadCount(downloadTaskNum);

    }

    /**
     * 获取实例，如果userId与当前用户不同，则销毁旧实例并重新创建
     *
     * @param userId
     * @param downloadTaskNum (this is the max number of download tasks at the same time在同一时间最多线程最大数)
     * @return
     */
    public static DownloadInnerManager getInstance(Context context, String userId, int downloadTaskNum) {
        // An empty user id, or the session's current one, reuses the instance and creates it under
        // a class lock on first use; on first use an empty id is stored as the session user. Any
        // other user id destroys the existing instance, which stops its tasks, closes the database
        // helper and unbinds the service. A new instance is then built for that user. Example:
        // with session user A, a call with B returns a fresh instance, and its constructor sets
        // the session user to B.
        if (TextUtils.isEmpty(userId) || userId.equals(getDownloadSession().getUserId())) {
            if (downloadInnerManager == null) {
                synchronized (DownloadInnerManager.class) {
                    if (downloadInnerManager == null) {
                        downloadInnerManager = new DownloadInnerManager(context, userId, downloadTaskNum);
                    }
                }
            }
            return downloadInnerManager;
        } else {
            synchronized (NativeDownLoadManager.class) {
                if (downloadInnerManager != null) {
                    downloadInnerManager.destroy();
                    downloadInnerManager = null;
                }
                downloadInnerManager = new DownloadInnerManager(context, userId, downloadTaskNum);
                return downloadInnerManager;
            }
        }

    }

    public LinkedHashMap<String, DownloadTaskInfo> getSqlDownLoadInfoMap() {
        // Returns the live map, not a copy, so callers that change it also change the duplicate
        // check used by the add methods.
        return sqlDownLoadInfoMap;
    }

    /**
     * 停止Task List
     *
     * @param downloadItemList
     */
    private void stopTaskList(List<DownloadTaskInfo> downloadItemList) {
        // Works in two passes. First, the in-memory records for these task ids are marked 13
        // (stopped) unless already 15, so finished tasks keep their status. Then the matching
        // downloader is asked to stop each item. An empty URL goes to the document downloader by
        // knowledge id, a URL ending in .m3u8 to the M3U8 downloader by URL, and anything else to
        // the native downloader by URL.
        if (downloadItemList != null && !downloadItemList.isEmpty()) {
            // 首先更新课件状态
            for (DownloadTaskInfo sqlDownloadInfo : downloadItemList) {
                if (sqlDownloadInfo != null) {
                    if (getSqlDownLoadInfoMap().containsKey(sqlDownloadInfo.getTaskId())) {
                        if (null != getSqlDownLoadInfoMap().get(sqlDownloadInfo.getTaskId())) {
                            DownloadTaskInfo downloadTaskInfo = getSqlDownLoadInfoMap().get(sqlDownloadInfo.getTaskId());
                            if (downloadTaskInfo.getStatus() != 15) {
                                downloadTaskInfo.setStatus(13);
                            }
                        }
                    }
                }
            }

            for (DownloadTaskInfo downloadItem : downloadItemList) {
                if (TextUtils.isEmpty(downloadItem.getKngUrl())) {
                    if (baiduDocDownloadManager != null) {
                        baiduDocDownloadManager.stopTask(downloadItem.getKnowledgeId());
                    }
                } else {
                    if (downloadItem.getKngUrl().endsWith(".m3u8")) {
                        if (baiduM3U8DownloadManager != null) {
                            baiduM3U8DownloadManager.stopTask(downloadItem.getKngUrl());
                        }
                    } else {
                        if (nativeDownLoadManager != null) {
                            //原生暂停不需要再次更新状态了
                            nativeDownLoadManager.stopTask(downloadItem.getKngUrl());
                        }
                    }
                }
            }
        }
    }

    /**
     * 已完成的下载课件项获取离线保存路径
     * @param packageId
     * @param kngId
     * @return 返回空值表示未下载或正在下载
     */
    public String getFilePath(String packageId, String kngId, String kngUrl) {
        // An empty package id maps to the default course id, matching how the add methods store
        // such tasks. A path is built only when checkExist returns 2, which this method treats as
        // finished; otherwise the empty string is returned.
        if (TextUtils.isEmpty(packageId)) {
            packageId = "download_default_course_id";
        }
        String filePath = "";
        boolean isFinished = false;
        int status = checkExist(packageId, kngId, kngUrl);
        if (status == 2) {
            isFinished = true;
        }
        if (isFinished) {
            StringBuilder path = new StringBuilder();
            // Only the first non-null database row is used, because of the break below. With a
            // source id, an empty row URL means a large document resolved by source id in the
            // document downloader. An .m3u8 row URL goes to the M3U8 downloader, and otherwise the
            // native downloader is asked with the kngUrl argument. Without a source id, the kngUrl
            // argument decides between M3U8 and native. When no branch applies, the path stays
            // empty.
            List<DownloadTaskInfo> downloadItemList = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).getTask(
                    getDownloadSession().getUserId(), packageId, kngId, kngUrl);
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                for (DownloadTaskInfo downloadItem : downloadItemList) {
                    if (downloadItem != null) {
                        if (!TextUtils.isEmpty(downloadItem.getSourceId())) {
                            //大文档
                            if (TextUtils.isEmpty(downloadItem.getKngUrl())) {
                                path.append(baiduDocDownloadManager.getFilePath(downloadItem.getSourceId()));
                            } else {
                                if (downloadItem.getKngUrl().endsWith(".m3u8") && baiduM3U8DownloadManager != null) {
                                    path.append(baiduM3U8DownloadManager.getFilePath(downloadItem.getKngUrl()));
                                } else if (nativeDownLoadManager != null) {
                                    path.append(nativeDownLoadManager.getFilePath(kngUrl));
                                }
                            }
                        } else {
                            //点播文档、点播视频、视频直播录播
                            if (!TextUtils.isEmpty(downloadItem.getKngUrl())) {
                                if (kngUrl.endsWith(".m3u8") && baiduM3U8DownloadManager != null) {
                                    path.append(baiduM3U8DownloadManager.getFilePath(kngUrl));
                                } else if (nativeDownLoadManager != null) {
                                    path.append(nativeDownLoadManager.getFilePath(kngUrl));
                                }
                            }
                        }
                        //只取第一个非空的课件项
                        break;
                    }
                }
            }
            filePath = path.toString();
        }
        return filePath;
    }

    /**
     * 开始Task List
     *
     * @param downloadItemList
     */
    private void startTaskList(List<DownloadTaskInfo> downloadItemList) {
        // Routes like stopTaskList, except that the document branch also needs a non-empty
        // knowledge id; an item with both URL and knowledge id empty falls into the URL branch. No
        // in-memory status is changed here.
        if (downloadItemList != null && !downloadItemList.isEmpty()) {
            for (DownloadTaskInfo downloadItem : downloadItemList) {
                if (TextUtils.isEmpty(downloadItem.getKngUrl()) && !TextUtils.isEmpty(downloadItem.getKnowledgeId())) {
                    if (baiduDocDownloadManager != null) {
                        baiduDocDownloadManager.startTask(downloadItem.getKnowledgeId());
                    }
                } else {
                    if (downloadItem.getKngUrl().endsWith(".m3u8")) {
                        if (baiduM3U8DownloadManager != null) {
                            baiduM3U8DownloadManager.startTask(downloadItem.getKngUrl());
                        }
                    } else {
                        if (nativeDownLoadManager != null) {
                            nativeDownLoadManager.startTask(downloadItem.getKngUrl());
                        }
                    }
                }
            }
        }
    }

    public int getNativeRunningTaskCount() {
        // Each running-count accessor returns 0 when its downloader was never created, and
        // otherwise returns that downloader's own count.
        if (nativeDownLoadManager == null) {
            return 0;
        }
        return nativeDownLoadManager.getNativeRunningTaskCount();
    }

    public int getBaiduRunningTaskCount() {
        if (baiduM3U8DownloadManager == null) {
            return 0;
        }
        return baiduM3U8DownloadManager.getBaiduRunningTaskCount();
    }

    public int getBaiduDocRunningTaskCount(){
        if (baiduDocDownloadManager == null){
            return 0;
        }
        return baiduDocDownloadManager.getBaiduRunningTaskCount();
    }


    /**
     * 停止所有任务
     */
    public void stopAllTask() {
        // Stops every downloader but keeps the tasks, the in-memory map and the status listener,
        // which is why onResumeDownload can bring them back with startAllTask; destroy is the
        // variant that discards them.
        if (baiduM3U8DownloadManager != null) {
            baiduM3U8DownloadManager.stopAllTask();
        }
        if (nativeDownLoadManager != null) {
            nativeDownLoadManager.stopAllTask();
        }
        if (baiduDocDownloadManager != null) {
            baiduDocDownloadManager.stopAllTask();
        }
    }

    /**
     * 停止所有的任务，不允许进行重启任务
     */
    public void destroy() {
        // Teardown order: the downloaders are destroyed and the map and status listener cleared,
        // then the network listener is removed, the database helper destroyed and the service
        // unbound. Resetting isDownloadingTask lets a later initDownloadTask reload from the
        // database. getInstance calls this when switching users.
        destroyAllTask();
        //取消网络监听
        unregisterNetworkListener();
        if (DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()) != null) {
            DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).destroy();
        }
        unBindDownloadService();
        isDownloadingTask = false;
    }
    private void unBindDownloadService() {
        try {
            // unbindService throws when the connection is not currently bound, for example on a
            // second destroy; that exception is caught and logged.
            if(mDownloadManagerServiceConnection != null && context != null) {
                context.unbindService(mDownloadManagerServiceConnection);
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "unBindDownloadService-e: ", e);
        }
    }

    /**
     * 停止所有的任务,点击的是全部停止,释放所有的资源
     */
    private void destroyAllTask() {
        // Uses destroyAllTask on each downloader rather than stopAllTask, then empties the task
        // map and drops the status listener, so later callbacks stop at the listener null checks.
        if (baiduM3U8DownloadManager != null) {
            baiduM3U8DownloadManager.destroyAllTask();
        }
        if (nativeDownLoadManager != null) {
            nativeDownLoadManager.destroyAllTask();
        }
        if (baiduDocDownloadManager != null) {
            baiduDocDownloadManager.destroyAllTask();
        }
        if (sqlDownLoadInfoMap != null) {
            sqlDownLoadInfoMap.clear();
        }
        unregisterDownloadStatusListener();
    }


    /**
     * 开始所有的任务
     */
    public void startAllTask() {
        // Starts the downloaders in the same order stopAllTask stops them: M3U8, native, then
        // document.
        if (baiduM3U8DownloadManager != null) {
            baiduM3U8DownloadManager.startAllTask();
        }
        if (nativeDownLoadManager != null) {
            nativeDownLoadManager.startAllTask();
        }
        if (baiduDocDownloadManager != null) {
            baiduDocDownloadManager.startAllTask();
        }
    }

    /**
     * 通过VideoId添加到下载队列,这里主要用于添加MicroVideo和Video
     * @param programId  教学行为ID
     * @param knowledgeId 视频知识ID，如是文档则为空
     * @param videoFileId  视频上传后返回的值
     * @param fileTotalSize 文件总大小
     * @param imgUrl 培训促LogoUrl
     * @param programLogoUrl  视频或文档知识封面Url
     * @param trainingName  培训促名称
     * @param programName   知识名称
     * @param knowledgeIndex 同一章节下顺序
     * @param chapterName 章节名称
     * @param exInfo   扩展字段
     * @param downloadAppendListener  添加任务回调接口
     */
    public synchronized void addProgramTaskWithVideoInfo(final String programId,
                                                            final String knowledgeId,
                                                            final String videoFileId,
                                                            final long fileTotalSize,
                                                            final String imgUrl,
                                                            final String programLogoUrl,
                                                            final String trainingName,
                                                            final String programName,
                                                            final int knowledgeIndex,
                                                            final String chapterName,
                                                            final String exInfo,
                                                            final DownloadAppendListener downloadAppendListener) {

        // Looks up downloadable URLs for videoFileId through HttpAPI, using the session's
        // environment flag and platform. The first result is handed to addProgramTask with isH5
        // false and an empty model. Failure code 3 is reported for a non-200 status, a parsing
        // error or a request failure.
        boolean isTestEnvironment = getDownloadSession().isTestEnvironment() ;
        HttpAPI.getInstance(isTestEnvironment, getDownloadSession().getDownloadPlatform()).getVideoList(context, videoFileId, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, HttpInfo httpInfo, String responseString, String errorMsg) {
                if(statusCode == 200)
                {
                    try {
                        // Each element of the datas array must have fileFullUrl and videoKeyId;
                        // getString throws when either is missing, which lands in the catch and
                        // reports code 3. Every entry's title is programName.
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(responseString);
                        JSONArray array = jsonObject.getJSONArray("datas");
                        List<VideoInfo> list = new ArrayList<>();
                        for(int count = 0; count < array.length(); count++)
                        {
                            VideoInfo videoInfo = new VideoInfo();
                            String videoUrl = array.getJSONObject(count).getString("fileFullUrl");
                            String videoId = array.getJSONObject(count).getString("videoKeyId");
                            videoInfo.setVideoTitle(programName);
                            videoInfo.setVideoId(videoId);
                            videoInfo.setVideoUrl(videoUrl);
                            list.add(videoInfo);
                        }

                        // Only the first entry is used even when the array holds several. An empty
                        // array shows a toast and calls neither listener method.
                        if(list != null && !list.isEmpty())
                        {
                            addProgramTask(programId, knowledgeId, videoFileId, list.get(0).getVideoId(),false, list.get(0).getVideoUrl(), fileTotalSize, imgUrl, programLogoUrl, trainingName
                                    , list.get(0).getVideoTitle(), knowledgeIndex, chapterName,"",exInfo,downloadAppendListener);
                        }else
                            Toast.makeText(context, "空数据", Toast.LENGTH_LONG).show();

                    }catch (Exception e)
                    {
                        Log.e(TAG, e.getMessage(), e);
                        if (downloadAppendListener != null) {
                            downloadAppendListener.onTaskAppendFailed(programId, knowledgeId, programName, 3);
                        }
                    }
                }else
                {
                    if (downloadAppendListener != null) {
                        downloadAppendListener.onTaskAppendFailed(programId, knowledgeId, programName, 3);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, HttpInfo httpInfo, String responseString, Throwable throwable) {
                if (downloadAppendListener != null) {
                    downloadAppendListener.onTaskAppendFailed(programId, knowledgeId, programName, 3);
                }
            }
        });
    }

    /**
     * 通过URl添加到下载队列,这里主要用于添加MicroVideo和Video
     * @param programId  教学行为ID
     * @param knowledgeId 视频知识ID，如是文档则为空
     * @param videoFileId  视频上传后返回的值
     * @param videoKeyId 视频keyID
     * @param videoUrl 文件下载地址
     * @param fileTotalSize 文件总大小
     * @param imgUrl 培训促LogoUrl
     * @param programLogoUrl  视频或文档知识封面Url
     * @param trainingName  培训促名称
     * @param programName   知识名称
     * @param knowledgeIndex 同一章节下顺序
     * @param chapterName 章节名称
     * @param exInfo   扩展字段
     * @param downloadAppendListener  添加任务回调接口
     */
    public void addProgramTask(final String programId, final String knowledgeId, final String videoFileId,
                               final String videoKeyId, final boolean isH5, final String videoUrl, long fileTotalSize, String imgUrl, String programLogoUrl, String trainingName,
                               String programName, final int knowledgeIndex, final String chapterName,final String Model, String exInfo, DownloadAppendListener downloadAppendListener) {
        // The task id is the package id concatenated with the knowledge id, so programId empty and
        // knowledgeId k1 give download_default_course_idk1. A task id already present in the map
        // is rejected with code 2.
        String downloadPackageId = programId;
        String downloadKnowledgeId = knowledgeId;
        String downloadId;
        //如果课件ID为空，则默认为默认课件ID(or包ID)
        if (TextUtils.isEmpty(programId)) {
            downloadPackageId = "download_default_course_id";
        }
        downloadId = downloadPackageId + downloadKnowledgeId;

        if (getSqlDownLoadInfoMap() != null && !getSqlDownLoadInfoMap().containsKey(downloadId)) {
            DownloadTaskInfo courseWareDownloadTaskInfo = new DownloadTaskInfo(downloadId, downloadPackageId,
                    videoUrl, programName, 11,
                    "0", exInfo);
            courseWareDownloadTaskInfo.setFileId(videoFileId);
            courseWareDownloadTaskInfo.setSourceId(videoKeyId);
            courseWareDownloadTaskInfo.setKnowledgeId(downloadKnowledgeId);
            courseWareDownloadTaskInfo.setPicUrl(programLogoUrl);
            courseWareDownloadTaskInfo.setTotalSize(fileTotalSize);
            courseWareDownloadTaskInfo.setIndexValue(knowledgeIndex);
            courseWareDownloadTaskInfo.setChapterTitle(chapterName);
            courseWareDownloadTaskInfo.setModel(Model);
            courseWareDownloadTaskInfo.setH5(isH5);
            String packageName = trainingName;
            // Tasks without a package are grouped under a package named by a string resource
            // instead of trainingName.
            if ("download_default_course_id".equals(downloadPackageId)) {
                //如果是默认缓存课件，将课件名称设置为默认名称
                packageName = context.getString(R.string.sdk_d_cached_file_name);
            }
            // The package row is saved with status 6 before the task row, both under the session
            // user.
            DownloadPackageInfo courseDownloadInfo = new DownloadPackageInfo(getDownloadSession().getUserId(), downloadPackageId, imgUrl, packageName, 6);

            // This is the record passed to saveCourseWare; the record kept in the map and queued
            // is whatever saveCourseWare returns. New tasks start at status 11, the same value the
            // pending callbacks write.
            DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(downloadId, downloadPackageId,
                    videoUrl, programName, 11,
                    "0", exInfo);
            downloadTaskInfo.setFileId(videoFileId);
            downloadTaskInfo.setSourceId(videoKeyId);
            downloadTaskInfo.setKnowledgeId(downloadKnowledgeId);
            downloadTaskInfo.setPicUrl(programLogoUrl);
            downloadTaskInfo.setTotalSize(fileTotalSize);
            downloadTaskInfo.setIndexValue(knowledgeIndex);
            downloadTaskInfo.setChapterTitle(chapterName);
            downloadTaskInfo.setModel(Model);
            downloadTaskInfo.setH5(isH5);

            //将课件信息保存到数据库中
            DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).save(getDownloadSession().getUserId(), courseDownloadInfo.getCourseId(),
                    courseDownloadInfo.getLogoUrl(), courseDownloadInfo.getCourseName(),
                    courseDownloadInfo.getStatus());


            // A null return from saveCourseWare is treated as a failed save and reported with code
            // 2, the same code used for a duplicate id.
            DownloadTaskInfo returnDownloadTaskInfo = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).saveCourseWare(getDownloadSession().getUserId(), downloadTaskInfo, downloadTaskInfo.getKngUrl(), null, exInfo);
            //如果为空，则说明保存失败
            if (returnDownloadTaskInfo != null) {
                DownloadTaskInfo downloadItem = returnDownloadTaskInfo;
                // The success callback runs before the record enters the map and is queued, so a
                // listener that reads the map during that callback does not find the task yet.
                if (downloadAppendListener != null) {
                    downloadAppendListener.onTaskAppendSuccess(downloadPackageId, downloadKnowledgeId, programName);
                }
                getSqlDownLoadInfoMap().put(downloadId, downloadItem);
                //去执行downloadTask
                addTask(downloadItem);
            } else {
                if (downloadAppendListener != null) {
                    downloadAppendListener.onTaskAppendFailed(downloadPackageId, downloadKnowledgeId, programName, 2);
                }
            }
        } else {
            //任务已经存在错误
            if (downloadAppendListener != null) {
                downloadAppendListener.onTaskAppendFailed(downloadPackageId, downloadKnowledgeId, programName, 2);
            }
        }

    }

    /**
     * 向数据库中添加一个状态为FINISHED的下载任务
     * @param programId  教学行为ID
     * @param knowledgeId 视频知识ID，如是文档则为空
     * @param videoFileId  视频上传后返回的值
     * @param videoKeyId 视频keyID
     * @param videoUrl 文件下载地址
     * @param imgUrl  培训促LogoUrl
     * @param trainingName  培训促名称
     * @param programName   知识名称
     * @param fileLocalPath   文件本地路径
     * @param exInfo   扩展字段
     * @param downloadAppendListener  添加任务回调接口
     */
    public void addProgramTaskDB_FINISHEDCopy(String programId, String knowledgeId, String videoFileId, String videoKeyId, String videoUrl, String imgUrl, String trainingName, String programName, String fileLocalPath, String exInfo,
                                              DownloadAppendListener downloadAppendListener) {
        // Records a file that is already downloaded, using the same task id rule as
        // addProgramTask. It saves status 15 and the local path, but sets no logo, size, index or
        // chapter fields. The map receives the locally built record rather than the saveCourseWare
        // result. The listener is called only when the id already exists; there is no success
        // callback.
        String downloadPackageId = programId;
        String downloadKnowledgeId = knowledgeId;
        String downloadId;
        //如果课件ID为空，则默认为默认课件ID(or包ID)
        if (TextUtils.isEmpty(programId)) {
            downloadPackageId = "download_default_course_id";
        }
        downloadId = downloadPackageId + downloadKnowledgeId;
        if (getSqlDownLoadInfoMap() != null && !getSqlDownLoadInfoMap().containsKey(downloadId)) {
            DownloadTaskInfo courseWareDownloadTaskInfo = new DownloadTaskInfo(downloadId, downloadPackageId,
                    videoUrl, programName, 15,
                    "0", exInfo);
            courseWareDownloadTaskInfo.setFileId(videoFileId);
            courseWareDownloadTaskInfo.setSourceId(videoKeyId);
            courseWareDownloadTaskInfo.setPath(fileLocalPath);
            courseWareDownloadTaskInfo.setKnowledgeId(knowledgeId);
            String packageName = trainingName;
            if ("download_default_course_id".equals(downloadPackageId)) {
                //如果是默认缓存课件，将课件名称设置为默认名称
                packageName = context.getString(R.string.sdk_d_cached_file_name);
            }
            DownloadPackageInfo courseDownloadInfo = new DownloadPackageInfo(getDownloadSession().getUserId(), downloadPackageId, imgUrl, packageName, 6);

            DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(downloadId, downloadPackageId,
                    videoUrl, programName, 15,
                    "0", exInfo);
            downloadTaskInfo.setFileId(videoFileId);
            downloadTaskInfo.setSourceId(videoKeyId);
            downloadTaskInfo.setKnowledgeId(knowledgeId);
            downloadTaskInfo.setPath(fileLocalPath);
            //将课件信息保存到数据库中
            DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).save(getDownloadSession().getUserId(), courseDownloadInfo.getCourseId(),
                    courseDownloadInfo.getLogoUrl(), courseDownloadInfo.getCourseName(),
                    courseDownloadInfo.getStatus());
            DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).saveCourseWare(getDownloadSession().getUserId(), downloadTaskInfo, downloadTaskInfo.getKngUrl(), fileLocalPath, exInfo);

            DownloadTaskInfo downloadItem = courseWareDownloadTaskInfo;

            // The finished record is still passed to addTask, which routes it to a downloader by
            // its URL like any other task.
            getSqlDownLoadInfoMap().put(downloadId, downloadItem);
            //去执行downloadTask
            addTask(downloadItem);
        } else {
            //任务已经存在错误
            if (downloadAppendListener != null) {
                downloadAppendListener.onTaskAppendFailed(downloadPackageId, knowledgeId, programName, 2);
            }
        }

    }

    /**
     * 批量暂停线程
     *
     * @param sqlDownloadInfoList
     */
    public synchronized void pauseDownloadTaskList(List<DownloadTaskInfo> sqlDownloadInfoList) {
        // Synchronized on the instance like startDownloadTaskList, so a batch pause and a batch
        // start run one after the other.
        stopTaskList(sqlDownloadInfoList);
    }

    /**
     * 批量开始线程
     *
     * @param sqlDownloadInfoList
     */
    public synchronized void startDownloadTaskList(List<DownloadTaskInfo> sqlDownloadInfoList) {
        startTaskList(sqlDownloadInfoList);
    }


    /**
     * 如果知识id且url都不为空，那么走原生或m3u8的下载器（容易解决）
     * 如果知识id为空，url不为空，都是走原生或m3u8的下载器（容易解决）
     * 如果知识id不为空，url为空，都是走百度下载器（不容易解决）
     * 所以，url不为空，用url到原生下载器去暂停下载任务即可；url为空（知识类型为文档），用知识kngId到百度下载器进行判断然后停止任务
     *
     * @param knowledgeId
     * @param videoUrl
     */
    public void pauseProgramTask(String knowledgeId, String videoUrl) {
        // Uses the same routing as stopTaskList for a single item, but the in-memory record's
        // status is not set to 13 here.
        if (TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(knowledgeId)) {
            if (baiduDocDownloadManager != null) {
                baiduDocDownloadManager.stopTask(knowledgeId);
            }
        } else {
            if (videoUrl.endsWith(".m3u8")) {
                if (baiduM3U8DownloadManager != null) {
                    baiduM3U8DownloadManager.stopTask(videoUrl);
                }
            } else {
                if (nativeDownLoadManager != null) {
                    //原生暂停不需要再次更新状态了
                    nativeDownLoadManager.stopTask(videoUrl);
                }
            }
        }
    }

    public void startProgramTask(String knowledgeId, String videoUrl) {
        // Mirrors pauseProgramTask: the document downloader is used only for an empty URL with a
        // non-empty knowledge id, and otherwise the URL suffix picks M3U8 or native.
        if (TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(knowledgeId)) {
            if (baiduDocDownloadManager != null) {
                baiduDocDownloadManager.startTask(knowledgeId);
            }
        } else {
            if (videoUrl.endsWith(".m3u8")) {
                if (baiduM3U8DownloadManager != null) {
                    baiduM3U8DownloadManager.startTask(videoUrl);
                }
            } else {
                if (nativeDownLoadManager != null) {
                    nativeDownLoadManager.startTask(videoUrl);
                }
            }
        }
    }


    /**
     * 删除一个课程下的指定知识
     *
     * @param taskId
     * @param kngId
     */
    public void deleteOneProgramTasks(String taskId, String kngId, String url) {
        // Sends the delete, with the task id, to the downloader chosen by the same routing as
        // pause. It then drops the task id from the in-memory map, so the same task can be added
        // again.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(kngId)) {
            if (baiduDocDownloadManager != null) {
                baiduDocDownloadManager.deleteTask(taskId, kngId);
            }
        } else {
            if (url.endsWith(".m3u8")) {
                if (baiduM3U8DownloadManager != null) {
                    baiduM3U8DownloadManager.deleteTask(taskId, url);
                }
            } else {
                if (nativeDownLoadManager != null) {
                    nativeDownLoadManager.deleteTask(taskId, url);
                }
            }
        }
        if (sqlDownLoadInfoMap != null && sqlDownLoadInfoMap.containsKey(taskId)) {
            sqlDownLoadInfoMap.remove(taskId);
        }
    }

    /**
     * 删除所有任务
     */
    public void deleteAllUsersTasks(Context context) {
        // getInstance with the session's own user id and thread count returns the current
        // instance, creating one if none exists, so this stops its running tasks. The database
        // call then removes the tasks of every user, not only the session's. Finally, the map is
        // cleared and the whole directory named by getNewSDCardAbsolutePath is deleted.
        getInstance(context, getDownloadSession().getUserId(), getDownloadSession().getMaxDownloadThread()).stopAllTask();
        DownLoadDBHelperDaoImp.getInstance(context).deleteAllUserTasks();
        sqlDownLoadInfoMap.clear();
        Log.e("TAG", SDCardUtil.getInstance(context).getNewSDCardAbsolutePath());
        FileUtil.deleteFile(SDCardUtil.getInstance(context).getNewSDCardAbsolutePath());

    }

    /**
     * 通过TaskId 获取下载对象
     *
     * @param taskId
     * @return
     */
    public DownloadTaskInfo getDownloadItemByTaskId(String taskId) {
        // Reads only the in-memory map, so tasks not loaded by initDownloadTask or added through
        // this instance give null; an exception is logged and also gives null.
        DownloadTaskInfo downloadTaskInfo = null;
        try {
            if (getSqlDownLoadInfoMap() != null && getSqlDownLoadInfoMap().containsKey(taskId)) {
                downloadTaskInfo = getSqlDownLoadInfoMap().get(taskId);
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getDownloadItemByTaskId-e: ", e);
        }

        return downloadTaskInfo;
    }

    /**
     * 下载文档中的token
     * @param packageId
     * @param kngId
     * @param fileId
     * @return
     */
    public synchronized DocTokenInfo getDownloadDocTokenInfo(String packageId, String kngId, String fileId) {
        DocTokenInfo docTokenInfo = null;
        try {
            // The token is read from the database for the session user; an exception is logged and
            // null is returned.
            docTokenInfo = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).getDocTokenInfo(getDownloadSession().getUserId(), packageId, kngId, fileId);
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getDownloadDocTokenInfo-e: ", e);
        }
        return docTokenInfo;
    }

    /**
     * 向任务列表添加任务
     *
     * @param downloadTaskInfo
     */
    private synchronized void addTask(DownloadTaskInfo downloadTaskInfo) {
        // Routing here differs from pause and start: the document downloader is chosen when the
        // URL is empty and a file id is present. For a non-m3u8 URL, the file name is derived from
        // the URL and the path set to the user's native download folder before the hand-over.
        // Everything else, including an empty URL with an empty file id, goes to the native
        // downloader.
        if (downloadTaskInfo != null) {
            if (TextUtils.isEmpty(downloadTaskInfo.getKngUrl()) && !TextUtils.isEmpty(downloadTaskInfo.getFileId())) {
                if (baiduDocDownloadManager != null) {
                    baiduDocDownloadManager.addTask(downloadTaskInfo);
                }
            } else {
                if (!TextUtils.isEmpty(downloadTaskInfo.getKngUrl()) && !downloadTaskInfo.getKngUrl().endsWith(".m3u8")) {
                    String filename = DownloadFileUtil.getDownloadFileNewNameByUrl(downloadTaskInfo.getKngUrl());
                    String path = DownloadFileUtil.getUserNativeDownloadPath();
                    downloadTaskInfo.setFileName(filename);
                    downloadTaskInfo.setFilePath(path);
                }

                if (!TextUtils.isEmpty(downloadTaskInfo.getKngUrl()) && downloadTaskInfo.getKngUrl().endsWith(".m3u8")) {
                    if (baiduM3U8DownloadManager != null) {
                        baiduM3U8DownloadManager.addTask(downloadTaskInfo);
                    }
                } else {
                    if (nativeDownLoadManager != null) {
                        nativeDownLoadManager.addTask(downloadTaskInfo);
                    }
                }
            }
        }
    }

    /**
     * 添加一组下载线程
     *
     * @param downloadItemList
     */
    private void addTaskList(List<DownloadTaskInfo> downloadItemList) {
        // Adds tasks in list order; each addTask call takes the instance lock on its own, but the
        // loop as a whole does not hold it.
        if (downloadItemList != null && !downloadItemList.isEmpty()) {
            for (DownloadTaskInfo downloadTaskInfo : downloadItemList) {
                addTask(downloadTaskInfo);
            }
        }
    }


    /**
     * 检测项是否存在,同样分离包ID是否为默认包ID,单独对获取知识存在状态的方法
     * @param programId
     * @param kngId
     * @return
     */
    public synchronized int checkExist(String programId, String kngId, String videoUrl) {
        // Normalizes an empty package id to the default id, as the add methods do, and returns the
        // database's status code for the session user; getFilePath treats 2 as finished.
        int status;
        String downloadPackageId = programId;

        String downloadKnowledgeId = kngId;
        //如果课件ID为空，则默认为默认课件ID
        if (TextUtils.isEmpty(downloadPackageId)) {
            downloadPackageId = "download_default_course_id";
        }
        status = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).checkExist(getDownloadSession().getUserId(), downloadPackageId, downloadKnowledgeId, videoUrl);
        return status;
    }

    /**
     * 下载线程是否正在初始化或初始化完成
     *
     * @return true下载线程正价运行|false 下载线程没有运行
     */
    public boolean isDownloadManagerRunning() {
        // True once initDownloadTask has loaded the database, and stays true until destroy resets
        // it.
        return isDownloadingTask;
    }

    /**
     * 检测是否包含正在下载的课件
     *
     * @return true包含|false不包含
     */
    public boolean containsDownloadingTask() {
        boolean isContainsDownloadingTask = false;
        // Queries the database for the session user only; an empty user id returns false without a
        // query. containsUnfinishedTasks below follows the same rule, using the unfinished-task
        // query that the network listener relies on.
        if (!TextUtils.isEmpty(getDownloadSession().getUserId())) {
            isContainsDownloadingTask = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).isContainsDownloadingTasks(getDownloadSession().getUserId());

        }
        return isContainsDownloadingTask;
    }
    private boolean containsUnfinishedTasks(){
        boolean isContainsDownloadingTask = false;
        if (!TextUtils.isEmpty(getDownloadSession().getUserId())) {
            isContainsDownloadingTask = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).isContainsUnfinishedTasks(getDownloadSession().getUserId());
        }
        return isContainsDownloadingTask;
    }

    /**
     * 从数据库中初始化当前用户所有的下载课件信息
     *
     * @param userID APP用户名
     */
    private void initDBDownloaderInfo(String userID) {
        // The map is cleared first, so a reload keeps nothing from an earlier load. An empty user
        // id loads tasks for all users; a query exception is logged and nothing is loaded.
        if (sqlDownLoadInfoMap != null) {
            sqlDownLoadInfoMap.clear();
        }
        List<DownloadTaskInfo> sqlDownloadInfoList = null;

        try {
            if (TextUtils.isEmpty(userID)) {
                sqlDownloadInfoList = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).getAllTasks();
            } else {
                sqlDownloadInfoList = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).getAllTasks(userID);
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "initDBDownloaderInfo-e: ", e);
        }

        if (sqlDownloadInfoList != null && !sqlDownloadInfoList.isEmpty()) {
            int size = sqlDownloadInfoList.size();
            List<DownloadTaskInfo> needToAddTaskList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                DownloadTaskInfo sqlDownloadInfo = sqlDownloadInfoList.get(i);
                // Records saved without a knowledge id get one derived from the task id. Because
                // the task id is the course id followed by the knowledge id, dropping the course
                // id's length recovers it: task id p1k1 with course id p1 gives k1. If the task id
                // does not contain the course id, the whole task id is used.
                if (TextUtils.isEmpty(sqlDownloadInfo.getKnowledgeId()) && !TextUtils.isEmpty(sqlDownloadInfo.getTaskId())) {
                    if (sqlDownloadInfo.getTaskId().contains(sqlDownloadInfo.getCourseId())) {
                        String kngId = sqlDownloadInfo.getTaskId().substring(sqlDownloadInfo.getCourseId().length());
                        sqlDownloadInfo.setKnowledgeId(kngId);
                    }else{
                        sqlDownloadInfo.setKnowledgeId(sqlDownloadInfo.getTaskId());
                    }
                }
                //正在下载的课件先加入队列，其余的稍后批量加入
                if (sqlDownloadInfo.getStatus() == 12) {
                    // Tasks stored as 12 (downloading) reach the downloaders before all others,
                    // ahead of the batch added after the loop.
                    addTask(sqlDownloadInfo);
                } else {
                    needToAddTaskList.add(sqlDownloadInfo);
                }
                // The map keeps database order, whatever order the tasks are queued in.
                sqlDownLoadInfoMap.put(sqlDownloadInfo.getTaskId(), sqlDownloadInfo);

            }
            //批量添加不用启动，添加就行了
            addTaskList(needToAddTaskList);


        }
    }

    /**
     * 注册课件的状态变化
     *
     * @param downloadStatusListener
     */
    public void registerDownloadStatusListener(DownloadStatusListener downloadStatusListener) {
        // Only one status listener is held, and a new registration replaces the old one. Each call
        // also gives the native downloader a fresh NativeDownloadRefreshListener, which is where
        // the native downloader's callbacks get connected in this class.
        this.downloadStatusListener = downloadStatusListener;
        if (nativeDownLoadManager != null) {
            nativeDownLoadManager.setNativeDownloadListener(new NativeDownloadRefreshListener());
        }
    }

    /**
     * 取消注册课件状态变化
     */
    public void unregisterDownloadStatusListener() {
        // The downloaders keep calling back, but each refresh listener skips the status listener
        // while it is null.
        downloadStatusListener = null;
    }

    /**
     * 通过videoUrl批量更新数据库
     *
     * @param videoUrl
     * @param state
     */
    private synchronized void updateDB(String videoUrl, int state, int progress) {
        // Re-creates the M3U8 downloader if it is null, using the session user and
        // maxDownloadCount. Every task sharing this URL in that downloader's map is updated in
        // memory, then written to the database with its status and current size. Progress is taken
        // only for state 12 with a non-negative value, state 15 sets progress to 100, and a status
        // of 15 is never overwritten. Example: state 13 with progress -1 on a task at 12 leaves
        // progress alone and writes status 13.
        if (baiduM3U8DownloadManager == null) {
            baiduM3U8DownloadManager = BaiduM3U8DownloadManager.getInstance(context.getApplicationContext(), getDownloadSession().getUserId(), maxDownloadCount);
        }
        try {
            LinkedHashMap<String, List<DownloadTaskInfo>> downloaderMap = baiduM3U8DownloadManager.getBaiduDownloaderMap();
            if (downloaderMap != null && !downloaderMap.isEmpty()) {
                if (downloaderMap.containsKey(videoUrl)) {
                    List<DownloadTaskInfo> tempList = downloaderMap.get(videoUrl);
                    if (tempList != null && !tempList.isEmpty()) {
                        for (DownloadTaskInfo info : tempList) {
                            if (state == 12 && progress >= 0) {
                                info.setProgress(progress);
                            }
                            if (state == 15) {
                                info.setProgress(100);
                            }
                            //只有自身状态不等于结束完成的状态下，更新状态
                            if (info.getStatus() != 15) {
                                info.setStatus(state);
                            }
                            DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).updateDownloadTask(getDownloadSession().getUserId(), info.getCourseId(), info.getKnowledgeId(), info.getKngUrl(), info.getStatus(), info.getCurrentSize());
                        }
                    }
                }
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "updateDB-e: ", e);
        }
    }

    /**
     * 通过knowledgeId 批量更新数据库
     * @param knowledgeId
     * @param state
     */
    private void updateDBByKnowledgeId(String knowledgeId, int state, int progress) {
        // Applies the same rules as updateDB, but looks tasks up by knowledge id in the document
        // downloader's map. Only the database write is inside the try, so one failing write does
        // not stop the remaining tasks.
        if (baiduDocDownloadManager == null) {
            baiduDocDownloadManager = BaiduDocDownloadManager.getInstance(context.getApplicationContext(), getDownloadSession().getUserId(), maxDownloadCount);
        }
        LinkedHashMap<String, List<DownloadTaskInfo>> downloaderMap = baiduDocDownloadManager.getBaiduDocDownloaderMap();
        if (downloaderMap != null && !downloaderMap.isEmpty()) {
            if (downloaderMap.containsKey(knowledgeId)) {
                List<DownloadTaskInfo> tempList = downloaderMap.get(knowledgeId);
                if (tempList != null && !tempList.isEmpty()) {
                    for (DownloadTaskInfo info : tempList) {
                        if (state == 12 && progress >= 0) {
                            info.setProgress(progress);
                        }
                        if (state == 15) {
                            info.setProgress(100);
                        }
                        //只有自身状态不等于结束完成的状态下，更新状态
                        if (info.getStatus() != 15) {
                            info.setStatus(state);
                        }
                        try {
                            DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext()).updateDownloadTask(getDownloadSession().getUserId(), info.getCourseId(), info.getKnowledgeId(), info.getKngUrl(), info.getStatus(), info.getCurrentSize());
                        } catch (Exception e) {
                            CourseLogUtil.e(TAG, "updateDB-e: ", e);
                        }
                    }
                }
            }
        }
    }

    private synchronized void updateDB(String videoUrl, int state) {
        // Passing -1 fails the progress check, so state-only updates never touch progress except
        // for the 100 set on state 15; the knowledge-id overload below works the same way.
        updateDB(videoUrl, state, -1);
    }

    private void updateDBByKnowledgeId(String knowledgeId, int state) {
        updateDBByKnowledgeId(knowledgeId, state, -1);
    }


    /**
     * 原生下载器的下载回调
     */
    private class NativeDownloadRefreshListener implements NativeDownloadListener {


        @Override
        public void onPending(String videoUrl, List<DownloadTaskInfo> downloadItemList) {
            // Native callbacks receive the affected task list directly and, unlike the Baidu
            // listeners, write nothing to the database. Each non-null task's knowledge id is
            // forwarded, then DownLoadLogic refreshes once.
            for (DownloadTaskInfo downloadItem : downloadItemList) {
                if (downloadItem != null) {
                    String knowledgeId = downloadItem.getKnowledgeId();
                    //回调结果
                    if (downloadStatusListener != null) {
                        downloadStatusListener.onPending(knowledgeId);
                    }
                }
            }
            DownLoadLogic.getIns().refresh();

        }

        @Override
        public void onStart(String videoUrl, List<DownloadTaskInfo> downloadItemList) {
            for (DownloadTaskInfo downloadItem : downloadItemList) {
                if (downloadItem != null) {
                    String knowledgeId = downloadItem.getKnowledgeId();
                    //回调结果
                    if (downloadStatusListener != null) {
                        downloadStatusListener.onStart(knowledgeId);

                    }
                }
            }
            DownLoadLogic.getIns().refresh();
        }


        @Override
        public void onProgress(String videoUrl, List<DownloadTaskInfo> downloadItemList, boolean isSupportBreakPoint) {
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                for (DownloadTaskInfo downloadItem : downloadItemList) {
                    // Only tasks whose URL equals videoUrl are updated, and each takes the sizes
                    // of the first list entry. The percentage is divided before the float cast, so
                    // whole-number sizes of 1000 out of 3000 give 100000 / 3000 = 33, reported as
                    // 33.0. No UI refresh is triggered for progress.
                    if (videoUrl.equals(downloadItem.getKngUrl())) {
                        downloadItem.setDownloadedSize(downloadItemList.get(0).getDownloadedSize());
                        downloadItem.setTotalSize(downloadItemList.get(0).getTotalSize());
                        //回调结果
                        if (downloadStatusListener != null) {
                            float fProgress = (float) (downloadItemList.get(0).getDownloadedSize() * 100 / (downloadItemList.get(0).getTotalSize()));
                            downloadStatusListener.onProgress(downloadItem.getKnowledgeId(), fProgress);
                        }
                    }
                }
            }

        }


        @Override
        public void onStop(String videoUrl, List<DownloadTaskInfo> downloadItemList, boolean isSupportBreakPoint) {
            // Iterates over a copy, so the loop is not disturbed if the downloader changes the
            // passed list while listeners run.
            ArrayList<DownloadTaskInfo> new_downloadItemList = new ArrayList<DownloadTaskInfo>();
            new_downloadItemList.addAll(downloadItemList);
            for (DownloadTaskInfo downloadItem : new_downloadItemList) {
                if (downloadItem != null) {
                    String knowledgeId = downloadItem.getKnowledgeId();
                    //回调结果

                    if (downloadStatusListener != null) {
                        downloadStatusListener.onStop(knowledgeId);
                    }

                }
            }

            DownLoadLogic.getIns().refresh();
        }


        @Override
        public void onError(String videoUrl, List<DownloadTaskInfo> downloadItemList) {
            for (DownloadTaskInfo downloadItem : downloadItemList) {
                if (downloadItem != null) {
                    String knowledgeId = downloadItem.getKnowledgeId();
                    if (downloadStatusListener != null) {
                        downloadStatusListener.onError(knowledgeId, "download error");
                    }
                }
            }
            DownLoadLogic.getIns().refresh();
        }


        @Override
        public void onSuccess(String videoUrl, List<DownloadTaskInfo> downloadItemList) {
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                // Each task gets its own success callback and completion UI refresh, then the list
                // refreshes once and a success action is logged with the URL. The log text is set
                // on the shared enum constant just before upload. An empty list does nothing.
                for (DownloadTaskInfo downloadItem : downloadItemList) {
                    if (downloadItem != null) {
                        if (downloadStatusListener != null) {

                            downloadStatusListener.onSuccess(downloadItem.getKnowledgeId());
                        }
                        String packageId = downloadItem.getCourseId();
                        String kngId = downloadItem.getKnowledgeId();
                        DownLoadLogic.getIns().refreshCompleteUI(packageId, kngId);

                    }
                }
                DownLoadLogic.getIns().refresh();
                LogActionEnum logActionEnum = LogActionEnum.downloadTwoSuc;
                logActionEnum.logcontent = "下载器：原生  地址-" + videoUrl;
                LogDetailUtils.logInfoActionUp(logActionEnum);
            }
        }

    }

    /**
     * 百度m3u8下载器的下载回调
     */
    private class BaiduM3U8DownloadRefreshListener implements BaiduM3U8DownloadListener {

        @Override
        public void onPending(String videoUrl) {
            // Each M3U8 callback first writes the new state, through updateDB, for all tasks
            // sharing the URL. It then reads the same list from the downloader's map to notify
            // each knowledge id, so the database is already updated when the listener runs. The UI
            // refresh happens only when that list is non-empty.
            updateDB(videoUrl, 11);
            List<DownloadTaskInfo> downloadItemList = baiduM3U8DownloadManager.getBaiduDownloaderMap().get(videoUrl);
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                for (DownloadTaskInfo downloadItem : downloadItemList) {
                    if (downloadItem != null) {
                        String knowledgeId = downloadItem.getKnowledgeId();
                        //回调结果
                        if (downloadStatusListener != null) {
                            downloadStatusListener.onPending(knowledgeId);
                        }
                    }
                }
                DownLoadLogic.getIns().refresh();
            }
        }

        @Override
        public void onStart(String videoUrl) {
            updateDB(videoUrl, 12);
            List<DownloadTaskInfo> downloadItemList = baiduM3U8DownloadManager.getBaiduDownloaderMap().get(videoUrl);
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                for (DownloadTaskInfo downloadItem : downloadItemList) {
                    if (downloadItem != null) {
                        String knowledgeId = downloadItem.getKnowledgeId();
                        //回调结果
                        if (downloadStatusListener != null) {
                            downloadStatusListener.onStart(knowledgeId);

                        }
                    }
                }
                DownLoadLogic.getIns().refresh();
            }
        }


        @Override
        public void onProgress(String videoUrl, float progress) {
            // The float progress is truncated for storage, so 42.7 is stored as 42, while the
            // listener receives 42.7 unchanged; no refresh is triggered.
            updateDB(videoUrl, 12, (int) (progress));
            List<DownloadTaskInfo> downloadItemList = baiduM3U8DownloadManager.getBaiduDownloaderMap().get(videoUrl);
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                for (DownloadTaskInfo downloadItem : downloadItemList) {
                    if (downloadItem != null) {
                        String knowledgeId = downloadItem.getKnowledgeId();
                        //回调结果
                        if (downloadStatusListener != null) {
                            downloadStatusListener.onProgress(knowledgeId, progress);
                        }
                    }
                }
            }


        }

        @Override
        public void onStop(String videoUrl) {

            // Writes status 13 for every task under the URL except those already finished.
            updateDB(videoUrl, 13);
            List<DownloadTaskInfo> downloadItemList = baiduM3U8DownloadManager.getBaiduDownloaderMap().get(videoUrl);
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                for (DownloadTaskInfo downloadItem : downloadItemList) {
                    if (downloadItem != null) {
                        String knowledgeId = downloadItem.getKnowledgeId();
                        //回调结果
                        if (downloadStatusListener != null) {
                            downloadStatusListener.onStop(knowledgeId);
                        }

                    }
                }
                DownLoadLogic.getIns().refresh();
            }
        }

        @Override
        public void onError(String videoUrl, String error) {
            // Writes status 14, the value this class uses for errors, and passes the downloader's
            // error text on to the listener.
            updateDB(videoUrl, 14);
            List<DownloadTaskInfo> downloadItemList = baiduM3U8DownloadManager.getBaiduDownloaderMap().get(videoUrl);
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                for (DownloadTaskInfo downloadItem : downloadItemList) {
                    if (downloadItem != null) {
                        String knowledgeId = downloadItem.getKnowledgeId();
                        if (downloadStatusListener != null) {
                            downloadStatusListener.onError(knowledgeId, error);
                        }
                    }
                }
                DownLoadLogic.getIns().refresh();
            }
        }


        @Override
        public void onSuccess(String videoUrl) {
            // updateDB sets progress 100 and status 15. A success action is logged per task with
            // its file id rather than the URL.
            updateDB(videoUrl, 15);

            List<DownloadTaskInfo> downloadItemList = baiduM3U8DownloadManager.getBaiduDownloaderMap().get(videoUrl);
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                for (DownloadTaskInfo downloadItem : downloadItemList) {
                    if (downloadItem != null) {
                        String packageId = downloadItem.getCourseId();
                        String kngId = downloadItem.getKnowledgeId();
                        if (downloadStatusListener != null) {
                            downloadStatusListener.onSuccess(kngId);
                        }
                        DownLoadLogic.getIns().refreshCompleteUI(packageId, kngId);
                        LogActionEnum logActionEnum = LogActionEnum.downloadTwoSuc;
                        logActionEnum.logcontent = "下载器：百度视频  地址-fileId-" + downloadItem.getFileId();
                        LogDetailUtils.logInfoActionUp(logActionEnum);
                    }
                }
                DownLoadLogic.getIns().refresh();
            }

        }
    }

    /**
     * 百度Doc下载器的下载回调
     */
    private class BaiduDocDownloadRefreshListener implements BaiduDocDownloadListener {
        public BaiduDocDownloadRefreshListener() {
        }

        @Override
        public void onPending(String knowledgeId) {
            // Document callbacks name a single knowledge id, so the listener gets one event per
            // callback. updateDBByKnowledgeId updates every task stored under that id.
            updateDBByKnowledgeId(knowledgeId, 11);

            if (downloadStatusListener != null) {
                downloadStatusListener.onPending(knowledgeId);
            }
            DownLoadLogic.getIns().refresh();
        }

        @Override
        public void onStart(String knowledgeId) {
            updateDBByKnowledgeId(knowledgeId, 12);

            if (downloadStatusListener != null) {
                downloadStatusListener.onStart(knowledgeId);
            }
            DownLoadLogic.getIns().refresh();
        }

        @Override
        public void onProgress(String knowledgeId, float progress) {
            // Progress is stored truncated to int and passed on as float; as in the M3U8 listener,
            // no refresh is triggered here.
            updateDBByKnowledgeId(knowledgeId, 12, (int) (progress));

            if (downloadStatusListener != null) {
                downloadStatusListener.onProgress(knowledgeId, progress);
            }

        }

        @Override
        public void onStop(String knowledgeId) {
            updateDBByKnowledgeId(knowledgeId, 13);

            if (downloadStatusListener != null) {
                downloadStatusListener.onStop(knowledgeId);
            }
            DownLoadLogic.getIns().refresh();
        }

        @Override
        public void onError(String knowledgeId, String error) {
            updateDBByKnowledgeId(knowledgeId, 14);

            if (downloadStatusListener != null) {
                downloadStatusListener.onError(knowledgeId, error);
            }
            DownLoadLogic.getIns().refresh();
        }

        @Override
        public void onSuccess(String knowledgeId) {
            // The order differs from the M3U8 listener: the status listener and the list refresh
            // come first, then the completion UI and logging run for each task under the id.
            updateDBByKnowledgeId(knowledgeId, 15);
            if (downloadStatusListener != null) {
                downloadStatusListener.onSuccess(knowledgeId);
            }
            DownLoadLogic.getIns().refresh();

            List<DownloadTaskInfo> downloadItemList = baiduDocDownloadManager.getBaiduDocDownloaderMap().get(knowledgeId);
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                for (DownloadTaskInfo downloadItem : downloadItemList) {
                    if (downloadItem != null) {
                        String packageId = downloadItem.getCourseId();
                        String kngId = downloadItem.getKnowledgeId();
                        DownLoadLogic.getIns().refreshCompleteUI(packageId, kngId);
                        LogActionEnum logActionEnum = LogActionEnum.downloadTwoSuc;
                        logActionEnum.logcontent = "下载器：百度文档  地址-fileId-" + downloadItem.getFileId();
                        LogDetailUtils.logInfoActionUp(logActionEnum);
                    }
                }

            }
        }
    }

    public boolean isVolumeAvailable() {
        // Delegates entirely to DownloadFileUtil's offline space check; none of the add methods in
        // this class call it before queuing a task.
        return DownloadFileUtil.isSDCardSpaceEnough4Offline();
    }

}
