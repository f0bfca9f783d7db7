/*
 * A web view that asks the server for a play model and then loads the model's image URL. Both
 * openImageOnLine overloads read the test-environment flag and the app type from the
 * PlaymoduleLogic instance for the view's Context, get an HttpAPI client for that pair, and
 * request the model through a wrapping callback. The wrapper passes each result on to the caller's
 * callback when one is given. On success it then hands the model to openImage, which chooses the
 * URL to load.
 */
package com.zalterix.sdk.course.webviewplay;

import android.content.Context;
import android.util.AttributeSet;

import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.lib.OnNewModelCallBack;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.webview.YXTX5WebView;

public class WebViewPlay extends YXTX5WebView {

    public WebViewPlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebViewPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewPlay(Context context) {
        super(context);
    }


    /**
     * Full form: every request field, including isSourceURl, NetWorkIp and DepartCode, goes to
     * getNewPlayModel as given, and onNewModelCallBack may be null.
     */
    public void openImageOnLine(String fileId, String objectId, String resVersionId, String type, boolean isSourceURl, boolean ShowSourceApp, String NetWorkIp, String DepartCode, final OnNewModelCallBack onNewModelCallBack) {
        // Read on every call, so a change of test environment in the player session applies to the
        // next request.
        boolean isTest = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isTestEnvironment();
        int AppType = PlaymoduleLogic.getIns(getContext()).getAppType();
        HttpAPI.getInstance(isTest, AppType).getNewPlayModel(getContext(), fileId, objectId, resVersionId, type, isSourceURl, ShowSourceApp, NetWorkIp, DepartCode, new OnNewModelCallBack() {
            @Override
            public void onSuccess(int statusCode, HttpInfo info, String errorMsg, NewModelPrase model) {
                if (onNewModelCallBack != null) {
                    onNewModelCallBack.onSuccess(statusCode, info, errorMsg, model);
                }
                // Runs after the caller's onSuccess, so the caller sees the model before the page
                // starts loading; a null model loads nothing.
                openImage(model);
            }

            @Override
            public void onFailure(int statusCode, HttpInfo info, String errorMsg, Throwable throwable) {
                // On failure nothing is loaded into the view.
                if (onNewModelCallBack != null) {
                    onNewModelCallBack.onFailure(statusCode, info, errorMsg, throwable);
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

    public void openImageOnLine(String fileId, String objectId, String resVersionId, String type, boolean ShowSourceApp, final OnNewModelCallBack onNewModelCallBack) {
        boolean isTest = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isTestEnvironment();

        int AppType = PlaymoduleLogic.getIns(getContext()).getAppType();

        // Short form: sends false for isSourceURl and empty strings for NetWorkIp and DepartCode.
        HttpAPI.getInstance(isTest, AppType).getNewPlayModel(getContext(), fileId, objectId, resVersionId, type, false, ShowSourceApp, "", "", new OnNewModelCallBack() {
            @Override
            public void onSuccess(int statusCode, HttpInfo info, String errorMsg, NewModelPrase model) {
                if (onNewModelCallBack != null) {
                    onNewModelCallBack.onSuccess(statusCode, info, errorMsg, model);
                }
                openImage(model);
            }

            @Override
            public void onFailure(int statusCode, HttpInfo info, String errorMsg, Throwable throwable) {
                if (onNewModelCallBack != null) {
                    onNewModelCallBack.onFailure(statusCode, info, errorMsg, throwable);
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


    public void openImage(NewModelPrase newModelPrase) {

        if (newModelPrase != null) {
            String dataurl = null;
            if (newModelPrase.getNewPlayListItem() != null) {
                dataurl = newModelPrase.getNewPlayListItem().getImageFullPath();
            }
            String loadurl = newModelPrase.getImageFullUrl();
            String url;
            // Both candidate URLs are read first, but only one is used: when isNewModel is true
            // the play-list item's image path is loaded, otherwise the model's own image URL.
            if (newModelPrase.isNewModel()) {
                url = dataurl;
            } else {
                url = loadurl;
            }
            loadUrl(url);
        }

    }
}
