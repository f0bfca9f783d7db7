/*
 * Stores and reads offline course download records in a local SQLite database through three
 * tables: course_info for course packages, ware_info for single courseware items, and doc_info for
 * document token data. One shared instance, obtained through getInstance, wraps the helper and
 * sends every query and write through the instrumented SQLiteDatabase wrappers, with arguments
 * bound to "?" placeholders. A courseware item is found either by its URL (kngUrl) or by its
 * knowledge ID, and each method picks which one to try first. Several readers merge rows into the
 * task map held by DownloadInnerManager, so repeated queries hand back the same DownloadTaskInfo
 * objects that map holds. Most writers are synchronized on the instance, every writer logs a
 * SQLiteFullException instead of throwing it, and destroy closes the database and clears the
 * instance so the next getInstance builds a new one.
 */
package com.zalterix.sdk.course.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.bean.DownloadPackageInfo;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.lib.bean.DocTokenInfo;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.logger.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
public class DownLoadDBHelperDaoImp {
    private final String TAG = DownLoadDBHelperDaoImp.class.getSimpleName();

    /**
     * Set once in the constructor and set to null by closeDownloadDBHelper. Every method
     * dereferences it without a check, so a reference kept after destroy must not be used again.
     */
    private DownLoadDBHelper mHelper = null;
    /**
     * Double-checked singleton: volatile makes the fully built instance visible to other threads
     * once the synchronized block assigns it.
     */
    private volatile static DownLoadDBHelperDaoImp downLoadDBHelperDaoImp;
    /**
     * Replaced with the application context on each getInstance call. It is read only when the
     * task-map merges pass it to DownloadInnerManager.getInstance.
     */
    private volatile static Context mContext;


    private DownLoadDBHelperDaoImp(Context context) {
        mHelper = DownLoadDBHelper.getInstance(context);
    }

    public static DownLoadDBHelperDaoImp getInstance(Context context) {
        // Runs before the null check, so callers that get the existing instance still refresh
        // mContext. Only the first call's context reaches the constructor and
        // DownLoadDBHelper.getInstance.
        mContext = context.getApplicationContext();
        if (downLoadDBHelperDaoImp == null) {
            synchronized (DownLoadDBHelperDaoImp.class) {
                if (downLoadDBHelperDaoImp == null) {
                    downLoadDBHelperDaoImp = new DownLoadDBHelperDaoImp(context);
                }
            }
        }
        return downLoadDBHelperDaoImp;
    }


