/*
 * Acts as a process-wide hub for the download screens. It keeps the Context and click listener
 * given to register, the refresh and completion listeners, and one adapter, and it writes package,
 * task and encryption records through DownLoadDBHelperDaoImp. The save methods return the int
 * codes declared at the top, and setHistoryData and encrypt call into them. getCoursStatus counts
 * each task's live status from DownloadInnerManager, reduces the counts to one package status with
 * getStatus, and stores it back. register must run before any method that uses the Context.
 */
package com.zalterix.sdk.course.download.logic;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.bean.DownloadPackageInfo;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.utils.FileEnDecryptManager;

import java.util.ArrayList;
import java.util.List;

public class DownLoadLogic {

    /**
     * These are the return codes of the save methods. Their starting literal 3 equals WRONG_CODE,
     * and it is what they return when no Context has been registered.
     */
    public static final int ALLOW_UNENCRY = 1;//安全认证且通过
    public static final int ALLOW_ENCRY = 4;//安全认证且通过
    public static final int NO_ALLOW_UNENCRY = 0;//安全认证没有通过
    public static final int NO_ALLOW_ENCRY = 5;//加密认证没有通过
    public static final int WRONG_CODE = 3;//未知错误
    public static final int IS_M3U8 = 6;//是否是M3U8
    public static final int EXIST = 7;//是否已经存在
    public static final int SUCCESS = 8;//是否存成功
    private View.OnClickListener listener;//界面点击事件
    private Context context;

    /**
     * getIns creates this lazily, with a second null check inside the lock so that concurrent
     * first calls share one instance.
     */
    private static DownLoadLogic ins = null;
    private List<RefreshUI> refreshList = new ArrayList<RefreshUI>();
    private List<RefreshCompleteUIListener> refreshCompleteUIList = new ArrayList<RefreshCompleteUIListener>();
    /**
     * Reassigned from the application context on each save call rather than taken once in
     * register.
     */
    private DownLoadDBHelperDaoImp db;
    private BaseAdapter adapter;

    public static DownLoadLogic getIns() {
        if (ins == null) {
            synchronized (DownLoadLogic.class) {
                if (ins == null) {
                    ins = new DownLoadLogic();
                }
            }
        }
        return ins;
    }

    private DownLoadLogic() {
    }

   /**
    * Keeps both references for the singleton's lifetime; a later call replaces them.
    */
   public void register( Context context,View.OnClickListener listener){
       this.context=context;
       this.listener=listener;
   }

    public View.OnClickListener getListener() {
        return listener;
    }

    //#1：给数据库加密字段(成功)

    public int saveDBencry(String flagId, String id) {
        // Returns 3 (WRONG_CODE) without touching the database when register has not been called;
        // otherwise it returns ALLOW_ENCRY or NO_ALLOW_ENCRY according to saveEncrypt.
        int isEncry = 3;

        if (null != context) {
            db = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext());
            boolean result = db.saveEncrypt(flagId, id);
            if (result) {
                isEncry = ALLOW_ENCRY;
            } else {
                isEncry = NO_ALLOW_ENCRY;
            }
        }

