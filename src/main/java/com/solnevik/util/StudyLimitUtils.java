/*
 * Refreshes one locally cached course's study-limit data from the server. updateStudyInfo looks up
 * the course ID for a courseware ID in the local database and, if one is found, calls
 * getCouseInfo. getCouseInfo posts that ID and, in the async success callback, parses the reply
 * into a Course and a flat list of CourseWare across all chapters. It then writes the result code,
 * the remaining study time or the per-courseware study counts back through DBHelperDao. The
 * course, list and DAO fields are reset on each call and read later by that call's callback.
 */
package com.solnevik.util;

import android.content.Context;
import android.widget.Toast;

import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.download.entity.Chapter;
import com.solnevik.download.entity.Course;
import com.solnevik.download.entity.CourseWare;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;
import com.solnevik.http.RequestUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步课程的学习限制信息
 * 
 */
public class StudyLimitUtils {

	/**
	 * Shared instance, created lazily by getInstance and kept for the life of the process.
	 */
	private static StudyLimitUtils studyLimitUtils = null;

	/**
	 * Returns the stored instance, constructing it only on the first call.
	 */
	public static StudyLimitUtils getInstance() {
		if (studyLimitUtils != null) {
			return studyLimitUtils;
		} else {
			studyLimitUtils = new StudyLimitUtils();
			return studyLimitUtils;
		}
	}

	private int code;

	private String result = "";
	private String message = "";
	/**
	 * Filled by the latest response callback; its limit settings are copied into every parsed
	 * CourseWare.
	 */
	private Course course;
	/**
	 * Every CourseWare from every chapter, in response order; limit mode 2 walks this list.
	 */
	private List<CourseWare> mCourseDatas;
	/**
	 * Rebuilt for each chapter, so after parsing it holds only the last chapter's items.
	 */
	private List<CourseWare> courseWareList;
	private DBHelperDao dbHelperDao;

	/**
	 * A null course ID ends the call quietly, with no request sent.
	 */
	public void updateStudyInfo(Context mContext, String scwid) {
		this.dbHelperDao = new DBHelperDaoImp(mContext);
		String courseID = dbHelperDao.getScID(scwid);
		if (null != courseID) {
			// 更新该课程
			getCouseInfo(courseID, mContext);
		}

	}

