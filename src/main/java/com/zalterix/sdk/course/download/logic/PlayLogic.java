/*
 * Central dispatcher that sends downloaded course content to players and listeners registered by
 * the host app. The host registers callbacks for video, document, PDF, package-click and delete
 * events through the register methods. The start, open and delete methods later pick the matching
 * callback and forward their arguments to it. All callbacks live on one lazily created shared
 * instance, so a registration replaces the previous one for every caller. Until a callback is
 * registered, the entry point that uses it does nothing, apart from the package-click path, which
 * opens the built-in package screen instead.
 */
package com.zalterix.sdk.course.download.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.download.bean.DocLocalImgPath;
import com.zalterix.sdk.course.download.bean.DocLocalImgPathPrase;
import com.zalterix.sdk.course.download.bean.DownloadItemInfo;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.ui.DownLoadItemActivity;
import com.zalterix.sdk.course.lib.bean.DocTokenInfo;
import com.zalterix.sdk.http.utils.HttpJsonCommonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class PlayLogic {

    /**
     * Each callback field stays null until its register method is called, and every entry point
     * checks its own field before using it.
     */
    private DownloadPDFInfoCallback PDFplayer;

    private DownloadDocInfoCallback docPlayer;

    private DownloadInfoCallback videoPlayer;

    private DownloadDeleteCallback downloadDeleteCallback;
    private DownloadPackageInfoCallback downloadPackageInfoCallback;

    /**
     * Shared instance created on the first getIns call and then returned on every later call.
     */
    private static PlayLogic callback;

    /**
     * Checks for null once without the lock for speed, then again inside it, so that two threads
     * racing on first use still create only one instance.
     */
    public static PlayLogic getIns() {
        if (callback == null) {
            synchronized (PlayLogic.class) {
                if (callback == null) {
                    callback = new PlayLogic();
                }
            }
        }

        return callback;
    }

    private PlayLogic() {

    }

    /**
     * 注册pdf播放器
     *
     * @param playerInfo 包含文档信息和第几页
     */
    public void registerDownloadPDFcallback(DownloadPDFInfoCallback playerInfo) {
        this.PDFplayer = playerInfo;
    }

    /**
     * 注册删除下载任务的回调，方便外面同时删除课程关系表数据
     */
    public void registerDownloadDeleteCallback(DownloadDeleteCallback downloadDeleteCallback) {
        this.downloadDeleteCallback = downloadDeleteCallback;
    }

    /**
     * 注册播放包的回调
     */
    public void registerPlayPackage(DownloadPackageInfoCallback downloadPackageInfoCallback) {
        this.downloadPackageInfoCallback = downloadPackageInfoCallback;
    }

    /**
     * 注册视频播放器
     *
     * @param playerInfo 包含包ID,标题,视频路径等
     */
    public void registerPlay(DownloadInfoCallback playerInfo) {
        this.videoPlayer = playerInfo;
    }

    /**
     * 注册文档播放器
     *
     * @param playerInfo 包含文档信息和第几页
     */
    public void registerDocPlay(DownloadDocInfoCallback playerInfo) {
        this.docPlayer = playerInfo;
    }

    /**
     * 开始播放的入口
     *
     * @param taskTitle 标题
     * @param path      本地文件路径
     */
    public void startPlayPackage(Context context, String packageId, String taskTitle, String kngUrl,
                                 String path, String json) {
        if (videoPlayer != null) {
            videoPlayer.onDownloadResultInfo(context, packageId, taskTitle, kngUrl,
                    path, json);
        }
    }

    /**
     * 打开已下载的课程包
     */
    public void openDownLoadedPackage(Activity mContext,DownloadItemInfo downloadItemInfo) {
        // Opens the package detail screen, marked as a finished task, with the course id and the
        // course name as title.
        Intent in = new Intent(mContext, DownLoadItemActivity.class);
        // When the item has no package info, no activity is started and the call does nothing.
        if (downloadItemInfo.getDownloadPackageInfo() != null) {
            in.putExtra("taskStatusType", "finishedDownloadTask");
            in.putExtra("packageId", downloadItemInfo.getDownloadPackageInfo().getCourseId());
            if (!TextUtils.isEmpty(downloadItemInfo.getDownloadPackageInfo().getCourseName())) {
                in.putExtra("packageTitle", downloadItemInfo.getDownloadPackageInfo().getCourseName());
            } else {
                // An empty or null course name falls back to the generic course-package string
                // resource.
                in.putExtra("packageTitle", mContext.getString(R.string.sdk_d_course_package));
            }
            mContext.startActivity(in);
        }
    }

    /**
     * 点击已下载的课程包，有回调时交给回调处理
     */
    public void onDownLoadedPackageClick(Activity mContext, DownloadItemInfo downloadItemInfo) {
        // With no package callback registered, this behaves exactly like openDownLoadedPackage;
        // otherwise the whole item goes to the callback and no screen is opened here.
        if (downloadPackageInfoCallback == null) {
            Intent in = new Intent(mContext, DownLoadItemActivity.class);
            if (downloadItemInfo.getDownloadPackageInfo() != null) {
                in.putExtra("taskStatusType", "finishedDownloadTask");
                in.putExtra("packageId", downloadItemInfo.getDownloadPackageInfo().getCourseId());
                if (!TextUtils.isEmpty(downloadItemInfo.getDownloadPackageInfo().getCourseName())) {
                    in.putExtra("packageTitle", downloadItemInfo.getDownloadPackageInfo().getCourseName());
                } else {
                    in.putExtra("packageTitle", mContext.getString(R.string.sdk_d_course_package));
                }
                mContext.startActivity(in);
            }
        } else {
            downloadPackageInfoCallback.onDownloadResultInfo(mContext, downloadItemInfo);
        }
    }

    public void startPlayPDF(Context mContext, String filePath, int pageIndex) {
        // The context, the path and a registered PDF player are all required; if any is missing,
        // the request is dropped silently.
        if (mContext != null && filePath != null && PDFplayer != null) {
            PDFplayer.openPDF(mContext, filePath, pageIndex);
        }
    }

    /**
     * 开始视频播放的入口
     *
     * @param knowledgeId 课件id
     * @param taskTitle   标题
     * @param path        本地视频路径，不存在时从数据库中查找
     */
    public void startPlayVideo(Context context, String packageId, String knowledgeId, String taskTitle, String kngUrl,
                               String path, String json) {
        if (videoPlayer != null) {
            String videoPath = path;
            File file = new File(videoPath);
            // If nothing exists at the given path, the path stored in the database is used
            // instead, looked up by the session's user id, knowledgeId and kngUrl.
            if (!file.exists()) {
                videoPath = DownLoadDBHelperDaoImp.getInstance(context).getCourseWare(
                        DownloadInnerManager.getDownloadSession().getUserId(), knowledgeId, kngUrl).getPath();
            }
            videoPlayer.onDownloadResultInfo(context, packageId, taskTitle, kngUrl, videoPath, json);
        }
    }

    /**
     * 开始文档播放的入口
     *
     * @param knowledgeId  课件id
     * @param taskTitle    标题
     * @param filePath     本地文档图片路径
     * @param docTokenInfo 文档信息
     */
    public void startPlayDoc(Context context, String packageId, String knowledgeId, String taskTitle, String filePath,
                             String model, String json, DocTokenInfo docTokenInfo) {
        if (docPlayer != null) {

            // Collects the page images into a list numbered from 1, which is sent to the document
            // player as JSON.
            ArrayList<DocLocalImgPath> lstImgPaths = new ArrayList<>();
            File file = new File(filePath);
            String folderName = "";
            // Takes the first entry under filePath whose name ends in png or jpg and treats it as
            // the folder that holds the page images.
            if (file.exists() && file.isDirectory()) {
                String[] fileNames = file.list();
                if (fileNames != null && fileNames.length > 0) {
                    for (String fileStr : fileNames) {
                        if (fileStr.endsWith("png") || fileStr.endsWith("jpg")) {
                            folderName = fileStr;
                            break;
                        }
                    }
                }
            }
            // If no such entry was found, folderName stays empty and java.io.File drops the
            // trailing separator, so filePath itself is listed as the image folder.
            File fileImg = new File(file.getAbsolutePath() + File.separator + folderName);
            if (fileImg.exists() && fileImg.isDirectory()) {
                String[] fileNames = fileImg.list();
                // Names are sorted in String order and numbered from that order; for example,
                // [b.jpg, a.jpg] gives a.jpg as page 1 and b.jpg as page 2.
                Arrays.sort(fileNames);
                for (int i = 0; i < fileNames.length; i++) {
                    DocLocalImgPath mImgPath = new DocLocalImgPath(i + 1, fileImg.getAbsolutePath() + File.separator + fileNames[i]);
                    lstImgPaths.add(mImgPath);
                }
            }

            // The wrapper is serialized with the shared Gson instance, so the player receives the
            // image list as a JSON string.
            DocLocalImgPathPrase imgPrase = new DocLocalImgPathPrase(lstImgPaths);
            // The player is called through three overloads in turn: this one passes model and the
            // image JSON.
            docPlayer.onDownloadDocResultInfo(context, packageId, knowledgeId, docTokenInfo.getDocId(),
                    docTokenInfo.getHost(),
                    docTokenInfo.getToken(),
                    docTokenInfo.getType(),
                    docTokenInfo.getPageSize(),
                    taskTitle, filePath, model, json, HttpJsonCommonParser.getGson().toJson(imgPrase));

            // The second call leaves out model but still passes the image JSON.
            docPlayer.onDownloadDocResultInfo(context, packageId, knowledgeId, docTokenInfo.getDocId(),
                    docTokenInfo.getHost(),
                    docTokenInfo.getToken(),
                    docTokenInfo.getType(),
                    docTokenInfo.getPageSize(),
                    taskTitle, filePath, json,
                    HttpJsonCommonParser.getGson().toJson(imgPrase));

            // The third call passes neither model nor the image JSON.
            docPlayer.onDownloadDocResultInfo(context, packageId, knowledgeId, docTokenInfo.getDocId(),
                    docTokenInfo.getHost(), docTokenInfo.getToken(), docTokenInfo.getType(), docTokenInfo.getPageSize(),
                    taskTitle, filePath, json);
        }
    }

    /**
     * 删除任务的回调
     */
    public void deleteTask(Context context, List<DownloadTaskInfo> list) {
        // A null or empty list is never forwarded, so the delete callback only sees at least one
        // task.
        if (list != null && !list.isEmpty()) {
            //回调执行删除课程关系表的数据
            if (downloadDeleteCallback != null) {
                downloadDeleteCallback.onDownloadDeleteInfo(context, list);
            }
        }
    }
}
