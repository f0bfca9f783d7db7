/*
 * Keeps offline course data in a local SQLite database, using the helper returned by
 * DBHelper.getInstance. Course rows live in course_info. Courseware download rows live in
 * download_info, keyed by scwID and grouped by scID. Study records go in study_info keyed by uid,
 * pending progress timestamps in local_progress, and document page positions in doc_index. Every
 * save method first checks for an existing row, mostly through this class's own getters, and then
 * either inserts a full row or falls back to a narrower update, so those lookups decide what
 * counts as already stored. Readers run a rawQuery with bound arguments, build entities column by
 * column and close the cursor; a few writers also close the database afterwards.
 */
package com.solnevik.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solnevik.download.entity.Course;
import com.solnevik.download.entity.CourseWare;
import com.solnevik.entity.LocalProgress;
import com.solnevik.entity.StudyModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method gets a database from the shared helper when it is called, rather than holding one
 * open between calls. Lookups by key walk the whole cursor, so if duplicate keys exist, the last
 * matching row is the one returned.
 */
public class DBHelperDaoImp implements DBHelperDao {

	/**
	 * Set once in the constructor and used by every method. All instances built from the same
	 * context go through whatever DBHelper.getInstance hands back.
	 */
	private DBHelper mHelper = null;

	public DBHelperDaoImp(Context context) {
		mHelper = DBHelper.getInstance(context);
	}

