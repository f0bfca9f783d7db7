/*
 * Works out what to play for a course item or an advertisement and passes the result to a view. If
 * the item already has a play URL, the view gets it at once as PlayType.Other. Otherwise the play
 * model is requested over HTTP. The returned file type code "0" to "4" maps to Video, DOC, MP3,
 * ZIP or Image. A response in the new model shape is read from NewPlayListItem paths, and any
 * other response from the full URLs on NewModelPrase. Any URL found is written back into the item
 * before the view is called, and each handled 200 response ends with a generic playReceive call;
 * failures go to httpAfterError.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.content.Context;
import android.text.TextUtils;

import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;
import com.zalterix.sdk.course.bplayer.bean.PlayInfo;
import com.zalterix.sdk.course.bplayer.bean.PlayType;
import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.bplayer.view.IPlayAdverseView;
import com.zalterix.sdk.course.bplayer.view.IPlayView;
import com.zalterix.sdk.course.lib.OnNewModelCallBack;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.course.lib.bean.NewPlayListItem;
import com.zalterix.sdk.course.lib.bean.NewVideoItem;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.logger.Log;

import java.util.List;

/**
 * Holds the context, the course view and the environment flag used by both play overloads.
 */
public class MplayerVideoPresenter {
     public String TAG = "TAG";
     Context mContext;
     IPlayView iPlayerVideoView;
     /**
      * Read once in the constructor, so a later change to the session's environment is not seen by
      * this presenter.
      */
     boolean isTestEnvironment;

     public MplayerVideoPresenter(final Context context,IPlayView iPlayerVideoView){
          this.mContext = context;
          this.iPlayerVideoView = iPlayerVideoView;
          // PlaymoduleLogic must already hold a player session when the presenter is built,
          // because its environment flag is read here.
          isTestEnvironment = PlaymoduleLogic.getIns(context).getPlayerSession().isTestEnvironment();
     }

