/*
 * Queues and runs M3U8 video downloads through the Baidu cloud media VideoDownloadManager for one
 * user at a time. Tasks are grouped by URL in baiduDownloaderMap. At most maxDownloadingTask of
 * them are held in taskList as running. A task that has a sourceId first fetches a token over HTTP
 * and then starts. downloadNextTaskListener, which the status observer and token failures call,
 * frees a slot and starts the first URL whose head task is waiting. Status changes are written to
 * the download database under the static currentUserId.
 */
package com.zalterix.sdk.course.download.baiduM3U8Downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.cloud.media.download.DownloadableVideoItem;
import com.baidu.cloud.media.download.VideoDownloadManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalterix.sdk.course.download.DownloadInnerManager;
import com.zalterix.sdk.course.download.DownloadNextTaskListener;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 百度m3u8下载管理器
 */

public class BaiduM3U8DownloadManager {
	/**
	 * Single shared instance; getInstance replaces it whenever a different non-empty userId
	 * arrives.
	 */
	private static BaiduM3U8DownloadManager baiduM3U8DownloadManager;
	/**
	 * Static, so every instance writes database rows under the most recent user passed to the
	 * constructor.
	 */
	private static volatile String currentUserId = "";
	private static volatile Context mContext;
	private volatile VideoDownloadManager videoDownloadManager;
	private BaiduM3U8DownloadListener baiduM3U8DownloadListener;
	/**
	 * Created only in registerM3U8DownloadListener; until then every start call passes null as the
	 * observer.
	 */
	private BaiduDownloadStatusObserver baiduDownloadStatusObserver;

	/**
	 * These two folder names are used only by getFilePath to rebuild a path under the older
	 * directory layout.
	 */
	private final String LAST_VERSION_BAIDU_DIR_NAME = "cyberplayer_download_videos";
	private final String LAST_VERSION_USER_DIR_NAME = "099b3b060154898840f0ebdfb46ec78f";

	/**
	 * 请求Token的接口
	 */
	private HttpAPI httpAPI;

	// 百度M3U8下载列表
	private LinkedHashMap<String, List<DownloadTaskInfo>> baiduDownloaderMap = new LinkedHashMap<String, List<DownloadTaskInfo>>();

	// 百度M3U8下载任务列表，即当前正在下载的任务
	private List<DownloadTaskInfo> taskList = new ArrayList<DownloadTaskInfo>();

	//最大下载任务数目，默认值为2
	private int maxDownloadingTask = 2;

	/**
	 * Bound to the main looper so onStop reaches the listener on the UI thread even when stopTask
	 * runs elsewhere.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());


	/**
	 * Frees the slot of a finished or failed URL, then refills it with the first waiting task in
	 * map order.
	 */
	private DownloadNextTaskListener downloadNextTaskListener = new DownloadNextTaskListener() {

		@Override
		synchronized public void onDownloadNextTask(String url) {
			int taskSize = taskList.size();
			for (int i = 0; i < taskSize; i++) {
				DownloadTaskInfo deleteDownloader = taskList.get(i);
				// Only the first matching task is removed, and the break exits the loop right
				// after the list is changed.
				if (deleteDownloader != null && deleteDownloader.getKngUrl().equals(url)) {
					taskList.remove(deleteDownloader);
					break;
				}
			}

			// Returns when the slot is still occupied, for example when two tasks shared the cap
			// of 2 and neither matched the URL.
			if (taskList == null || taskList.size() >= maxDownloadingTask) {
				return;
			}

			// If no waiting head is found, this stays empty and startTask looks up the empty key,
			// which normally has no list.
			String nextUrl = "";
			if (baiduDownloaderMap != null && !baiduDownloaderMap.isEmpty()) {
				Iterator<String> urlIterator = baiduDownloaderMap.keySet().iterator();
				while (urlIterator.hasNext()) {
					String currentUrl = urlIterator.next();
					List<DownloadTaskInfo> sqlDownLoadInfoList = baiduDownloaderMap.get(currentUrl);
					if (sqlDownLoadInfoList != null && !sqlDownLoadInfoList.isEmpty()) {
						// 11: 等待下载
						if (sqlDownLoadInfoList.get(0) != null && sqlDownLoadInfoList.get(0).getStatus() == 11) {
							nextUrl = sqlDownLoadInfoList.get(0).getKngUrl();
							break;
						}
					}
				}
			}

			startTask(nextUrl);
		}
	};

