/*
 * Shows a document inside a LinearLayout by inflating a layout that holds a BDocView, a loading
 * panel, a failure panel and a top bar with back and zoom controls. An online load first requests
 * a document token over HTTP in playWithToken. The docId, host, token, type and page count it
 * returns are passed through the eight-argument playOnlineDoc into playLocalDoc, which builds a
 * BDocInfo and hands it to loadDoc; a local load enters playLocalDoc directly. The arguments of
 * the last request are kept in fields so the retry controls can repeat it. BDocView load and page
 * events are posted through a Handler before the DocPlayViewCallBack is called, and an optional
 * DocTokenInfoListener sees token details and can replace the start page.
 */
package com.zalterix.sdk.course.docPlayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bdocreader.BDocInfo;
import com.baidu.bdocreader.BDocView;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.lib.OnNewModelCallBack;
import com.zalterix.sdk.course.lib.bean.DocTokenInfo;
import com.zalterix.sdk.course.lib.bean.NewDocItem;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.course.lib.bean.NewPlayListItem;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.utils.HttpJsonCommonParser;

import skin.support.content.res.SkinCompatResources;

/**
 * @description: 文档播放器View
 */

public class DocPlayView extends LinearLayout {

    private static final  String TAG = DocPlayView.class.getSimpleName();

    /**
     * Chooses what refreshLoadDoc repeats: true reloads the stored docInfo, false requests a new
     * token. An online load whose token request succeeds reaches playLocalDoc, which sets this to
     * true, so a later retry reuses that token's docInfo instead of asking the server again.
     */
    private boolean isLocalDoc = false;
    private boolean isH5 = false ;
    /**
     * Font scale passed to BDocView.setFontSize; the zoom buttons move it in steps of 0.5, clamped
     * to the range 0.5 to 2.0, starting from 1.0.
     */
    private float currentSize = 1.0f;

    private android.content.Context context;
    private BDocView baiduDocView;
    private RelativeLayout rlDocLoading;
    private RelativeLayout rlDocLoadFailed;
    private ImageView imgRefresh;
    /**
     * Last document description built by playLocalDoc; loadDoc's listeners read its total page
     * count, and refreshLoadDoc reloads it when isLocalDoc is true.
     */
    private BDocInfo docInfo;
    private RelativeLayout rlTopBar;

    private ImageView imgBack;
    private TextView tvTitle;
    private LinearLayout llZoomIn;
    private ImageView imgZoomIn;
    private LinearLayout llZoomOut;
    private ImageView imgZoomOut;

    /**
     * fileId, docTitle and startPage hold the arguments of the last online request so
     * refreshLoadDoc can send the same request again.
     */
    private String fileId;
    private String docTitle;
    private int startPage;

    private View view_split;

    /**
     * Receives load and page events and decides back handling; it may be null, and every use
     * checks for that first.
     */
    private DocPlayViewCallBack docPlayViewCallBack;
    /**
     * Optional, set through registerDocTokenInfoListener; when present it is told the token
     * details and its start page replaces the caller's.
     */
    private DocTokenInfoListener docTokenInfoListener;

    /**
     * Each constructor stores the context before initView, because initView inflates with it and
     * returns without building anything when it is null.
     */
    public DocPlayView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DocPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DocPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Bound to the looper of the thread that constructs the view; loadDoc posts its callback work
     * through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Skin-aware color read once in initView and applied as the tint of the back and zoom icons by
     * setNavigationConfig.
     */
    int rightColor;

