/*
 * Feeds an ExpandableListView with course content in one of two modes fixed by the constructor. In
 * online mode (jumpType 0) each entry of the OnlineCoursePageInfo list is a group and its items
 * are the children. In package mode (jumpType 1) there is a single group whose children are all
 * entries of the CoursePackagePageInfo list. Rows are bound through holder objects stored as view
 * tags, tinted with the course theme color, and the child passed to setSelectChildItem gets the
 * playing icon. A child's download button runs courseStudy, which fetches courseware detail;
 * downLoad then checks limits, queues a DownloadManager task and records the courseware in the
 * local database.
 */
package com.solnevik.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevik.R;
import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.download.entity.CourseWare;
import com.solnevik.download.util.CourseDownloadListener;
import com.solnevik.entity.native_player.CoursePackageListBean;
import com.solnevik.entity.native_player.CoursePackagePageInfo;
import com.solnevik.entity.native_player.CourseWareBean;
import com.solnevik.entity.native_player.OnlineCoursePageInfo;
import com.solnevik.entity.native_player.OnlineItemBean;
import com.solnevik.entity.native_player.OnlineListBean;
import com.solnevik.entity.play;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;
import com.solnevik.http.log.LogEnum;
import com.solnevik.http.log.LogSubmit;
import com.solnevik.util.ChangeImageColorUtils;
import com.solnevik.util.SharedPreferencesUtil;
import com.solnevik.util.TimeCalculationUtils;
import com.solnevik.util.ToastUtils;
import com.solnevik.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.DownloadManager;
import com.zalterix.sdk.http.utils.OKHttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class VideoExpandableAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private List<String> groupArray;
	private List<List<String>> childArray;
	private List<List<String>> childTimeArray;
	/**
	 * Group and child position of the highlighted row; -1 matches no real position, so nothing is
	 * highlighted until setSelectChildItem is called.
	 */
	private int selectGroupItem=-1;
	private int selectChidItem=-1;
	private ChangeImageColorUtils colorUtils=new ChangeImageColorUtils();
	/**
	 * 0 selects online mode and 1 selects package mode; every count, item and view method branches
	 * on it.
	 */
	private int jumpType=0;
	/**
	 * Only the page info that matches jumpType is set; the other stays null, so methods of the
	 * wrong mode must never run.
	 */
	private CoursePackagePageInfo coursePackagePageInfo;
	private OnlineCoursePageInfo onlineCoursePageInfo;
	//在线
	public VideoExpandableAdapter(Context context, OnlineCoursePageInfo onlineCoursePageInfo) {
		// Online mode leaves the string lists null; all data comes from onlineCoursePageInfo,
		// which must be non-null because getGroupCount reads it directly.
		mContext = context;
		jumpType=0;
		this.onlineCoursePageInfo=onlineCoursePageInfo;
	}
	//课程包
	public VideoExpandableAdapter(Context context,
									  CoursePackagePageInfo coursePackagePageInfo) {
		mContext = context;
		jumpType=1;
		groupArray = new ArrayList<String>();
		childArray = new ArrayList<List<String>>();
		childTimeArray = new ArrayList<List<String>>();
		this.coursePackagePageInfo=coursePackagePageInfo;
	}
	public void initData() {
		groupArray = new ArrayList<String>();
		childArray = new ArrayList<List<String>>();
	}

	public int getGroupCount() {
		// Package mode always reports exactly one group, whatever the list size.
		if (jumpType!=1)
			return onlineCoursePageInfo.getList().size();
		else
			return 1;
	}

	public int getChildrenCount(int groupPosition) {
		// In package mode groupPosition is ignored, because every package entry is a child of the
		// single group.
		if (jumpType == 1)
			return coursePackagePageInfo.getList().size();
		else
			return onlineCoursePageInfo.getList().get(groupPosition).getItems().size();
	}

	public Object getGroup(int groupPosition) {
		if(jumpType==1){
			return coursePackagePageInfo.getList().get(groupPosition);
		}else{
			return onlineCoursePageInfo.getList().get(groupPosition);
		}

	}

	public Object getChild(int groupPosition, int childPosition) {
		if(jumpType==1){
			// With only one group in package mode, the child index alone selects the entry.
			return coursePackagePageInfo.getList().get(childPosition);
		}else{
			return onlineCoursePageInfo.getList().get(groupPosition).getItems()
					.get(childPosition);
		}
	}

	public long getGroupId(int groupPosition) {
		// Positions double as ids, so a child id is unique only within its group; hasStableIds
		// below reports them as stable.
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupHolder groupHolder = null;
		// A visible header is drawn only for online courses with more than one group; a
		// single-group course and every package use the collapsed layout.
		if (jumpType!=1
				&& onlineCoursePageInfo!=null
				&& onlineCoursePageInfo.getList().size()>1){
			if (convertView == null) {
				groupHolder = new GroupHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.video_list_group, null);
				groupHolder.groupName = (TextView) convertView
						.findViewById(R.id.tv_group_name);
				groupHolder.childCount = (TextView) convertView.findViewById(R.id.tv_group_dis);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (GroupHolder) convertView.getTag();
			}
			// Only Chapter groups show a count of their items, e.g. a chapter with 3 items shows
			// "3小节"; other group types show just the title.
			if (onlineCoursePageInfo.getList().get(groupPosition).getCourswareItemType().equals("Chapter")){
				groupHolder.groupName.setText(onlineCoursePageInfo.getList().get(groupPosition).getTitle());
				groupHolder.childCount.setText(onlineCoursePageInfo.getList().get(groupPosition).getItems().size()+"小节");
			}else {
				groupHolder.groupName.setText(onlineCoursePageInfo.getList().get(groupPosition).getTitle());
			}

		}else {
			// A recycled view is returned as is here; a new one gets an empty holder because the
			// collapsed layout has no text views.
			if (convertView == null) {
				groupHolder =new GroupHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.video_list_group_gone, null);
				convertView.setTag(groupHolder);
			}

		}

		return convertView;
	}

	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder = null;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.video_list_item, null);
			childHolder.childName = (TextView) convertView
					.findViewById(R.id.tv_child_name);
			childHolder.sound = (ImageView) convertView
					.findViewById(R.id.iv_sound);
			childHolder.tvDis=(TextView) convertView.findViewById(R.id.tv_time);
			childHolder.download = (ImageView) convertView.findViewById(R.id.img_download);
			childHolder.btnDownload = (RelativeLayout) convertView.findViewById(R.id.btn_download);
			childHolder.courseType = (TextView) convertView.findViewById(R.id.tv_type);
			childHolder.tvTypeHalf = (TextView) convertView.findViewById(R.id.tv_type_half);
			childHolder.tvTypeFull = (TextView) convertView.findViewById(R.id.tv_type_full);
			childHolder.tvUpdate = (TextView) convertView.findViewById(R.id.tv_course_label_update);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// Package rows show only name and description and hide the download button and all badges;
		// INVISIBLE keeps the update tag's space while GONE removes it.
		if (jumpType==1){
			childHolder.childName.setText(coursePackagePageInfo.getList().get(childPosition).getCourseName());
			childHolder.tvDis.setText(coursePackagePageInfo.getList().get(childPosition).getDescription());
			childHolder.tvUpdate.setVisibility(View.INVISIBLE);
			childHolder.btnDownload.setVisibility(View.GONE);
			childHolder.courseType.setVisibility(View.GONE);
			childHolder.tvTypeFull.setVisibility(View.GONE);
			childHolder.tvTypeHalf.setVisibility(View.GONE);
		}else {
			childHolder.childName.setText(onlineCoursePageInfo.getList().get(groupPosition).getItems().get(childPosition).getTitle());
			childHolder.tvDis.setText(onlineCoursePageInfo.getList().get(groupPosition).getItems().get(childPosition).getDescription());
			childHolder.courseType.setText(onlineCoursePageInfo.getList().get(groupPosition).getItems().get(childPosition).getCourswareItemName());
			// The theme color must be a string Color.parseColor accepts, or it throws; null or
			// empty leaves the drawables with their layout colors.
			if (onlineCoursePageInfo.getDecorate().getThemeColor()!=null && !onlineCoursePageInfo.getDecorate().getThemeColor().equals("")){
				childHolder.download.setColorFilter(Color.parseColor(onlineCoursePageInfo.getDecorate().getThemeColor()));
				// The casts need the badge backgrounds to be shape drawables in the layout;
				// otherwise they throw ClassCastException.
				GradientDrawable drawableFullBg=(GradientDrawable) childHolder.tvTypeFull.getBackground();
				drawableFullBg.setColor(Color.parseColor(onlineCoursePageInfo.getDecorate().getThemeColor()));
				GradientDrawable drawableHalfBg=(GradientDrawable) childHolder.tvTypeHalf.getBackground();
				drawableHalfBg.setColor(Color.parseColor(onlineCoursePageInfo.getDecorate().getThemeColor()));
			}
			// Download needs both a supported item type and a course that allows caching; both
			// branches set visibility so recycled rows hold no stale state.
			if(getSupportDownload(onlineCoursePageInfo.getList().get(groupPosition).getItems().get(childPosition).getCourswareItemType())&&onlineCoursePageInfo.isIsAllowCache()){
				childHolder.btnDownload.setVisibility(View.VISIBLE);
			}else{
				childHolder.btnDownload.setVisibility(View.GONE);
			}
			if (onlineCoursePageInfo.getList().get(groupPosition).getItems().get(childPosition).isShowNewTag()){
//				1.获取背景drawable
				GradientDrawable drawableUpdateBg=(GradientDrawable) childHolder.tvUpdate.getBackground();
//				2.改变边框和文字颜色
				if (onlineCoursePageInfo.getDecorate().getThemeColor()!=null && !onlineCoursePageInfo.getDecorate().getThemeColor().equals("")){
					drawableUpdateBg.setStroke(2,Color.parseColor(onlineCoursePageInfo.getDecorate().getThemeColor()));
					childHolder.tvUpdate.setTextColor(Color.parseColor(onlineCoursePageInfo.getDecorate().getThemeColor()));
				}
				else{
					// Without a theme color the new tag falls back to a fixed stroke and text
					// color.
					drawableUpdateBg.setStroke(2,Color.parseColor("#ffb200"));
					childHolder.tvUpdate.setTextColor(Color.parseColor("#ffb200"));
				}
				childHolder.tvUpdate.setVisibility(View.VISIBLE);
			}else {
				childHolder.tvUpdate.setVisibility(View.INVISIBLE);
			}
			String type= onlineCoursePageInfo.getList().get(groupPosition).getItems().get(childPosition).getStatus();
			// Studying shows the half badge, Completed the full one, and any other status hides
			// both.
			if(type.equals("Studying")){
				childHolder.tvTypeFull.setVisibility(View.GONE);
				childHolder.tvTypeHalf.setVisibility(View.VISIBLE);
			}else if(type.equals("Completed")){
				childHolder.tvTypeFull.setVisibility(View.VISIBLE);
				childHolder.tvTypeHalf.setVisibility(View.GONE);
			}else{
				childHolder.tvTypeFull.setVisibility(View.GONE);
				childHolder.tvTypeHalf.setVisibility(View.GONE);
			}
		}
		// Every bind sets the icon, so a recycled row never keeps the playing icon of another
		// position.
		if (groupPosition==selectGroupItem&&childPosition==selectChidItem){
			Glide.with(mContext).load(R.drawable.icon_video_palying).into(childHolder.sound);
		}else{
			Glide.with(mContext).load(R.drawable.icon_video_list_play).into(childHolder.sound);
		}

		// The listener is replaced on each bind so the captured positions always match the row
		// being shown.
		childHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				courseStudy(groupPosition, childPosition);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return convertView;
	}

	public void courseStudy(final int groupPosition,final int childPosition ){
		// Only online mode reaches this method, since the button is hidden in package mode; it
		// reads course and item ids from onlineCoursePageInfo.
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("scid", onlineCoursePageInfo.getCourse().getScID());
		mapParam.put("scwid", onlineCoursePageInfo.getList().get(groupPosition).getItems()
				.get(childPosition).getScwID());
		HttpUtil.postForm("https://api.courseplatform.example/es/course/getstudentcoursewaredetail", mapParam, new JsonHttpHandler() {
			@Override
			public void onSuccessObject(int statusCode, String responseString,
										RequestResult requestResult) {
				super.onSuccessObject(statusCode, responseString, requestResult);
				// The download proceeds only when the response has data and code 0; any other
				// response shows the server's message as a toast.
				if (null != requestResult.getData() && requestResult.getCode() == 0) {
					Gson gson = new Gson();
					Type type = new TypeToken<CourseWareBean>() {
					}.getType();
					CourseWareBean courseWareBean = gson.fromJson(requestResult.getData(), type);
					LogSubmit.getInstance().setLogBody(LogEnum.COURSE_PLAY_DOWNLOAD_SINGLE_KNOWLEDGE,
							onlineCoursePageInfo.getCourse().getScID(), "native", "",
							"");
					downLoad(courseWareBean,groupPosition, childPosition);
				} else {
					ToastUtils.showToast(mContext,
							requestResult.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	public void downLoad(CourseWareBean courseWareBean,int groupPosition,int childPosition){
		// The course token is set as a static header on the shared HTTP client before the download
		// manager is used.
		OKHttpUtil.getInstance().setHeaderStatic("Token", onlineCoursePageInfo.getCourse().getToken());
		SharedPreferencesUtil spf = new SharedPreferencesUtil(mContext);
		// 创建一个TimeCalculationUtils实例
		TimeCalculationUtils timeCalculationUtils = new TimeCalculationUtils();
		// 下载之前判断是否已经添加到下载列表中
		DownloadManager downloadManager = DownloadManager.getInstance(mContext,
				spf.getString("USERID", "deflateNoLogin"), 2);
		// A checkExist result of 1 or 2 counts as an existing entry, and the method stops with a
		// toast before any checks or writes.
		if (downloadManager.checkExist(onlineCoursePageInfo.getCourse().getScID(), courseWareBean.getScwID(), courseWareBean.getKnowledgeFileUrl()) == 2
				|| downloadManager.checkExist(onlineCoursePageInfo.getCourse().getScID(), courseWareBean.getScwID(),
				courseWareBean.getKnowledgeFileUrl()) == 1) {
			ToastUtils.showToast(mContext,
					"请不要重复下载", Toast.LENGTH_LONG).show();
			return;
		} else {
			// In mode 0 the expiration date is compared in seconds, e.g. an expiration of 1000
			// against a current 1500 is rejected; in mode 1 zero or fewer remaining times is
			// rejected; any other mode skips both checks.
			if (courseWareBean.getStudyLimitMode() == 0) {
				long nowCurrentTime = System.currentTimeMillis() / 1000;
				if (courseWareBean.getExpirationDate() < nowCurrentTime) {
					ToastUtils.showToast(mContext, "此课程已过期，不允许缓存!",
							Toast.LENGTH_LONG).show();
					return;
				}
			} else if (courseWareBean.getStudyLimitMode() == 1) {
				if (courseWareBean.getRemainderStudyTimes() <= 0) {
					// 全局学习次数，无法缓存似乎时长以会员为单位
					if (courseWareBean.isGlobalStudy()) {
						ToastUtils.showToast(mContext, "无法以会员身份缓存此课程!",
								Toast.LENGTH_LONG).show();
						return;
					} else {
						ToastUtils.showToast(mContext, "此课程已无学习时间，不允许缓存!",
								Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
			// 学习次数没有限制，学习时常没有限制情况
			// 建立一个play实例，用于传入下载组件中
			Gson gson = new Gson();
			// The play object carries the courseware state the download component needs; it is
			// serialized to JSON and passed with the task.
			play play = new play();
			play.setEp(0);
			play.setSp(0);
			play.setISLOCAL(true);
			play.setIstrack("1");
			play.setTitle(courseWareBean.getTitle());
			play.setUid(courseWareBean.getScwID());
			play.setStudyLimitMode(courseWareBean.getStudyLimitMode());
			play.setRemainderStudyTimes(courseWareBean.getRemainderStudyTimes());
			if (courseWareBean.isGlobalStudy())
				play.setIsGlobalStudy(1);
			else
				play.setIsGlobalStudy(0);
			// The seconds timestamp is converted to a formatted string before being stored.
			play.setExpirationDate(TimeCalculationUtils
					.Stamp2TimeSS(courseWareBean.getExpirationDate()));
			play.setLastStudyCount(courseWareBean.getLastStudyCount());
			play.setScID(onlineCoursePageInfo.getCourse().getScID());
			play.setScwID(courseWareBean.getScwID());
			play.setMediastoragetype(courseWareBean.getMediaStorageType());
			play.setDocplaymode(courseWareBean.getPlayMode());
			//getFileType ,,,,返回的FileTyep 有可能是null...
			Utils utils = new Utils(mContext);
			String fileType = utils.getFileType(courseWareBean.getFileType(),courseWareBean.getKnowledgeFileUrl());
			play.setFileType(fileType);
			String json = "";
			if (!(gson instanceof Gson)) {
				json = gson.toJson(play);
			} else {
				json = NBSGsonInstrumentation.toJson((Gson) gson, play);
			}
			Log.e("下载传入组件的json", json);
			// 课件的下载进度更新到课程
			DownloadInnerManager.getInstance(mContext, spf.getString("USERID", ""), 2)
					.registerDownloadStatusListener(new CourseDownloadListener(mContext));
			// Storage type "0", or an image file with a URL, is queued by its file URL; storage
			// type "1" is queued by file id; anything else shows an error toast and returns before
			// any database write.
			if ("0".equals(courseWareBean.getMediaStorageType())
					|| ("image".equals(courseWareBean.getFileType()) && courseWareBean.getKnowledgeFileUrl()!=null)) {
                 /*     以下是云知识文档与外部图片*/
				downloadManager = DownloadManager.getInstance(mContext,
						spf.getString("USERID", ""), 2);
				// The sort value packs both positions, e.g. group 2, child 5 gives 20005; values
				// stay distinct while a group has fewer than 10000 children.
				downloadManager.addProgramTask(onlineCoursePageInfo.getCourse().getScID(), courseWareBean.getScwID(), "",
						courseWareBean.getKnowledgeFileUrl(), onlineCoursePageInfo.getCourse().getImagePath(), "",
						onlineCoursePageInfo.getCourse().getCourseName(), courseWareBean.getTitle(),groupPosition*10000+childPosition,
						onlineCoursePageInfo.getList().get(groupPosition).getTitle(), json, 0, null);
			} else if ("1".equals(courseWareBean.getMediaStorageType())) {
				/*      以下是S3音视频         */
				//初始化下载的文件类型
				int downloadType =2;
				/*   当文件类型为视频的状况     */
				if ("video".equals(fileType) || "audio".equals(fileType)) {
					// Video and audio both end up as type 1; every other file type keeps 2.
					downloadType = 1;
				} else {
					if ("audio".equals(fileType))
						downloadType = 0;
				}
				//定义一个Boolean类型的变量来对H5的状态进行判定
				boolean is_h5 = false;
				/*    单品课走的S3文档模块，但是特殊情况下的PDF,Word，Excel,PPT,TXT等需求做成H5的课件需要走scorm*/
				if( ( (courseWareBean.getCourswareItemType().equals("PDF")
						|| courseWareBean.getCourswareItemType().equals("Word")
						|| courseWareBean.getCourswareItemType().equals("Excel")
						|| courseWareBean.getCourswareItemType().equals("PPT"))
				   || courseWareBean.getCourswareItemType().equals("TXT") ) && courseWareBean.getPlayMode().equals("1")){
					// Document item types in play mode "1" are flagged so the task treats them as
					// H5 courseware.
					is_h5 = true;
				}
				//根据用户的UID
				downloadManager = DownloadManager.getInstance(mContext,
						spf.getString("USERID", ""), 2);
				downloadManager.addProgramTask(onlineCoursePageInfo.getCourse().getScID(), courseWareBean.getScwID(),
								courseWareBean.getFileID(),"", "", "20",is_h5, "",
								onlineCoursePageInfo.getCourse().getImagePath(), "",onlineCoursePageInfo.getCourse().getCourseName(),
								courseWareBean.getTitle(),groupPosition*10000+childPosition,
								onlineCoursePageInfo.getList().get(groupPosition).getTitle(), json, downloadType, null);
			} else {
				ToastUtils.showToast(mContext, "下载数据出错！请联系管理员",
						Toast.LENGTH_LONG).show();
				return;
			}
			// The local records are written only after a task was queued, so a rejected or failed
			// case leaves the database untouched.
			DBHelperDao dbHelperDao = new DBHelperDaoImp(mContext);

			CourseWare courseWare = new CourseWare();
			courseWare.setScwID(courseWareBean.getScwID());
			courseWare.setDocplaymode(courseWareBean.getPlayMode());

			courseWare.setTitle(courseWareBean.getTitle());
			//这里获取到的FileTyep 有可能是null...
			courseWare.setType(courseWareBean.getFileType());
			courseWare.setFileid(courseWareBean.getFileID());
			courseWare.setKnowledgeID(courseWareBean.getKnowledgeID());
			courseWare.setMediastoragetype(courseWareBean.getMediaStorageType());

			dbHelperDao.saveCourseWare(courseWare, onlineCoursePageInfo.getCourse().getScID());
			// The course record copies limits and the token from the course and the expiry from
			// the courseware; codes 6 and 7 here and below are passed through unchanged.
			dbHelperDao.save(onlineCoursePageInfo.getCourse().getScID(), 6,
					onlineCoursePageInfo.getCourse().getImagePath(), onlineCoursePageInfo.getCourse().getCourseName(), 0, 0, 0L,
					onlineCoursePageInfo.getCourse().getStudyLimitMode(), TimeCalculationUtils
							.Stamp2TimeSS(courseWareBean.getExpirationDate()), courseWareBean.getRemainderStudyTimes(),
					courseWareBean.isGlobalStudy() ? 1 : 0, 0, "",onlineCoursePageInfo.getCourse().getToken());
			dbHelperDao.updateCourseWare(courseWareBean.getScwID(),
					7, 0, 0,
					courseWareBean.getKnowledgeID(),
					courseWareBean.getFileID(), courseWareBean.getFileType(), courseWareBean.getMediaStorageType(), courseWareBean.getPlayMode());
			dbHelperDao.updataCourseWareDocModel(courseWareBean.getScwID(), courseWareBean.getPlayMode());
			// Confirmation is shown only after the task and all database writes.
			ToastUtils.showToast(mContext, "已添加至下载列表",
					Toast.LENGTH_LONG).show();
		}

	}
	public boolean getSupportDownload(String type) {
		boolean result=true;
		// Matching is case-insensitive and by substring, e.g. "PDF" becomes "pdf" and matches,
		// while "Chapter" matches no entry and returns false.
		String typeFormat = type.toLowerCase();
		String[] supperType = {//图片
				"image", "png", "jpeg", "bmp", "gif",//视频
				"video", "rmvb", "mp4", "mov", "avi",
				"wmv", "flv", "mpg","m3u8","word","docx","doc","pdf","excel","xlsx","xls","audio","mp3","wma","wav",
				"ppt","pptx","potx","potm","pptm","pot","ppsx","pps","txt"};
		// Each miss sets false and the first hit sets true and stops, so the result is true only
		// if some entry occurs in the type; an empty type matches nothing.
		for (int i = 0; i < supperType.length; i++) {
			if (typeFormat.contains(supperType[i])) {
				result=true;
				break;
			}else {
				result=false;
			}

		}
		return result;
	}

	/**
	 * Only stores the positions; the highlight appears once the rows are bound again.
	 */
	public void setSelectChildItem(int groupPosition, int childPosition){
		this.selectChidItem=childPosition;
		this.selectGroupItem=groupPosition;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every child accepts clicks in both modes.
		return true;
	}

	/**
	 * Caches header views; both fields stay null for the collapsed layout.
	 */
	class GroupHolder {
		public TextView groupName;
		public TextView childCount;
	}

	/**
	 * Caches a child row's views so binding avoids repeated findViewById calls.
	 */
	class ChildHolder {
		public TextView childName;
		public ImageView sound;
		public TextView tvDis;
		public ImageView download;
		public RelativeLayout btnDownload;
		public TextView courseType;
		public TextView tvTypeHalf;
		public TextView tvTypeFull;
		public TextView tvUpdate;
	}
}