	/**
	 * Returns the shared manager, rebuilding it for a new non-empty user. If userId is empty or
	 * unchanged, the existing instance is returned and maxDownloadCount is ignored.
	 */
	public static BaiduM3U8DownloadManager getInstance(Context context, String userId, int maxDownloadCount) {
		// Overwritten on every call with the application context, which is later used for token
		// requests and database access.
		mContext = context.getApplicationContext();
		if (!TextUtils.isEmpty(userId) && !currentUserId.equals(userId)) {
			synchronized (BaiduM3U8DownloadManager.class) {
				// Stops the previous user's downloads in the library before that instance is
				// dropped.
				if (baiduM3U8DownloadManager != null && baiduM3U8DownloadManager.videoDownloadManager != null) {
					baiduM3U8DownloadManager.videoDownloadManager.stopAll();
				}
				baiduM3U8DownloadManager = new BaiduM3U8DownloadManager(context, userId, maxDownloadCount);
			}
		} else {
			if (baiduM3U8DownloadManager == null) {
				synchronized (BaiduM3U8DownloadManager.class) {
					if (baiduM3U8DownloadManager == null) { //re-check
						baiduM3U8DownloadManager = new BaiduM3U8DownloadManager(context, userId, maxDownloadCount);
					}
				}
			}
		}

		return baiduM3U8DownloadManager;
	}

	/**
	 * Stores the cap and the user, then gets the library manager keyed by userId so each user has
	 * separate download state.
	 */
	private BaiduM3U8DownloadManager(Context context, String userId, int maxDownloadCount) {
		maxDownloadingTask = maxDownloadCount;
		currentUserId = userId;
		if (videoDownloadManager != null) {
			videoDownloadManager.stopAll();
			videoDownloadManager = null;
		}

		if (videoDownloadManager == null) {
			videoDownloadManager = VideoDownloadManager.getInstance(context.getApplicationContext(), userId);
		}
	}

	/**
	 * 获取文件的本地路径
	 *
	 * @return
	 */
	public String getFilePath(String url) {
		String filePath = "";
		if (!TextUtils.isEmpty(url)) {
			if (videoDownloadManager != null && videoDownloadManager.getDownloadableVideoItemByUrl(url) != null) {
				filePath = videoDownloadManager.getDownloadableVideoItemByUrl(url).getLocalAbsolutePath();
			}

			File file = new File(filePath);
			if (!file.exists()) {
				// A leading slash gives an empty first element that the rejoin restores: "/a/b"
				// splits to ["", "a", "b"] and rebuilds as "/a/b".
				String[] strs = filePath.split("/");
				final StringBuilder stringBuilder = new StringBuilder();
				for (int i = 0; i < strs.length; i++) {
					// Replaces the segment right after the legacy download folder; the length
					// check skips the case where that folder is the last segment.
					if (strs[i].equals(LAST_VERSION_BAIDU_DIR_NAME) && strs.length > i + 1) {
						strs[i + 1] = LAST_VERSION_USER_DIR_NAME;
					}

					stringBuilder.append(strs[i]);
					if (i != strs.length - 1) {
						stringBuilder.append("/");
					}
				}

				File lastVersionFile = new File(stringBuilder.toString());
				// If neither file exists, the library path is still returned unchanged.
				if (lastVersionFile.exists()) {
					filePath = stringBuilder.toString();
				}
			}
		}

		return filePath;
	}

	/**
	 * 设置最大同时下载M3U8的个数
	 *
	 * @param count
	 */
	public void setM3U8MaxDownloadCount(int count) {
		if (videoDownloadManager != null) {
			videoDownloadManager.changeMaxDownloadingItems(count);
		}
	}

