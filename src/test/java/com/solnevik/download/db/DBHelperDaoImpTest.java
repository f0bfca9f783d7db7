/*
 * Exercises the course DB through DBHelperDao with the application context. One test saves a
 * course and a courseware and reads them back by several keys, stores progress twice and a
 * document page, then deletes the course. The other writes a version 3 database file by hand and
 * opens it through the DAO, so the helper has to upgrade it.
 */
package com.solnevik.download.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.solnevik.download.entity.CourseWare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course DB stores courses, coursewares, study progress and the page a document was left at. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperDaoImpTest {

    @Test
    public void storesCoursesCoursewaresProgressAndDocPages() {
        DBHelperDao dao = new DBHelperDaoImp(RuntimeEnvironment.getApplication());
        // The course row is saved before its courseware, which refers to it by scID; the last
        // argument is the token read back below.
        dao.save("sc-9", 6, "https://static.learning.example/c.png", "安全生产基础", 0, 2, 0L, 1, "2099-12-31", 1800, 0, 0, "", "ctk-9");
        CourseWare ware = new CourseWare();
        ware.setScwID("scw-12");
        ware.setScID("sc-9");
        ware.setTitle("操作规程");
        ware.setUrl("https://media.learning.example/d/12.pdf");
        dao.saveCourseWare(ware, "sc-9");

        assertEquals("安全生产基础", dao.getallCourse("sc-9").getCourseName());
        assertEquals("ctk-9", dao.getallCourse("sc-9").getToken());
        assertEquals("操作规程", dao.getCourseWareByScwId("scw-12").getTitle());
        assertEquals("sc-9", dao.getScID("scw-12"));
        // getId looks the courseware up by its URL; any positive row id passes.
        assertTrue(dao.getId("https://media.learning.example/d/12.pdf") > 0);

        // Two saves for the same scwID must leave the later value, 120, as the one read back.
        dao.saveLocalProgress("scw-12", "60");
        dao.saveLocalProgress("scw-12", "120");
        assertEquals("120", dao.getLocalProgress("scw-12").getTs());
        dao.saveDocLastPageIndex(7, "scw-12");
        assertEquals(7, dao.getDocLastPageIndex("scw-12"));

        // After deleteCourse, the lookup returns null rather than an empty course.
        dao.deleteCourse("sc-9");
        assertEquals(null, dao.getallCourse("sc-9"));
    }

    @Test
    public void aVersionThreeDatabaseIsUpgradedWithItsCourseKept() throws Exception {
        // The helper is held in a static field; clearing it makes the DAO below open the file
        // written here instead of a database an earlier test left open.
        DBHelperReset.freshDatabase();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("course.db"), null);
        // Both tables get the version 3 column set, one course is inserted and the file's version
        // is set to 3, so opening the file through the helper runs its upgrade.
        old.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT,scwID varchar(50),scID varchar(50),title varchar(50),url varchar(50),type varchar(20),fileSize integer,currentSize integer,totalSize integer,downloadstatus integer,studyLimitMode integer,expirationDate varchar,remainderStudyTimes integer,isGlobalStudy integer,lastStudyCount integer)");
        old.execSQL("create table course_info(_id integer PRIMARY KEY AUTOINCREMENT,scID varchar(50),status integer,courseName varchar(50),imagePath varchar(100),lastStudyTime varchar,lastStudyCoursewareID varchar(50),completeCount integer,completeSize varchar,totalCount integer,studyLimitMode integer,expirationDate varchar,remainderStudyTimes integer,isGlobalStudy varchar)");
        old.execSQL("insert into course_info(scID,status,courseName,totalCount) values('sc-3',6,'消防安全',4)");
        old.setVersion(3);
        old.close();

        // The course inserted into the old table must still be found after the upgrade.
        assertEquals("消防安全", new DBHelperDaoImp(RuntimeEnvironment.getApplication()).getallCourse("sc-3").getCourseName());
    }
}
