/*
 * Gives callers one entry point for course downloads and forwards each call to
 * DownloadInnerManager. For every call it fetches the inner manager again, using the user id and
 * thread limit held in the shared download session. getInstance keeps one instance per user: it
 * destroys and rebuilds the instance when a different non-empty user id arrives. Most
 * addProgramTask overloads end in addProgramTaskThis, which picks the inner enqueue method by
 * download type. The richest overload first fetches play information over HTTP when no download
 * URL is given, then picks a URL by file type. saveMoveDbByWangXiao imports an outside task list
 * into the download database and queue.
 */
package com.zalterix.sdk.course.download;

import android.content.Context;
import android.text.TextUtils;

import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.nativeDowanloader.DownloadAppendListener;
import com.zalterix.sdk.course.download.nativeDowanloader.NativeDownLoadManager;
import com.zalterix.sdk.course.download.ui.WangXMoveDbList;
import com.zalterix.sdk.course.lib.OnNewModelCallBack;
import com.zalterix.sdk.course.lib.bean.DocTokenInfo;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.course.lib.bean.NewPlayListItem;
import com.zalterix.sdk.course.lib.bean.NewVideoItem;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;
import com.zalterix.sdk.http.model.HttpInfo;

import java.util.List;

public class DownloadManager {
    /**
     * Holds the single shared instance; getInstance replaces it when the user changes.
     */
    private static DownloadManager downloadManager;
    private Context context;
    /**
     * Public, so it can be set directly or through the setter; saveMoveDbByWangXiao calls it once
     * after importing its list.
     */
    public OnSaveMoveDbByWangXiaoCallBack onSaveMoveDbByWangXiaoCallBack;

    /**
     * Keeps the application context rather than the caller's, and builds the inner manager for
     * this user and thread limit before any call is forwarded.
     */
    private DownloadManager(Context context, final String userId, int maxDownloadTask) {
        this.context = context.getApplicationContext();
        DownloadInnerManager.getInstance(context, userId, maxDownloadTask);
    }

    /**
     * Two cases. An empty user id, or the session's own user id, goes to a lazily built shared
     * instance behind a double null check. Any other user id tears down the current instance and
     * creates a new one. For example, with session user "a", a call with "b" destroys the instance
     * and rebuilds it for "b", while a call with "" returns the existing instance.
     */
    public static DownloadManager getInstance(Context context, final String userId, int maxDownloadTask) {
        if (TextUtils.isEmpty(userId) || userId.equals(DownloadInnerManager.getDownloadSession().getUserId())) {
            if (downloadManager == null) {
                synchronized (DownloadManager.class) {
                    if (downloadManager == null) {
                        downloadManager = new DownloadManager(context, userId, maxDownloadTask);
                    }
                }
            }
            return downloadManager;
        } else {
            synchronized (NativeDownLoadManager.class) {
                if (downloadManager != null) {
                    // destroy() works through the session's current user, so the previous user's
                    // inner manager is released before the new one is built.
                    downloadManager.destroy();
                    downloadManager = null;
                }
                downloadManager = new DownloadManager(context, userId, maxDownloadTask);
                return downloadManager;
            }
        }
    }

