/*
 * Holds a single courseware entry as a Serializable bean that mixes several kinds of state. It
 * carries catalog data such as ids, title, url and file descriptors, and per-item copies of the
 * study-limit values also found on Course. It also holds download progress with a byte range,
 * sizes, a status and a DownloadItem, plus list selection flags with a SlideView. Every value
 * passes only through the two constructors and plain accessors, so no method computes progress or
 * enforces ranges. Two fields start from non-default initializers: downloadstatus at -1 and
 * docplaymode at "1".
 */
package com.solnevik.download.entity;

import com.solnevik.widget.SlideView;

import java.io.Serializable;

public class CourseWare implements Serializable {

	/**
	 * Kept at 1L so earlier serialized instances still deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String scwID;

	/**
	 * 课件标题
	 */
	private String title;

	/**
	 * 课件类型
	 */
	private String type;

	/**
	 *课件路径
	 */
	private String url;

	/**
	 * 课件大小
	 */
	private long fileSize;

	/**
	 * 句柄位置
	 */
	private int index;

	/**
	 * No ratio is computed here: a caller showing progress as currentSize * 100 / totalSize gets
	 * 25 for 512 of 2048 bytes, and must guard totalSize, which is 0 unless set.
	 */
	private long totalSize;// 文件总大小
	private long currentSize;// 已下载文件大小

	private DownloadItem downloadItem;// 下载实体

	/**
	 * These three describe one thread's byte range; nothing checks that start_pos is at most
	 * end_pos or that the range fits within totalSize.
	 */
	private long end_pos;// 线程结束位置
	private long start_pos;// 线程起始位置
	private int thread_id;// 线程Id
	private String scID;// 课程ID
	private int lastStudyCount;
	private String lastStudyTime;
	private int status;
	private String routingNumber;

	private int studyLimitMode;
	private String expirationDate;
	private int remainderStudyTimes;
	private int isGlobalStudy;
	/**
	 * The -1 initializer applies to objects from the no-arg constructor, so their status differs
	 * from the int default of 0; the full constructor overwrites it with its downloadstatus
	 * argument.
	 */
	private int downloadstatus = -1;

	private String chapterCoursewareID;

	/**
	 * 章标题
	 */
	private String chapterName;

	private SlideView slideView;

	private boolean isSelect = false;
	private boolean isDownLoad = false;

	private String coursewareID;// 课件id
	private String coursewaretype;// 课件标识 (例:普通课件)
	private String courswareitemtype;// 课件标识(例:新资源)
	private String knowledgeID;// 课件知识id
	private String fileid;// 课件文件id
	private String filetype;
	private String mediastoragetype;
	/**
	 * Neither constructor assigns docplaymode, so every instance reports "1" until setDocplaymode
	 * is called.
	 */
	private String docplaymode = "1";
	private boolean isSupportDownload = false; // 是否支持下载

	private int lastTime;

	public CourseWare() {
		super();
	}

	/**
	 * Copies its eighteen arguments into matching fields; currentSize comes before totalSize here,
	 * the reverse of their declaration order. Fields such as coursewareID, chapterName,
	 * routingNumber, the thread range, index and downloadItem are left at their defaults for
	 * setters to fill.
	 */
	public CourseWare(String scwID, String title, String type, String url, long fileSize, String scID,
			long currentSize, long totalSize, int studyLimitMode, String expirationDate,

			int remainderStudyTimes, int isGlobalStudy, int lastStudyCount, int downloadstatus, String _knowledgeID,
			String _fileid, String _filetype, String _mediastoragetype) {
		super();
		this.scwID = scwID;
		this.title = title;
		this.type = type;
		this.url = url;
		this.fileSize = fileSize;
		this.scID = scID;
		this.currentSize = currentSize;
		this.totalSize = totalSize;
		this.studyLimitMode = studyLimitMode;
		this.expirationDate = expirationDate;
		this.remainderStudyTimes = remainderStudyTimes;
		this.isGlobalStudy = isGlobalStudy;
		this.lastStudyCount = lastStudyCount;

		this.downloadstatus = downloadstatus;

		this.knowledgeID = _knowledgeID;
		this.fileid = _fileid;
		this.filetype = _filetype;
		this.mediastoragetype = _mediastoragetype;
	}

	/**
	 * Under JavaBeans naming this getter and setSupportDownload expose a boolean property called
	 * supportDownload, not isSupportDownload; isSelect and isDownLoad follow the same pattern.
	 */
	public boolean isSupportDownload() {
		return isSupportDownload;
	}

	public void setSupportDownload(boolean supportDownload) {
		isSupportDownload = supportDownload;
	}

