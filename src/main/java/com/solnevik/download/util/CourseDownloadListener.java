/*
 * Turns each download status callback for a courseware into a refresh of its parent course row.
 * The courseware id is mapped to a course id, and the course package is loaded for the current
 * download user. The download logic then processes the package, and the downloaded sizes of all
 * its coursewares are summed. The package's complete-size value, its status and that sum are
 * written to the app's own database.
 */
package com.solnevik.download.util;

import android.content.Context;

import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.DownloadStatusListener;
import com.zalterix.sdk.course.download.bean.DownloadPackageInfo;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.download.logic.DownLoadLogic;

/**
 * 项目名称：solnevik
 * 类描述：课件下载状态变化时，更新所属课程的状态、已完成数和已下载大小
 */
public class CourseDownloadListener implements DownloadStatusListener {

    private Context mContext;

    public CourseDownloadListener(Context context) {
        // Keeps the application context so the listener does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onPending(String id) {
        updateCourse(id);
    }

    @Override
    public void onStart(String id) {
        updateCourse(id);
    }

    @Override
    public void onSuccess(String id) {
        updateCourse(id);
    }

    @Override
    public void onError(String id, String msg) {
        updateCourse(id);
    }

    @Override
    public void onProgress(String id, float progress) {
        // Progress ticks run the same full update as the status changes do.
        updateCourse(id);
    }

    @Override
    public void onStop(String id) {
        updateCourse(id);
    }

    private void updateCourse(String scwID) {
        DBHelperDao dbHelperDao = new DBHelperDaoImp(mContext);
        String scID = dbHelperDao.getScID(scwID);
        String userId = DownloadInnerManager.getDownloadSession().getUserId();
        DownLoadDBHelperDaoImp db = DownLoadDBHelperDaoImp.getInstance(mContext);
        DownloadPackageInfo packageInfo = db.getAllCourseByCourseId(userId, scID);
        // Nothing is written when no package exists for this user and course.
        if (packageInfo != null) {
            // Called before the package's complete size and status are read below.
            DownLoadLogic.getIns().getCoursStatus(packageInfo, db, mContext);
            // Summed as a long; example: coursewares with downloaded sizes 300 and 200 give 500.
            long completesize = 0;
            for (DownloadTaskInfo task : db.getAllCourseWareByCourseID(userId, scID)) {
                completesize += task.getDownloadedSize();
            }
            dbHelperDao.updateCourse(scID, packageInfo.getCompleteSize(), packageInfo.getStatus(), completesize);
        }
    }
}
