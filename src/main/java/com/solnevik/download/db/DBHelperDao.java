/*
 * Declares the local storage operations used by the download and study features: course and
 * courseware records, download status and progress, study modules, per-document page positions and
 * local progress entries. The parameters largely mirror columns of the tables DBHelper creates,
 * with scID and scwID as keys. The interface fixes only the signatures; what each call stores is
 * left to its implementation.
 */
package com.solnevik.download.db;

import com.solnevik.download.entity.Course;
import com.solnevik.download.entity.CourseWare;
import com.solnevik.entity.LocalProgress;
import com.solnevik.entity.StudyModule;

import java.util.List;

public interface DBHelperDao {

    /**
     * 根据下载地址查询课件
     *
     * @param url
     */
    public List<CourseWare> getUidByUrl(String url);

    /**
     * 查询课程下的课件
     *
     * @param scID
     */
    public List<CourseWare> getall(String scID);

    /**
     * 查询课程
     *
     * @param scID
     */
    public Course getallCourse(String scID);

    /**
     * 查询下载列表
     */
    public List<Course> getAllCourse();

    /**
     * 判断下载记录是否存在
     *
     * @param url
     * @param status
     */
    public boolean isExists(String url, int status);

    /**
     * 实时更新每条下载的数据的下载状态
     */
    public void update(String url, int status, String scwID);

    /**
     * 进度进行更新
     */

    public void updateCourseWareSize(String scwID, long completeSize, long fileSize);

    /**
     * 返回指定的课件
     */

    public CourseWare getCourseWare(String scwID);


    /**
     * 返回所有的课件
     */

    public List<CourseWare> getAllCourseWare();

    /**
     * 保存整个课程
     */
    public void save(String scID, int status, String courseName,
                     String imagePath, int completeCount, int totalCount, Long lastStudyTime,
                     int studyLimitMode, String expirationDate,
                     int remainderStudyTimes, int isGlobalStudy, int code, String token, String msg);

    /**
     * Stores one courseware under the given course scID.
     */
    public void saveCourseWare(CourseWare courseWare, String scID);

    /**
     * 更新课程
     */
    public void updateCourse(String scID, int status, int completeCount, Long lastStudyTime);

    /**
     * 更新剩余学习次数
     */
    public void updateCourseRemainTime(int remainderStudyTimes);


    /**
     * 删除课程
     */
    public void deleteCourse(String scID);

    /**
     * 更新指定课程的剩余学习次数
     */
    public void updateCourseRemainTime(String scID, int remainderStudyTimes);

    /**
     * List form of saveCourseWare for the wares of one course.
     */
    public void saveAllCourseWare(List<CourseWare> courseWare, String scID);

    public CourseWare getCourseWareByScwId(String scwId);

    public void deleteCourseWare(String scwId);

    public void deleteAllCourseWare(String scID);

    /**
     * The parameters match download_info columns (downloadstatus, fileSize, currentSize, url,
     * type, knowledgeID, fileid and filetype), keyed by scwID.
     */
    public void updateCourseWare(String scwID, int downloadStatus, long fileSize, long currentSize, String url, String type, String knowledgeID, String fileid, String filetype);


    /**
     * 插入模块学习数据
     */
    public void saveStudyModule(StudyModule studyModule);


    /**
     * 查询模块学习数据
     */
    public StudyModule getStudyTime(String url);

    /**
     * 更新模块数据
     */
    public void updateStudyModule(int sp, String url, int ep, int studyModule, int lastStudyPosition, int lastStudyCount, String isUnLine);


    /**
     * 更新剩余学习次数
     */
    public void updateStudyCount(String url, int lastStudyCount);


    /**
     * 查询所有离线模块学习时间
     */
    public List<StudyModule> getAllStudyModule();

    /**
     * 批量保存
     */
    public void saveAllStudyModule(List<StudyModule> studyModules);


    void updataCourseWareDocModel(String scID, String docModel);

    /**
     * download_info holds both knowledgeID and scID, which this lookup pairs.
     */
    public String getScID(String knowledgeID);

    public String getCourseWareDocModel(String scwID);

    /**
     * The arguments correspond to the lastpageIndex and scwID columns of doc_index.
     */
    public void saveDocLastPageIndex(int lastpageIndex,String scwID);

    public int getDocLastPageIndex(String scwID);


    /**
     * url and isUnLine correspond to the study_info columns of the same names.
     */
    void saveLastPosition (String url,int isUnLine);

    int getLastPosition(String url);

    /**
     * cid is a study_info column, used here as the lookup key.
     */
    StudyModule getUnlineStudyModule(String cid);

    void deleteUnlineStudyModule(String cid);

    int getId(String cid);

    /**
     * uid and ts correspond to the two data columns of local_progress. insertLocalProgress and
     * saveLocalProgress take the same arguments.
     */
    void insertLocalProgress(String uid,String ts);


    void saveLocalProgress(String uid,String ts);
    
    void delLocalProgress(String uid);

    LocalProgress getLocalProgress(String uid);

    List<LocalProgress> getallLocalProgress();
}
