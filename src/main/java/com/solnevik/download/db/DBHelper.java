/*
 * Opens the local course.db database through one shared helper and defines its schema at version
 * 5. onCreate builds all six tables directly in their current layout. onUpgrade brings older
 * database files forward in steps, rebuilding course_info and download_info through alterCloumn so
 * that new columns are added and existing rows are kept. Every SQL statement is passed to
 * NBSSQLiteInstrumentation.execSQL together with the database.
 */
package com.solnevik.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "course.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old number on the next open;
     * onUpgrade handles the steps up to 5.
     */
    private static final int VERSION = 5;
    /**
     * Holds the first helper created. Later getInstance calls return that helper and ignore their
     * context argument.
     */
    private static volatile DBHelper sDbHelper = null;
    private static final String SQL_CREATE = "create table thread_info(_id integer primary key autoincrement,"
            + "thread_id integer, url text, start integer, end integer, finished integer)";

    private DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    public static DBHelper getInstance(Context context) {
        if (sDbHelper != null) {
            return sDbHelper;
        } else {
            sDbHelper = new DBHelper(context);
            return sDbHelper;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fresh installs get every table in the version 5 layout here, so onUpgrade never runs for
        // them.
        NBSSQLiteInstrumentation.execSQL(db, SQL_CREATE);
        String download_info_sql = "create table download_info(_id integer PRIMARY KEY AUTOINCREMENT,scwID varchar(50),scID varchar(50), title varchar(50),url varchar(50),type varchar(20),fileSize integer,currentSize integer,totalSize integer,downloadstatus integer,studyLimitMode integer,expirationDate varchar,remainderStudyTimes integer,isGlobalStudy integer,lastStudyCount integer,knowledgeID varchar(100),fileid varchar(100),filetype varchar(100),mediastoragetype varchar(100),UFO1 varchar(100),UFO2 varchar(100),UFO3 varchar(100))";
        NBSSQLiteInstrumentation.execSQL(db, download_info_sql);
        String course_info = "create table course_info(_id integer PRIMARY KEY AUTOINCREMENT,scID varchar(50),status integer,courseName varchar(50),imagePath varchar(100),lastStudyTime varchar,lastStudyCoursewareID varchar(50),completeCount integer,completeSize varchar,totalCount integer,studyLimitMode integer,  expirationDate varchar,  remainderStudyTimes integer, isGlobalStudy varchar ,code integer, message varchar(100),token varchar(100),UFO1 varchar(100),UFO2 varchar(100),UFO3 varchar(100))";
        NBSSQLiteInstrumentation.execSQL(db, course_info);
        String study_info = "create table study_info(_id integer PRIMARY KEY AUTOINCREMENT, title varchar(50),url varchar(50),uid varchar(50), istrack varchar(10),studyLimitMode integer,expirationDate varchar(50), remainderStudyTimes integer, isGlobalStudy integer, sp integer,ep integer ,studyTime integer,lastStudyPosition integer,lastStudyCount integer,isUnLine integer,cid varchar(50))";
        NBSSQLiteInstrumentation.execSQL(db, study_info);
        String local_progress = "create table local_progress(_id integer PRIMARY KEY AUTOINCREMENT, uid varchar(50),ts varchar(50))";
        NBSSQLiteInstrumentation.execSQL(db, local_progress);
        String doc_index = "create table doc_index(_id integer PRIMARY KEY AUTOINCREMENT, scwID varchar(50),lastpageIndex integer)";
        NBSSQLiteInstrumentation.execSQL(db, doc_index);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String SQL_CREAT = "create table course_info(_id integer PRIMARY KEY AUTOINCREMENT,scID varchar(50),status integer,courseName varchar(50),imagePath varchar(100),lastStudyTime varchar,lastStudyCoursewareID varchar(50),completeCount integer,completeSize varchar,totalCount integer,studyLimitMode integer,  expirationDate varchar,  remainderStudyTimes integer, isGlobalStudy varchar ,code integer , message varchar(100))";
        // Copies the 14 pre-version-4 columns and fills the two new ones, code and message, with
        // empty strings, matching the 16 columns of SQL_CREAT.
        String SQL_COPY = "INSERT INTO course_info SELECT _id,scID,status,courseName, imagePath,lastStudyTime,lastStudyCoursewareID,completeCount,completeSize,totalCount,studyLimitMode,expirationDate,remainderStudyTimes,isGlobalStudy," + "\"\"" + "," + "\"\"" + "FROM tempTable";
        String SQL_UPDATA_VER5 = "create table download_info(_id integer PRIMARY KEY AUTOINCREMENT,scwID varchar(50),scID varchar(50), title varchar(50),url varchar(50),type varchar(20),fileSize integer,currentSize integer,totalSize integer,downloadstatus integer,studyLimitMode integer,expirationDate varchar,remainderStudyTimes integer,isGlobalStudy integer,lastStudyCount integer,knowledgeID varchar(100),fileid varchar(100),filetype varchar(100),mediastoragetype varchar(100),UFO1 varchar(100),UFO2 varchar(100),UFO3 varchar(100))";
        // 15 copied columns plus seven empty strings, for knowledgeID, fileid, filetype,
        // mediastoragetype and UFO1 to UFO3, make up the 22 columns of the rebuilt download_info.
        String SQL_COPY_VER5_DOWNLOAD_INFO  = "INSERT INTO download_info SELECT _id,scwID,scID,title,url,type,fileSize,currentSize,totalSize,downloadstatus,studyLimitMode,expirationDate,remainderStudyTimes,isGlobalStudy,lastStudyCount,"+"\"\""+","+"\"\""+","+"\"\""+","+"\"\""+","+"\"\""+","+"\"\""+","+"\"\""+"FROM tempTable" ;
        String SQL_UPDATA_VER5_UP_COURSE_INFO = "create table course_info(_id integer PRIMARY KEY AUTOINCREMENT,scID varchar(50),status integer,courseName varchar(50),imagePath varchar(100),lastStudyTime varchar,lastStudyCoursewareID varchar(50),completeCount integer,completeSize varchar,totalCount integer,studyLimitMode integer,  expirationDate varchar,  remainderStudyTimes integer, isGlobalStudy varchar ,code integer, message varchar(100),token varchar(100),UFO1 varchar(100),UFO2 varchar(100),UFO3 varchar(100))";
        // Copies 16 columns, now including code and message, and adds four empty strings for token
        // and UFO1 to UFO3.
        String SQL_COPY_VER5_COURSE_INFO = "INSERT INTO course_info SELECT _id,scID,status,courseName,imagePath,lastStudyTime,lastStudyCoursewareID,completeCount,completeSize,totalCount,studyLimitMode,expirationDate,remainderStudyTimes,isGlobalStudy,code,message,"+"\"\""+","+"\"\""+","+"\"\""+","+"\"\""+"FROM tempTable";
        String SQL_UPDATA_VER5_CREAT_DOC_INDEX = "create table doc_index(_id integer PRIMARY KEY AUTOINCREMENT, scwID varchar(50),lastpageIndex integer)";

        // The steps run in order and are not exclusive. Upgrading from version 3 runs both blocks,
        // so course_info is rebuilt twice and the version 5 copy can read the code and message
        // columns the first rebuild added. Upgrading from version 4 runs only the second block.
        if (oldVersion < 4) {
                alterCloumn(db, "course_info", SQL_CREAT, SQL_COPY);
                String local_progress = "create table local_progress(_id integer PRIMARY KEY AUTOINCREMENT, uid varchar(50),ts varchar(50))";
                NBSSQLiteInstrumentation.execSQL(db, local_progress);
        }
        if (oldVersion < 5) {
                alterCloumn(db, "download_info", SQL_UPDATA_VER5, SQL_COPY_VER5_DOWNLOAD_INFO);
                alterCloumn(db, "course_info", SQL_UPDATA_VER5_UP_COURSE_INFO, SQL_COPY_VER5_COURSE_INFO);
                NBSSQLiteInstrumentation.execSQL(db, SQL_UPDATA_VER5_CREAT_DOC_INDEX);
        }

    }

    /**
     * Rebuilds a table by renaming it to tempTable, creating the new layout under the old name,
     * copying the rows with copy_Sql and dropping tempTable. copy_Sql must select from tempTable
     * and yield exactly the new column count. Each call must finish before the next one starts,
     * since all calls share the one temporary name.
     */
    public void alterCloumn(SQLiteDatabase db, String alterTableName, String create_Table_Sql, String copy_Sql) {
        String ALTER_TABLE = "alter table " + alterTableName + " rename to tempTable";
        NBSSQLiteInstrumentation.execSQL(db, ALTER_TABLE);
        NBSSQLiteInstrumentation.execSQL(db, create_Table_Sql);
        NBSSQLiteInstrumentation.execSQL(db, copy_Sql);
        NBSSQLiteInstrumentation.execSQL(db, "drop table if exists tempTable");
        Log.e("updateSQL", "--------");
    }
}
