/*
 * A FrameLayout that shows a PDF document together with a top bar, a loading panel and a failure
 * panel. A PDF can come from an asset, a local file, a download by URL into the app cache
 * directory, or a play-model request whose result supplies the URL. The online path runs
 * openPdfOnLine, then openPdfFromUrl, then openPdfFromFile. That last step registers this view for
 * page, load and error events and forwards them to an optional OnPageLoadAndChangeListener. While
 * downloading, the shared LoadingPDFPlayDialog shows percentage text unless the caller passes its
 * own FileHttpResponseHandler.
 */
package com.zalterix.sdk.course.pdfNativePlayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.shockwave.pdfium.PdfDocument;
import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.lib.OnNewModelCallBack;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.http.Interface.FileHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.utils.OKHttpUtil;
import com.zalterix.sdk.logger.Log;

import java.io.File;

/**
 * The view registers itself with PDFView as page-change, load and error listener, so those
 * callbacks arrive in the methods below.
 */
public class PDFPlayView extends FrameLayout implements OnPageChangeListener, OnLoadCompleteListener ,
        OnErrorListener {
    String TAG = "PDFPlayView";

    /**
     * other views.
     */
    protected RelativeLayout rl_doc_loading, rl_doc_load_failed, rl_top_bar;
    protected PDFView pdfView;
    protected TextView tv_title;
    protected ImageView img_back, img_refresh;
    /**
     * Created once in init and reused by every download; showDialog and hideDialog guard its
     * visibility state.
     */
    protected LoadingPDFPlayDialog loadingDialog;

    public RelativeLayout getRl_top_bar() {
        return rl_top_bar;
    }

    public PDFPlayView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PDFPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PDFPlayView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * init
     *
     * @param context
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent ignores the root's layout_* attributes; addView then gives
        // it default FrameLayout params.
        View view = inflater.inflate(R.layout.sdk_player_view_pdf, null);
        addView(view);
        // Views are bound by ButterKnife and then looked up again with findViewById, so the fields
        // below do not depend on binding annotations.
        ButterKnife.bind(this, view);
        rl_doc_loading = (RelativeLayout) view.findViewById(R.id.rl_doc_loading);
        rl_doc_load_failed = (RelativeLayout) view.findViewById(R.id.rl_doc_load_failed);

        img_refresh = (ImageView) view.findViewById(R.id.img_refresh);
        loadingDialog = new LoadingPDFPlayDialog(getContext());

        rl_top_bar = (RelativeLayout) view.findViewById(R.id.rl_top_bar);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);

        pdfView = (PDFView) view.findViewById(R.id.view_sdk_play_pdfView);

        // The back button finishes the hosting screen, so the view's context must be an Activity
        // or the cast throws ClassCastException.
        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ((Activity) getContext()).finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    /**
     * 加载在线PDF
     *
     * @param fileId
     * @param fileUrl
     * @param sourceOrgId
     * @param originType
     * @param isPreview
     * @param isH5
     * @param clientIP
     * @param departId
     * @param lastPageIndex
     * @param onNewModelCallBack
     */
    public void openPdfOnLine(String fileId, String fileUrl, final String sourceOrgId
            , final String originType
            , final boolean isPreview
            , final boolean isH5
            , final String clientIP
            , final String departId
            , final int  lastPageIndex
            , final OnNewModelCallBack onNewModelCallBack) {
        boolean isTestEnvironment = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isTestEnvironment();
        // The test-environment flag from the player session and the app type select which HttpAPI
        // instance makes the play-model request.
        HttpAPI.getInstance(isTestEnvironment
                , PlaymoduleLogic.getIns(getContext()).getAppType()).getNewPlayModel(getContext(), fileId, fileUrl, sourceOrgId, originType, isPreview, isH5, clientIP, departId, new OnNewModelCallBack() {
            @Override
            public void onFailure(int statusCode, HttpInfo httpInfo, String responseString, Throwable throwable) {
                if (onNewModelCallBack != null) {
                    onNewModelCallBack.onFailure(statusCode, httpInfo, responseString, throwable);
                }
            }

            @Override
            public void onSuccess(int statusCode, HttpInfo httpInfo, String responseString, NewModelPrase newModelPrase) {
                // The caller's callback is told first; the PDF download starts only for a non-null
                // parsed model, with a null handler so this view's dialog shows progress.
                if (onNewModelCallBack != null) {
                    onNewModelCallBack.onSuccess(statusCode, httpInfo, responseString, newModelPrase);
                }
                if (null != newModelPrase) {
                    openPdfFromUrl(newModelPrase.getPdfFullUrl(), lastPageIndex,null);
                }
            }

            @Override
            public void onFinish() {
                if (onNewModelCallBack != null) {
                    onNewModelCallBack.onFinish();
                }

            }
        });


    }


    /**
     * 加载网络的PDF文件
     *
     * @param url
     */
    public void openPdfFromUrl(final String url,final int lastPageIndex, final FileHttpResponseHandler fileHttpResponseHandler) {
        // savePath and name are captured so onDownLoadedFinsh can rebuild the full path of the
        // downloaded file.
        final String savePath = getContext().getCacheDir().getAbsolutePath();
        final String name =getDownloadFileNameByUrl(url);
        // The URL is passed twice; the same string is later handed to cancelTag, so it also
        // identifies the request for cancelling.
        OKHttpUtil.getInstance().downloadFile(getContext(), url, url, savePath, name, new FileHttpResponseHandler() {
            @Override
            public void onStart() {
                // With no caller handler, this view drives the dialog itself, and cancelling the
                // dialog cancels the request for this URL.
                if(fileHttpResponseHandler==null){
                    showDialog();
                    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            OKHttpUtil.getInstance().cancelTag(url);
                        }
                    });
                }else{
                    fileHttpResponseHandler.onStart();
                }
            }

            @Override
            public void onFinish() {
                // Dialog hiding in onFinish and onFailure happens only in the no-handler case,
                // because otherwise the caller never saw the dialog shown.
                if(fileHttpResponseHandler!=null){
                    fileHttpResponseHandler.onFinish();
                }else{
                    hideDialog();
                }
            }

            @Override
            public void onSuccess(int code, HttpInfo headers, String msg, String route) {
                super.onSuccess(code, headers, msg, route);
                if(fileHttpResponseHandler!=null){
                    fileHttpResponseHandler.onSuccess(code,headers,msg,route);
                }
            }

            @Override
            public void onDownLoadedFinsh(int code, String msg, double duration) {
                super.onDownLoadedFinsh(code, msg, duration);
                // Unlike the other callbacks, this one always hides the dialog and opens the saved
                // file, whether or not a caller handler was given.
                hideDialog();
                openPdfFromFile(savePath + File.separator + name,lastPageIndex);
            }

            @Override
            public void onFailure(int code, HttpInfo headers, String msg, Throwable error) {
                super.onFailure(code, headers, msg, error);
                if(fileHttpResponseHandler!=null){
                    fileHttpResponseHandler.onFailure(code,headers,msg,error);
                }else{
                    hideDialog();
                }
            }

            @Override
            public void onProgress(double rate, double sum) {
                if(fileHttpResponseHandler!=null){
                    fileHttpResponseHandler.onProgress(rate, sum);
                } else{
                    // The text is rate as a share of sum, with two decimals: rate 512 and sum 2048
                    // gives 25.00%; a sum of 0 yields NaN or Infinity text instead of an
                    // exception.
                    setDialogText(String.format("%.2f", rate / sum * 100.0) + "%");
                }
            }
        });
    }


    /**
     * 加载本地PATH 的PDF
     *
     * @param pdfPath
     */
    public void openPdfFromFile(String pdfPath, int lastPageIndex) {
        // The loading panel stays visible until loadComplete hides it.
        rl_doc_loading.setVisibility(View.VISIBLE);
        File pdfFile = new File(pdfPath);
        // defaultPage sets the page shown first after loading, letting the caller resume at
        // lastPageIndex.
        pdfView
                .fromUri(Uri.fromFile(pdfFile))
                .defaultPage(lastPageIndex)
                .onPageChange(this)
                .onLoad(this)
                .onError(this)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableAnnotationRendering(true)
                .enableAntialiasing(true)
                .scrollHandle(new DefaultScrollHandle(getContext()))
                .load();
    }

    /**
     * 加载本地Asset的PDF
     *
     * @param assetName
     */

    public void openPdfFromAsset(String assetName, int lastPageIndex) {
        rl_doc_loading.setVisibility(View.VISIBLE);
        pdfView
                .fromAsset(assetName)
                .defaultPage(lastPageIndex)
                .onPageChange(this)
                .onLoad(this)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableAnnotationRendering(true)
                .enableAntialiasing(true)
                .scrollHandle(new DefaultScrollHandle(getContext()))
                .load();
    }

    /**
     * 获取当前页数
     *
     * @return 当前页数
     */
    public int getCurrentPage(){
        // Delegates to PDFView, so the value reflects the document loaded most recently.
        return pdfView.getCurrentPage();
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        //获取pdf文章和页面的数量
        if (onPageLoadAndChangeListener != null) {
            onPageLoadAndChangeListener.onPageChanged(page, pageCount);
        }
    }

    /**
     * Called by PDFView once the document has loaded; it hides the loading panel, notifies the
     * listener, then shows the document's metadata title in the top bar.
     */
    @Override
    public void loadComplete(int nbPages) {
        rl_doc_loading.setVisibility(View.GONE);
        //加载完成后的回调
        if (onPageLoadAndChangeListener != null) {
            onPageLoadAndChangeListener.loadComplete(nbPages);
        }
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        // Concatenating with an empty string hands setText a String even when getTitle returns
        // null.
        tv_title.setText("" + meta.getTitle());
    }


    @Override
    public void onError(Throwable t) {
        // The failure panel is shown over the view; the listener, if set, receives the same
        // Throwable.
        rl_doc_load_failed.setVisibility(View.VISIBLE);
        if (onPageLoadAndChangeListener != null) {
            //加载失败后的回调
            onPageLoadAndChangeListener.onError(t);
        }
    }

    /**
     * Public and null by default; each callback checks it and does nothing extra when it is null.
     */
    public OnPageLoadAndChangeListener onPageLoadAndChangeListener = null;

    public void setOnPageLoadAndChangeListener(OnPageLoadAndChangeListener listener) {
        onPageLoadAndChangeListener = listener;
    }

    public interface OnPageLoadAndChangeListener {
        void onPageChanged(int page, int pageCount);

        void loadComplete(int nbPages);

        void onError(Throwable t);
    }


    /**
     * Builds the cache file name from the URL: empty or null gives default; up to 8 characters
     * only has slashes replaced ("ab/cd" becomes "ab-cd"); longer URLs drop the first 7 characters
     * first ("abcdefg/x/y.pdf" becomes "-x-y.pdf").
     */
    public static String getDownloadFileNameByUrl(String url) {
        return TextUtils.isEmpty(url)?"default" :url.length() <= 8 ? url.replace("/", "-") : url.substring(7).replace("/", "-");
    }


    public void showDialog() {
        // Dialog.show can throw when the window token is no longer valid; failures are logged and
        // not rethrown.
        try {
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } catch (Exception e) {
            Log.e(e, e.toString());
        }
    }

    public void hideDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    // The cancel listener is removed before dismissing, so a dialog reused for a
                    // later download cannot cancel the earlier URL.
                    loadingDialog.setOnCancelListener(null);
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e(e, e.toString());
        }
    }

    /**
     * Only sets the message text; it does not show the dialog.
     */
    public void setDialogText(String text) {
        if (loadingDialog != null) {
            loadingDialog.setText(text);
        }
    }

}