     /**
      * Asynchronous: it returns once the request is issued, and every outcome reaches the caller
      * only through iPlayerVideoView callbacks.
      */
     public void play(final PlayInfo info) {

          // TextUtils.isEmpty is true for both null and "", so either one triggers a lookup.
          if (TextUtils.isEmpty(info.getPlayUrl())) {
              // The full set of PlayInfo request fields is sent, unlike the advertisement
              // overload, which sends fixed defaults.
              HttpAPI.getInstance(isTestEnvironment, PlaymoduleLogic.getIns(mContext).getAppType())
                        .getNewPlayModel(mContext, info.getFileId(), info.getFileUrl(),
                                info.getSourceOrgId(), info.getOriginType(),
                                info.isPreview(), info.isH5(),
                                info.getClientIP(), info.getDepartId(),
                                info.getVersionType(),
                                new OnNewModelCallBack() {

                                     // Nothing is done on finish; all view updates happen in
                                     // onSuccess or onFailure.
                                     @Override
                                     public void onFinish() {

                                     }

                                     @Override
                                     public void onSuccess(int statusCode, HttpInfo httpInfo,
                                                           String content, NewModelPrase newModelPrase) {
                                          // Only status 200 counts as success; any other code, for
                                          // example 404, delivered through onSuccess is handled as
                                          // an error below.
                                          if (statusCode == 200) {
                                               // 处理返回数据
                                               if (newModelPrase != null) {
                                                    // The file type is a string code, and the branches
                                                    // below compare it against "0" to "4".
                                                    String pieFileType = newModelPrase.getFileType();
                                                    // Video is the default, so a code matching no branch
                                                    // still reaches playReceive as Video.
                                                    PlayType playType = PlayType.Video;
                                                    // The new model path needs both the flag and a
                                                    // non-null list item; if either is missing, the full
                                                    // URL fields are used instead.
                                                    if(newModelPrase.isNewModel() && newModelPrase.getNewPlayListItem() != null){
                                                         NewPlayListItem newPlayListItem = newModelPrase.getNewPlayListItem();

                                                         if (pieFileType.equalsIgnoreCase("0")) {
                                                              List<NewVideoItem>videoItems = newPlayListItem.getVideoItems();
                                                              // 没有视频条目时使用 mp4 地址
                                                              if (videoItems == null || videoItems.size() <= 0) {
                                                                   // The mp4 path is used only when there are no video
                                                                   // items; when items exist, the play URL on info
                                                                   // stays empty and the view reads the items from
                                                                   // newModelPrase.
                                                                   String playUrl = newPlayListItem.getMp4FullPath();
                                                                   info.setPlayUrl(playUrl);
                                                              }

                                                              playType = PlayType.Video;
                                                              // No URL argument is passed here; the view reads
                                                              // info and newModelPrase itself.
                                                              iPlayerVideoView.playBaiduVideoReceive(info,newModelPrase.isNewModel(), newModelPrase,playType);
                                                         } else if (pieFileType.equalsIgnoreCase("1")) {
                                                              newPlayListItem.getDocItem();
                                                              // The document branch leaves info's play URL
                                                              // unchanged and passes no path.
                                                              playType = PlayType.DOC;
                                                              iPlayerVideoView.playBaiduDocReceive(info,newModelPrase.isNewModel(), newModelPrase,playType);
                                                         } else if (pieFileType.equalsIgnoreCase("2")) {
                                                              // The audio path is stored on info and also passed
                                                              // directly to the view.
                                                              String playUrl = newPlayListItem.getAudioFullPath();
                                                              info.setPlayUrl(playUrl);
                                                              playType = PlayType.MP3;
                                                              // Codes "2", "3" and "4" all use playNativeReceive
                                                              // and differ only in the path and PlayType.
                                                              iPlayerVideoView.playNativeReceive(info,newModelPrase.isNewModel(), newModelPrase,playUrl,playType);
                                                         } else if (pieFileType.equalsIgnoreCase("3")) {
                                                              String playUrl = newPlayListItem.getZipFullPath();
                                                              info.setPlayUrl(playUrl);
                                                              playType = PlayType.ZIP;
                                                              iPlayerVideoView.playNativeReceive(info,newModelPrase.isNewModel(), newModelPrase,playUrl,playType);
                                                         } else if (pieFileType.equalsIgnoreCase("4")) {
                                                              String playUrl = newPlayListItem.getImageFullPath();
                                                              info.setPlayUrl(playUrl);
                                                              playType = PlayType.Image;
                                                              iPlayerVideoView.playNativeReceive(info,newModelPrase.isNewModel(), newModelPrase,playUrl,playType);
                                                         }

                                                    }else{
                                                         // Starts empty, so an unmatched code passes "" and
                                                         // the default Video type to playNativeReceive.
                                                         String playUrl = "";
                                                         if (pieFileType.equalsIgnoreCase("0")) {
                                                              // Fallback order is m3u8, then mp4, then smp4. For
                                                              // example, with m3u8 empty and mp4 "a.mp4", the
                                                              // result is "a.mp4" and smp4 is not read.
                                                              playUrl = newModelPrase.getM3u8FullUrl();
                                                              if (TextUtils.isEmpty(playUrl)) {
                                                                   playUrl = newModelPrase.getMp4FullUrl();
                                                              }
                                                              if (TextUtils.isEmpty(playUrl)) {
                                                                   playUrl = newModelPrase.getSmp4FullUrl();
                                                              }
                                                              // Set even when all three candidates are empty, so
                                                              // info may end with an empty URL.
                                                              info.setPlayUrl(playUrl);
                                                              playType = PlayType.Video;
                                                         } else if (pieFileType.equalsIgnoreCase("2")) {
                                                              playUrl = newModelPrase.getMp3FullUrl();
                                                              info.setPlayUrl(playUrl);
                                                              playType = PlayType.MP3;
                                                         } else if (pieFileType.equalsIgnoreCase("1")) {
                                                              playUrl = newModelPrase.getPdfFullUrl();
                                                              info.setPlayUrl(playUrl);
                                                              playType = PlayType.DOC;
                                                         } else if (pieFileType.equalsIgnoreCase("3")) {
                                                              playUrl = newModelPrase.getZipFullUrl();
                                                              info.setPlayUrl(playUrl);
                                                              playType = PlayType.ZIP;
                                                         } else if (pieFileType.equalsIgnoreCase("4")) {
                                                              playUrl = newModelPrase.getImageFullUrl();
                                                              info.setPlayUrl(playUrl);
                                                              playType = PlayType.Image;
                                                         }
                                                         // In this branch playNativeReceive is called exactly
                                                         // once for every file type, unlike the new model
                                                         // branch, which picks a type-specific method.
                                                         iPlayerVideoView.playNativeReceive(info,newModelPrase.isNewModel(), newModelPrase,playUrl,playType);
                                                    }
                                                    // Called after the type-specific callback in both
                                                    // branches, so the view always sees the specific
                                                    // call first.
                                                    iPlayerVideoView.playReceive(info,newModelPrase.isNewModel(), newModelPrase,playType);
                                               }

                                          } else {
                                               // The view is told about the error before the log
                                               // line and the error upload.
                                               iPlayerVideoView.httpAfterError(info);

                                               // The response body is uploaded as both error
                                               // arguments of logInfoErrorUp.
                                               Log.i("http--","playNewModel -statusCode-httpAfterError:  ");
                                               // 上传错误日志
                                               LogDetailUtils.logInfoErrorUp(content,content,"");
                                          }
                                     }

                                     // Transport failures give the view the same httpAfterError
                                     // call as a non-200 status, but upload no error log.
                                     @Override
                                     public void onFailure(int statusCode, HttpInfo httpInfo,
                                                           String content, Throwable error) {
                                          // 有错误
                                          iPlayerVideoView.httpAfterError(info);

                                     }
                                });
          }else
          {
               // A preset URL skips the request: isNewModel is false, the model is null and the
               // type is Other.
               iPlayerVideoView.playNativeReceive(info,false,null,info.getPlayUrl(),PlayType.Other);
          }

     }