	/**
	 * Returns at once; all parsing and database writes happen later in onSuccessObject, after the
	 * fields below are reset for this request.
	 */
	public void getCouseInfo(final String scid, final Context mContext) {
		new RequestUtils(mContext);
		this.dbHelperDao = new DBHelperDaoImp(mContext);
		mCourseDatas = new ArrayList<>();
		course = new Course();

		// 设置post方式
		Map<String, String> map = new HashMap<String, String>();
		map.put("scid", scid);

		HttpUtil.postForm("https://api.school.example/es/app/getcachecourse", map, new JsonHttpHandler() {

			@Override
			public void onSuccessObject(int statusCode, String json,
					RequestResult result) {
				super.onSuccessObject(statusCode, json, result);

				// Both code checks run before the data check, so a reply without data still
				// updates the stored code and message. Code 60101 stores the server message, and
				// code 0 clears it with an empty string.
				if (result.getCode() == 60101) {
					dbHelperDao.update(scid, result.getCode(), result.getMessage());
				}
				if (result.getCode() == 0) {
					dbHelperDao.update(scid, result.getCode(), "");
				}

				// A null or empty data string skips parsing and every update below.
				if (result.getData() != null && !"".equals(result.getData())) {

					try {
						JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
								result.getData());
						if (jsonObject != null) {
							// Each getString or getInt throws JSONException when a key is missing,
							// which abandons the rest of parsing and jumps to the catch, so no
							// limit update is written.
							course.setScID(jsonObject.getString("scID"));
							course.setCourseName(jsonObject
									.getString("courseName"));
							course.setLastStudyTime(jsonObject
									.getString("lastStudyTime"));
							course.setImagePath(jsonObject
									.getString("imagePath"));
							course.setLastStudyCoursewareID(jsonObject
									.getString("lastStudyCoursewareID"));
							course.setStudyLimitMode(jsonObject
									.getInt("studyLimitMode"));
							// The server value is multiplied by 60 before use, e.g. 5 becomes 300,
							// and the scaled value is what gets copied to courseware and the
							// database.
							course.setRemainderStudyTimes(jsonObject
									.getInt("remainderStudyTimes") * 60);
							course.setIsGlobalStudy(jsonObject
									.getInt("isGlobalStudy"));
							course.setToken(jsonObject.getString("token"));
							course.setExpirationDate(jsonObject
									.getString("expirationDate"));
							course.setCode(result.getCode());

							JSONArray mJsonArray = jsonObject
									.getJSONArray("chapters");
							for (int i = 0; i < mJsonArray.length(); i++) {
								Chapter chapter = new Chapter();
								chapter.setCoursewareID(mJsonArray
										.getJSONObject(i).getString(
												"coursewareID"));
								chapter.setCoursewaretype(mJsonArray
										.getJSONObject(i).getString(
												"coursewaretype"));
								chapter.setCourswareitemtype(mJsonArray
										.getJSONObject(i).getString(
												"courswareitemtype"));
								chapter.setRoutingNumber(mJsonArray
										.getJSONObject(i).getString(
												"routingNumber"));
								chapter.setScwID(mJsonArray.getJSONObject(i)
										.getString("scwID"));
								chapter.setTitle(mJsonArray.getJSONObject(i)
										.getString("title"));
								chapter.setChapterCoursewareID(mJsonArray
										.getJSONObject(i).getString(
												"chapterCoursewareID"));
								JSONArray courseArray = mJsonArray
										.getJSONObject(i).getJSONArray("items");
								courseWareList = new ArrayList<CourseWare>();
								for (int j = 0; j < courseArray.length(); j++) {
									CourseWare c = new CourseWare();
									// Each item starts with status 2, a current size of 0 and a
									// range from 0 to its total size; the thread id is its index
									// within the chapter, e.g. 0 for the first item.
									c.setStatus(2);
									c.setScID(course.getScID());
									// Both the total size and the file size come from the same
									// fileSize key.
									c.setTotalSize(courseArray.getJSONObject(j)
											.getInt("fileSize"));
									c.setCoursewareID(courseArray
											.getJSONObject(j).getString(
													"coursewareID"));
									c.setCoursewaretype(courseArray
											.getJSONObject(j).getString(
													"coursewaretype"));
									c.setCourswareitemtype(courseArray
											.getJSONObject(j).getString(
													"courswareitemtype"));
									c.setUrl(courseArray.getJSONObject(j)
											.getString("url"));
									c.setFileSize(courseArray.getJSONObject(j)
											.getInt("fileSize"));
									c.setKnowledgeID(courseArray
											.getJSONObject(j).getString(
													"knowledgeID"));
									c.setLastStudyTime(courseArray
											.getJSONObject(j).getString(
													"lastStudyTime"));
									c.setRoutingNumber(courseArray
											.getJSONObject(j).getString(
													"routingNumber"));
									c.setScwID(courseArray.getJSONObject(j)
											.getString("scwID"));
									c.setTitle(courseArray.getJSONObject(j)
											.getString("title"));
									c.setType(courseArray.getJSONObject(j)
											.getString("type"));
									c.setLastStudyCount(courseArray
											.getJSONObject(j).getInt(
													"lastStudyCount"));
									c.setFileid(courseArray.getJSONObject(j)
											.getString("fileid"));
									c.setFiletype(courseArray.getJSONObject(j)
											.getString("filetype"));
									c.setMediastoragetype(courseArray
											.getJSONObject(j).getString(
													"mediastoragetype"));
									c.setCurrentSize(0);
									c.setStart_pos(0);
									c.setEnd_pos(c.getTotalSize());
									c.setThread_id(j);
									c.setChapterCoursewareID(courseArray
											.getJSONObject(j).getString(
													"chapterCoursewareID"));
									// The chapter title and the course's limit settings are copied
									// into every item so each courseware record is self-contained.
									c.setChapterName(chapter.getTitle());
									c.setStudyLimitMode(course
											.getStudyLimitMode());
									c.setExpirationDate(course
											.getExpirationDate());
									c.setRemainderStudyTimes(course
											.getRemainderStudyTimes());
									c.setIsGlobalStudy(course.getIsGlobalStudy());
									courseWareList.add(c);
								}
								chapter.setItems(courseWareList);
								mCourseDatas.addAll(courseWareList);
							}

							course.setStatus(6);
							course.setTotalCount(0);
							course.setCompleteCount(0);
							course.setCompletesize(0L);

							// In mode 1 with isGlobalStudy 0, only this course's remaining time
							// changes. Otherwise the single-argument update runs, then the same
							// value is written to every course returned by getAllCourse.
							if (course.getStudyLimitMode() == 1) {
								if (course.getIsGlobalStudy() == 0) {
									dbHelperDao.updateCourseRemainTime(course
											.getScID(), course
											.getRemainderStudyTimes());
								} else {
									dbHelperDao
											.updateCourseRemainTime(course.getRemainderStudyTimes());
									List<Course> allCourses = dbHelperDao
											.getAllCourse();
									for (Course c : allCourses) {
										dbHelperDao.updateCourseRemainTime(c
												.getScID(), course
												.getRemainderStudyTimes());
									}
								}
							} else if (course.getStudyLimitMode() == 2) {
								// In mode 2, only courseware already stored locally gets the
								// server's lastStudyCount; items not cached are skipped. Other
								// modes write nothing here.
								for (CourseWare courseware : mCourseDatas) {
									CourseWare temp = dbHelperDao
											.getCourseWareByScwId(courseware
													.getScwID());
									if (temp != null) {
										dbHelperDao
												.updateStudyCount(
														courseware.getScwID(),
														courseware
																.getLastStudyCount());
									}
								}
							}

						} else {
							ToastUtils.showToast(mContext, "获取数据失败！",
									Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						// JSON errors are only logged; the user sees no message.
						LOGGER.info(e);
					}
				}
			}
		});
	}

}