    /**
     * 根据课程ID ,查询课程信息
     *
     * @param userId
     * @param courseId
     * @return
     */
    public DownloadPackageInfo getAllCourseByCourseId(String userId, String courseId) {
        // Starts null, so a null cursor, no matching row or a caught exception all give null. If
        // several rows match, the last row read wins.
        DownloadPackageInfo downloadPackageInfo = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            String sql = "select * from course_info where userId=? and courseId=?";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, courseId});
            if (cursor == null) {
                return null;
            } else {
                while (cursor.moveToNext()) {
                    downloadPackageInfo = generateDownloadPackageInfo(cursor, userId, courseId);
                }
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getAllCourseByCourseId-exception: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadPackageInfo;
    }

    /**
     * 解析课程信息
     *
     * @param cursor
     * @param userId
     * @param courseId
     * @return
     */
    private DownloadPackageInfo generateDownloadPackageInfo(Cursor cursor, String userId, String courseId) {
        DownloadPackageInfo downloadPackageInfo = null;
        if (cursor == null) {
            downloadPackageInfo = null;
        } else {
            // Only imgUrl, courseName, status and the two counts are read from the row. userId and
            // courseId come from the caller, so getAllCourse() can pass the values it read from
            // the same row.
            String imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
            String courseName = cursor.getString(cursor.getColumnIndex("courseName"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            downloadPackageInfo = new DownloadPackageInfo(userId, courseId, imgUrl, courseName, status);
            // The counts are read as strings because updateDownloadPackageStatus stores them as
            // text while updateCourseCount stores ints. For example "7" becomes 7, and a null or
            // empty value becomes 0. Non-numeric text makes Integer.valueOf throw
            // NumberFormatException, which the calling methods catch and log.
            String totalCourseCount = cursor.getString(cursor.getColumnIndex("totalCount"));
            String completeCourseCount = cursor.getString(cursor.getColumnIndex("completeCount"));
            if (!TextUtils.isEmpty(totalCourseCount)) {
                downloadPackageInfo.setTotalSize(Integer.valueOf(totalCourseCount));
            } else {
                downloadPackageInfo.setTotalSize(0);
            }
            if (!TextUtils.isEmpty(completeCourseCount)) {
                downloadPackageInfo.setCompleteSize(Integer.valueOf(completeCourseCount));
            } else {
                downloadPackageInfo.setCompleteSize(0);
            }
        }
        return downloadPackageInfo;
    }

    public synchronized void save(String userId, String scId, String imgPath, String courseName, int status) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // Looks up the package first, so a row is inserted only once per userId and courseId
            // pair. An existing row keeps its old status, name and image, because this branch
            // returns without writing.
            DownloadPackageInfo downloadPackageInfo = getAllCourseByCourseId(userId, scId);
            if (downloadPackageInfo == null) {
                ContentValues values = new ContentValues();
                values.put("userId", userId);
                values.put("courseId", scId);
                values.put("status", status);
                values.put("courseName", courseName);
                values.put("imgUrl", imgPath);
                // totalCount and completeCount are not written here. updateCourseCount or
                // updateDownloadPackageStatus fills them in later.
                NBSSQLiteInstrumentation.insert(db, "course_info", null, values);
            } else {
                return;
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "save-exception: ", e);
        }
    }

    /**
     * 更新课程总数和完成数
     *
     * @param userId
     * @param scId
     * @param totals
     * @param completes
     */
    public synchronized void updateCourseCount(String userId, String scId, int totals, int completes) {
        // Changes only the two count columns of an existing package row and never creates one.
        // Only SQLiteFullException is caught, so other SQLite errors reach the caller.
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("totalCount", totals);
            values.put("completeCount", completes);
            String[] temp = new String[]{userId, scId};
            NBSSQLiteInstrumentation.update(db, "course_info", values, "userId =? and courseId =?", temp);
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
    }

    /**
     * 检查课件是否在本地数据库存在
     *
     * @param userId
     * @param scId
     * @param url
     * @return 0: 数据库中没有该课件
     * 1: 该课件存在, 但不在此课程包下
     * 2: 此课程包下已存在该课件
     * 11: 查询出错
     */
    public synchronized int checkExist(String userId, String scId, String knowledgeId, String url) {
        Cursor cursor = null;
        DownloadTaskInfo courseWareByTaskID = null;
        DownloadTaskInfo courseWareByURL = null;

        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // This course-wide lookup ignores scId. getCourseWare tries knowledgeId before url,
            // while the scoped query below tries url before knowledgeId.
            courseWareByURL = getCourseWare(userId, knowledgeId, url);
            //先按是否存在URL地址查询,
            if (!TextUtils.isEmpty(url)) {
                String sql = "select * from ware_info where userId =? and kngUrl=? and courseId=?";
                cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, url, scId});
            } else if (!TextUtils.isEmpty(knowledgeId)) {
                String sql = "select * from ware_info where userId =? and knowledgeId=? and courseId=?";
                cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, knowledgeId, scId});
            }
            // With both url and knowledgeId empty, no scoped query runs and getCourseWare also
            // returns null, so the result is 0.
            if (cursor == null) {
                return 0;
            }
            // Only whether a matching row exists matters for the result. The object built here is
            // never returned.
            while (cursor.moveToNext()) {
                courseWareByTaskID = new DownloadTaskInfo(cursor.getString(cursor.getColumnIndex("taskId")),
                        cursor.getString(cursor.getColumnIndex("courseId")),
                        url,
                        cursor.getString(cursor.getColumnIndex("mytitle")),
                        cursor.getInt(cursor.getColumnIndex("status")),
                        cursor.getString(cursor.getColumnIndex("currentSize")),
                        cursor.getString(cursor.getColumnIndex("jsonobj")));

            }
            cursor.close();
            // Example: the same url is stored for this user under another course but not under
            // scId. The scoped cursor is empty and courseWareByURL is set, giving 1. A row under
            // scId gives 2, and no row for the user gives 0. An exception is logged and gives 11.
            if (courseWareByTaskID != null) {
                return 2;
            } else if (courseWareByURL != null && courseWareByTaskID == null) {
                return 1;
            } else if (courseWareByURL == null) {
                return 0;
            } else {
                return 11;
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "checkExist-exception: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 11;
    }

    /**
     * 更新文件下载状态和进度
     *
     * @param userId
     * @param scId
     * @param knowledgeId
     * @param url
     * @param status
     * @param currentSize
     */
    public synchronized void updateDownloadTask(String userId, String scId, String knowledgeId, String url, int
            status, String currentSize) {
        try {
            // Status is stored as an integer and currentSize exactly as passed. Other progress
            // columns such as downloadSize are left alone.
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("currentSize", currentSize);
            values.put("status", Integer.valueOf(status));
            // Matches by url when it is non-empty, otherwise by knowledgeId, always limited to
            // this user and course. With both empty, nothing is written.
            if (!TextUtils.isEmpty(url)) {
                String[] temp = new String[]{userId, scId, url};
                NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId =? and courseId =? and kngUrl=?", temp);
            } else if (!TextUtils.isEmpty(knowledgeId)) {
                String[] temp = new String[]{userId, scId, knowledgeId};
                NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId =? and courseId =? and knowledgeId=?", temp);
            }
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        } catch (Exception exp) {
            Log.e(exp, exp.toString());
        }
    }

    /**
     * Matches every row of the user with this knowledge ID across all courses, so each course's
     * copy of the item gets the same sourceId. Only SQLiteFullException is caught.
     */
    public synchronized void updateSourceId(String userId, String knowledgeId, String sourceId) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("sourceId", sourceId);
            String[] temp = new String[]{userId, knowledgeId};
            NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId = ? and knowledgeId=?", temp);
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
    }

    /**
     * 根据知识点ID更新文档下载状态
     */
    public synchronized void updateDocDownloadTaskStatus(String userId, String knowledgeId, int status) {
        // Like updateSourceId, there is no course filter, so the status changes on every course
        // copy of the knowledge ID for this user.
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", Integer.valueOf(status));
            String[] temp = new String[]{userId, knowledgeId};
            NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId = ? and knowledgeId=?", temp);
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        } catch (Exception exp) {
            Log.e(exp, exp.toString());
        }
    }


    /**
     * Unlike updateDownloadTask, there is no course filter. The url is matched first, otherwise
     * the knowledgeId, and every course's copy for this user is updated.
     */
    public synchronized void updateDownloadTaskStatue(String userId, String knowledgeId, String url, int status) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", Integer.valueOf(status));
            if (!TextUtils.isEmpty(url)) {
                String[] temp = new String[]{userId, url};
                NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId = ? and kngUrl=?", temp);
            } else if (!TextUtils.isEmpty(knowledgeId)) {
                String[] temp = new String[]{userId, knowledgeId};
                NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId = ? and knowledgeId=?", temp);
            }
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        } catch (Exception exp) {
            Log.e(exp, exp.toString());
        }
    }


    /**
     * 更新下载进度
     *
     * @param userId
     * @param scId
     * @param status
     * @param completeSize
     */
    public synchronized void updateDownloadPackageStatus(String userId, String scId, int status, int completeSize, int totalSize) {
        // Overwrites status and both counts on the package row identified by userId and scId.
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
            // The counts are stored as text here. For example, completeSize 3 and totalSize 10
            // become "3" and "10", which generateDownloadPackageInfo parses back to 3 and 10.
            values.put("completeCount", String.valueOf(completeSize));
            values.put("totalCount", String.valueOf(totalSize));
            NBSSQLiteInstrumentation.update(db, "course_info", values, "userId =? and courseId=?", new
                    String[]{userId, scId});
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
    }

    /**
     * 更新下载进度
     *
     * @param userId
     * @param downloadTaskInfo
     */
    public synchronized void updateCourseWare(String userId, DownloadTaskInfo downloadTaskInfo) {
        // Copies progress, sizes, identifiers and the encryption flag from the task onto its rows.
        // The where clause has no course filter, so copies of the item in other courses change
        // too.
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("currentSize", downloadTaskInfo.getCurrentSize());
            // Stored as 1 or 0, because readers such as generateTaskInfo treat only 1 as
            // encrypted.
            if (downloadTaskInfo.getEnc()) {
                values.put("isEnc", 1);
            } else {
                values.put("isEnc", 0);
            }
            values.put("status", downloadTaskInfo.getStatus());
            values.put("sourceId", downloadTaskInfo.getSourceId());
            values.put("fileId", downloadTaskInfo.getFileId());
            values.put("knowledgeId", downloadTaskInfo.getKnowledgeId());
            values.put("downloadSize", downloadTaskInfo.getDownloadedSize());
            values.put("totalSize", downloadTaskInfo.getTotalSize());

            // The URL match is used when present, otherwise the knowledge ID. With both empty,
            // nothing is written. With a URL match, the knowledgeId column is also overwritten
            // from the task.
            if (!TextUtils.isEmpty(downloadTaskInfo.getKngUrl())) {
                NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId =? and kngUrl=?", new String[]{userId,
                        downloadTaskInfo.getKngUrl()});
            } else if (!TextUtils.isEmpty(downloadTaskInfo.getKnowledgeId())) {
                NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId =? and knowledgeId=?", new
                        String[]{userId, downloadTaskInfo.getKnowledgeId()});
            }

        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
    }

    /**
     * Each task is applied only with update. A task with no matching ware_info row adds nothing,
     * and the loop keeps going with the next task. Unlike most writers here, this method is not
     * synchronized.
     */
    public void insertOrReplace(String userId, List<DownloadTaskInfo> downloadTaskInfos) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            for (int i = 0; i < downloadTaskInfos.size(); i++) {
                DownloadTaskInfo downloadTaskInfo = downloadTaskInfos.get(i);
                ContentValues cv = new ContentValues();
                cv.put("userId", userId);
                cv.put("taskId", downloadTaskInfo.getTaskId());
                cv.put("sourceId", downloadTaskInfo.getSourceId());
                cv.put("fileId", downloadTaskInfo.getFileId());
                cv.put("knowledgeId", downloadTaskInfo.getKnowledgeId());
                // An empty courseId is replaced on the caller's own task object with a default ID,
                // so the caller sees the change and the match below uses that ID.
                if (TextUtils.isEmpty(downloadTaskInfo.getCourseId())) {
                    downloadTaskInfo.setCourseId("download_default_course_id");
                }
                cv.put("courseId", downloadTaskInfo.getCourseId());
                cv.put("kngUrl", downloadTaskInfo.getKngUrl());
                cv.put("downloadSize", downloadTaskInfo.getDownloadedSize());
                cv.put("totalSize", downloadTaskInfo.getTotalSize());
                cv.put("mytitle", downloadTaskInfo.getTitle());
                cv.put("status", downloadTaskInfo.getStatus());
                cv.put("currentSize", downloadTaskInfo.getCurrentSize());
                // isEnc is reset to 0 on every matched row, whatever the task's own flag is.
                cv.put("isEnc", 0);
                cv.put("jsonobj", downloadTaskInfo.getJson());
                cv.put("path", downloadTaskInfo.getPath());
                cv.put("flag_id", downloadTaskInfo.getFlag_id());
                // Rows are matched on courseId plus url, or plus knowledgeId when the url is
                // empty, and not on userId, although userId is written into the matched rows.
                if (!TextUtils.isEmpty(downloadTaskInfo.getKngUrl())) {
                    String[] temp = new String[]{downloadTaskInfo.getCourseId(), downloadTaskInfo.getKngUrl()};
                    NBSSQLiteInstrumentation.update(db, "ware_info", cv, "courseId =? and kngUrl =?", temp);
                } else if(!TextUtils.isEmpty(downloadTaskInfo.getKnowledgeId())) {
                    String[] temp = new String[]{downloadTaskInfo.getCourseId(), downloadTaskInfo.getKnowledgeId()};
                    NBSSQLiteInstrumentation.update(db, "ware_info", cv, "courseId =? and knowledgeId =?", temp);
                }

            }
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
    }

    /**
     * 更新下载包的用户ID
     *
     * @param userId   用户ID
     * @param courseId 课程包ID
     */
    public void updateDownloadPackageUserId(String userId, String courseId) {
        // Moves every course_info row with this courseId to the given user, whatever user it had
        // before. ware_info rows keep their own userId.
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userId", userId);
            NBSSQLiteInstrumentation.update(db, "course_info", values, "courseId =? ", new String[]{courseId});
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
    }

    /**
     * 删除所有课件
     *
     * @param userId
     * @param courseId
     */
    public synchronized void deleteAllCourseWare(String userId, String courseId) {
        try {
            // Deletes the courseware rows first and then the package row. The nested deleteCourse
            // call re-enters the same monitor, which Java allows for synchronized methods.
            SQLiteDatabase db = mHelper.getWritableDatabase();
            NBSSQLiteInstrumentation.delete(db, "ware_info", "userId =? and courseId =? ", new String[]{userId, courseId});
            deleteCourse(userId, courseId);
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
    }

    /**
     * 删除课程
     *
     * @param userId
     * @param courseId
     */
    public synchronized void deleteCourse(String userId, String courseId) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // Deletes only the course_info row. The package's ware_info rows stay unless
            // deleteAllCourseWare is used.
            NBSSQLiteInstrumentation.delete(db, "course_info", "userId =? and courseId =? ", new String[]{userId, courseId});
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
    }

    /**
     * 删除课件.
     *
     * @param userId 用户ID
     * @param url    文件下载URL
     * @return
     */
    public synchronized boolean deleteCourseWare(String userId, String knowledgeId, String url, String scId) {
        try {
            // count stays 0 when both url and knowledgeId are empty, so the method returns false
            // without deleting anything.
            int count = 0;
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // The url match is preferred, otherwise the knowledgeId, always limited to this course
            // and user. For example, one matching row gives count 1 and returns true.
            if (!TextUtils.isEmpty(url)) {
                count = NBSSQLiteInstrumentation.delete(db, "ware_info", "kngUrl =? and courseId =? and userId =?", new
                        String[]{url, scId, userId});
            } else if (!TextUtils.isEmpty(knowledgeId)) {
                count = NBSSQLiteInstrumentation.delete(db, "ware_info", "knowledgeId =? and courseId =? and userId =?",
                        new String[]{knowledgeId, scId, userId});
            }
            if (count <= 0) {
                return false;
            }
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
        return true;
    }

    /**
     * 是否包含该课件
     */

    public synchronized boolean isContainsCommonFile(String userId, String knowledgeId, String url) {
        // True when the user has the item in any course, because getCourseWare does not filter by
        // course.
        DownloadTaskInfo courseWare = getCourseWare(userId, knowledgeId, url);
        if (courseWare != null) {
            return true;
        }
        return false;
    }

    /**
     * 查询单个课件
     *
     * @param userId
     * @param knowledgeId
     * @param url
     * @return
     */
    public synchronized DownloadTaskInfo getCourseWare(String userId, String knowledgeId, String url) {
        DownloadTaskInfo downloadTaskInfo = null;
        // No try block here, so query errors go to the caller.
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;
        // knowledgeId takes priority over url, and with both empty the result is null. Rows from
        // every course match, and when several do, the last row the cursor yields is returned.
        if (!TextUtils.isEmpty(knowledgeId)) {
            String sql = "select * from ware_info where userId=? and knowledgeId=?";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, knowledgeId});
        } else if (!TextUtils.isEmpty(url)) {
            String sql = "select * from ware_info where userId=? and kngUrl=?";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, url});
        }

        if (cursor == null) {
            downloadTaskInfo = null;
        } else {
            while (cursor.moveToNext()) {
                String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
                String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                downloadTaskInfo = generateTaskInfo(cursor, taskId, courseId);
            }
            cursor.close();
        }
        return downloadTaskInfo;
    }

    public synchronized List<DownloadTaskInfo> getAllTasks(String userId) {
        // Builds a fresh object for each row of the user without going through the
        // DownloadInnerManager map, so the results are not shared with the download manager.
        List<DownloadTaskInfo> downloadTaskInfoList = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select * from ware_info where userId =?";
        Cursor cursor;
        cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
                String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                DownloadTaskInfo downloadTaskInfo = generateTaskInfo(cursor, taskId, courseId);
                downloadTaskInfoList.add(downloadTaskInfo);
            }
            cursor.close();
        }
        return downloadTaskInfoList;
    }

    /**
     * 将游标解析为 DownloadTaskInfo
     *
     * @param cursor   游标
     * @param taskId   任务ID
     * @param courseId 课程包ID
     * @return 下载任务
     */
    private DownloadTaskInfo generateTaskInfo(Cursor cursor, String taskId, String courseId) {
        DownloadTaskInfo downloadTaskInfo = null;
        if (cursor == null) {
            downloadTaskInfo = null;
        } else {
            // Reads the identity, progress, path and encryption columns but not indexValue,
            // chapterTitle, modelStr or isH5, so those are not set on the result.
            String downloadUrl = cursor.getString(cursor.getColumnIndex("kngUrl"));
            String title = cursor.getString(cursor.getColumnIndex("mytitle"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            String currentSize = cursor.getString(cursor.getColumnIndex("currentSize"));
            String json = cursor.getString(cursor.getColumnIndex("jsonobj"));
            downloadTaskInfo = new DownloadTaskInfo(taskId, courseId, downloadUrl, title, status, currentSize, json);

            String sourceId = cursor.getString(cursor.getColumnIndex("sourceId"));
            String knowledgeId = cursor.getString(cursor.getColumnIndex("knowledgeId"));
            int totalSize = cursor.getInt(cursor.getColumnIndex("totalSize"));
            int completeSize = cursor.getInt(cursor.getColumnIndex("downloadSize"));
            String fileId = cursor.getString(cursor.getColumnIndex("fileId"));
            String path = cursor.getString(cursor.getColumnIndex("path"));
            String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
            downloadTaskInfo.setTotalSize(totalSize);
            downloadTaskInfo.setDownloadedSize(completeSize);
            downloadTaskInfo.setSourceId(sourceId);
            downloadTaskInfo.setFileId(fileId);
            downloadTaskInfo.setKnowledgeId(knowledgeId);
            downloadTaskInfo.setPath(path);
            downloadTaskInfo.setPicUrl(picUrl);
            // Only 1 counts as encrypted; any other stored value gives false.
            int isEnc = cursor.getInt(cursor.getColumnIndex("isEnc"));
            if (isEnc == 1) {
                downloadTaskInfo.setEnc(true);
            } else {
                downloadTaskInfo.setEnc(false);
            }
        }
        return downloadTaskInfo;
    }

    /**
     * 返回本地是否含有下载中的任务
     */
    public synchronized boolean isContainsDownloadingTasks(String userId) {
        // Scans the user's rows and stops at the first with status 11 or 12. No rows or a null
        // cursor gives false.
        boolean flag = false;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor;
        String sql = "select * from ware_info where userId =?";
        cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
                String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                DownloadTaskInfo downloadTaskInfo = generateTaskInfo(cursor, taskId, courseId);
                if (downloadTaskInfo != null && (downloadTaskInfo.getStatus() == 11 || downloadTaskInfo.getStatus() ==
                        12)) {
                    flag = true;
                    break;
                }
            }
            cursor.close();
            return flag;
        }
        return flag;
    }

    /**
     * 返回本地是否含有未完成任务的课程包
     */
    public synchronized boolean isContainsUnfinishedTasks(String userId) {
        // True as soon as any row of the user has a status other than 15. An empty result gives
        // false.
        boolean flag = false;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor;
        String sql = "select * from ware_info where userId =?";
        cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
                String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                DownloadTaskInfo downloadTaskInfo = generateTaskInfo(cursor, taskId, courseId);
                if (downloadTaskInfo != null && downloadTaskInfo.getStatus() != 15) {
                    flag = true;
                    break;
                }
            }
            cursor.close();
        }
        return flag;
    }

    public synchronized List<DownloadTaskInfo> getAllTasks() {
        // Same as the per-user getAllTasks but without a where clause, so rows of every user are
        // returned.
        List<DownloadTaskInfo> downloadTaskInfoList = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select * from ware_info";
        Cursor cursor;
        cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
                String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                DownloadTaskInfo downloadTaskInfo = generateTaskInfo(cursor, taskId, courseId);
                downloadTaskInfoList.add(downloadTaskInfo);
            }
            cursor.close();
        }
        return downloadTaskInfoList;
    }

    /**
     * 在指定课程包下查询单个课件
     *
     * @param userId
     * @param knowledgeId
     * @param url
     * @param courseID
     * @return
     */
    private synchronized DownloadTaskInfo getCourseWareAgain(String userId, String knowledgeId,
                                                             String url, String courseID) {
        // The same single-item lookup as getCourseWare, but limited to courseID and with url tried
        // before knowledgeId. It returns null when neither is set or nothing matches.
        DownloadTaskInfo downloadTaskInfo = null;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;
        if (!TextUtils.isEmpty(url)) {
            String sql = "select * from ware_info where userId =? and kngUrl =? and courseId =?";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, url, courseID});
        } else if (!TextUtils.isEmpty(knowledgeId)) {
            String sql = "select * from ware_info where userId =? and knowledgeId =? and courseId =?";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, knowledgeId, courseID});
        }

        if (cursor == null) {
            downloadTaskInfo = null;
        } else {
            // When several rows match, the object from the last row is returned.
            while (cursor.moveToNext()) {
                String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
                String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                downloadTaskInfo = generateTaskInfo(cursor, taskId, courseId);

                String sourceId = cursor.getString(cursor.getColumnIndex("sourceId"));
                String json = cursor.getString(cursor.getColumnIndex("jsonobj"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                String fileId = cursor.getString(cursor.getColumnIndex("fileId"));
                String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
                downloadTaskInfo.setJson(json);
                downloadTaskInfo.setPath(path);
                downloadTaskInfo.setSourceId(sourceId);
                downloadTaskInfo.setFileId(fileId);
                downloadTaskInfo.setKnowledgeId(knowledgeId);
                downloadTaskInfo.setPicUrl(picUrl);
            }
            cursor.close();
        }
        return downloadTaskInfo;
    }

    /**
     * save(新增)课件离线包
     *
     * @param userId           用户ID
     * @param downloadTaskInfo 课件任务信息
     * @param url              课件URL
     * @param path             下载路径
     * @param json             课件json信息
     */
    public synchronized DownloadTaskInfo saveCourseWare(String userId, DownloadTaskInfo downloadTaskInfo, String url,
                                                        String path, String json) {

        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // Two lookups decide the branch. mOldDownloadTaskInfo finds the item for this user in
            // any course, and mOldDownloadTaskInfo2 only in this task's course.
            DownloadTaskInfo mOldDownloadTaskInfo = getCourseWare(userId, downloadTaskInfo.getKnowledgeId(), url);
            DownloadTaskInfo mOldDownloadTaskInfo2 = getCourseWareAgain(userId, downloadTaskInfo.getKnowledgeId(), url, downloadTaskInfo.getCourseId());
            // The item exists in another course but not this one. A new row is inserted for this
            // course that inherits status, sizes and encryption from the existing row, and the
            // passed task is updated so the caller sees the inherited progress.
            if (mOldDownloadTaskInfo != null && mOldDownloadTaskInfo2 == null) {
                //沿用已有记录的下载状态、进度和totalSize
                ContentValues values = new ContentValues();
                // Here path is written whenever it is non-null, even if empty. The fresh-insert
                // branch below needs it to be non-empty.
                if (path != null) {
                    values.put("path", path);
                }
                if (mOldDownloadTaskInfo.getEnc()) {
                    values.put("isEnc", 1);
                } else {
                    values.put("isEnc", 0);
                }
                values.put("taskId", downloadTaskInfo.getTaskId());
                values.put("sourceId", downloadTaskInfo.getSourceId());
                values.put("fileId", downloadTaskInfo.getFileId());
                values.put("knowledgeId", downloadTaskInfo.getKnowledgeId());
                values.put("userId", userId);
                values.put("courseId", downloadTaskInfo.getCourseId());
                values.put("kngUrl", downloadTaskInfo.getKngUrl());
                values.put("picUrl", downloadTaskInfo.getPicUrl());
                values.put("mytitle", downloadTaskInfo.getTitle());
                values.put("status", mOldDownloadTaskInfo.getStatus());
                values.put("currentSize", mOldDownloadTaskInfo.getCurrentSize());
                values.put("downloadSize", mOldDownloadTaskInfo.getDownloadedSize());
                values.put("totalSize", mOldDownloadTaskInfo.getTotalSize());
                values.put("jsonobj", json);
                values.put("indexValue", downloadTaskInfo.getIndexValue());
                values.put("chapterTitle", downloadTaskInfo.getChapterTitle());
                values.put("modelStr", downloadTaskInfo.getModel());
                values.put("isH5", downloadTaskInfo.isH5()?1:0);
                NBSSQLiteInstrumentation.insert(db, "ware_info", null, values);

                downloadTaskInfo.setStatus(mOldDownloadTaskInfo.getStatus());
                downloadTaskInfo.setCurrentSize(mOldDownloadTaskInfo.getCurrentSize());
                downloadTaskInfo.setTotalSize(mOldDownloadTaskInfo.getTotalSize());
                downloadTaskInfo.setDownloadedSize(mOldDownloadTaskInfo.getDownloadedSize());
                downloadTaskInfo.setJson(json);
            } else if(mOldDownloadTaskInfo2 == null) {
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(path)) {
                    values.put("path", path);
                }
                values.put("taskId", downloadTaskInfo.getTaskId());
                values.put("userId", userId);
                values.put("fileId", downloadTaskInfo.getFileId());
                values.put("sourceId", downloadTaskInfo.getSourceId());
                values.put("fileId", downloadTaskInfo.getFileId());
                values.put("knowledgeId", downloadTaskInfo.getKnowledgeId());
                values.put("courseId", downloadTaskInfo.getCourseId());
                values.put("kngUrl", downloadTaskInfo.getKngUrl());
                values.put("picUrl", downloadTaskInfo.getPicUrl());
                values.put("mytitle", downloadTaskInfo.getTitle());
                values.put("status", downloadTaskInfo.getStatus());
                values.put("totalSize", downloadTaskInfo.getTotalSize());
                values.put("jsonobj", json);
                values.put("indexValue", downloadTaskInfo.getIndexValue());
                values.put("chapterTitle", downloadTaskInfo.getChapterTitle());
                values.put("modelStr", downloadTaskInfo.getModel());
                values.put("isH5", downloadTaskInfo.isH5()?1:0);
                NBSSQLiteInstrumentation.insert(db, "ware_info", null, values);
            }else{
                // The item is already stored under this course, so nothing is written and null is
                // returned, letting callers tell a duplicate from a newly saved row.
                downloadTaskInfo = null;
            }
        } catch (SQLiteFullException e) {
            Log.e(e, e.toString());
            // A full disk also returns null, so callers cannot tell it apart from the duplicate
            // case.
            downloadTaskInfo = null;
        }
        return downloadTaskInfo;
    }

    /**
     * 保存文档信息
     *
     * @param userId
     * @param courseId
     * @param knowledgeId
     * @param docId
     * @param docTokenInfo
     */
    public void saveDocTokenInfo(String userId, String courseId, String knowledgeId, String docId, DocTokenInfo
            docTokenInfo) {
        try {
            // Inserts without looking for an existing row that has the same user, course,
            // knowledge ID and file ID.
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userId", userId);
            values.put("courseId", courseId);
            values.put("knowledgeId", knowledgeId);
            // sourceId holds the token's own doc ID, while fileId holds the docId argument.
            // getDocTokenInfo matches on fileId and reads the doc ID back from sourceId.
            values.put("sourceId", docTokenInfo.getDocId());
            values.put("fileId", docId);
            values.put("host", docTokenInfo.getHost());
            values.put("token", docTokenInfo.getToken());
            values.put("totalPage", docTokenInfo.getPageSize());
            values.put("type", docTokenInfo.getType());
            NBSSQLiteInstrumentation.insert(db, "doc_info", null, values);
        } catch (SQLiteFullException e) {
            Log.e(e, e.toString());
        }
    }

    public DocTokenInfo getDocTokenInfo(String userId, String courseId, String knowledgeId, String docId) {
        // Returns null when there is no cursor, no matching row or an exception. When several rows
        // match, the last one read is returned.
        DocTokenInfo downloadPackageInfo = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            String sql = "select * from doc_info where userId=? and courseId=? and knowledgeId=? and fileId=?";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, courseId, knowledgeId, docId});
            if (cursor == null) {
                return null;
            } else {
                while (cursor.moveToNext()) {
                    downloadPackageInfo = generateDownloadDocInfo(cursor);
                }
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getAllCourseByCourseId-exception: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadPackageInfo;
    }

    private DocTokenInfo generateDownloadDocInfo(Cursor cursor) {
        // A null cursor still produces an empty DocTokenInfo rather than null.
        DocTokenInfo docInfo = new DocTokenInfo();
        if (cursor != null) {
            String docId = cursor.getString(cursor.getColumnIndex("sourceId"));
            String host = cursor.getString(cursor.getColumnIndex("host"));
            int totalPage = cursor.getInt(cursor.getColumnIndex("totalPage"));
            String token = cursor.getString(cursor.getColumnIndex("token"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            docInfo.setDocId(docId);
            docInfo.setHost(host);
            docInfo.setPageSize(totalPage);
            docInfo.setToken(token);
            docInfo.setType(type);
        }
        return docInfo;
    }


    /**
     * 更改数据库中的是否加密标志位
     *
     * @param userId 用户ID
     * @param url    文件地址
     * @return
     */
    public synchronized boolean saveEncrypt(String userId, String url) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // The empty knowledgeId makes getCourseWare look the item up by url alone, across all
            // courses.
            DownloadTaskInfo downloadTaskInfo = getCourseWare(userId, "", url);
            // Returns true only when a row existed and was not yet encrypted. A missing row or an
            // already-encrypted one gives false and writes nothing.
            if (downloadTaskInfo != null && !downloadTaskInfo.getEnc()) {

                ContentValues values = new ContentValues();
                values.put("isEnc", 1);
                // Updates every row of the user with this url, in every course, though only one
                // row was checked.
                NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId =? and kngUrl=?", new String[]{userId, url});
                return true;
            }
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
        return false;
    }

    /**
     * 根据路径和URL更改历史版本的加密标志位
     *
     * @param userId
     * @param url
     * @param lastVersionPath
     * @return
     */
    public synchronized boolean saveHistoryEncrypt(String userId, String url, String lastVersionPath) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // The extra path condition limits both the check and the update to the copy stored at
            // lastVersionPath.
            DownloadTaskInfo downloadTaskInfo = getHistoryCourseWare(userId, url, lastVersionPath);
            if (downloadTaskInfo != null && !downloadTaskInfo.getEnc()) {

                ContentValues values = new ContentValues();
                values.put("isEnc", 1);
                NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId = ? and kngUrl =? and path =?", new String[]{userId,
                        url, lastVersionPath});
                return true;
            }
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
        return false;
    }

    private DownloadTaskInfo getHistoryCourseWare(String userId, String url, String lastVersionPath) {
        // No try block, so errors other than SQLiteFullException pass through saveHistoryEncrypt
        // to its caller. When several rows match, the last one read is returned.
        DownloadTaskInfo downloadTaskInfo = null;
        Cursor cursor = null;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select * from ware_info where userId =? and kngUrl=? and path=?";
        cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, url, lastVersionPath});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
                String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                downloadTaskInfo = generateTaskInfo(cursor, taskId, courseId);
            }
            cursor.close();
        }
        return downloadTaskInfo;
    }


    /**
     * 更改数据库中的是否加密标志位
     *
     * @param userId 用户ID
     * @param url    文件地址
     * @return
     */
    public boolean saveUnEncrypt(String userId, String url) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // The reverse of saveEncrypt: true only when the row existed and was encrypted, after
            // clearing the flag on every row of the user with this url. Not synchronized, unlike
            // saveEncrypt.
            DownloadTaskInfo downloadTaskInfo = getCourseWare(userId, "", url);
            if (downloadTaskInfo != null && downloadTaskInfo.getEnc()) {
                ContentValues values = new ContentValues();
                values.put("isEnc", 0);
                NBSSQLiteInstrumentation.update(db, "ware_info", values, "userId =? and kngUrl =?", new String[]{userId, url});
                return true;
            }
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
        return false;
    }

    /**
     * 查询所有课件
     *
     * @return 所有课件的信息
     */
    public List<DownloadTaskInfo> getAllCourseWare() {
        // Reads every user's rows. Unlike generateTaskInfo, this also reads indexValue and
        // chapterTitle but not path, isEnc, modelStr or isH5.
        List<DownloadTaskInfo> downloadTaskInfos = new ArrayList<DownloadTaskInfo>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        try {
            String sql = "select * from ware_info";
            Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(cursor.getString(cursor.getColumnIndex
                            ("taskId")), cursor.getString(cursor.getColumnIndex("courseId")), cursor.getString(cursor
                            .getColumnIndex("kngUrl")), cursor.getString(cursor.getColumnIndex("mytitle")), cursor
                            .getInt(cursor.getColumnIndex("status")), cursor.getString(cursor.getColumnIndex
                            ("currentSize")), cursor.getString(cursor.getColumnIndex("jsonobj")));
                    String sourceId = cursor.getString(cursor.getColumnIndex("sourceId"));
                    String knowledgeId = cursor.getString(cursor.getColumnIndex("knowledgeId"));
                    int totalSize = cursor.getInt(cursor.getColumnIndex("totalSize"));
                    int completeSize = cursor.getInt(cursor.getColumnIndex("downloadSize"));
                    String fileId = cursor.getString(cursor.getColumnIndex("fileId"));
                    String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
                    int indexValue = cursor.getInt(cursor.getColumnIndex("indexValue"));
                    String chapterTitle = cursor.getString(cursor.getColumnIndex("chapterTitle"));
                    downloadTaskInfo.setTotalSize(totalSize);
                    downloadTaskInfo.setDownloadedSize(completeSize);
                    downloadTaskInfo.setSourceId(sourceId);
                    downloadTaskInfo.setFileId(fileId);
                    downloadTaskInfo.setKnowledgeId(knowledgeId);
                    downloadTaskInfo.setPicUrl(picUrl);
                    downloadTaskInfo.setIndexValue(indexValue);
                    downloadTaskInfo.setChapterTitle(chapterTitle);
                    downloadTaskInfos.add(downloadTaskInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getAllCourseWare-e: ", e);
        }
        return downloadTaskInfos;
    }

    /**
     * @param userId    用户ID
     * @param packageid 课程包ID
     * @return
     */
    public List<DownloadTaskInfo> getPackageTask(String userId, String packageid, int status) {
        List<DownloadTaskInfo> downloadTaskInfos = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // The status is bound as text, as are all rawQuery arguments.
        String status2 = String.valueOf(status);
        try {
            // Rows are sorted by indexValue ascending, so items come back in their stored chapter
            // order.
            String sql = "select * from ware_info where userId=? and courseId=? and status =?  order by " +
                    "indexValue asc";
            Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, packageid, status2});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each row goes through updateMapDownloadInfo, so the list holds the shared
                    // objects from the download manager's map.
                    DownloadTaskInfo downloadTaskInfo = updateMapDownloadInfo(cursor);
                    downloadTaskInfos.add(downloadTaskInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getPackageTask-e: ", e);
        }
        return downloadTaskInfos;
    }

    /**
     * 使游标里数据,保持在缓存中
     *
     * @param cursor 游标
     * @return 下载任务
     */
    private DownloadTaskInfo updateMapDownloadInfo(Cursor cursor) {
        // Merges one row into DownloadInnerManager's task map, keyed by taskId. An existing entry
        // is reused and its fields are overwritten with the row's values; otherwise
        // generateTaskInfo builds a new object that is stored under taskId. Repeated queries
        // therefore return the same object the manager holds.
        DownloadTaskInfo downloadTaskInfo = null;
        if (cursor == null) {
            return null;
        } else {
            downloadTaskInfo = null;
            String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
            String downloadUrl = cursor.getString(cursor.getColumnIndex("kngUrl"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            String currentSize = cursor.getString(cursor.getColumnIndex("currentSize"));
            String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
            String sourceId = cursor.getString(cursor.getColumnIndex("sourceId"));
            String fileId = cursor.getString(cursor.getColumnIndex("fileId"));
            String knowledgeId = cursor.getString(cursor.getColumnIndex("knowledgeId"));
            String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
            int indexValue = cursor.getInt(cursor.getColumnIndex("indexValue"));
            String chapterTitle = cursor.getString(cursor.getColumnIndex("chapterTitle"));
            String model = cursor.getString(cursor.getColumnIndex("modelStr"));
            boolean isH5 = cursor.getInt(cursor.getColumnIndex("isH5")) == 1?true:false;
            // An empty or null currentSize is stored as "0", so the object never carries a null
            // progress string.
            if (TextUtils.isEmpty(currentSize)) {
                currentSize = "0";
            }
            // The manager is fetched with the current session's user ID and thread limit, so
            // DownloadInnerManager.getDownloadSession() must return a session before this runs.
            LinkedHashMap<String, DownloadTaskInfo> linkedHashMap = DownloadInnerManager.getInstance(mContext,
                    DownloadInnerManager.getDownloadSession().getUserId(), DownloadInnerManager.getDownloadSession()
                            .getMaxDownloadThread()).getSqlDownLoadInfoMap();
            if (linkedHashMap != null) {
                if (linkedHashMap.containsKey(taskId)) {
                    downloadTaskInfo = linkedHashMap.get(taskId);
                }
            }
            if (downloadTaskInfo == null) {
                downloadTaskInfo = generateTaskInfo(cursor, taskId, courseId);
                linkedHashMap.put(taskId, downloadTaskInfo);
            } else {
                downloadTaskInfo = linkedHashMap.get(taskId);
            }
            // These setters run for both new and reused objects, so database values replace
            // in-memory ones, for example a map entry's status becomes the stored status.
            String json = cursor.getString(cursor.getColumnIndex("jsonobj"));
            String path = cursor.getString(cursor.getColumnIndex("path"));
            downloadTaskInfo.setJson(json);
            downloadTaskInfo.setPath(path);
            downloadTaskInfo.setCourseId(courseId);
            downloadTaskInfo.setStatus(status);
            downloadTaskInfo.setKngUrl(downloadUrl);
            downloadTaskInfo.setPicUrl(picUrl);
            downloadTaskInfo.setTaskId(taskId);
            downloadTaskInfo.setSourceId(sourceId);
            downloadTaskInfo.setFileId(fileId);
            downloadTaskInfo.setKnowledgeId(knowledgeId);

            downloadTaskInfo.setCurrentSize(currentSize);
            downloadTaskInfo.setIndexValue(indexValue);
            downloadTaskInfo.setChapterTitle(chapterTitle);
            downloadTaskInfo.setModel(model);
            downloadTaskInfo.setH5(isH5);

            // As in generateTaskInfo, only the value 1 sets the encrypted flag.
            int isEnc = cursor.getInt(cursor.getColumnIndex("isEnc"));
            if (isEnc == 1) {
                downloadTaskInfo.setEnc(true);
            } else {
                downloadTaskInfo.setEnc(false);
            }
        }
        return downloadTaskInfo;
    }

    /**
     * 获得所有未完成的任务
     *
     * @param userId 用户ID
     * @return 所有未完成的任务
     */
    public List<DownloadTaskInfo> getAllUnfinishedTask(String userId) {
        List<DownloadTaskInfo> downloadTaskInfos = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        try {
            // Selects the user's rows whose status is not 15, in every course, and merges each one
            // into the shared task map.
            String sql = "select * from ware_info where userId=? and status <>?";
            Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, String.valueOf(15)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DownloadTaskInfo downloadTaskInfo = updateMapDownloadInfo(cursor);
                    downloadTaskInfos.add(downloadTaskInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getAllUnfinishedTask-e: ", e);
        }
        return downloadTaskInfos;
    }

    /**
     * 获取某课程包下kngUrl（资源）为downloadUrl或知识点ID为knowledgeId的 DownloadTaskInfo
     */
    public List<DownloadTaskInfo> getTask(String userId, String courseId, String knowledgeId, String downloadUrl) {
        List<DownloadTaskInfo> downloadTaskInfos = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // The url is tried first, otherwise the knowledgeId, both within courseId. With both
            // empty, no query runs and the list is empty.
            if (!TextUtils.isEmpty(downloadUrl)) {
                String sql = "select * from ware_info where userId=? and courseId=? and kngUrl =?";
                cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, courseId, downloadUrl});
            } else if (!TextUtils.isEmpty(knowledgeId)) {
                String sql = "select * from ware_info where userId=? and courseId=? and knowledgeId =?";
                cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, courseId, knowledgeId});
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DownloadTaskInfo downloadTaskInfo = generateDownloadTaskInfo(cursor, courseId, downloadUrl);
                    downloadTaskInfos.add(downloadTaskInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getTask-e: ", e);
        }
        return downloadTaskInfos;
    }

    /**
     * 将游标解析为 DownloadTaskInfo
     *
     * @param cursor      游标
     * @param courseId    课程包ID
     * @param downloadUrl 资源
     * @return 下载任务
     */
    private DownloadTaskInfo generateDownloadTaskInfo(Cursor cursor, String courseId, String downloadUrl) {
        // Uses the same taskId-keyed map merge as updateMapDownloadInfo. totalSize and
        // downloadSize are read only when a new object is created, so a reused map entry keeps its
        // in-memory sizes.
        DownloadTaskInfo downloadTaskInfo = null;
        if (cursor == null) {
            downloadTaskInfo = null;
        } else {
            downloadTaskInfo = null;
            String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            String currentSize = cursor.getString(cursor.getColumnIndex("currentSize"));
            if (TextUtils.isEmpty(currentSize)) {
                currentSize = "0";
            }

            LinkedHashMap<String, DownloadTaskInfo> linkedHashMap = DownloadInnerManager.getInstance(mContext,
                    DownloadInnerManager.getDownloadSession().getUserId(), DownloadInnerManager.getDownloadSession()
                            .getMaxDownloadThread()).getSqlDownLoadInfoMap();
            if (linkedHashMap != null) {
                if (linkedHashMap.containsKey(taskId)) {
                    downloadTaskInfo = linkedHashMap.get(taskId);
                }
            }
            // A new object is built from the row and stored in the map before the shared setters
            // below run.
            if (downloadTaskInfo == null) {
                downloadTaskInfo = new DownloadTaskInfo(taskId, cursor.getString(cursor.getColumnIndex("courseId")),
                        cursor.getString(cursor.getColumnIndex("kngUrl")), cursor.getString(cursor.getColumnIndex
                        ("mytitle")), status, currentSize, cursor.getString(cursor.getColumnIndex("jsonobj")));
                int totalSize = cursor.getInt(cursor.getColumnIndex("totalSize"));
                int completeSize = cursor.getInt(cursor.getColumnIndex("downloadSize"));
                downloadTaskInfo.setTotalSize(totalSize);
                downloadTaskInfo.setDownloadedSize(completeSize);

                linkedHashMap.put(taskId, downloadTaskInfo);
            } else {
                downloadTaskInfo = linkedHashMap.get(taskId);
            }

            // These setters run on reused objects as well, replacing identifiers, path, status,
            // URL and encryption with the stored values.
            String sourceId = cursor.getString(cursor.getColumnIndex("sourceId"));
            String knowledgeId = cursor.getString(cursor.getColumnIndex("knowledgeId"));
            String json = cursor.getString(cursor.getColumnIndex("jsonobj"));
            String path = cursor.getString(cursor.getColumnIndex("path"));
            String fileId = cursor.getString(cursor.getColumnIndex("fileId"));
            String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
            String model = cursor.getString(cursor.getColumnIndex("modelStr"));
            boolean isH5 = cursor.getInt(cursor.getColumnIndex("isH5")) == 1?true:false;
            downloadTaskInfo.setSourceId(sourceId);
            downloadTaskInfo.setFileId(fileId);
            downloadTaskInfo.setKnowledgeId(knowledgeId);
            downloadTaskInfo.setJson(json);
            downloadTaskInfo.setPath(path);
            // courseId comes from the caller's argument rather than the row. The query is filtered
            // by that same courseId, so both agree.
            downloadTaskInfo.setCourseId(courseId);
            downloadTaskInfo.setStatus(status);
            downloadTaskInfo.setKngUrl(cursor.getString(cursor.getColumnIndex("kngUrl")));
            downloadTaskInfo.setPicUrl(picUrl);
            downloadTaskInfo.setTaskId(taskId);
            downloadTaskInfo.setCurrentSize(currentSize);
            downloadTaskInfo.setModel(model);
            downloadTaskInfo.setH5(isH5);
            int isEnc = cursor.getInt(cursor.getColumnIndex("isEnc"));
            if (isEnc == 1) {
                downloadTaskInfo.setEnc(true);
            } else {
                downloadTaskInfo.setEnc(false);
            }
        }
        return downloadTaskInfo;
    }

    /**
     * 获取某课程包所有DownloadTaskInfo
     */
    public List<DownloadTaskInfo> getAllCourseWareByCourseID(String userId, String courseId) {
        // Returns every item of one package for the user, each merged into the download manager's
        // task map.
        List<DownloadTaskInfo> downloadTaskInfos = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        try {
            String sql = "select * from ware_info where userId=? and courseId=?";
            Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId, courseId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String downloadUrl = cursor.getString(cursor.getColumnIndex("kngUrl"));
                    DownloadTaskInfo downloadTaskInfo = generateDownloadTaskInfo(cursor, courseId, downloadUrl);
                    downloadTaskInfos.add(downloadTaskInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getAllCourseWareByCourseID-e: ", e);
        }
        return downloadTaskInfos;
    }

    /**
     * 获取用户下所有课程包
     *
     * @param userId
     * @return
     */
    public List<DownloadPackageInfo> getAllCourse(String userId) {
        // One DownloadPackageInfo per course_info row of the user. A row with non-numeric counts
        // throws inside the loop, and the packages collected before it are still returned.
        List<DownloadPackageInfo> downloadPackageInfos = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        try {
            String sql = "select * from course_info where userId=?";
            Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{userId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                    DownloadPackageInfo downloadPackageInfo = generateDownloadPackageInfo(cursor, userId, courseId);
                    downloadPackageInfos.add(downloadPackageInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getAllCourseWareByCourseID-e: ", e);
        }
        return downloadPackageInfos;
    }

    public List<DownloadPackageInfo> getAllCourse() {
        // userId is read from each row, so packages of every user are listed with their own owner.
        List<DownloadPackageInfo> downloadPackageInfos = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        try {
            String sql = "select * from course_info";
            Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String userId = cursor.getString(cursor.getColumnIndex("userId"));
                    String courseId = cursor.getString(cursor.getColumnIndex("courseId"));
                    DownloadPackageInfo downloadPackageInfo = generateDownloadPackageInfo(cursor, userId, courseId);
                    downloadPackageInfos.add(downloadPackageInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "getAllCourse-e： ", e);
        }
        return downloadPackageInfos;
    }

    /**
     * 删除所有数据
     */
    public void deleteAllUserTasks() {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Empties all three tables for every user, not only the current one.
            NBSSQLiteInstrumentation.delete(db, "course_info", null, null);
            NBSSQLiteInstrumentation.delete(db, "ware_info", null, null);
            NBSSQLiteInstrumentation.delete(db, "doc_info", null, null);
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
    }

    /**
     * 销毁对象实例
     */
    public void destroy() {
        // After the helper is closed, the singleton field is cleared, so the next getInstance
        // builds a new instance and calls DownLoadDBHelper.getInstance again.
        closeDownloadDBHelper();
        downLoadDBHelperDaoImp = null;
    }

    /**
     * Close DB
     */
    private void closeDownloadDBHelper(){
        // Closes the writable database and then the helper, and sets mHelper to null so this
        // instance can no longer query. A second call does nothing.
        try {
            if(mHelper != null){
                mHelper.getWritableDatabase().close();
                mHelper.close();
                mHelper = null;
            }
        } catch (SQLiteFullException exp) {
            Log.e(exp, exp.toString());
        }
    }
}
