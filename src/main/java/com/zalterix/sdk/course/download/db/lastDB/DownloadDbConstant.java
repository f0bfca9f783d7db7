/*
 * Holds the file name, schema version, table and column names and fixed SQL for the local download
 * database, and builds its one table. DownloadDbHelper passes DB_NAME and DB_VERSION to
 * SQLiteOpenHelper and calls TableCreateFactory.createTable from onCreate. The CREATE statement is
 * assembled from the column constants, so renaming a constant changes the column only in databases
 * created afterwards.
 */
package com.zalterix.sdk.course.download.db.lastDB;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class DownloadDbConstant {

    public static final String DB_NAME = "download.db";
    /*
    * 升级扩展方式:
    * 1:添加升级方法(升级到此版本需要做的事情，比如:删除表，表加字段，表新建等)
    * 2：修改 DB_VERSION = 新增版本
    * */
    private static final int DB_VERSION_1 = 2;
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a lower stored version
     * runs onUpgrade, and a higher one runs onDowngrade, which drops and rebuilds the table.
     */
    public static final int DB_VERSION = DB_VERSION_1;


    // -------------------------------------base sql----------------
    public static final String SQL_DROP_TABLE_DOWNLOAD_ITEM = "DROP TABLE IF EXISTS downloadItem";
    public static final String SQL_QUERY_ALL_DOWNLOAD_PROGRAM_ITEM = "SELECT * FROM downloadItem";

    public static final String TABLE_DOWNLOAD_ITEM = "downloadItem";

    // id
    public static final String downloadItem_id = "downloadItem_id";

    //downloadItem_downloadUrl
    public static final String downloadItem_downloadUrl = "downloadItem_downloadUrl";

    // downloadItem_downloadedSize
    public static final String downloadItem_downloadedSize = "downloadItem_downloadedSize";
    // downloadItem_totalSize
    public static final String downloadItem_totalSize = "downloadItem_totalSize";

    // status
    public static final String downloadItem_downloadStatus = "downloadItem_downloadStatus";

    // flag
    public static final String downloadItem_flag_id = "flag_id";



    // utime
    public static final String downloadItem_utime = "downloadItem_utime";
    // ctime
    public static final String downloadItem_ctime = "downloadItem_ctime";

    /**
     * The class is never instantiated; it serves only static values and the nested factory.
     */
    private DownloadDbConstant() {
    }

    @NBSInstrumented
    public static class TableCreateFactory {

        private TableCreateFactory() {
        }

        /**
         * Only TABLE_DOWNLOAD_ITEM is recognized; any other name, including null, does nothing,
         * because equals is called on the constant.
         */
        public static void createTable(SQLiteDatabase db, String tableName) {

            if (TABLE_DOWNLOAD_ITEM.equals(tableName)) {  // 下载列表表
                createTableCourseItem(db);
            }
        }

        private static void createTableCourseItem(SQLiteDatabase db) {

            StringBuilder sqlPlayItem = new StringBuilder();
            // IF NOT EXISTS makes a repeat call harmless, but it also leaves an existing table's
            // columns unchanged. The flag column is named flag_id, without the downloadItem_
            // prefix the other columns have.
            sqlPlayItem.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_DOWNLOAD_ITEM).append("(")

                    .append(downloadItem_id).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")

                    .append(downloadItem_downloadUrl).append(" TEXT,")

                    .append(downloadItem_downloadedSize).append(" INTEGER,")

                    .append(downloadItem_totalSize).append(" INTEGER,")

                    .append(downloadItem_downloadStatus).append(" INTEGER,")

                    .append(downloadItem_flag_id).append(" TEXT,")


                    .append(downloadItem_utime).append(" DATETIME,")
                    .append(downloadItem_ctime).append(" DATETIME")

                    .append("  )");
            String s1 = sqlPlayItem.toString();
            // A non-null SQLiteDatabase goes through NBSSQLiteInstrumentation.execSQL; the direct
            // execSQL branch runs only when the instanceof test fails.
            if(! (db instanceof SQLiteDatabase)){
                db.execSQL(s1);
            }else{
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, s1);
            }
        }
    }

}