    private void initView() {
        if (context == null)
            return;
        rightColor = SkinCompatResources.getColor(getContext(), R.color.c_sdk_coursebar_item_text_color);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added below with MATCH_PARENT in both directions, so
        // the layout fills this view.
        View parentView = inflater.inflate(R.layout.sdk_player_view_doc, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Must come before the lookups that call this view's own findViewById, which can only
        // reach the inflated children once they have been added to this view.
        addView(parentView, lp);
        baiduDocView = parentView.findViewById(R.id.view_baidu_doc);
        rlDocLoading = parentView.findViewById(R.id.rl_doc_loading);
        imgRefresh = parentView.findViewById(R.id.img_refresh);

        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        llZoomIn = findViewById(R.id.ll_zoom_in);
        llZoomOut = findViewById(R.id.ll_zoom_out);
        rlTopBar = findViewById(R.id.rl_top_bar);
        imgZoomIn = findViewById(R.id.img_zoom_in);
        imgZoomOut = findViewById(R.id.img_zoom_out);
        rlDocLoadFailed = parentView.findViewById(R.id.rl_doc_load_failed);
        view_split = findViewById(R.id.view_split);

        // Runs after every lookup, because the listeners it installs use the views found above; it
        // also hides both zoom controls until playLocalDoc decides on them.
        bindListener();
        imgZoomIn.setImageResource(R.drawable.sdk_player_icon_zoom_in);
        imgZoomOut.setImageResource(R.drawable.sdk_player_icon_zoom_out);
        // Needs rightColor and the image views found above, so it has to follow both.
        setNavigationConfig();
        LogDetailUtils.logInfoActionUp(LogActionEnum.documentBaiduPlay);

    }

    /**
     * Reapplies the cached rightColor tint to all three icons; changeZoomState calls it to undo
     * the gray filter once the scale is back inside its range.
     */
    public void setNavigationConfig() {
        imgBack.setColorFilter(rightColor);
        imgZoomIn.setColorFilter(rightColor);
        imgZoomOut.setColorFilter(rightColor);
    }

    /**
     * 是否显示播放器topbar
     *
     * @param isShow
     */
    public void setTopBar(boolean isShow) {
        // The divider below the bar is shown and hidden together with the bar.
        if (isShow) {
            rlTopBar.setVisibility(VISIBLE);
            view_split.setVisibility(VISIBLE);
        } else {
            rlTopBar.setVisibility(GONE);
            view_split.setVisibility(GONE);
        }
    }

    private void bindListener() {
        // The refresh icon and the whole failure panel both trigger the same retry.
        imgRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLoadDoc();
            }
        });
        rlDocLoadFailed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLoadDoc();
            }
        });

        imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback returns true to take over the back action. With no callback this
                // short-circuits to false, so the default path runs and finishes the hosting
                // activity when the context is an Activity.
                boolean isFinish = docPlayViewCallBack != null && docPlayViewCallBack.onDocBackClick();
                if(!isFinish){
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.finish();
                    }
                }

            }
        });

        llZoomIn.setVisibility(GONE);
        llZoomOut.setVisibility(GONE);
        llZoomIn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setFontZoomIn();
                LogDetailUtils.logInfoActionUp(LogActionEnum.documentBaiduZoomBig);

            }
        });
        llZoomOut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setFontZoomOut();
                LogDetailUtils.logInfoActionUp(LogActionEnum.documentBaiduZooSmall);
            }
        });

    }

    private void refreshLoadDoc() {
        // Switches to the loading panel before repeating the load, so the user sees progress until
        // a success or failure callback changes the panels again.
        rlDocLoading.setVisibility(VISIBLE);
        rlDocLoadFailed.setVisibility(GONE);
        baiduDocView.setVisibility(GONE);
        if (!isLocalDoc) {
            // Goes through the five-argument playOnlineDoc, which stores the same values again and
            // requests a fresh token.
            playOnlineDoc(fileId, docTitle, startPage, isH5, docPlayViewCallBack);
        } else {
            loadDoc(docInfo, docPlayViewCallBack);
        }
    }


    /**
     * 播放在线文档 新接口
     * @param docTitle      文档标题
     * @param startPage     文档开始播放页
     * @param docPlayViewCallBack       文档播放监听
     */
    public void playOnlineDocNewApi(String fileId, String fileUrl, String sourceOrgId, String originType, boolean isPreview, boolean isH5, String clientIP, String departId, final String docTitle,
                               final int startPage, final DocPlayViewCallBack docPlayViewCallBack){
        // Stores the request the same way playOnlineDoc does, so a retry after a failure goes back
        // through the token path.
        isLocalDoc = false;
        this.isH5 = isH5 ;
        this.fileId = fileId;
        this.docTitle = docTitle;
        this.startPage = startPage;
        this.docPlayViewCallBack = docPlayViewCallBack;

        //获取当前是否是测试环境
        boolean testEnvironment = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isTestEnvironment();
        // Asks for the play model first. Only a new-model response whose fileType is "1" and whose
        // doc item is present goes on to load a document; non-200 responses, a null model, a
        // missing item and request failures show the failure panel.
        HttpAPI.getInstance(testEnvironment, PlaymoduleLogic.getIns(getContext()).getAppType()).getNewPlayModel(getContext(), fileId, fileUrl, sourceOrgId,
                originType, isPreview, isH5, clientIP, departId, new OnNewModelCallBack() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, HttpInfo info, String rawJsonResponse, NewModelPrase newModelPrase) {
                        if (statusCode == 200) {
                            if(newModelPrase != null) {
                                String fileType = newModelPrase.getFileType();

                                if(newModelPrase.isNewModel() && newModelPrase.getNewPlayListItem() != null) {
                                    NewPlayListItem playListItem = newModelPrase.getNewPlayListItem();
                                    if(fileType.equalsIgnoreCase("0")) { //离线音视频
                                    } else if(fileType.equalsIgnoreCase("2")) { //离线音频
                                        playListItem.getAudioFullPath();
                                    } else if(fileType.equalsIgnoreCase("1")) { //离线文档
                                        try {
                                            NewDocItem item = playListItem.getDocItem();
                                            if(item != null) {
                                                // A page count that is not a number, for example
                                                // "abc", makes parseInt throw; the catch below turns
                                                // that into the failure panel.
                                                int pageSize = Integer.parseInt(item.getPageSize());
                                                int position = startPage;
                                                if(docTokenInfoListener != null) {
                                                    // The listener is told the values from the play
                                                    // model here. playWithToken, called next, tells it
                                                    // again with the values from its own token response.
                                                    docTokenInfoListener.onTokenInfoGenerated(fileId, item.getDocId(), docTitle, item.getType(), pageSize, item.getToken(), item.getHost());
                                                    position = docTokenInfoListener.getDocStartPage();
                                                }
                                                playWithToken(fileId, docTitle, startPage, isH5, docPlayViewCallBack);

                                            } else {
                                                afterLoadFailed();
                                            }
                                        } catch(Exception e) {
                                            afterLoadFailed();
                                        }
                                    } else if(fileType.equalsIgnoreCase("3")) { //h5游戏
                                    } else if(fileType.equalsIgnoreCase("4")) { //变速视频
                                    }
                                } else {
                                    //旧模型
                                    if(fileType.equalsIgnoreCase("0")) { //视频
                                        if(TextUtils.isEmpty(newModelPrase.getM3u8FullUrl())) {
                                            newModelPrase.getMp4FullUrl();
                                        }
                                    } else if(fileType.equalsIgnoreCase("2")) { //音频
                                        newModelPrase.getMp3FullUrl();
                                    } else if(fileType.equalsIgnoreCase("1")) { //文档
                                    } else if(fileType.equalsIgnoreCase("3")) { //h5游戏
                                    } else if(fileType.equalsIgnoreCase("4")) { //变速视频
                                    }
                                }


                            } else {
                                afterLoadFailed();
                            }
                        } else {
                            afterLoadFailed();
                            // The raw response body is sent to the error log as well as the
                            // failure panel being shown.
                            LogDetailUtils.logInfoErrorUp(rawJsonResponse, rawJsonResponse, "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, HttpInfo info, String rawJsonData, Throwable throwable) {
                        afterLoadFailed();
                    }
                });
    }


    /**
     * 播放在线文档
     *
     * @param fileId             文件ID
     * @param docTitle           文档标题
     * @param startPage          文档开始播放页
     * @param docPlayViewCallBack       文档播放监听
     */
    @Deprecated
    public void playOnlineDoc(String fileId,  String docTitle, int startPage, DocPlayViewCallBack docPlayViewCallBack) {
        // Keeps the older signature by defaulting isH5 to false.
        playOnlineDoc(fileId, docTitle, startPage, false, docPlayViewCallBack);
    }

    /**
     * 播放在线文档
     *
     * @param fileId             文件ID
     * @param docTitle           文档标题
     * @param startPage          文档开始播放页
     * @param isH5               是否H5
     * @param docPlayViewCallBack       文档播放监听
     */
    public void playOnlineDoc(String fileId,  String docTitle, int startPage, boolean isH5, DocPlayViewCallBack docPlayViewCallBack) {
        // Records the request for refreshLoadDoc and starts the token request; the panels are not
        // changed here, so the loading panel shows only what the layout or an earlier refresh left
        // visible.
        isLocalDoc = false;
        this.isH5 = isH5;
        this.fileId = fileId;
        this.docTitle = docTitle;
        this.startPage = startPage;
        this.docPlayViewCallBack = docPlayViewCallBack;
        playWithToken(fileId, docTitle, startPage, isH5, docPlayViewCallBack);
    }


    /**
     * 直接本地'本地地址'文档播放。
     *
     * @param docId              必填-文档ID
     * @param docTitle           文档标题
     * @param fileType           文档类型
     * @param host               必填-域名
     * @param token              必填-加密处理
     * @param filePath           本地文档地址
     * @param totalPage          文档总页数
     * @param startPage          文档开始播放页
     * @param docPlayViewCallBack       文档播放监听
     */
    public void playLocalDoc(String docId, String docTitle, String fileType,
                             String host, String token, String filePath, int totalPage,
                             int startPage, DocPlayViewCallBack docPlayViewCallBack) {
        // Stores the callback and marks the load as local before building the document, so a retry
        // reloads this docInfo.
        this.docPlayViewCallBack = docPlayViewCallBack;
        isLocalDoc = true;
        // BDocInfo takes its arguments in a different order from this method's parameters: host,
        // docId, fileType, token, filePath, totalPage, docTitle, startPage.
        docInfo = new BDocInfo(host, docId, fileType, token, filePath, totalPage, docTitle, startPage);
        // Zoom is shown unless the type is ppt, pptx or pot, compared case-insensitively, and it
        // is also shown when fileType is null. For example "PPTX" hides the controls and "pdf"
        // shows them.
        if (fileType == null || (!fileType.equalsIgnoreCase("ppt") && !fileType.equalsIgnoreCase("pptx") && !fileType.equalsIgnoreCase("pot"))) {
            llZoomIn.setVisibility(VISIBLE);
            llZoomOut.setVisibility(VISIBLE);
        } else {
            //ppt文档不能放大
            llZoomIn.setVisibility(GONE);
            llZoomOut.setVisibility(GONE);
        }
        loadDoc(docInfo, docPlayViewCallBack);
    }


    /**
     * 直接加载在线文档doc
     *
     * @param docId              必填-文档ID
     * @param docTitle           文档标题
     * @param fileType           文档类型
     * @param host               必填-域名
     * @param token              必填-加密处理
     * @param totalPage          文档总页数
     * @param startPage          文档开始播放页
     * @param docPlayViewCallBack       文档播放监听
     */
    public void playOnlineDoc(String docId, String docTitle, String fileType,
                              String host, String token, int totalPage,
                              int startPage, DocPlayViewCallBack docPlayViewCallBack) {
        // Reuses the local path with an empty file path, so an online document also sets
        // isLocalDoc to true and keeps its docInfo for retries.
        playLocalDoc(docId, docTitle, fileType, host, token, "", totalPage, startPage, docPlayViewCallBack);
    }

    /**
     * 展示文档
     *
     * @param docInfo
     * @param docPlayViewCallBack
     */
    private void loadDoc(final BDocInfo docInfo, final DocPlayViewCallBack docPlayViewCallBack) {
        try {
            // Hidden here and again on completion or on pages after the first; the failure panel,
            // which is itself clickable, stays the retry target.
            imgRefresh.setVisibility(GONE);
            // The listener is installed before loadDoc starts so that events from this load reach
            // it. Any exception while installing it or starting the load is only logged, and the
            // panels are left as they are.
            baiduDocView.setOnDocLoadStateListener(new BDocView.OnDocLoadStateListener() {
                @Override
                public void onDocLoadComplete() {
                    // Completion work is posted through mHandler: both callback overloads run, the
                    // no-argument one first and then the one with docInfo's total page count,
                    // before the loading and failure panels are hidden and the document is shown.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imgRefresh.setVisibility(GONE);
                            if (docPlayViewCallBack != null) {
                                docPlayViewCallBack.onDocLoadComplete();
                                docPlayViewCallBack.onDocLoadComplete(docInfo.getTotalPage());
                            }
                            rlDocLoading.setVisibility(GONE);
                            rlDocLoadFailed.setVisibility(GONE);
                            baiduDocView.setVisibility(VISIBLE);
                        }
                    });
                }

                @Override
                public void onDocLoadFailed(String s) {
                    // The callback hears about the failure before afterLoadFailed switches the
                    // panels.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (docPlayViewCallBack != null) {
                                docPlayViewCallBack.onDocLoadFailed();
                            }
                            afterLoadFailed();
                        }
                    });
                }

                @Override
                public void onCurrentPageChanged(final int currentPage) {
                    if (currentPage > 0) {
                        imgRefresh.setVisibility(GONE);
                    }
                    if (baiduDocView.getVisibility() != VISIBLE) {
                        baiduDocView.setVisibility(VISIBLE);
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (docPlayViewCallBack != null) {
                                // The total page count comes from docInfo, the value given when
                                // the load started, not from BDocView.
                                docPlayViewCallBack.onCurrentPageChanged(docInfo.getTotalPage(), currentPage);
                            }
                        }
                    });

                }
            });
            baiduDocView.loadDoc(docInfo);
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "playDoc", e);
        }
    }


    /**
     * Fills isH5 from the field, which was last set by playOnlineDoc or playOnlineDocNewApi.
     */
    private void playWithToken(String fileId, final String docTitle, final int startPage, final DocPlayViewCallBack docPlayViewCallBack) {
        playWithToken(fileId, docTitle, startPage, isH5, docPlayViewCallBack);
    }


    private void playWithToken(final String fileId, final String docTitle, final int startPage, boolean isH5, final DocPlayViewCallBack docPlayViewCallBack) {

        //获取当前是否是测试环境
        boolean testEnvironment = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isTestEnvironment();
        // Requests a token for fileId. Only a 200 response that parses into a non-null
        // DocTokenInfo continues; every other outcome shows the failure panel.
        HttpAPI.getInstance(testEnvironment, PlaymoduleLogic.getIns(getContext()).getAppType()).getDocToken(context, fileId, isH5, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, HttpInfo info, String rawJsonResponse, String response) {
                if (statusCode == 200) {
                    try {
                        DocTokenInfo docDownloadInfo = (DocTokenInfo) HttpJsonCommonParser.getResponse(rawJsonResponse, DocTokenInfo.class);
                        if (docDownloadInfo == null) {
                            afterLoadFailed();
                        } else {
                            // If a listener is registered, its start page replaces the caller's.
                            // For example, a caller that passes 1 while the listener returns 5
                            // opens the document at page 5.
                            int startPageIndex = startPage;
                            if (docTokenInfoListener != null) {
                                docTokenInfoListener.onTokenInfoGenerated(fileId, docDownloadInfo.getDocId(), docTitle, docDownloadInfo.getType(),
                                        docDownloadInfo.getPageSize(), docDownloadInfo.getToken(), docDownloadInfo.getHost());
                                startPageIndex = docTokenInfoListener.getDocStartPage();
                            }
                            // Continues through playLocalDoc with the token response's docId,
                            // type, host, token and page count, so the panels change only once
                            // BDocView reports completion or failure.
                            playOnlineDoc(docDownloadInfo.getDocId(), docTitle, docDownloadInfo.getType(), docDownloadInfo.getHost(),
                                    docDownloadInfo.getToken(), docDownloadInfo.getPageSize(), startPageIndex, docPlayViewCallBack);
                        }
                    } catch (Exception e) {
                        // Parse errors and exceptions thrown while starting the load end here and
                        // show the failure panel.
                        CourseLogUtil.e("playWithToken", "e: ", e);
                        afterLoadFailed();
                    }
                } else {
                    afterLoadFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, HttpInfo info, String rawJsonData, Throwable throwable) {
                afterLoadFailed();
            }
        });

    }


    /**
     * Shows the failure panel, which is clickable for retry, and hides the loading panel and the
     * refresh icon; the document view's visibility is left unchanged. It is called directly from
     * the HTTP callbacks and from runnables posted in loadDoc.
     */
    private void afterLoadFailed() {
        rlDocLoading.setVisibility(GONE);
        rlDocLoadFailed.setVisibility(VISIBLE);
        imgRefresh.setVisibility(GONE);

    }


    private void setFontZoomIn() {
        // For example, 1.0 becomes 1.5, then 2.0, and further clicks stay at 2.0 because of the
        // min below.
        currentSize = currentSize + 0.5f;
        currentSize = Math.min(2.0f, currentSize);
        baiduDocView.setFontSize(currentSize);
        changeZoomState();
    }

    private void setFontZoomOut() {
        // For example, 1.0 becomes 0.5, and further clicks stay at 0.5 because of the max below.
        currentSize = currentSize - 0.5f;
        currentSize = Math.max(0.5f, currentSize);
        baiduDocView.setFontSize(currentSize);
        changeZoomState();
    }

    private void changeZoomState(){
        // The steps of 0.5 starting from 1.0 are exactly representable in float, so the scale
        // lands exactly on 0.5 and 2.0 and these comparisons match at the bounds. At a bound, that
        // button gets its selected drawable and a fixed gray filter.
        if(currentSize <= 0.5f){
            imgZoomIn.setImageResource(R.drawable.sdk_player_icon_zoom_in);
            imgZoomOut.setImageResource(R.drawable.sdk_player_icon_zoom_out_sel);
            imgZoomOut.setColorFilter(Color.parseColor("#999999"));
        }else if(currentSize >= 2.0f){
            imgZoomIn.setColorFilter(Color.parseColor("#999999"));
            imgZoomIn.setImageResource(R.drawable.sdk_player_icon_zoom_in_sel);
            imgZoomOut.setImageResource(R.drawable.sdk_player_icon_zoom_out);
        }else{
            imgZoomIn.setImageResource(R.drawable.sdk_player_icon_zoom_in);
            imgZoomOut.setImageResource(R.drawable.sdk_player_icon_zoom_out);
            // In the middle range both drawables are reset and the rightColor tint is restored on
            // all three icons, clearing any gray filter left from a bound.
            setNavigationConfig();
        }
    }

    /**
     * 注册文档token信息获取维度
     * @param docTokenInfoListener
     */
    public void registerDocTokenInfoListener(DocTokenInfoListener docTokenInfoListener){
        // Replaces any earlier listener. It is read when a token response arrives, so a listener
        // registered after that affects only later loads.
        this.docTokenInfoListener = docTokenInfoListener;
    }

    /**
     * 设置文档标题
     * @param docTitle 文档标题
     */
    public void showDocTitle(String docTitle){
        // The title bar text is set only here; docTitle passed to the play methods goes into the
        // requests and BDocInfo but is not shown in tvTitle.
        this.tvTitle.setText(docTitle);
    }

    /**
     * topbar背景色
     */
    public void setTopBarBackgroudColor(int color){
        this.rlTopBar.setBackgroundColor(color);
    }

    /**
     * topbar返回按钮图标
     */
    public void setTopBarBackResId(int resid){
        this.imgBack.setImageResource(resid);
    }

    /**
     * topbar放大按钮背景
     */
    public void setTopBarZoomInBgResource(int resid){
        this.imgZoomIn.setBackgroundResource(resid);
    }

    /**
     * topbar缩小按钮背景
     */
    public void setTopBarZoomOutBgResource(int resid){
        this.imgZoomOut.setBackgroundResource(resid);
    }

    /**
     * topbar文字颜色
     */
    public void setTopBarTitleTextColor(int color){
        this.tvTitle.setTextColor(color);
    }

}