	/**
	 * Same flow as the course overload, but the view arrives per call and shadows the field of the
	 * same name, so results go only to this IPlayAdverseView.
	 */
	public void play(final AdvertisementBean info, final IPlayAdverseView iPlayerVideoView)
	{
		if (TextUtils.isEmpty(info.getPlayUrl())) {
			// Sends preview and h5 as false and empty strings for client IP, department id and
			// version type.
			HttpAPI.getInstance(isTestEnvironment, PlaymoduleLogic.getIns(mContext).getAppType())
					.getNewPlayModel(mContext, info.getFileId(), info.getFileUrl(),
							info.getSourceOrgId(), info.getOriginType(),
							false, false,
							"", "",
							"",
							new OnNewModelCallBack() {

								// Nothing is done on finish.
								@Override
								public void onFinish() {
								}

								@Override
								public void onSuccess(int statusCode, HttpInfo httpInfo,
													  String content, NewModelPrase newModelPrase) {
									// Non-200 codes take the error branch, as in the course
									// overload.
									if (statusCode == 200) {
										// 处理返回数据
										if (newModelPrase != null) {
											String pieFileType = newModelPrase.getFileType();
											PlayType playType = PlayType.Video;
											// Uses the same new model test as the course overload.
											if (newModelPrase.isNewModel() && newModelPrase.getNewPlayListItem() != null) {
												NewPlayListItem newPlayListItem = newModelPrase.getNewPlayListItem();

												if (pieFileType.equalsIgnoreCase("0")) {
													List<NewVideoItem> videoItems = newPlayListItem.getVideoItems();
													//判断是否是百度视频，是百度就调用新的播放器初始化，否则老老实实传原来的链接过去
													if (videoItems != null && videoItems.size() > 0) {
														// Only the first video item is used; its key id and
														// full URL are copied onto the advertisement, which
														// the course overload does not do.
														NewVideoItem videoItem = newModelPrase.getNewPlayListItem().getVideoItems().get(0);
														info.setVideoId(videoItem.getVideoKeyId());
														info.setKngUrl(videoItem.getFileFullUrl());

													} else {
														// The mp4 path is used only when the item list is
														// null or empty.
														String playUrl = newPlayListItem.getMp4FullPath();
														info.setPlayUrl(playUrl);
													}
													playType = PlayType.Video;
													// The view receives the advertisement after its
													// video id and URL, or its mp4 path, have been set.
													iPlayerVideoView.playBaiduVideoReceive(info, newModelPrase.isNewModel(), newModelPrase, playType);
												} else if (pieFileType.equalsIgnoreCase("1")) {
													newPlayListItem.getDocItem();
													playType = PlayType.DOC;
													// The document branch sets nothing on the
													// advertisement.
													iPlayerVideoView.playBaiduDocReceive(info, newModelPrase.isNewModel(), newModelPrase, playType);
												} else if (pieFileType.equalsIgnoreCase("2")) {
													// Codes "2", "3" and "4" store their path on info
													// and pass it to playNativeReceive.
													String playUrl = newPlayListItem.getAudioFullPath();
													info.setPlayUrl(playUrl);
													playType = PlayType.MP3;
													iPlayerVideoView.playNativeReceive(info, newModelPrase.isNewModel(), newModelPrase, playUrl, playType);
												} else if (pieFileType.equalsIgnoreCase("3")) {
													String playUrl = newPlayListItem.getZipFullPath();
													info.setPlayUrl(playUrl);
													playType = PlayType.ZIP;
													iPlayerVideoView.playNativeReceive(info, newModelPrase.isNewModel(), newModelPrase, playUrl, playType);
												} else if (pieFileType.equalsIgnoreCase("4")) {
													String playUrl = newPlayListItem.getImageFullPath();
													info.setPlayUrl(playUrl);
													playType = PlayType.Image;
													iPlayerVideoView.playNativeReceive(info, newModelPrase.isNewModel(), newModelPrase, playUrl, playType);
												}

											} else {
												// An unmatched code leaves this empty and the type
												// Video.
												String playUrl = "";
												if (pieFileType.equalsIgnoreCase("0")) {
													// Same m3u8, mp4, smp4 fallback order as the course
													// overload.
													playUrl = newModelPrase.getM3u8FullUrl();
													if (TextUtils.isEmpty(playUrl)) {
														playUrl = newModelPrase.getMp4FullUrl();
													}
													if (TextUtils.isEmpty(playUrl)) {
														playUrl = newModelPrase.getSmp4FullUrl();
													}
													info.setPlayUrl(playUrl);
													playType = PlayType.Video;
												} else if (pieFileType.equalsIgnoreCase("2")) {
													playUrl = newModelPrase.getMp3FullUrl();
													info.setPlayUrl(playUrl);
													playType = PlayType.MP3;
												} else if (pieFileType.equalsIgnoreCase("1")) {
													playUrl = newModelPrase.getPdfFullUrl();
													info.setPlayUrl(playUrl);
													playType = PlayType.DOC;
												} else if (pieFileType.equalsIgnoreCase("3")) {
													playUrl = newModelPrase.getZipFullUrl();
													info.setPlayUrl(playUrl);
													playType = PlayType.ZIP;
												} else if (pieFileType.equalsIgnoreCase("4")) {
													playUrl = newModelPrase.getImageFullUrl();
													info.setPlayUrl(playUrl);
													playType = PlayType.Image;
												}
												// Called once for every file type in the full URL
												// branch.
												iPlayerVideoView.playNativeReceive(info, newModelPrase.isNewModel(), newModelPrase, playUrl, playType);
											}
											// The generic callback follows the specific one for
											// every handled 200 response.
											iPlayerVideoView.playReceive(info, newModelPrase.isNewModel(), newModelPrase, playType);
										}

									} else {
										// Error reporting matches the course overload: the view
										// first, then the log and the upload.
										iPlayerVideoView.httpAfterError(info);

										Log.i("http--", "playNewModel -statusCode-httpAfterError:  ");
										// 上传错误日志
										LogDetailUtils.logInfoErrorUp(content, content, "");
									}
								}

								// A transport failure only notifies the view.
								@Override
								public void onFailure(int statusCode, HttpInfo httpInfo,
													  String content, Throwable error) {
									// 有错误
									iPlayerVideoView.httpAfterError(info);

								}
							});
		} else {
			// A preset URL bypasses the request and is passed through unchanged as PlayType.Other.
			iPlayerVideoView.playNativeReceive(info, false, null, info.getPlayUrl(), PlayType.Other);
		}
	}

}