	/**
	 * 获取集合
	 *
	 * @return
	 */
	public LinkedHashMap<String, List<DownloadTaskInfo>> getBaiduDownloaderMap() {
		// Returns the live map, so callers that modify it change the queue itself.
		return baiduDownloaderMap;
	}

	/**
	 * 添加任务
	 *
	 * @param downloadTaskInfo
	 */
	public void addTask(final DownloadTaskInfo downloadTaskInfo) {
		if (downloadTaskInfo == null) {
			return;
		}

		//检测url是否在存在队列中
		boolean isContainsCommonUrl = checkCommonUrlTasksInWaiting(downloadTaskInfo.getKngUrl(), downloadTaskInfo);

		if (!isContainsCommonUrl) { //不存在
			// Under the cap, a task with status 11 or 12 starts right away. A task with any other
			// status is only recorded.
			if (taskList != null && taskList.size() < maxDownloadingTask) {
				// 11: 等待下载, 12: 开始下载
				if (downloadTaskInfo.getStatus() == 11 || downloadTaskInfo.getStatus() == 12) {
					//直接添加到任务中
					if (TextUtils.isEmpty(downloadTaskInfo.getSourceId())) {
						if (videoDownloadManager != null) {
							videoDownloadManager.startOrResumeDownloader(downloadTaskInfo.getKngUrl(), baiduDownloadStatusObserver);
						}
					} else {
						downloadWithToken(downloadTaskInfo.getKnowledgeId(), downloadTaskInfo.getKngUrl(), downloadTaskInfo.getSourceId());
					}

					// Added before the asynchronous token arrives, so the pending task already
					// counts toward the cap.
					taskList.add(downloadTaskInfo);
				}
			} else if (downloadTaskInfo.getStatus() == 12) {
				//超过上限，任务状态改为等待中
				downloadTaskInfo.setStatus(11);
			}
		}
	}

	/**
	 * 下载任务
	 *
	 * @param kngId
	 * @param url
	 * @param videoId
	 */
	private void downloadWithToken(final String kngId, final String url, String videoId) {
		final boolean isTestEnvironment = DownloadInnerManager.getDownloadSession().isTestEnvironment();

		HttpAPI.getInstance(isTestEnvironment, DownloadInnerManager.getDownloadSession().getDownloadPlatform()).getVideoToken(mContext, kngId, url, videoId, new TextHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, HttpInfo httpInfo, String responseString, String errorMsg) {
				if (statusCode == 200) {
					try {
						String responseToken = NBSJSONObjectInstrumentation.init(responseString).getString("token");
						// Strips one pair of surrounding quotes: "\"abc\"" becomes "abc".
						if (responseToken.startsWith("\"") && responseToken.endsWith("\"")) {
							responseToken = responseToken.substring(1, responseToken.length() - 1);
						}

						// Stays true only when the library has an item for the URL whose status is
						// DOWNLOADING.
						boolean isTaskDownloading = true;
						if (videoDownloadManager.getDownloadableVideoItemByUrl(url) == null) {
							isTaskDownloading = false;
						} else if (videoDownloadManager.getDownloadableVideoItemByUrl(url).getStatus() != DownloadableVideoItem.DownloadStatus.DOWNLOADING) {
							isTaskDownloading = false;
						}

						if (videoDownloadManager != null && !isTaskDownloading) {
							//获取token成功，开始下载
							videoDownloadManager.startOrResumeDownloaderWithToken(url, responseToken, baiduDownloadStatusObserver);
						}

					} catch (Exception e) {
						CourseLogUtil.e("downloadWithToken--", "e: ", e);
						if (baiduM3U8DownloadListener != null) {
							baiduM3U8DownloadListener.onError(url, "获取Token失败");
						}
						if (downloadNextTaskListener != null) {
							downloadNextTaskListener.onDownloadNextTask(url);
						}
					}

				} else {
					if (baiduM3U8DownloadListener != null) {
						baiduM3U8DownloadListener.onError(url, "获取Token失败");
					}
					if (downloadNextTaskListener != null) {
						downloadNextTaskListener.onDownloadNextTask(url);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, HttpInfo httpInfo, String responseString, Throwable throwable) {
				if (baiduM3U8DownloadListener != null) {
					baiduM3U8DownloadListener.onError(url, "获取Token失败");
				}
				if (downloadNextTaskListener != null) {
					downloadNextTaskListener.onDownloadNextTask(url);
				}
			}
		});
	}

