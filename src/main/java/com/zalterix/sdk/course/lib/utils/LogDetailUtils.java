/*
 * Sends error and user-action log records through the SDK's LogUtils and reports the current
 * network type, defaulting to wifi. Action records are built field by field from a LogActionEnum
 * constant.
 */
package com.zalterix.sdk.course.lib.utils;

import android.util.Log;

import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.log.LogEntity;
import com.zalterix.sdk.log.LogTypeEnum;
import com.zalterix.sdk.log.LogUtils;
import com.zalterix.sdk.networkstate.receiver.NetWorkStatueService;

public class LogDetailUtils {


    /**
     * logInfo up to net
     *
     * @param messagesimple
     * @param messageDetails
     * @param referstr1
     */
    public static void logInfoErrorUp(String messagesimple, String messageDetails, String referstr1) {
        // Error reports pass straight through with the error log type, and no response handler is
        // given.
        LogUtils.getInstance().logInfoUp(messagesimple, messageDetails, referstr1, LogTypeEnum.YXTLogTypeError);
    }

    public static void logInfoActionUp( LogActionEnum logActionEnum) {
        LogEntity logEntity = new LogEntity();
        logEntity.setPositionid(logActionEnum.positionid);
        // The target is also set to the position id, so both fields carry the same value.
        logEntity.setTarget(logActionEnum.positionid);
        logEntity.setMethod(logActionEnum.method);
        logEntity.setLogtitle(logActionEnum.logtitle);
        logEntity.setLogcontent(logActionEnum.logcontent);
        logEntity.setDescription(logActionEnum.description);
        logEntity.setReferstr1("YXTCourseSDK-Android-v5.7");
        // Sent as an action-type record. On success, the handler only writes the status code and
        // body to the Android log, at error level.
        LogUtils.getInstance().logInfoUp(LogTypeEnum.YXTLogTypeAction, logEntity, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, HttpInfo info, String responseString, String errorMsg) {
                super.onSuccess(statusCode, info, responseString, errorMsg);
                Log.e("LogDetail", "--LogDetailUtils--statusCode : " + statusCode + "   responseString: " + responseString);
            }
        });
    }


    public static String getNetWork() {
        // When no network state has been recorded yet, wifi is reported.
        if (NetWorkStatueService.nowCns == null) {
            return "wifi";
        }
        return NetWorkStatueService.nowCns.getValue();
    }
}
