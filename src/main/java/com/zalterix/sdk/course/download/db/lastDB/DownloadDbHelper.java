/*
 * Opens download.db through SQLiteOpenHelper. A new file gets the download table from
 * DownloadDbConstant's factory, and an older stored version runs the upgrade loop inside one
 * transaction. A newer stored version drops and rebuilds the table. The lifecycle callbacks are
 * synchronized on the helper instance.
 */
package com.zalterix.sdk.course.download.db.lastDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;

@NBSInstrumented
public class DownloadDbHelper extends SQLiteOpenHelper {

    private static final String TAG = DownloadDbHelper.class.getSimpleName();

    public DownloadDbHelper(final Context context) {
        super(context, DownloadDbConstant.DB_NAME, null, DownloadDbConstant.DB_VERSION);
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase db) {
        DownloadDbConstant.TableCreateFactory.createTable(db, DownloadDbConstant.TABLE_DOWNLOAD_ITEM);
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean upgradeRet = false;
        try {
            db.beginTransaction();

            // Walks every version from the stored one up to DB_VERSION inclusive. With DB_VERSION
            // 2 and oldVersion 1, i=1 falls to default and i=2 runs updateToVersion2.
            for (int i = oldVersion; i <= DownloadDbConstant.DB_VERSION; i++) {
                switch (i) {
                    case DownloadDbConstant.DB_VERSION: { //升级到第二版本
                        upgradeRet = updateToVersion2();
                    }
                    break;
                    default:
                        break;
                }
            }

            // Only a true result marks the transaction successful. Otherwise, or after an
            // exception, endTransaction in finally rolls back every step, including setVersion.
            if (upgradeRet) {
                db.setVersion(DownloadDbConstant.DB_VERSION);
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "onUpgrade-e:", e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table and recreates it empty, so all download rows are lost when the stored
        // version is newer.
        dropAllTable(db);
        onCreate(db);
    }


    /**
     * Its result alone decides whether onUpgrade commits.
     */
    private boolean updateToVersion2() {
        boolean ret = false;
        return ret;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    private void dropAllTable(SQLiteDatabase db) {
        if(!(db instanceof SQLiteDatabase)){
            db.execSQL(DownloadDbConstant.SQL_DROP_TABLE_DOWNLOAD_ITEM);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, DownloadDbConstant.SQL_DROP_TABLE_DOWNLOAD_ITEM);
        }

    }
}