	/**
	 * 检测是否有相同的url任务
	 *
	 * @param url
	 * @return
	 */
	private boolean checkCommonUrlTasksInWaiting(String url, DownloadTaskInfo downloadInfo) {
		boolean isContainsCommonUrl = false;
		if (baiduDownloaderMap.keySet().contains(url)) { //找到key
			// A present key mapped to null gets an empty list so the add below does not fail.
			if (baiduDownloaderMap.get(url) == null) {
				List<DownloadTaskInfo> sqlDownLoadInfoList = new ArrayList<DownloadTaskInfo>();
				baiduDownloaderMap.put(url, sqlDownLoadInfoList);
			}
			isContainsCommonUrl = true;
		} else {
			List<DownloadTaskInfo> sqlDownLoadInfoList = new ArrayList<DownloadTaskInfo>();
			baiduDownloaderMap.put(url, sqlDownLoadInfoList);
			isContainsCommonUrl = false;
		}

		baiduDownloaderMap.get(url).add(downloadInfo);
		return isContainsCommonUrl;
	}

	/**
	 * 开始下载任务
	 *
	 * @param url
	 */
	public void startTask(String url) {
		List<DownloadTaskInfo> sqlDownloadInfoList = baiduDownloaderMap.get(url);
		if (sqlDownloadInfoList == null || sqlDownloadInfoList.isEmpty()) {
			return;
		}

		for (DownloadTaskInfo runningInfo : sqlDownloadInfoList) {
			if (taskList.contains(runningInfo)) {
				return;
			}
		}

		boolean isAddToTaskList = false;
		for (int i = 0; i < sqlDownloadInfoList.size(); i++) {
			DownloadTaskInfo downloadTaskInfo = sqlDownloadInfoList.get(i);
			// 15: 下载完成
			if (downloadTaskInfo.getStatus() != 15) {
				if (getBaiduRunningTaskCount() < maxDownloadingTask) {
					downloadTaskInfo.setStatus(12);
				} else {
					downloadTaskInfo.setStatus(11);
				}
			}

			if (downloadTaskInfo.getStatus() == 11 || downloadTaskInfo.getStatus() == 12) {
				if (getBaiduRunningTaskCount() < maxDownloadingTask) {
					if (!isAddToTaskList) {
						isAddToTaskList = true;
						taskList.add(downloadTaskInfo);

						//直接添加到任务中
						if (TextUtils.isEmpty(downloadTaskInfo.getSourceId())) {
							if (videoDownloadManager != null) {
								videoDownloadManager.startOrResumeDownloader(url, baiduDownloadStatusObserver);
							}
						} else {
							downloadWithToken(downloadTaskInfo.getKnowledgeId(), downloadTaskInfo.getKngUrl(), downloadTaskInfo.getSourceId());
						}
					}
				} else {
					//通知外边，正在等待下载
					if (baiduM3U8DownloadListener != null) {
						baiduM3U8DownloadListener.onPending(url);
					}
				}
			}

			//更新数据库状态
			DownLoadDBHelperDaoImp downLoadDBHelperDaoImp = DownLoadDBHelperDaoImp.getInstance(mContext.getApplicationContext());
			downLoadDBHelperDaoImp.updateDownloadTaskStatue(currentUserId, downloadTaskInfo.getKnowledgeId(), downloadTaskInfo.getKngUrl(), downloadTaskInfo.getStatus());
		}
	}

	/**
	 * 获取任务的数目
	 *
	 * @return
	 */
	public int getBaiduRunningTaskCount() {
		return taskList == null ? 0 : taskList.size();
	}

