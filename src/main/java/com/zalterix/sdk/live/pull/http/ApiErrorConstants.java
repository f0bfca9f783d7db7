/*
 * Holds the error keys the live service returns, and pulls the key out of a JSON error body.
 * Callers can compare what getErrorKey returns with these constants to decide how to react to a
 * failed request.
 */
package com.zalterix.sdk.live.pull.http;

import android.text.TextUtils;

import com.zalterix.sdk.live.lib.utils.GSONUtil;
import com.zalterix.sdk.live.pull.bean.jsonBean.ApiErrorMessage;

public class ApiErrorConstants {

    /*------------------------------ 全局错误码 ------------------------------*/
    public static final String GLOBAL_NOPRIVILEGE = "global.noprivilege";
    public static final String GLOBAL_INVALID_PWD = "global.invalid.pwd";
    public static final String GLOBAL_TOKEN_EMPTY = "global.token.empty";
    public static final String GLOBAL_TOKEN_INVALID = "global.token.invalid";


    /*------------------------------ 状态验证相关错误码 ------------------------------*/
    public static final String STATUS_INVALID="apis.auth.client.status.invalid";



    /*------------------------------ 直播房间验证相关错误码 ------------------------------*/
    public static final String ROOM_VALIDATION_NOTSTARTE="apis.zhibo.room.validation.zhiboRoomInUse";
    public static final String ROOM_VALIDATION_NOT_EXISTED="apis.zhibo.room.validation.notExisted";
    /**
     * Has the same key string as STATUS_INVALID, so any key that matches one of them also matches
     * the other.
     */
    public static final String ROOM_STATUS_INVALID="apis.auth.client.status.invalid";
    public static final String ROOM_STATUS_NOT_START="apis.zhibo.room.validation.notStarted";

    /*--------------------------------服务过期，组织人数超过限制----------------------*/
    public static final String SERVICE_EXPIRED="apis.zhibo.orgadmin.validation.service.expired";
    public static final String EXCEED_LIMIT_USER="apis.zhibo.validation.trialorg.exceedlimituser";


    /*--------------------------------注册相关错误码----------------------*/
    public static final String BINDING_PHONE_EXIST = "apis.zhibo.account.username.existed";
    public static final String BINDING_WEXIN_EXIST="apis.zhibo.binding.weixin.exist";
    public static final String REGISTER_CAPTCHA_INVALID="apis.captcha.validation.invalidCaptcha";
    public static final String USERID_LENGTH_INVALIDATE="apis.zhibo.validation.userid.length";
    public static final String EXCEEDLIMITUSE_INVALIDATE="apis.zhibo.validation.hostpassword.length";


    /**
     * Returns null when the body is null or empty, when the parse result is null, or when the
     * parsed message has no error object. Otherwise it returns that error's key.
     */
    public static String getErrorKey(String errorBody){

        ApiErrorMessage errorMessage=null;

        // Parsing is skipped for empty input, so GSONUtil only ever receives a non-empty body.
        if(!TextUtils.isEmpty(errorBody)){
            errorMessage= GSONUtil.getResponse(errorBody,ApiErrorMessage.class);
        }

        // Both null checks must pass before getKey is called, since either the message or its
        // error object can be absent.
        return errorMessage!=null && errorMessage.getError()!=null?errorMessage.getError().getKey():null;
    }



}