	/**
	 * Upsert for one course keyed by scID. When getallCourse finds no row, every argument is
	 * inserted. When a row exists, only completeCount, status and the size are rewritten through
	 * updateCourse, so a changed name, image path, limits, code, message or token passed here is
	 * ignored for an existing course.
	 */
	@Override
	public void save(String scID, int status, String imgpath, String courseName, int completeCount, int totalCount, Long completesize, int studyLimitMode, String expirationDate,
			int remainderStudyTimes, int isGlobalStudy, int code, String message, String token) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = null;
		// This lookup is what decides between insert and update. It opens a readable database from
		// the same helper before the write below happens.
		Course result = getallCourse(scID);
		if (result == null) {
			values = new ContentValues();
			values.put("scID", scID);
			values.put("status", status);
			values.put("courseName", courseName);
			values.put("imagePath", imgpath);
			values.put("completeCount", completeCount);
			values.put("totalCount", totalCount);
			values.put("completeSize", completesize);
			values.put("studyLimitMode", studyLimitMode);
			values.put("expirationDate", expirationDate);
			values.put("remainderStudyTimes", remainderStudyTimes);
			values.put("isGlobalStudy", isGlobalStudy);
			values.put("code", code);
			values.put("message", message);
			values.put("token", token);
			db.insert("course_info", null, values);

		} else {
			updateCourse(scID, completeCount, status, completesize);
		}
		// Closes the database after either branch, including after updateCourse, which obtained
		// its own writable database from the helper.
		db.close();
	}

	/**
	 * Bulk update with no scID filter. It sets remainderStudyTimes on every course row whose
	 * studyLimitMode is 1 and isGlobalStudy is 1; courses with any other combination keep their
	 * count.
	 */
	@Override
	public void updateCourseRemainTime(int remainderStudyTimes) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("remainderStudyTimes", remainderStudyTimes);
		db.update("course_info", values, "studyLimitMode=1 and isGlobalStudy =1", new String[] {});
	}

	/**
	 * Sets the remaining study count of a single course. If scId matches no row, the update
	 * affects nothing and no row is created.
	 */
	@Override
	public void updateCourseRemainTime(String scId, int remainderStudyTimes) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("remainderStudyTimes", remainderStudyTimes);
		db.update("course_info", values, "scID=?", new String[] { scId });
	}

	/**
	 * Narrow progress update used by save when the course already exists. It touches only these
	 * three columns of the rows matching scId, and it does not insert.
	 */
	@Override
	public void updateCourse(String scId, int completeCount, int status, Long completesize) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("completeCount", completeCount);
		values.put("status", status);
		values.put("completesize", completesize);
		db.update("course_info", values, "scID=?", new String[] { scId });
	}

	/**
	 * Writes a result code and message onto an existing course row. The scID value put here is the
	 * same value used in the where clause, so the key itself does not change.
	 */
	@Override
	public void update(String scID, int code, String message) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("scID", scID);
		values.put("code", code);
		values.put("message", message);
		db.update("course_info", values, "scID = ?", new String[] { scID });
		db.close();
	}

	/**
	 * Returns the course for scID, or null when no row matches. That null result is what makes
	 * save choose the insert path.
	 */
	@Override
	public Course getallCourse(String scID) {

		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select *from course_info where scID=?";
		Cursor cursor = database.rawQuery(sqlString, new String[] { scID });
		Course course = null;
		// A plain while loop rather than a single moveToFirst. With two rows sharing a scID, the
		// second row overwrites the first, and it is the one returned.
		while (cursor.moveToNext()) {

			course = new Course(cursor.getString(cursor.getColumnIndex("scID")), cursor.getString(cursor.getColumnIndex("courseName")), cursor
					.getString(cursor.getColumnIndex("imagePath")), cursor.getInt(cursor.getColumnIndex("status")), cursor.getInt(cursor.getColumnIndex("totalCount")),
					cursor.getInt(cursor.getColumnIndex("completeCount")), cursor.getLong(cursor.getColumnIndex("completeSize")), cursor
							.getInt(cursor.getColumnIndex("studyLimitMode")), cursor.getString(cursor.getColumnIndex("expirationDate")), cursor.getInt(cursor
							.getColumnIndex("remainderStudyTimes")), cursor.getInt(cursor.getColumnIndex("isGlobalStudy")), cursor.getInt(cursor.getColumnIndex("code")),
					cursor.getString(cursor.getColumnIndex("message")), cursor.getString(cursor.getColumnIndex("token")));

		}
		cursor.close();
		return course;
	}

	/**
	 * Stores a batch of courseware rows for scID. If the course has no rows yet, every item is
	 * inserted with all of its fields. Otherwise each item is checked individually by scwID,
	 * inserted if missing, and then passed through updateCourseWare. The scID written to each row
	 * comes from the item itself; the scID parameter is used only for the initial lookup.
	 */
	@Override
	public void saveAllCourseWare(List<CourseWare> list, String scID) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = null;
		// An empty result from getall is a new ArrayList, never null, so the isEmpty test is what
		// selects the bulk-insert branch here.
		List<CourseWare> list2 = getall(scID);
		CourseWare courseware = null;
		if (list2 == null || list2.isEmpty()) {
			for (CourseWare c : list) {

				values = new ContentValues();
				values.put("scwID", c.getScwID());
				values.put("title", c.getTitle());
				values.put("type", c.getType());
				values.put("url", c.getUrl());
				values.put("fileSize", c.getFileSize());
				values.put("totalSize", c.getTotalSize());
				values.put("scID", c.getScID());
				values.put("currentSize", c.getCurrentSize());
				values.put("studyLimitMode", c.getStudyLimitMode());
				values.put("expirationDate", c.getExpirationDate());
				values.put("remainderStudyTimes", c.getRemainderStudyTimes());
				values.put("isGlobalStudy", c.getIsGlobalStudy());
				values.put("lastStudyCount", c.getLastStudyCount());
				values.put("downloadstatus", c.getDownloadstatus());
				values.put("fileid", c.getFileid());
				values.put("filetype", c.getFiletype());
				values.put("mediastoragetype", c.getMediastoragetype());
				values.put("UFO1", c.getDocplaymode());
				values.put("knowledgeID", c.getKnowledgeID());
				db.insert("download_info", null, values);
			}
		} else {
			for (CourseWare c : list) {

				// The lookup is by scwID alone and does not depend on the course. An scwID already
				// stored under another scID is treated as present, and that row is updated in
				// place.
				courseware = getCourseWare(c.getScwID());

				if (courseware == null) {

					values = new ContentValues();
					values.put("scwID", c.getScwID());
					values.put("title", c.getTitle());
					values.put("type", c.getType());
					values.put("url", c.getUrl());
					values.put("fileSize", c.getFileSize());
					values.put("totalSize", c.getTotalSize());
					values.put("scID", c.getScID());
					values.put("currentSize", c.getCurrentSize());
					values.put("studyLimitMode", c.getStudyLimitMode());
					values.put("expirationDate", c.getExpirationDate());
					values.put("remainderStudyTimes", c.getRemainderStudyTimes());
					values.put("isGlobalStudy", c.getIsGlobalStudy());
					values.put("lastStudyCount", c.getLastStudyCount());
					values.put("downloadstatus", c.getDownloadstatus());
					values.put("fileid", c.getFileid());
					values.put("filetype", c.getFiletype());
					values.put("mediastoragetype", c.getMediastoragetype());
					values.put("UFO1", c.getDocplaymode());
					db.insert("download_info", null, values);
				}
				// Runs for new and existing rows alike. For a row inserted just above, it fills in
				// knowledgeID, which that insert omits, and it rewrites the download status,
				// sizes, file fields and UFO1 with the same item's values.
				updateCourseWare(c.getScwID(), c.getDownloadstatus(), c.getCurrentSize(), c.getTotalSize(), c.getKnowledgeID(), c.getFileid(), c.getFiletype(), c
						.getMediastoragetype(), c.getDocplaymode());
			}
		}

	}

	/**
	 * Progress-only update during a download. It sets current and total size for the row with this
	 * scwID and leaves the status untouched.
	 */
	@Override
	public void updateCourseWareSize(String scwID, long currentSize, long totalSize) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("currentSize", currentSize);
		values.put("totalSize", totalSize);
		db.update("download_info", values, "scwID=?", new String[] { scwID });
	}

	/**
	 * Rewrites the download state and file metadata of one courseware row. The last argument is
	 * stored in the UFO1 column, the same column that updataCourseWareDocModel and
	 * getCourseWareDocModel use for the document model.
	 */
	@Override
	public void updateCourseWare(String scwId, int status, long currentSize, long totalsize, String _knowledgeID, String _fileid, String _filetype,
			String _mediastoragetype, String imageModel) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("currentSize", currentSize);
		values.put("totalSize", totalsize);
		values.put("downloadstatus", status);
		values.put("knowledgeID", _knowledgeID);
		values.put("fileid", _fileid);
		values.put("filetype", _filetype);
		values.put("mediastoragetype", _mediastoragetype);
		values.put("UFO1", imageModel);
		db.update("download_info", values, "scwID=?", new String[] { scwId });

	}

	/**
	 * Records the last study count on the courseware row. A missing scwId leaves the table
	 * unchanged.
	 */
	@Override
	public void updateStudyCount(String scwId, int lastStudyCount) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("lastStudyCount", lastStudyCount);
		db.update("download_info", values, "scwID=?", new String[] { scwId });
	}

	/**
	 * Deletes only the course_info row. Courseware rows under the same scID stay in place until
	 * deleteAllCourseWare is called with that scID.
	 */
	@Override
	public void deleteCourse(String scId) {

		SQLiteDatabase db = mHelper.getWritableDatabase();

		db.delete("course_info", "scID =? ", new String[] { scId });
	}

	/**
	 * Replaces only the UFO1 value of the row matching scwId, then closes the database.
	 */
	@Override
	public void updataCourseWareDocModel(String scwId, String docModel) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("UFO1", docModel);
		db.update("download_info", values, "scwID = ?", new String[] { scwId });
		db.close();
	}

	/**
	 * Deletes a single courseware row by its scwID.
	 */
	@Override
	public void deleteCourseWare(String scwID) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		db.delete("download_info", "scwID=?", new String[] { scwID });
	}

	/**
	 * Deletes every courseware row whose scID matches, for example all downloads belonging to one
	 * course.
	 */
	@Override
	public void deleteAllCourseWare(String scId) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		db.delete("download_info", "scID=?", new String[] { scId });
	}

	/**
	 * Lists every courseware row of one course. The result is empty, not null, when the course has
	 * none. The UFO1 column is not passed to the CourseWare constructor, so the document model has
	 * to be read separately through getCourseWareDocModel.
	 */
	@Override
	public List<CourseWare> getall(String scID) {

		List<CourseWare> courseWares = new ArrayList<CourseWare>();
		SQLiteDatabase database = mHelper.getReadableDatabase();

		String sql = "select * from download_info where scID=?";
		Cursor cursor = database.rawQuery(sql, new String[] { scID });
		CourseWare info = null;
		while (cursor.moveToNext()) {
			info = new CourseWare(cursor.getString(cursor.getColumnIndex("scwID")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor
					.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("url")), cursor.getInt(cursor.getColumnIndex("fileSize")), cursor.getString(cursor
					.getColumnIndex("scID")), cursor.getInt(cursor.getColumnIndex("currentSize")), cursor.getInt(cursor.getColumnIndex("totalSize")), cursor.getInt(cursor
					.getColumnIndex("studyLimitMode")), cursor.getString(cursor.getColumnIndex("expirationDate")), cursor.getInt(cursor.getColumnIndex("remainderStudyTimes")),
					cursor.getInt(cursor.getColumnIndex("isGlobalStudy")), cursor.getInt(cursor.getColumnIndex("lastStudyCount")), cursor.getInt(cursor
							.getColumnIndex("downloadstatus")), cursor.getString(cursor.getColumnIndex("knowledgeID")), cursor.getString(cursor.getColumnIndex("fileid")), cursor
							.getString(cursor.getColumnIndex("filetype")), cursor.getString(cursor.getColumnIndex("mediastoragetype")));
			courseWares.add(info);
		}
		cursor.close();

		return courseWares;
	}

	/**
	 * Reads every course row, in whatever order SQLite returns them, with the same column mapping
	 * as getallCourse.
	 */
	@Override
	public List<Course> getAllCourse() {

		List<Course> courses = new ArrayList<Course>();
		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select * from course_info";
		Cursor cursor = database.rawQuery(sqlString, new String[] {});
		while (cursor.moveToNext()) {
			courses.add(new Course(cursor.getString(cursor.getColumnIndex("scID")), cursor.getString(cursor.getColumnIndex("courseName")), cursor
					.getString(cursor.getColumnIndex("imagePath")), cursor.getInt(cursor.getColumnIndex("status")), cursor.getInt(cursor.getColumnIndex("totalCount")),
					cursor.getInt(cursor.getColumnIndex("completeCount")), cursor.getLong(cursor.getColumnIndex("completeSize")), cursor
							.getInt(cursor.getColumnIndex("studyLimitMode")), cursor.getString(cursor.getColumnIndex("expirationDate")), cursor.getInt(cursor
							.getColumnIndex("remainderStudyTimes")), cursor.getInt(cursor.getColumnIndex("isGlobalStudy")), cursor.getInt(cursor.getColumnIndex("code")),
					cursor.getString(cursor.getColumnIndex("message")), cursor.getString(cursor.getColumnIndex("token"))));
		}
		cursor.close();
		return courses;
	}

	/**
	 * Reads the download_info table across all courses, using the same CourseWare column mapping
	 * as getall.
	 */
	@Override
	public List<CourseWare> getAllCourseWare() {

		List<CourseWare> courseWares = new ArrayList<CourseWare>();
		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sql = "select * from download_info";
		Cursor cursor = database.rawQuery(sql, new String[] {});
		while (cursor.moveToNext()) {
			courseWares.add(new CourseWare(cursor.getString(cursor.getColumnIndex("scwID")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor
					.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("url")), cursor.getInt(cursor.getColumnIndex("fileSize")), cursor.getString(cursor
					.getColumnIndex("scID")), cursor.getInt(cursor.getColumnIndex("currentSize")), cursor.getInt(cursor.getColumnIndex("totalSize")), cursor.getInt(cursor
					.getColumnIndex("studyLimitMode")), cursor.getString(cursor.getColumnIndex("expirationDate")), cursor.getInt(cursor.getColumnIndex("remainderStudyTimes")),
					cursor.getInt(cursor.getColumnIndex("isGlobalStudy")), cursor.getInt(cursor.getColumnIndex("lastStudyCount")), cursor.getInt(cursor
							.getColumnIndex("downloadstatus")), cursor.getString(cursor.getColumnIndex("knowledgeID")), cursor.getString(cursor.getColumnIndex("fileid")), cursor
							.getString(cursor.getColumnIndex("filetype")), cursor.getString(cursor.getColumnIndex("mediastoragetype"))));
		}
		cursor.close();
		return courseWares;
	}

	/**
	 * Same query and mapping as getall, returning every courseware row of the given scID, or an
	 * empty list.
	 */
	public List<CourseWare> getAllDownInfo(String scID) {
		List<CourseWare> courseWares = new ArrayList<CourseWare>();
		SQLiteDatabase database = mHelper.getReadableDatabase();

		String sql = "select * from download_info where scID=?";
		Cursor cursor = database.rawQuery(sql, new String[] { scID });
		CourseWare info = null;
		while (cursor.moveToNext()) {
			info = new CourseWare(cursor.getString(cursor.getColumnIndex("scwID")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor
					.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("url")), cursor.getInt(cursor.getColumnIndex("fileSize")), cursor.getString(cursor
					.getColumnIndex("scID")), cursor.getInt(cursor.getColumnIndex("currentSize")), cursor.getInt(cursor.getColumnIndex("totalSize")), cursor.getInt(cursor
					.getColumnIndex("studyLimitMode")), cursor.getString(cursor.getColumnIndex("expirationDate")), cursor.getInt(cursor.getColumnIndex("remainderStudyTimes")),
					cursor.getInt(cursor.getColumnIndex("isGlobalStudy")), cursor.getInt(cursor.getColumnIndex("lastStudyCount")), cursor.getInt(cursor
							.getColumnIndex("downloadstatus")), cursor.getString(cursor.getColumnIndex("knowledgeID")), cursor.getString(cursor.getColumnIndex("fileid")), cursor
							.getString(cursor.getColumnIndex("filetype")), cursor.getString(cursor.getColumnIndex("mediastoragetype")));
			courseWares.add(info);
		}
		cursor.close();

		return courseWares;
	}

	/**
	 * Closes the shared helper itself rather than a single database handle. Later calls on this
	 * object depend on the helper being able to open the database again.
	 */
	public void closeDb() {
		mHelper.close();
	}

	/**
	 * Returns the courseware row for scwID, or null when none exists. saveAllCourseWare and
	 * saveCourseWare rely on that null to decide on an insert, and getUidByUrl uses it to load
	 * full rows.
	 */
	@Override
	public CourseWare getCourseWare(String scwID) {

		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select * from download_info where scwID=?";
		Cursor cursor = database.rawQuery(sqlString, new String[] { scwID });
		CourseWare courseWare = null;
		while (cursor.moveToNext()) {
			courseWare = new CourseWare(cursor.getString(cursor.getColumnIndex("scwID")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor
					.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("url")), cursor.getInt(cursor.getColumnIndex("fileSize")), cursor.getString(cursor
					.getColumnIndex("scID")), cursor.getInt(cursor.getColumnIndex("currentSize")), cursor.getInt(cursor.getColumnIndex("totalSize")), cursor.getInt(cursor
					.getColumnIndex("studyLimitMode")), cursor.getString(cursor.getColumnIndex("expirationDate")), cursor.getInt(cursor.getColumnIndex("remainderStudyTimes")),
					cursor.getInt(cursor.getColumnIndex("isGlobalStudy")), cursor.getInt(cursor.getColumnIndex("lastStudyCount")), cursor.getInt(cursor
							.getColumnIndex("downloadstatus")), cursor.getString(cursor.getColumnIndex("knowledgeID")), cursor.getString(cursor.getColumnIndex("fileid")), cursor
							.getString(cursor.getColumnIndex("filetype")), cursor.getString(cursor.getColumnIndex("mediastoragetype")));
		}
		cursor.close();
		return courseWare;
	}

	/**
	 * Runs the same query as getCourseWare and returns the same result: the last matching row, or
	 * null.
	 */
	@Override
	public CourseWare getCourseWareByScwId(String scwId) {
		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select * from download_info where scwID=?";
		Cursor cursor = database.rawQuery(sqlString, new String[] { scwId });
		CourseWare courseWare = null;
		while (cursor.moveToNext()) {
			courseWare = new CourseWare(cursor.getString(cursor.getColumnIndex("scwID")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor
					.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("url")), cursor.getInt(cursor.getColumnIndex("fileSize")), cursor.getString(cursor
					.getColumnIndex("scID")), cursor.getInt(cursor.getColumnIndex("currentSize")), cursor.getInt(cursor.getColumnIndex("totalSize")), cursor.getInt(cursor
					.getColumnIndex("studyLimitMode")), cursor.getString(cursor.getColumnIndex("expirationDate")), cursor.getInt(cursor.getColumnIndex("remainderStudyTimes")),
					cursor.getInt(cursor.getColumnIndex("isGlobalStudy")), cursor.getInt(cursor.getColumnIndex("lastStudyCount")), cursor.getInt(cursor
							.getColumnIndex("downloadstatus")), cursor.getString(cursor.getColumnIndex("knowledgeID")), cursor.getString(cursor.getColumnIndex("fileid")), cursor
							.getString(cursor.getColumnIndex("filetype")), cursor.getString(cursor.getColumnIndex("mediastoragetype")));
		}
		cursor.close();
		return courseWare;
	}

	/**
	 * Single-item upsert keyed by scwID. Unlike saveAllCourseWare, the scID stored on insert is
	 * the argument, not the item's own value, and knowledgeID is included in that insert. An
	 * existing row only has its download and file fields refreshed, so its title, url and limits
	 * stay as stored.
	 */
	@Override
	public void saveCourseWare(CourseWare c, String scID) {

		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = null;
		CourseWare courseware = getCourseWare(c.getScwID());
		if (courseware == null) {

			values = new ContentValues();
			values.put("scwID", c.getScwID());
			values.put("title", c.getTitle());
			values.put("type", c.getType());
			values.put("url", c.getUrl());
			values.put("fileSize", c.getFileSize());
			values.put("totalSize", c.getTotalSize());
			values.put("scID", scID);
			values.put("currentSize", c.getCurrentSize());
			values.put("studyLimitMode", c.getStudyLimitMode());
			values.put("expirationDate", c.getExpirationDate());
			values.put("remainderStudyTimes", c.getRemainderStudyTimes());
			values.put("isGlobalStudy", c.getIsGlobalStudy());
			values.put("lastStudyCount", c.getLastStudyCount());
			values.put("downloadstatus", c.getDownloadstatus());
			values.put("fileid", c.getFileid());
			values.put("filetype", c.getFiletype());
			values.put("mediastoragetype", c.getMediastoragetype());
			values.put("knowledgeID", c.getKnowledgeID());
			values.put("UFO1", c.getDocplaymode());

			db.insert("download_info", null, values);

		} else {
			updateCourseWare(c.getScwID(), c.getDownloadstatus(), c.getCurrentSize(), c.getTotalSize(), c.getKnowledgeID(), c.getFileid(), c.getFiletype(), c
					.getMediastoragetype(), c.getDocplaymode());
		}
	}

	/**
	 * Checks thread_info for a row with this url and thread_id. The int is turned into a string so
	 * it can be bound as a selection argument, and moveToNext returns true when at least one row
	 * exists.
	 */
	@Override
	public boolean isExists(String url, int thread_id) {

		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from thread_info where url = ? and thread_id = ?", new String[] { url, thread_id + "" });
		boolean b = cursor.moveToNext();
		cursor.close();
		// This method closes the database it opened once the answer is known.
		db.close();
		return b;
	}

	/**
	 * Returns the _id of the download row with this url. It returns 0 when there is no match, and
	 * the last row's id when several share the url.
	 */
	@Override
	public int getId(String url) {

		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select _id from download_info where url = ?", new String[] { url });
		int id = 0;
		while (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("_id"));
		}
		cursor.close();
		return id;
	}

	/**
	 * Looks up which course a courseware belongs to. The result is an empty string, not null, when
	 * scwId is unknown, so callers have to test for emptiness.
	 */
	@Override
	public String getScID(String scwId) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select scID from download_info where scwId = ?", new String[] { scwId });
		String scId = "";
		while (cursor.moveToNext()) {
			scId = cursor.getString(cursor.getColumnIndex("scID"));
		}
		cursor.close();
		return scId;
	}

	/**
	 * Stores a play position under uid in study_info.
	 */
	@Override
	public void saveLastPosition(String uid, int lastStudyPosition) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// A new row is inserted only when none exists and the position is not 0. For example, a
		// first call with position 0 goes to the update branch, which matches no row, so nothing
		// is stored and getLastPosition keeps returning 0.
		if (getStudyTime(uid) == null && lastStudyPosition != 0) {
			values.put("uid", uid);
			values.put("lastStudyPosition", lastStudyPosition);
			db.insert("study_info", null, values);
		} else {
			values.put("lastStudyPosition", lastStudyPosition);
			db.update("study_info", values, "uid=?", new String[] { uid });
		}
	}

	/**
	 * Reads the stored position for uid. It defaults to 0 when there is no row, the same value
	 * that is returned for a stored 0.
	 */
	@Override
	public int getLastPosition(String uid) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select lastStudyPosition from study_info where uid = ?", new String[] { uid });
		int lastStudyPosition = 0;
		while (cursor.moveToNext()) {
			lastStudyPosition = cursor.getInt(cursor.getColumnIndex("lastStudyPosition"));
		}
		cursor.close();
		return lastStudyPosition;
	}

	/**
	 * Collects the courseware rows whose url matches. It first fetches only scwIDs and then
	 * reloads each full row through getCourseWare, so N matches cost N+1 queries.
	 */
	@Override
	public List<CourseWare> getUidByUrl(String url) {
		List<CourseWare> list = new ArrayList<CourseWare>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select scwID from download_info where url = ?", new String[] { url });
		CourseWare cw;
		while (cursor.moveToNext()) {
			String uid = cursor.getString(cursor.getColumnIndex("scwID"));
			// Because getCourseWare returns the last row with that scwID, duplicate scwIDs produce
			// repeated identical entries in the list.
			cw = getCourseWare(uid);
			list.add(cw);
		}
		cursor.close();
		return list;
	}

	/**
	 * Reads the study record for uid with the full column mapping. Any exception, such as a
	 * missing column or table, is swallowed and reported as null, the same result as no row.
	 * saveLastPosition and saveAllStudyModule treat that null as "not stored".
	 */
	@Override
	public StudyModule getStudyTime(String uid) {
		StudyModule module = null;
		try {
			SQLiteDatabase database = mHelper.getReadableDatabase();
			String sqlString = "select * from study_info where uid=?";
			Cursor cursor = database.rawQuery(sqlString, new String[] { uid });

			while (cursor.moveToNext()) {
				module = new StudyModule(cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("url")), cursor.getString(cursor
						.getColumnIndex("uid")), cursor.getString(cursor.getColumnIndex("istrack")), cursor.getInt(cursor.getColumnIndex("studyLimitMode")), cursor
						.getString(cursor.getColumnIndex("expirationDate")), cursor.getInt(cursor.getColumnIndex("remainderStudyTimes")), cursor.getInt(cursor
						.getColumnIndex("isGlobalStudy")), cursor.getInt(cursor.getColumnIndex("lastStudyCount")), cursor.getInt(cursor.getColumnIndex("sp")), cursor.getInt(cursor
						.getColumnIndex("ep")), cursor.getInt(cursor.getColumnIndex("studyTime")), cursor.getInt(cursor.getColumnIndex("lastStudyPosition")), cursor.getInt(cursor
						.getColumnIndex("isUnLine")));
			}
			cursor.close();
		} catch (Exception e) {
			module = null;
		}
		return module;
	}

	/**
	 * Upsert of a study record keyed by module.uid. New records get every field. Existing ones
	 * only have the online flag, remaining count, study count, position, study time and track
	 * value replaced, through updateStudyModule. The database is closed afterwards.
	 */
	@Override
	public void saveStudyModule(StudyModule module) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = null;
		StudyModule studymolelist = null;
		if (module != null) {
			// Goes through getUnlineStudyModule, which runs the same query as getStudyTime but
			// lets exceptions propagate instead of returning null.
			studymolelist = getUnlineStudyModule(module.uid);
		}
		if (studymolelist == null) {
			values = new ContentValues();
			values.put("title", module.title);
			values.put("url", module.url);
			values.put("uid", module.uid);
			values.put("istrack", module.istrack);
			values.put("studyLimitMode", module.studyLimitMode);
			values.put("expirationDate", module.expirationDate);
			values.put("remainderStudyTimes", module.remainderStudyTimes);
			values.put("isGlobalStudy", module.isGlobalStudy);
			values.put("lastStudyCount", module.lastStudyCount);
			values.put("sp", module.sp);
			values.put("ep", module.ep);
			values.put("studyTime", module.studyTime);
			values.put("lastStudyPosition", module.lastStudyPosition);
			values.put("isUnLine", module.isUnLine);
			db.insert("study_info", null, values);
		} else {
			updateStudyModule(module.isUnLine, module.uid, module.remainderStudyTimes, module.lastStudyCount, module.lastStudyPosition, module.studyTime, module.istrack);
		}
		db.close();
	}

	/**
	 * Keeps the row and resets its isUnLine flag and studyTime to 0. Afterwards getStudyTime still
	 * finds the record, with the other fields intact.
	 */
	@Override
	public void deleteUnlineStudyModule(String uid) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("isUnLine", 0);
		values.put("studyTime", 0);
		db.update("study_info", values, "uid=?", new String[] { uid });
	}

	/**
	 * Overwrites six columns of the rows matching uid. Title, url, the sp and ep values,
	 * studyLimitMode, expirationDate and isGlobalStudy are never changed here. A uid with no row
	 * is left absent.
	 */
	@Override
	public void updateStudyModule(int isUnLine, String uid, int remainderStudyTimes, int lastStudyCount, int lastPlayPosition, int studyTime, String istrack) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("isUnLine", isUnLine);
		values.put("remainderStudyTimes", remainderStudyTimes);
		values.put("lastStudyCount", lastStudyCount);
		values.put("lastStudyPosition", lastPlayPosition);
		values.put("studyTime", studyTime);
		values.put("istrack", istrack);
		db.update("study_info", values, "uid=?", new String[] { uid });
	}

	/**
	 * Returns the study record for uid, or null if none exists. Unlike getStudyTime, cursor or
	 * column errors surface to the caller.
	 */
	@Override
	public StudyModule getUnlineStudyModule(String uid) {
		StudyModule module = null;
		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select * from study_info where uid=?";
		Cursor cursor = database.rawQuery(sqlString, new String[] { uid });

		while (cursor.moveToNext()) {
			module = new StudyModule(cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("url")), cursor.getString(cursor
					.getColumnIndex("uid")), cursor.getString(cursor.getColumnIndex("istrack")), cursor.getInt(cursor.getColumnIndex("studyLimitMode")), cursor
					.getString(cursor.getColumnIndex("expirationDate")), cursor.getInt(cursor.getColumnIndex("remainderStudyTimes")), cursor.getInt(cursor
					.getColumnIndex("isGlobalStudy")), cursor.getInt(cursor.getColumnIndex("lastStudyCount")), cursor.getInt(cursor.getColumnIndex("sp")), cursor.getInt(cursor
					.getColumnIndex("ep")), cursor.getInt(cursor.getColumnIndex("studyTime")), cursor.getInt(cursor.getColumnIndex("lastStudyPosition")), cursor.getInt(cursor
					.getColumnIndex("isUnLine")));
		}
		cursor.close();
		return module;
	}

	/**
	 * Lists every study record, or returns an empty list. saveAllStudyModule uses emptiness to
	 * choose a bulk insert.
	 */
	@Override
	public List<StudyModule> getAllStudyModule() {
		List<StudyModule> modulelist = new ArrayList<StudyModule>();
		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select  * from study_info ";
		Cursor cursor = database.rawQuery(sqlString, new String[] {});
		StudyModule module = null;
		while (cursor.moveToNext()) {
			module = new StudyModule(cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("url")), cursor.getString(cursor
					.getColumnIndex("uid")), cursor.getString(cursor.getColumnIndex("istrack")), cursor.getInt(cursor.getColumnIndex("studyLimitMode")), cursor
					.getString(cursor.getColumnIndex("expirationDate")), cursor.getInt(cursor.getColumnIndex("remainderStudyTimes")), cursor.getInt(cursor
					.getColumnIndex("isGlobalStudy")), cursor.getInt(cursor.getColumnIndex("lastStudyCount")), cursor.getInt(cursor.getColumnIndex("sp")), cursor.getInt(cursor
					.getColumnIndex("ep")), cursor.getInt(cursor.getColumnIndex("studyTime")), cursor.getInt(cursor.getColumnIndex("lastStudyPosition")), cursor.getInt(cursor
					.getColumnIndex("isUnLine")));
			modulelist.add(module);
		}
		cursor.close();
		return modulelist;
	}

	/**
	 * Merges a batch of study records into study_info. It follows the same insert-or-update
	 * pattern as saveAllCourseWare, but it checks whether the whole table is empty, not whether
	 * one course is.
	 */
	@Override
	public void saveAllStudyModule(List<StudyModule> modules) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = null;
		List<StudyModule> list2 = getAllStudyModule();
		if (list2 == null || list2.isEmpty()) {
			for (StudyModule module : modules) {

				values = new ContentValues();
				values.put("title", module.title);
				values.put("url", module.url);
				values.put("uid", module.uid);
				values.put("istrack", module.istrack);
				values.put("studyLimitMode", module.studyLimitMode);
				values.put("expirationDate", module.expirationDate);
				values.put("remainderStudyTimes", module.remainderStudyTimes);
				values.put("isGlobalStudy", module.isGlobalStudy);
				values.put("lastStudyCount", module.lastStudyCount);
				values.put("sp", module.sp);
				values.put("ep", module.ep);
				values.put("studyTime", module.studyTime);
				values.put("lastStudyPosition", module.lastStudyPosition);
				values.put("isUnLine", module.isUnLine);
				db.insert("study_info", null, values);
			}
		} else {
			for (StudyModule m : modules) {
				StudyModule module = null;
				// Calls getStudyTime twice for a record that exists, once for the test and once
				// for the value; the test alone decides the insert.
				if (getStudyTime(m.uid) != null) {
					module = getStudyTime(m.uid);
				}
				if (module == null) {

					values = new ContentValues();
					values.put("title", m.title);
					values.put("url", m.url);
					values.put("uid", m.uid);
					values.put("istrack", m.istrack);
					values.put("studyLimitMode", m.studyLimitMode);
					values.put("expirationDate", m.expirationDate);
					values.put("remainderStudyTimes", m.remainderStudyTimes);
					values.put("isGlobalStudy", m.isGlobalStudy);
					values.put("lastStudyCount", m.lastStudyCount);
					values.put("sp", m.sp);
					values.put("ep", m.ep);
					values.put("studyTime", m.studyTime);
					values.put("lastStudyPosition", m.lastStudyPosition);
					values.put("isUnLine", m.isUnLine);
					db.insert("study_info", null, values);
				}
				// Also runs for records inserted just above, writing back the same six values they
				// were inserted with.
				updateStudyModule(m.isUnLine, m.uid, m.remainderStudyTimes, m.lastStudyCount, m.lastStudyPosition, m.studyTime, m.istrack);
			}
		}
	}

	/**
	 * Upsert of the pending timestamp for uid in local_progress. The existence check goes through
	 * getLocalProgress, and the insert is delegated to insertLocalProgress.
	 */
	@Override
	public void saveLocalProgress(String uid, String ts) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		LocalProgress localProgress = getLocalProgress(uid);
		if (localProgress == null) {
			insertLocalProgress(uid, ts);
			Log.e("db操作", "插入未提交的学分进度成功   uid:" + uid + "       ts:" + ts);
		} else {
			ContentValues values = new ContentValues();
			values.put("uid", uid);
			values.put("ts", ts);
			db.update("local_progress", values, "uid=?", new String[] { uid });
			Log.e("db操作", "更新未提交的学分进度成功   uid:" + uid + "       ts:" + ts);
		}
	}

	/**
	 * Returns the pending entry for uid, or null when none is stored.
	 */
	@Override
	public LocalProgress getLocalProgress(String uid) {
		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select * from local_progress where uid=?";
		Cursor cursor = database.rawQuery(sqlString, new String[] { uid });
		LocalProgress localProgress = null;
		while (cursor.moveToNext()) {
			localProgress = new LocalProgress(cursor.getString(cursor.getColumnIndex("uid")), cursor.getString(cursor.getColumnIndex("ts")));
		}
		cursor.close();
		return localProgress;
	}

	/**
	 * Removes the pending progress entry for uid. Deleting an unknown uid affects no rows.
	 */
	@Override
	public void delLocalProgress(String uid) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		db.delete("local_progress", "uid =? ", new String[] { uid });
		Log.e("db操作", "删除本地进度成功   uid:" + uid);
	}

	/**
	 * Raw insert with no existence check. Calling it twice for one uid leaves two rows, and
	 * getLocalProgress then reports the later one read.
	 */
	@Override
	public void insertLocalProgress(String uid, String ts) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("ts", ts);
		db.insert("local_progress", null, values);
	}

	// Returns null rather than an empty list when nothing is stored
	@Override
	public List<LocalProgress> getallLocalProgress() {
		// The list is filled first and replaced by null only at the end, so callers must test for
		// null before iterating.
		List<LocalProgress> localProgressList = new ArrayList<LocalProgress>();
		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select  * from local_progress ";
		Cursor cursor = database.rawQuery(sqlString, new String[] {});
		LocalProgress localProgress;
		while (cursor.moveToNext()) {
			localProgress = new LocalProgress(cursor.getString(cursor.getColumnIndex("uid")), cursor.getString(cursor.getColumnIndex("ts")));
			localProgressList.add(localProgress);
		}
		cursor.close();
		if (localProgressList.isEmpty()) {
			localProgressList = null;
		}
		return localProgressList;
	}



	// 获取文档上次学习页码
	@Override
	public int getDocLastPageIndex(String scwId) {
		// Starts at 1, so a document with no stored row reports page 1 instead of 0.
		int index = 1;
		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select * from doc_index where scwID=?";
		Cursor cursor = database.rawQuery(sqlString, new String[] { scwId });
		while (cursor.moveToNext()) {
			index = cursor.getInt(cursor.getColumnIndex("lastpageIndex"));
		}
		cursor.close();
		Log.e("获取文档学习进度成功！当前学习页码：", index + "");
		return index;
	}

	// 添加/更新文档学习页码
	@Override
	public void saveDocLastPageIndex(int docIndex, String scwId) {
		// -99 marks "no row found". A stored lastpageIndex of exactly -99 looks the same as no row
		// and so takes the insert branch.
		int index = -99;
		// The insert and update below go through the database obtained here with
		// getReadableDatabase.
		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select * from doc_index where scwID=?";
		Cursor cursor = database.rawQuery(sqlString, new String[] { scwId });
		while (cursor.moveToNext()) {
			index = cursor.getInt(cursor.getColumnIndex("lastpageIndex"));
		}
		if (index == -99) {
			ContentValues values = new ContentValues();
			values.put("scwID", scwId);
			values.put("lastpageIndex", docIndex);
			database.insert("doc_index", null, values);
			Log.e("插入文档学习进度成功！当前学习页码：", docIndex + "");
		} else {
			ContentValues values = new ContentValues();
			values.put("lastpageIndex", docIndex);
			database.update("doc_index", values, "scwID=?", new String[] { scwId });
			Log.e("更新文档学习进度成功！当前学习页码：", docIndex + "");
		}

		cursor.close();

	}

	/**
	 * Returns the UFO1 value that updateCourseWare and updataCourseWareDocModel write. It returns
	 * an empty string when no row matches scwID.
	 */
	@Override
	public String getCourseWareDocModel(String scwID) {
		String model = "";
		SQLiteDatabase database = mHelper.getReadableDatabase();
		String sqlString = "select * from download_info where scwID=?";
		Cursor cursor = database.rawQuery(sqlString, new String[] { scwID });
		while (cursor.moveToNext()) {
			model = cursor.getString(cursor.getColumnIndex("UFO1"));

		}
		cursor.close();
		return model;
	}

}
