/*
 * Posts a module's study seconds and play position to the server, and updates the local database
 * to match. Nothing is sent unless the module's istrack is "1". A success with code 0 and non-null
 * data clears the pending local progress and any offline time, refreshes study info and subtracts
 * the seconds from the course's remaining time. A failed request adds the seconds to the stored
 * module record and saves them as offline time for later. The caller's callback learns which path
 * was taken.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;
import android.util.Log;

import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.entity.LocalProgress;
import com.solnevik.entity.StudyModule;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;
import com.solnevik.util.LOGGER;
import com.solnevik.util.StudyLimitUtils;
import com.solnevik.util.SubmitUnlineStudyTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyProcessRequest {
    private StudyModule module;
    private DBHelperDao dbHelpDao;
    private Context mContext;

    public StudyProcessRequest(Context context, StudyModule module) {
        this.module = module;
        this.mContext = context;
        dbHelpDao = new DBHelperDaoImp(context);
    }

    public String istrack() {
        return this.module.istrack;
    }

    /**
     * 提交学习进度到服务端；失败时保存为离线学时，等待以后提交。
     *
     * @param studySecond   学习的时间（单位：秒）
     * @param nowPlayVideo  当前播放的位置
     * @param studyTimerCallBack 回调
     */
    public void postStudyProcess(final int studySecond, int nowPlayVideo, final StudyTimerCallBack studyTimerCallBack) {

        //判断课程是否可以上报，如果1则可以请求进行上报
        if (module != null && "1".equals(module.istrack)) {
            // Form fields are all strings: uid identifies the module, ts is the seconds being
            // reported, and point is the play position.
            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", module.uid);
            map.put("ts", studySecond + "");
            map.put("point", nowPlayVideo + "");
            HttpUtil.postForm("https://api.solnevik.example/es/study/st", map,
                    new JsonHttpHandler() {
                        @Override
                        public void onSuccessObject(int statusCode,
                                                    String responseString,
                                                    RequestResult requestResult) {
                            super.onSuccessObject(statusCode, responseString,
                                    requestResult);
                            //剩余可学习时间改变
                            dbHelpDao = new DBHelperDaoImp(mContext);
                            // If the server answers with a non-zero code or no data, this branch
                            // is skipped and neither callback method is called.
                            if (requestResult.getData() != null && requestResult.getCode() == 0) {
                                Log.e("StudyProcessRequest提交成功", "--studySecond=" + studySecond + "---uid=" + module.uid + "----url=" + "https://api.solnevik.example/es/study/st");
                                //加学时相应减去
                                LocalProgress localProgress = dbHelpDao.getLocalProgress(module.uid);
                                if (localProgress != null) {
                                    dbHelpDao.delLocalProgress(module.uid);
                                }
                                //判断有没有离线时间存在，有则减去提交的离线时间
                                if (module.isUnLine == 1) {
                                    SubmitUnlineStudyTime submitUnlineStudyTime = new SubmitUnlineStudyTime(mContext);
                                    submitUnlineStudyTime.deleteUnLineTime(module);
                                }
                                if (dbHelpDao.getCourseWareByScwId(module.uid) != null) {
                                    //更新时间
                                    StudyLimitUtils.getInstance().updateStudyInfo(mContext, module.uid);
                                }
                                // With no stored course id (null or empty), the remaining time is
                                // left unchanged.
                                if (dbHelpDao.getScID(module.uid) != null && !"".equals(dbHelpDao.getScID(module.uid))) {
                                    // Global-study courses update through the single-argument
                                    // call, and other courses are updated by course id; a
                                    // remainder of 3600 with 120 seconds reported becomes 3480.
                                    if (dbHelpDao.getallCourse(dbHelpDao.getScID(module.uid)).getIsGlobalStudy() == 1) {
                                        dbHelpDao.updateCourseRemainTime(dbHelpDao.getallCourse(dbHelpDao.getScID(module.uid)).getRemainderStudyTimes() - studySecond);
                                    } else {
                                        dbHelpDao.updateCourseRemainTime(dbHelpDao.getScID(module.uid), dbHelpDao.getallCourse(dbHelpDao.getScID(module.uid)).getRemainderStudyTimes() - studySecond);
                                    }
                                }

                                // CallbackSuccess comes first, then CallbackSuccessSecond with the
                                // exact seconds this request reported.
                                if (studyTimerCallBack != null) {
                                    Log.e("学习进度提交成功", "success----studyTimerCallBack");
                                    studyTimerCallBack.CallbackSuccess();
                                    studyTimerCallBack.CallbackSuccessSecond(studySecond);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String responseString) {
                            super.onFailure(statusCode, responseString);
                            // Any exception below is logged and swallowed, so CallbackFail is
                            // skipped if the database or offline save throws before it.
                            try {
                                //失败后改变学时累计，等待离线传输
                                if (dbHelpDao.getAllStudyModule() != null) {
                                    List<StudyModule> moduleList = dbHelpDao.getAllStudyModule();
                                    // Only the stored record whose uid matches gets changed: a
                                    // studyTime of 300 plus 45 unsent seconds is saved as 345,
                                    // flagged offline.
                                    for (StudyModule studyTimeModule : moduleList) {
                                        if (studyTimeModule.uid.equals(module.uid)) {
                                            studyTimeModule.studyTime += studySecond;
                                            dbHelpDao.updateStudyModule(1, module.uid, studyTimeModule.remainderStudyTimes,
                                                    studyTimeModule.lastStudyCount, studyTimeModule.lastStudyPosition, studyTimeModule.studyTime, "1");
                                        }
                                    }
                                }
                                // These changes are made on the shared module object, so a later
                                // success from this same request sees isUnLine 1 and clears the
                                // offline time saved here.
                                module.lastStudyPosition = nowPlayVideo;
                                // Holds only this attempt's seconds; the running total is kept in
                                // the database record updated above.
                                module.studyTime = studySecond;
                                module.isUnLine = 1;
                                module.istrack = "1";
                                //保存离线学时及离线播放时间点
                                SubmitUnlineStudyTime submitUnlineStudyTime = new SubmitUnlineStudyTime(mContext);
                                submitUnlineStudyTime.saveUnLineTime(module);

                                if (studyTimerCallBack != null) {
                                    studyTimerCallBack.CallbackFail();
                                }
                            } catch (Exception e) {
                                LOGGER.info(e);
                            }
                        }
                    });
        }
    }
}