        return isEncry;
    }

    //#2:历史记录数据：包括视频图片成功
    public int saveHistoryDBencry(String declarePath, String localPath) {
        int isEncry = 3;
        if (null != context) {
            // The suffix test is case-sensitive, so "a.png" returns NO_ALLOW_ENCRY with no
            // database write, while "a.PNG" goes on to be saved.
            if (localPath.endsWith("jpg") || localPath.endsWith("png") || localPath.endsWith("bmp") || localPath.endsWith("gif")) {
                isEncry = NO_ALLOW_ENCRY;
            } else {
                db = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext());
                // The history record is keyed by the session's current user id.
                boolean result = db.saveHistoryEncrypt(DownloadInnerManager.getDownloadSession().getUserId(), declarePath, localPath);
                if (result) {
                    isEncry = ALLOW_ENCRY;
                } else {
                    isEncry = NO_ALLOW_ENCRY;
                }
            }
        }
        return isEncry;
    }

    //#3:给数据库加密字段(成功)

    public int saveUnDBencry(String flagId, String id) {
        int isEncry = 3;

        if (null != context) {
            db = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext());
            // Follows the same flow as saveDBencry but returns the unencrypted codes ALLOW_UNENCRY
            // and NO_ALLOW_UNENCRY.
            boolean result = db.saveUnEncrypt(flagId, id);
            if (result) {
                isEncry = ALLOW_UNENCRY;
            } else {
                isEncry = NO_ALLOW_UNENCRY;
            }
        }

        return isEncry;
    }

     //#5：加密
    public boolean encrypt(String localPath, String DownLoadUrl) {
        // Returns true for any non-image path even when nothing is encrypted. With no registered
        // Context, saveDBencry yields 3, so InitEncrypt is skipped but the result is still true.
        boolean ismp4 = false;
        if (localPath.endsWith("jpg") || localPath.endsWith("png") || localPath.endsWith("bmp") || localPath.endsWith("gif")) {
            ismp4 = false;
        } else {
            ismp4 = true;
            int isEncry = saveDBencry(DownloadInnerManager.getDownloadSession().getUserId(), DownLoadUrl);
            if (isEncry == ALLOW_ENCRY) {
                FileEnDecryptManager.getInstance().InitEncrypt(localPath);
            }
        }
        return ismp4;
    }


    //刷新UI
    public interface RefreshUI {
        void refresh();
    }

    //刷新完成的UI
    public interface RefreshCompleteUIListener {
        void onTaskComplete(String packageId,String taskId);
    }

    //注册刷新监听
    public void registerRefreshUI(RefreshUI refresh) {
        // Null is ignored. A listener added twice stays in the list twice and is called twice per
        // refresh, and each unregister call removes one copy.
        if (refresh != null) {
            refreshList.add(refresh);
        }
    }

    //取消注册
    public void unRegisterRefreshUI(RefreshUI refresh) {
        if (refresh != null) {
            refreshList.remove(refresh);
        }
    }

    //注册刷新完成的UI监听
    public void registerRefreshCompleteUI(RefreshCompleteUIListener refresh) {
        if (refresh != null) {
            refreshCompleteUIList.add(refresh);
        }
    }
    //取消刷新完成的UI监听
    public void unregisterRefreshCompleteUI(RefreshCompleteUIListener refresh) {
        if (refresh != null) {
            refreshCompleteUIList.remove(refresh);
        }
    }

    /**
     * Listeners must not register or unregister from inside their callbacks, here or in refresh,
     * because the ArrayList iterator would then throw ConcurrentModificationException.
     */
    public void refreshCompleteUI(String packageId, String taskId) {
        if (!refreshCompleteUIList.isEmpty()) {
            for (RefreshCompleteUIListener ins : refreshCompleteUIList) {
                ins.onTaskComplete(packageId,taskId);
            }
        }
    }


    //触发刷新方法
    public void refresh() {
        if (!refreshList.isEmpty()) {
            for (RefreshUI ins : refreshList) {
                ins.refresh();
            }
        }
    }

    /**
     * Holds a single adapter; a second call replaces the first.
     */
    public void registerAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void notifyAdapter() {
        if (adapter != null) {
            // Notifies while holding the same class lock that getIns uses for creation.
            synchronized (DownLoadLogic.class) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    //获取课程状态
    public boolean getCoursStatus(DownloadPackageInfo packageInfo, DownLoadDBHelperDaoImp db, Context mContext) {
        DownloadInnerManager downLoadManager = null;
        int totalSize = 0, downLoadingSize = 0, completeSize = 0, pauseSize = 0, failureSize = 0, waitSize = 0;
        List<DownloadTaskInfo> courseWareList = null;
        int status;
        // A null list leaves packageInfo and the database untouched, and the result then depends
        // on the status packageInfo already had.
        courseWareList = db.getAllCourseWareByCourseID(DownloadInnerManager.getDownloadSession().getUserId(), packageInfo.getCourseId());
        if (courseWareList != null) {
            totalSize = courseWareList.size();
            packageInfo.setTotalSize(totalSize);
            for (DownloadTaskInfo course : courseWareList) {
                downLoadManager = DownloadInnerManager.getInstance(mContext, DownloadInnerManager.getDownloadSession().getUserId(), DownloadInnerManager.getDownloadSession().getMaxDownloadThread());
                // Each task is looked up in the live download manager. A task with no item there,
                // or with a status outside 11 to 15, is counted in no bucket but still in
                // totalSize.
                if (downLoadManager != null && downLoadManager.getDownloadItemByTaskId(course.getTaskId()) != null && downLoadManager.getDownloadItemByTaskId(course.getTaskId()).getStatus() == 15) {
                    completeSize++;//下载完成
                }
                if (downLoadManager != null && downLoadManager.getDownloadItemByTaskId(course.getTaskId()) != null && downLoadManager.getDownloadItemByTaskId(course.getTaskId()).getStatus() == 13) {
                    pauseSize++;//暂停
                }
                if (downLoadManager != null && downLoadManager.getDownloadItemByTaskId(course.getTaskId()) != null && downLoadManager.getDownloadItemByTaskId(course.getTaskId()).getStatus() == 14) {
                    failureSize++;//失败
                }
                if (downLoadManager != null && downLoadManager.getDownloadItemByTaskId(course.getTaskId()) != null && downLoadManager.getDownloadItemByTaskId(course.getTaskId()).getStatus() == 11) {
                    waitSize++;//等待
                }
                if (downLoadManager != null && downLoadManager.getDownloadItemByTaskId(course.getTaskId()) != null && downLoadManager.getDownloadItemByTaskId(course.getTaskId()).getStatus() == 12) {
                    downLoadingSize++;//正在下载
                }
            }
            // Status, completeSize and totalSize are stored both on packageInfo and in the package
            // row.
            status = getStatus(totalSize, downLoadingSize, pauseSize, completeSize, waitSize, failureSize);
            packageInfo.setStatus(status);
            packageInfo.setCompleteSize(completeSize);
            db.updateDownloadPackageStatus(DownloadInnerManager.getDownloadSession().getUserId(), packageInfo.getCourseId(), packageInfo.getStatus(), packageInfo.getCompleteSize(), packageInfo.getTotalSize());
        }
        // True only when the package status is 7, the completed state.
        if (packageInfo.getStatus() == 7) {
            return true;
        } else {
            return false;
        }
    }

    private int getStatus(int totalSize, int downLoadingSize, int pauseSize, int completeSize, int waitSize, int failureSize) {
        int status;
        // The checks run in priority order: any downloading task wins, then pause or failure, then
        // completion, then waiting. Because && binds tighter than ||, the pause test means either
        // all tasks are paused or complete, or all are failed or complete. For example, total 3
        // with complete 1 and pause 2 gives 5, and total 4 with wait 1, failure 1 and complete 2
        // gives 6. Total 0 gives 7, because 0 equals 0.
        if (downLoadingSize > 0) {
            status = 4;//课程下载中
        } else {
            if (pauseSize > 0 && pauseSize + completeSize == totalSize || failureSize > 0 && failureSize + completeSize == totalSize) {
                status = 5;//课程暂停
            } else {
                if (completeSize == totalSize) {
                    status = 7;//课程完成
                } else if (waitSize > 0 && waitSize + failureSize + pauseSize + completeSize == totalSize) {
                    status = 6;//课程等待
                } else {
                    status = 5;//课程未开始
                }
            }
        }
        return status;
    }

    //获取中间结果的历史数据

    public int setHistoryData(String packageId, String kngId, String kngDWUrl, String packageImg, String packageTitle, String kngTitle, String localPath,
                              String pkgJson) {
        int isDown;
        // m3u8 URLs return IS_M3U8 and are not stored.
        if (kngDWUrl.endsWith("m3u8")) {
            isDown = IS_M3U8;
        } else {
            // register must have run before this call, since context is dereferenced below with no
            // null check. The package starts with status 6.
            DownloadPackageInfo course = new DownloadPackageInfo(DownloadInnerManager.getDownloadSession().getUserId(), packageId, packageImg, packageTitle, 6);
            // The task id joins the two ids as strings, so package "p1" and kng "k2" give "p1k2".
            DownloadTaskInfo courseWare = new DownloadTaskInfo(packageId + kngId, packageId, kngDWUrl, kngTitle, 0, "0", pkgJson);
            //将数据存入数据库
            db = DownLoadDBHelperDaoImp.getInstance(context.getApplicationContext());
            db.save(DownloadInnerManager.getDownloadSession().getUserId(), course.getCourseId(), course.getLogoUrl(), course.getCourseName(), course.getStatus());
            // A null from saveCourseWare is treated as an existing task: it returns EXIST and
            // writes no history record. A non-null result writes the history record and returns
            // SUCCESS, whatever saveHistoryDBencry reports.
            DownloadTaskInfo downloadTask = db.saveCourseWare(DownloadInnerManager.getDownloadSession().getUserId(), courseWare, courseWare.getKngUrl(), localPath, pkgJson);

            if (downloadTask != null) {
                saveHistoryDBencry(kngDWUrl, localPath);
                isDown = SUCCESS;
            } else {
                isDown = EXIST;
            }
        }
        return isDown;
    }
}
