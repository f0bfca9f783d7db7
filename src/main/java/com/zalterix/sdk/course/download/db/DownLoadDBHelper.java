/*
 * Opens and versions the SQLite database that stores download records in three tables:
 * course_info, ware_info and doc_info. One shared helper is created lazily by getInstance.
 * onCreate builds all tables at the current schema. onUpgrade moves an older database forward by
 * running per-version steps inside a single transaction. Each step adds tables or columns and
 * returns a boolean instead of throwing. Every statement goes through the instrumentation
 * wrapper's execSQL rather than calling the database directly.
 */
package com.zalterix.sdk.course.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;

/**
 * This class provide database helper for download manager
 */
@NBSInstrumented
public class DownLoadDBHelper extends SQLiteOpenHelper {
    /**
     * The one helper shared by all callers; once set, it is never replaced.
     */
    private static DownLoadDBHelper sDbHelper = null;
    private static final String TAG = DownLoadDBHelper.class.getSimpleName();
    private static final String DB_NAME = "librarydownload.db";
    /**
     * Raising VERSION makes the platform call onUpgrade on existing databases. The new schema then
     * needs a matching updateToVersionN step and switch case, and onCreate must already include it
     * for fresh installs.
     */
    private static final int VERSION = 13;

    private DownLoadDBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Builds the helper on the first call with the given context and returns that same instance
     * afterwards; a context passed on a later call is ignored. The second null check inside the
     * lock stops a thread that waited for the lock from building a second helper.
     */
    public static DownLoadDBHelper getInstance(Context context) {
        if (sDbHelper == null) {
            synchronized (DownLoadDBHelper.class) {
                if (sDbHelper == null) {
                    sDbHelper = new DownLoadDBHelper(context);
                }
            }
        }

        return sDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        NBSSQLiteInstrumentation.execSQL(db, "create table course_info(_id integer PRIMARY KEY AUTOINCREMENT,userId varchar,courseId varchar,imgUrl varchar,kngUrl varchar,courseName varchar, totalCount varchar, completeCount varchar, status integer)");
        // Fresh installs get in one statement every ware_info column that the upgrade steps add
        // one by one, so onUpgrade does not run for them.
        NBSSQLiteInstrumentation.execSQL(db, "create table ware_info(_id integer PRIMARY KEY AUTOINCREMENT,userId varchar,taskId varchar,courseId varchar,sourceId varchar,fileId varchar,knowledgeId varchar,kngUrl varchar,picUrl varchar,downloadSize INTEGER,totalSize INTEGER,mytitle varchar,status integer,currentSize varchar, isEnc integer,indexValue integer,chapterTitle text , modelStr text,isH5 integer, jsonobj text , path varchar ,flag_id text, remaina text, remainb text, remainc text,flag1  integer , flag2  integer , flag3  integer)");
        //doc
        NBSSQLiteInstrumentation.execSQL(db, "create table doc_info(_id integer PRIMARY KEY AUTOINCREMENT,userId varchar,courseId varchar,knowledgeId varchar,fileId varchar,sourceId varchar,host varchar,token varchar,totalPage integer,type varchar)");
    }

    /**
     * Runs the step for each version from oldVersion through VERSION, in ascending order. For
     * example, upgrading from 10 runs steps 10, 11, 12 and 13. Versions below 8 match no case and
     * do nothing, so a database older than 8 gets no step for those versions. If nothing runs, the
     * last step fails, or anything throws, the transaction ends without being marked successful.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.beginTransaction();

            // the result of the last upgrade step decides whether the transaction is committed
            boolean result = false;
            for (int i = oldVersion; i <= VERSION; i++) {
                switch (i) {
                    case 8:
                        result = updateToVersion8(db);
                        break;
                    case 9:
                        result = updateToVersion9(db);
                        break;
                    case 10:
                        result = updateToVersion10(db);
                        break;
                    case 11:
                        result = updateToVersion11(db);
                        break;
                    case 12:
                        result = updateToVersion12(db);
                        break;
                    case 13:
                        result = updateToVersion13(db);
                        break;
                    default:
                        break;
                }
            }
            // The version is stamped inside the same transaction, so it is recorded only together
            // with the schema changes being committed.
            if (result) {
                db.setVersion(VERSION);
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "onUpgrade-e: " , e);
        } finally {
            // Runs on success, failure and exception alike, so the transaction begun above is not
            // left open.
            db.endTransaction();
        }
    }

    /**
     * Each step catches its own errors and returns false, so the loop moves on to the next step.
     * Statements that ran before a failure stay in the open transaction. Step 8 adds user and
     * count columns to course_info, and user, task, size and format columns to ware_info.
     */
    private boolean updateToVersion8(SQLiteDatabase db) {
        boolean result = false;
        try {
            // alter table
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE course_info ADD COLUMN userId TEXT");
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE course_info ADD COLUMN completeCount TEXT");

            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN userId TEXT");
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN taskId TEXT");
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN downloadSize INTEGER");
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN totalSize INTEGER");
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN flag_id TEXT");
            result = true;
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "updateToVersion8-e: " , e);
        }
        return result;
    }

    /**
     * Creates doc_info, then adds the source, file and knowledge id columns to ware_info. If the
     * create throws, for example because doc_info already exists, the ALTER statements after it
     * are skipped and the step returns false.
     */
    private boolean updateToVersion9(SQLiteDatabase db) {
        boolean result = false;
        try {
            // create table to download document file
            NBSSQLiteInstrumentation.execSQL(db, "create table doc_info(_id integer PRIMARY KEY AUTOINCREMENT,userId varchar,courseId varchar,knowledgeId varchar,doc_info varchar,sourceId varchar,fileId varchar,host varchar,token varchar,totalPage integer,type varchar)");
            // alter table
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN sourceId TEXT");
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN fileId TEXT");
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN knowledgeId TEXT");

            result = true;
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "updateToVersion9-e: " , e);
        }
        return result;
    }

    /**
     * Steps 10 to 13 each change ware_info only: picUrl here, then indexValue and chapterTitle,
     * then modelStr, then isH5.
     */
    private boolean updateToVersion10(SQLiteDatabase db) {
        boolean result = false;
        try {
            // add picUrl for ware_info
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN picUrl varchar");

            result = true;
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "updateToVersion10-e: " , e);
        }
        return result;
    }

    private boolean updateToVersion11(SQLiteDatabase db) {
        boolean result = false;
        try {
            // add index value and chapter title for ware_info
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN indexValue INTEGER");
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN chapterTitle TEXT");

            result = true;
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "updateToVersion11-e: " , e);
        }
        return result;
    }

    private boolean updateToVersion12(SQLiteDatabase db) {
        boolean result = false;
        try {
            // add modelStr for ware_info
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN modelStr text");

            result = true;
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "updateToVersion11-e: " , e);
        }
        return result;
    }

    /**
     * SQLite has no boolean column type, so the isH5 flag is kept as an integer.
     */
    private boolean updateToVersion13(SQLiteDatabase db) {
        boolean result = false;
        try {
            // add isH5 for ware_info
            NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE ware_info ADD COLUMN isH5 integer");

            result = true;
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "updateToVersion11-e: " , e);
        }
        return result;
    }

}