    /**
     * 初始化任务队列
     */
    public void initDownloadTask() {
        // Like the other forwarding methods, this targets whichever user and thread limit the
        // session currently holds, not the values this instance was built with.
        DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).initDownloadTask();
    }

    /**
     * 设置下载客户端
     *
     * @param downloadPlatform 客户端类型
     */
    public void setDownloadPlatform(int downloadPlatform) {
        // Writes straight to the session; addProgramTask later reads this value when it builds
        // HttpAPI for the play-information request.
        DownloadInnerManager.getDownloadSession().setDownloadPlatform(downloadPlatform);
    }

    /**
     * 设置下载采用何种网络
     */
    public void setDownloadNetworkType(int downloadNetworkType) {
        DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).setDownloadNetworkType(downloadNetworkType);
    }

    /**
     * 设置手机网络环境下下载提示
     */
    public void isShowNetworkToast(boolean isShowNetworkToast) {
        DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).setShowNetworkToast(isShowNetworkToast);
    }

    /**
     * App退出时调用，释放资源
     */
    public void destroy() {
        // Also called from getInstance when the user switches, not only when the app exits.
        DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).destroy();
    }

    /**
     * @param downloadPackageId      课程打包id
     * @param knowledgeId            知识点id
     * @param downloadUrl            下载地址
     * @param json                   课程包信息
     * @param downloadAppendListener 接受下载消息回调
     */
    @Deprecated
    public void addProgramTask(String downloadPackageId, String knowledgeId, String downloadUrl, String imageUrl, String packageName, String taskTitle, String json, DownloadAppendListener downloadAppendListener) {
        // Passes empty file and source ids and download type 0, so addProgramTaskThis takes its
        // plain-file branch. saveMoveDbByWangXiao uses this overload to re-queue unfinished tasks.
        addProgramTaskThis(downloadPackageId, knowledgeId, "", "", false, downloadUrl, 0, imageUrl, "", packageName, taskTitle, 0, "", "", json, 0, downloadAppendListener);
    }


    @Deprecated
    public void addProgramTask(String downloadPackageId, String knowledgeId, String fileId, String fileUrl, String sourceOrgId, String originType,
                               String downloadUrl, String imageUrl, String picUrl, String packageName, String taskTitle, String json, int downloadType, OnNewModelCallBack onNewModelCallBack) {
        // Delegates with isH5 false and index 0; the chapter title is the literal shown here, not
        // a value from the caller.
        addProgramTask(downloadPackageId, knowledgeId, fileId, fileUrl, sourceOrgId, originType, false, downloadUrl, imageUrl, picUrl, packageName, taskTitle, 0, "111", json, downloadType, onNewModelCallBack);
    }

    public void addProgramTask(String downloadPackageId, String knowledgeId, String fileId, String fileUrl, String sourceOrgId, String originType, boolean isH5,
                               String downloadUrl, String imageUrl, String picUrl, String packageName, String taskTitle, int indexValue, String chapterTitle, String json, int downloadType, OnNewModelCallBack onNewModelCallBack) {
        // Passes a null version type to the play-information request.
        addProgramTask(downloadPackageId, knowledgeId, fileId, fileUrl, sourceOrgId, originType, isH5, null, downloadUrl, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, json, downloadType, onNewModelCallBack);
    }

    /**
     * 添加下载任务，下载地址为空时先获取播放信息再添加
     *
     * @param downloadPackageId  课程打包id
     * @param knowledgeId        知识点id
     * @param fileUrl            原始url
     * @param chapterTitle       章节名称
     * @param json               存入数据库的id数据
     * @param downloadType       下载类型（2 文档，1 带视频信息的视频，其它 普通文件）
     * @param onNewModelCallBack 获取播放信息的回调
     */
    public void addProgramTask(String downloadPackageId, String knowledgeId, String fileId, String fileUrl, String sourceOrgId, String originType, boolean isH5, String versionType,
                               String downloadUrl, String imageUrl, String picUrl, String packageName, String taskTitle, int indexValue, String chapterTitle, String json, int downloadType, OnNewModelCallBack onNewModelCallBack) {
        // Builds a log label that prefers the file id, then the file URL, then the download URL.
        // For example, an empty fileId with fileUrl "x" gives "fileUrl-x". Only the video branches
        // log this label.
        String type = "downloadURL-" + downloadUrl;
        if (!TextUtils.isEmpty(fileId)) {
            type = "fileId-" + fileId;
        } else {
            if (!TextUtils.isEmpty(fileUrl)) {
                type = "fileUrl-" + fileUrl;
            }
        }
        // With no download URL, the task is added later, inside the HTTP callback, and this method
        // returns first. With a URL, the task is queued at once in the branch at the end;
        // downloadType, isH5 and the listener are not used there.
        if (TextUtils.isEmpty(downloadUrl)) {
            final String finalType = type;
            // The request's environment and platform come from the session; the caller's callback
            // only observes this request, and it is never passed on to the enqueued task.
            HttpAPI.getInstance(DownloadInnerManager.getDownloadSession().isTestEnvironment(), DownloadInnerManager.getDownloadSession().getDownloadPlatform()).getNewPlayModel(context, fileId, fileUrl, sourceOrgId, originType, false, isH5, "", "", versionType, new OnNewModelCallBack() {
                @Override
                public void onSuccess(int statusCode, HttpInfo info, String responseString, NewModelPrase newModelPrase) {
                    // The caller's onSuccess runs before any task is queued and for every status
                    // code. A non-200 response therefore reaches the caller as onSuccess and then
                    // as onFailure.
                    if (onNewModelCallBack != null) {
                        onNewModelCallBack.onSuccess(statusCode, info, responseString, newModelPrase);
                    }
                    if (statusCode == 200) {
                        // A null parse result queues nothing and reports no failure beyond the
                        // onSuccess already sent.
                        if (newModelPrase != null) {
                            String filetype = newModelPrase.getFileType();
                            // The new model carries a play list item whose getters supply the URL.
                            // The old model exposes one full URL per file type directly on the
                            // parse result.
                            if (newModelPrase.isNewModel()) {
                                //新的接口模型
                                if (newModelPrase.getNewPlayListItem() != null) {
                                    NewPlayListItem newPlayListItem = newModelPrase.getNewPlayListItem();
                                    // File type codes used below: "0" video, "1" rich text, and
                                    // "2", "3", "4" read the audio, zip and image paths. Any other
                                    // code queues nothing in this branch.
                                    if (filetype.equalsIgnoreCase("0")) {  //视频
                                        List<NewVideoItem> videoItems = newPlayListItem.getVideoItems();
                                        if (videoItems != null && videoItems.size() > 0) {
                                            // The converted size is multiplied by 1024 in int
                                            // arithmetic: 2048 gives 2,097,152, and values above
                                            // 2,097,151 wrap around.
                                            int size = videoItems.get(0).getConvertedFileSize() * 1024;
                                            String url = videoItems.get(0).getFileFullUrl();
                                            String videfileid = videoItems.get(0).getVideoKeyId();
                                            // Defaults to the first item. The first item whose URL
                                            // contains "480" replaces all three values and ends
                                            // the loop. With URLs [a_720, b_480, c_480], b_480 is
                                            // chosen.
                                            for (NewVideoItem item : videoItems) {
                                                if (!TextUtils.isEmpty(item.getFileFullUrl()) && item.getFileFullUrl().contains("480")) {
                                                    //优先选用480清晰度用于离线下载
                                                    size = item.getConvertedFileSize() * 1024;
                                                    url = item.getFileFullUrl();
                                                    videfileid = item.getVideoKeyId();
                                                    break;
                                                }
                                            }
                                            // LogActionEnum.videodownload is a single enum
                                            // instance, so setting logcontent changes the text for
                                            // every user of that constant until it is set again.
                                            LogActionEnum videodownload = LogActionEnum.videodownload;
                                            videodownload.logcontent = "下载视频 " + finalType;
                                            LogDetailUtils.logInfoActionUp(videodownload);
                                            // The chosen video id goes in as sourceId and the byte
                                            // size as fileTotalSize, with no listener. With
                                            // download type 1 and a non-empty id, the task goes to
                                            // the URL path; an empty id goes to the video-info
                                            // path.
                                            addProgramTaskThis(downloadPackageId, knowledgeId, fileId, videfileid, false, url, size, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, "", json, downloadType, null);
                                            return;
                                        } else {
                                            //多点直录获取视频下载地址下载
                                            String mp4Url = newPlayListItem.getMp4FullPath();
                                            // Without video items, the MP4 path is queued with
                                            // empty file and source ids. With download type 1,
                                            // that empty source id sends it to
                                            // addProgramTaskWithVideoInfo, which receives no URL.
                                            addProgramTaskThis(downloadPackageId, knowledgeId, "", "", false, mp4Url, 0, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, "", json, downloadType, null);
                                        }
                                    } else if (filetype.equalsIgnoreCase("1")) {  //富文本
                                        // Rich text forces download type 2, so addProgramTaskThis
                                        // uses the document branch. That branch passes docId as
                                        // sourceId, the doc model as model, keeps isH5, and sends
                                        // an empty URL.
                                        NewPlayListItem newPlayListItem1 = newModelPrase.getNewPlayListItem();
                                        String model = "";
                                        String docId = "";
                                        if (newPlayListItem1 != null && newPlayListItem1.getDocItem() != null) {
                                            model = newPlayListItem1.getDocItem().getModel();
                                            docId = newPlayListItem1.getDocItem().getDocId();
                                        }
                                        addProgramTaskThis(downloadPackageId, knowledgeId, fileId, docId, isH5, downloadUrl, 0, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, model, json, 2, null);
                                    } else if (filetype.equalsIgnoreCase("2")) {
                                        // Audio, zip and image entries force download type 0 and
                                        // queue the extracted path as a plain file.
                                        String audioUrl = newPlayListItem.getAudioFullPath();
                                        addProgramTaskThis(downloadPackageId, knowledgeId, "", "", false, audioUrl, 0, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, "", json, 0, null);
                                    } else if (filetype.equalsIgnoreCase("3")) {
                                        String zipUrl = newPlayListItem.getZipFullPath();
                                        addProgramTaskThis(downloadPackageId, knowledgeId, "", "", false, zipUrl, 0, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, "", json, 0, null);
                                    } else if (filetype.equalsIgnoreCase("4")) {
                                        String imageFileUrl = newPlayListItem.getImageFullPath();
                                        addProgramTaskThis(downloadPackageId, knowledgeId, "", "", false, imageFileUrl, 0, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, "", json, 0, null);
                                    }
                                }
                            } else {
                                // The old model always queues as type 0 with empty ids; an
                                // unrecognised file type still queues an empty URL.
                                String taskUrl = "";
                                if (filetype.equalsIgnoreCase("0")) {
                                    LogActionEnum videodownload = LogActionEnum.videodownload;
                                    videodownload.logcontent = "下载视频 " + finalType;
                                    LogDetailUtils.logInfoActionUp(videodownload);
                                    // For video, the m3u8 URL is preferred, and the MP4 URL is
                                    // used when it is empty.
                                    taskUrl = newModelPrase.getM3u8FullUrl();
                                    if (TextUtils.isEmpty(taskUrl)) {
                                        //多点直录获取视频下载地址下载
                                        taskUrl = newModelPrase.getMp4FullUrl();
                                    }
                                } else if (filetype.equalsIgnoreCase("1")) {
                                    taskUrl = newModelPrase.getPdfFullUrl();
                                } else if (filetype.equalsIgnoreCase("2")) {
                                    taskUrl = newModelPrase.getMp3FullUrl();
                                } else if (filetype.equalsIgnoreCase("3")) {
                                    taskUrl = newModelPrase.getZipFullUrl();
                                } else if (filetype.equalsIgnoreCase("4")) {
                                    taskUrl = newModelPrase.getImageFullUrl();
                                }
                                addProgramTaskThis(downloadPackageId, knowledgeId, "", "", false, taskUrl, 0, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, "", json, 0, null);
                            }
                        }
                    } else {
                        if (onNewModelCallBack != null) {
                            // A non-200 status is reported a second time as a failure, with a null
                            // throwable.
                            onNewModelCallBack.onFailure(statusCode, info, responseString, null);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (onNewModelCallBack != null) {
                        onNewModelCallBack.onFinish();
                    }
                }

                @Override
                public void onFailure(int statusCode, HttpInfo info, String responseString, Throwable throwable) {
                    if (onNewModelCallBack != null) {
                        onNewModelCallBack.onFailure(statusCode, info, responseString, throwable);
                    }
                }
            });
        } else {
            // Passes an empty source id, isH5 false, an empty model and a null listener, whatever
            // the caller supplied.
            DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                    DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).addProgramTask(downloadPackageId, knowledgeId, fileId, "", false, downloadUrl, 0, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, "", json, null);
        }
    }

    /**
     * Takes the index and chapter title, with an empty source id, so type 1 goes through the
     * video-info path.
     */
    public void addProgramTask(String downloadPackageId, String knowledgeId, String fileId, String downloadUrl, String imageUrl, String picUrl, String packageName, String taskTitle, int indexValue, String chapterTitle, String json, int downloadType, DownloadAppendListener downloadAppendListener) {
        addProgramTaskThis(downloadPackageId, knowledgeId, fileId, "", false, downloadUrl, 0, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, "", json, downloadType, downloadAppendListener);
    }

    public void addProgramTask(String downloadPackageId, String knowledgeId, String fileId, String downloadUrl, String imageUrl, String picUrl, String packageName, String taskTitle, String json, int downloadType, DownloadAppendListener downloadAppendListener) {
        // Passes index 0, an empty chapter title, and the literal shown here as the model.
        addProgramTaskThis(downloadPackageId, knowledgeId, fileId, "", false, downloadUrl, 0, imageUrl, picUrl, packageName, taskTitle, 0, "", "222", json, downloadType, downloadAppendListener);
    }

    /**
     * 视频下载传递fileid
     *
     * @param downloadPackageId      课程打包id
     * @param knowledgeId            知识点id
     * @param fileId
     * @param sourceId
     * @param fileTotalSize
     * @param json                   存入数据库的id数据
     * @param downloadType           下载类型（2 文档，1 带视频信息的视频，其它 普通文件）
     * @param downloadAppendListener
     */
    public void addProgramTask(String downloadPackageId, String knowledgeId, String fileId, String sourceId, String downloadUrl, long fileTotalSize, String imageUrl, String picUrl, String packageName, String taskTitle, String json, int downloadType, DownloadAppendListener downloadAppendListener) {
        // The only public overload that supplies a source id and total size. With type 1, a
        // non-empty sourceId queues downloadUrl directly, and an empty one uses the video-info
        // path.
        addProgramTaskThis(downloadPackageId, knowledgeId, fileId, sourceId, false, downloadUrl, fileTotalSize, imageUrl, picUrl, packageName, taskTitle, 0, "", "", json, downloadType, downloadAppendListener);
    }

    public void addProgramTask(String downloadPackageId, String knowledgeId, String fileId, String downloadUrl, String imageUrl, String packageName, String taskTitle, String json, int downloadType, DownloadAppendListener downloadAppendListener) {
        addProgramTaskThis(downloadPackageId, knowledgeId, fileId, "", false, downloadUrl, 0, imageUrl, "", packageName, taskTitle, 0, "", "", json, downloadType, downloadAppendListener);
    }

    /**
     * Routes by download type. Type 2 queues a document with an empty URL. Type 1 with an empty
     * sourceId calls addProgramTaskWithVideoInfo, which drops the URL, isH5 and model. Type 1 with
     * a sourceId queues the URL with isH5 false. Any other type queues the URL with the source id
     * emptied and isH5 false.
     */
    private void addProgramTaskThis(String downloadPackageId, String knowledgeId, String fileId, String sourceId, boolean isH5, String downloadUrl, long fileTotalSize, String imageUrl, String picUrl, String packageName, String taskTitle, int indexValue, String chapterTitle, String model, String json, int downloadType, DownloadAppendListener downloadAppendListener) {
        if (downloadType == 2) {
            DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                    DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).addProgramTask(downloadPackageId, knowledgeId, fileId, sourceId, isH5, "", fileTotalSize, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, model, json, downloadAppendListener);
        } else {
            if (downloadType == 1) {
                if (TextUtils.isEmpty(sourceId)) {
                    DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                            DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).addProgramTaskWithVideoInfo(downloadPackageId, knowledgeId, fileId, fileTotalSize, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, json, downloadAppendListener);
                } else {
                    DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                            DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).addProgramTask(downloadPackageId, knowledgeId, fileId, sourceId, false, downloadUrl, fileTotalSize, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, model, json, downloadAppendListener);
                }
            } else {
                DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                        DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).addProgramTask(downloadPackageId, knowledgeId, fileId, "", false, downloadUrl, fileTotalSize, imageUrl, picUrl, packageName, taskTitle, indexValue, chapterTitle, model, json, downloadAppendListener);
            }
        }
    }

    /**
     * 判断某个文件是否存在
     *
     * @param downloadPackageId 课程包id
     * @param knowledgeId       知识id
     * @param url               文件地址
     * @return
     */
    public int checkExist(String downloadPackageId, String knowledgeId, String url) {
        return DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).checkExist(downloadPackageId, knowledgeId, url);
    }

    /**
     * 判断是否有正在下载的文件
     *
     * @return boolean
     */
    public boolean isDownloadManagerRunning() {
        return DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).isDownloadManagerRunning();
    }

    /**
     * 判断是否有正在下载的课程任务
     *
     * @return boolean
     */
    public boolean containsDownloadingTask() {
        return DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).containsDownloadingTask();
    }

    public String getDownloadTaskFilePath(String packageId, String knowledgeId, String url) {
        String filePath = DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).getFilePath(packageId, knowledgeId, url);
        return filePath;
    }

    /**
     * 根据打包id和知识id 获取 DownloadTaskInfo 信息
     *
     * @param courseId 课程包id
     * @param kngId    知识点id
     * @return
     */
    public DownloadTaskInfo getDownloadTaskInfo(String courseId, String kngId) {
        // The key is the course id, or the placeholder when it is empty, joined directly to kngId
        // with no separator. For example, "c1" and "k1" give "c1k1". A null kngId appends the text
        // "null".
        String taskId = (TextUtils.isEmpty(courseId) ? DownloadConstants.SINGLE_TASK_DEFAULT_PACKAGE_ID : courseId) + kngId;
        DownloadTaskInfo taskInfo = DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).getDownloadItemByTaskId(taskId);
        return taskInfo;
    }

    /**
     * 根据打包id和知识id获取DocTokenInfo信息
     *
     * @param courseId
     * @param kngId
     * @param fileId
     * @return
     */
    public DocTokenInfo getDownloadDocTokenInfo(String courseId, String kngId, String fileId) {
        // Unlike getDownloadTaskInfo, the key here is only the package id; kngId and fileId are
        // passed separately.
        String taskId = TextUtils.isEmpty(courseId) ? DownloadConstants.SINGLE_TASK_DEFAULT_PACKAGE_ID : courseId;
        DocTokenInfo taskInfo = DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).getDownloadDocTokenInfo(taskId, kngId, fileId);
        return taskInfo;
    }


    /**
     * 暂停所有正在下载的任务
     */
    public void stopAllTasks() {
        DownloadInnerManager.getInstance(context, DownloadInnerManager.getDownloadSession().getUserId(),
                DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).stopAllTask();
    }


    /**
     * 将旺校已下载数据保存到新数据库,并且将未下载完成的数据加入给到下载任务中
     * @param downList
     * @param listener
     * @return
     */
    public synchronized boolean saveMoveDbByWangXiao(List<WangXMoveDbList> downList, DownloadAppendListener listener) {
        // Synchronized on this instance, so two imports cannot interleave. A null list throws
        // NullPointerException. The method always returns true, and the callback fires even for an
        // empty list.
        for (WangXMoveDbList wangxiao : downList) {
            String userId = wangxiao.getUserId();
            String course_icon = wangxiao.getImageUrl();
            String course_name = wangxiao.getPackageName();
            List<DownloadTaskInfo> searchTask_finished = wangxiao.getDownloadTaskInfoList();
            for (DownloadTaskInfo taskInfo : searchTask_finished) {
                // 15: 已下载完成
                if (taskInfo.getStatus() == 15) {
                    // Finished entries are copied with their stored path; the inner manager is
                    // requested with the entry's own user id, not the session's.
                    DownloadInnerManager.getInstance(context, userId,
                            DownloadInnerManager.getDownloadSession().getMaxDownloadThread()).addProgramTaskDB_FINISHEDCopy(taskInfo.getCourseId(), taskInfo.getKnowledgeId(), "", "", taskInfo.getKngUrl(), course_icon, course_name, taskInfo.getTitle(), taskInfo.getPath(), taskInfo.getJson(), listener);

                } else {
                    // Every other status is re-queued as a plain download of its knowledge URL,
                    // through the session's current user.
                    addProgramTask(taskInfo.getCourseId(), taskInfo.getKnowledgeId(), taskInfo.getKngUrl(), course_icon, course_name, taskInfo.getTitle(), taskInfo.getJson(), listener);
                }
            }
        }
        if (onSaveMoveDbByWangXiaoCallBack != null) {
            onSaveMoveDbByWangXiaoCallBack.moveWangXiaoCallBack();
        }
        return true;
    }

    /**
     * Notified once after saveMoveDbByWangXiao has walked the whole list.
     */
    public interface OnSaveMoveDbByWangXiaoCallBack {
        void moveWangXiaoCallBack();
    }

    public void setOnSaveMoveDbByWangXiaoCallBack(OnSaveMoveDbByWangXiaoCallBack onSaveMoveDbByWangXiaoCallBack) {
        this.onSaveMoveDbByWangXiaoCallBack = onSaveMoveDbByWangXiaoCallBack;
    }
}