	/**
	 * 删除任务
	 *
	 * @param taskId
	 * @param url
	 */
	public void deleteTask(String taskId, String url) {
		if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(url))
			return;

		if (baiduDownloaderMap == null) {
			return;
		}

		if (baiduDownloaderMap.containsKey(url)) {
			List<DownloadTaskInfo> downloadTaskInfoList = baiduDownloaderMap.get(url);
			if (downloadTaskInfoList != null && downloadTaskInfoList.size() > 1) { //找到相应的元素，删除之
				DownloadTaskInfo removeDownloadTaskInfo = null;
				for (DownloadTaskInfo downloadTaskInfo : downloadTaskInfoList) {
					if (downloadTaskInfo != null && taskId.equals(downloadTaskInfo.getTaskId())) {
						//在任务列表中，删除之
						if (taskList.contains(downloadTaskInfo)) {
							taskList.remove(downloadTaskInfo);
						}
						removeDownloadTaskInfo = downloadTaskInfo;
						break;
					}
				}

				if (removeDownloadTaskInfo != null) {
					downloadTaskInfoList.remove(removeDownloadTaskInfo);
				}
			} else {
				//从队列中删除该任务
				baiduDownloaderMap.remove(url);

				//在任务列表中，删除之
				if (taskList.contains(downloadTaskInfoList.get(0))) {
					taskList.remove(downloadTaskInfoList.get(0));
				}

				if (videoDownloadManager != null) {
					videoDownloadManager.deleteDownloader(url);
				}
			}
		}
	}

	/**
	 * 停止任务
	 *
	 * @param url
	 */
	public void stopTask(final String url) {
		boolean canStopUI = false;
		List<DownloadTaskInfo> sqlDownloadInfoList = baiduDownloaderMap.get(url);
		if (sqlDownloadInfoList != null) {
			for (DownloadTaskInfo downloadTaskInfo : sqlDownloadInfoList) {
				// 15: 下载完成, 13: 已停止
				if (downloadTaskInfo.getStatus() != 15) {
					downloadTaskInfo.setStatus(13);
					canStopUI = true;
				}

				//在任务列表中，删除之
				if (taskList.contains(downloadTaskInfo)) {
					taskList.remove(downloadTaskInfo);
				}

				DownLoadDBHelperDaoImp downLoadDBHelperDaoImp = DownLoadDBHelperDaoImp.getInstance(mContext.getApplicationContext());
				downLoadDBHelperDaoImp.updateDownloadTaskStatue(currentUserId, downloadTaskInfo.getKnowledgeId(), downloadTaskInfo.getKngUrl(), downloadTaskInfo.getStatus());
			}
		}

		if (videoDownloadManager != null) {
			videoDownloadManager.pauseDownloader(url);
		}

		if (canStopUI) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (baiduM3U8DownloadListener != null) {
						baiduM3U8DownloadListener.onStop(url);
					}
				}
			});
		}
	}

	/**
	 * 停止所有任务
	 */
	public void stopAllTask() {
		if (videoDownloadManager != null) {
			videoDownloadManager.stopAll();
		}
	}

	/**
	 * 销毁所有任务
	 */
	public void destroyAllTask() {
		stopAllTask();
		if (baiduDownloaderMap != null) {
			baiduDownloaderMap.clear();
		}
	}

	/**
	 * 开始所有任务
	 */
	public void startAllTask() {
		if (baiduDownloaderMap == null || baiduDownloaderMap.isEmpty()) {
			return;
		}

		Iterator<String> urlIterator = baiduDownloaderMap.keySet().iterator();
		while (urlIterator.hasNext()) {
			String url = urlIterator.next();
			startTask(url);
		}
	}

	/**
	 * 注册M3U8下载监听的listener
	 *
	 * @param m3u8DownloadListener
	 */
	public void registerM3U8DownloadListener(BaiduM3U8DownloadListener m3u8DownloadListener) {
		this.baiduM3U8DownloadListener = m3u8DownloadListener;
		baiduDownloadStatusObserver = new BaiduDownloadStatusObserver(m3u8DownloadListener, downloadNextTaskListener);
	}
}