	public int getLastTime() {
		return lastTime;
	}

	public void setLastTime(int lastTime) {
		this.lastTime = lastTime;
	}

	public String getDocplaymode() {
		return docplaymode;
	}

	public void setDocplaymode(String docplaymode) {
		this.docplaymode = docplaymode;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Stores any int; nothing bounds index against a list size.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setFileid(String _fileid) {
		this.fileid = _fileid;
	}

	public void setFiletype(String _filetype) {
		this.filetype = _filetype;
	}

	public void setMediastoragetype(String _mediastoragetype) {
		this.mediastoragetype = _mediastoragetype;
	}

	public String getFileid() {
		return this.fileid;
	}

	public String getFiletype() {
		return this.filetype;
	}

	public String getMediastoragetype() {
		return this.mediastoragetype;
	}

	public String getScwID() {
		return scwID;
	}

	public void setScwID(String scwID) {
		this.scwID = scwID;
	}

	public String getCoursewareID() {
		return coursewareID;
	}

	public void setCoursewareID(String coursewareid) {
		this.coursewareID = coursewareid;
	}

	public String getKnowledgeID() {
		return this.knowledgeID;
	}

	public void setKnowledgeID(String _knowledgeID) {
		this.knowledgeID = _knowledgeID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCoursewaretype() {
		return coursewaretype;
	}

	public void setCoursewaretype(String coursewaretype) {
		this.coursewaretype = coursewaretype;
	}

	public String getCourswareitemtype() {
		return courswareitemtype;
	}

	public void setCourswareitemtype(String courswareitemtype) {
		this.courswareitemtype = courswareitemtype;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getLastStudyTime() {
		return lastStudyTime;
	}

	public void setLastStudyTime(String lastStudyTime) {
		this.lastStudyTime = lastStudyTime;
	}

	public String getRoutingNumber() {
		return routingNumber;
	}

	public void setRoutingNumber(String routingNumber) {
		this.routingNumber = routingNumber;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getChapterCoursewareID() {
		return chapterCoursewareID;
	}

	public void setChapterCoursewareID(String chapterCoursewareID) {
		this.chapterCoursewareID = chapterCoursewareID;
	}

	public SlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}

	public String getScID() {
		return scID;
	}

	public void setScID(String scID) {
		this.scID = scID;
	}

	public int getThread_id() {
		return thread_id;
	}

	public void setThread_id(int thread_id) {
		this.thread_id = thread_id;
	}

	public long getStart_pos() {
		return start_pos;
	}

	public void setStart_pos(long start_pos) {
		this.start_pos = start_pos;
	}

	public long getEnd_pos() {
		return end_pos;
	}

	public void setEnd_pos(long end_pos) {
		this.end_pos = end_pos;
	}

	public long getCurrentSize() {
		return currentSize;
	}

	/**
	 * Accepts any value; currentSize is not clamped to totalSize, so a caller adding bytes past
	 * the end would report over 100 percent.
	 */
	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public int getStudyLimitMode() {
		return studyLimitMode;
	}

	public void setStudyLimitMode(int studyLimitMode) {
		this.studyLimitMode = studyLimitMode;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public int getRemainderStudyTimes() {
		return remainderStudyTimes;
	}

	public void setRemainderStudyTimes(int remainderStudyTimes) {
		this.remainderStudyTimes = remainderStudyTimes;
	}

	public int getIsGlobalStudy() {
		return isGlobalStudy;
	}

	public void setIsGlobalStudy(int isGlobalStudy) {
		this.isGlobalStudy = isGlobalStudy;
	}

	public int getLastStudyCount() {
		return lastStudyCount;
	}

	public void setLastStudyCount(int lastStudyCount) {
		this.lastStudyCount = lastStudyCount;
	}

	public int getDownloadstatus() {
		return downloadstatus;
	}

	/**
	 * Takes any int with no check against a fixed set of states.
	 */
	public void setDownloadstatus(int downloadstatus) {
		this.downloadstatus = downloadstatus;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * isSelect and isDownLoad start false and change only through these setters.
	 */
	public void setSelect(boolean select) {
		isSelect = select;
	}

	public boolean isDownLoad() {
		return isDownLoad;
	}

	public void setDownLoad(boolean downLoad) {
		isDownLoad = downLoad;
	}

	public DownloadItem getDownloadItem() {
		return downloadItem;
	}

	/**
	 * Stores the reference as given, so the same DownloadItem object is shared with whoever passed
	 * it in.
	 */
	public void setDownloadItem(DownloadItem downloadItem) {
		this.downloadItem = downloadItem;
	}

}
