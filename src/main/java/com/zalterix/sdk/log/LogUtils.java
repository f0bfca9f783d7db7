/*
 * Records log entries for upload. A stored identity entity and server domain are set through init.
 * Then each logInfoUp or logActivityInfoUp call fills a per-call LogEntity, copies the stored
 * identity fields onto it and hands it, with a type-specific URL, to the base class's uplogServer.
 * The deprecated overloads build the entity from loose strings and lead into the four-argument
 * logInfoUp, which holds the null checks, the title cleanup and the URL assembly. State lives in
 * the inherited domain and logEntity fields, so init must run before any upload; otherwise every
 * call returns without sending.
 */
package com.zalterix.sdk.log;

import android.content.Context;

import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.logger.Log;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Inherits the shared domain, identity entity and upload helper from LogUtilsBase, whose
 * getInstance() hands out one lazily created instance of this class.
 */
public class LogUtils extends LogUtilsBase {

    /**
     * 初始化需要记录的数据
     * 请在登录成功后，初始化数据
     * @Param domain:请求的域名地址
     * @Param source:1iOS; 2android; 3wap; 4pc;
     *
     */
    @Deprecated
    public void init(String domain,
                     String source,
                     String orgid,
                     String orgname,
                     String userid,
                     String username,
                     String useragent){
        // Writes into the identity entity already held instead of replacing it, so fields not
        // listed here (usercnname, clientip, sex and ouid) keep whatever an earlier call or the
        // default gave them.
        this.domain = domain;
        this.logEntity.source = source;
        this.logEntity.orgid = orgid;
        this.logEntity.orgname = orgname;
        this.logEntity.userid = userid;
        this.logEntity.username = username;
        this.logEntity.useragent = useragent;
    }

    /**
     * 初始化需要记录的数据
     * 请在登录成功后，初始化数据
     * @Param domain:请求的域名地址
     * @Param source:1iOS; 2android; 3wap; 4pc;
     *
     */
    @Deprecated
    public void init(String domain,
                     String source,
                     String orgid,
                     String orgname,
                     String userid,
                     String username,
                     String useragent,
                     String usercnname,
                     String clientip){
        // Same as the seven-argument form plus usercnname and clientip; sex and ouid are still
        // left as they were.
        this.domain = domain;
        this.logEntity.source = source;
        this.logEntity.orgid = orgid;
        this.logEntity.orgname = orgname;
        this.logEntity.userid = userid;
        this.logEntity.username = username;
        this.logEntity.useragent = useragent;
        this.logEntity.usercnname = usercnname;
        this.logEntity.clientip = clientip;
    }

    /**
     * 初始化需要记录的数据
     * 请在登录成功后，初始化数据
     * @Param domain:请求的域名地址
     * @Param LogEntity:类中提供get和set方法，如果用buidler方式，自行添加代码
     *
     */
    public void init(String domain, LogEntity logEntity){
        // Replaces the stored identity object by reference, so later changes the caller makes to
        // it show up in uploads; the upload path reads its fields without a null check, so it is
        // expected to be non-null.
        this.domain = domain;
        this.logEntity = logEntity;
    }

    /**
     * 开启异常抛出的日志收集上去
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     * @param logEntity 自定义上传日志的内容
     */
    public void logInfoUp(LogTypeEnum logType, LogEntity logEntity) {
        // Passes a null context; in the code here the context only travels on to
        // LogUploadService.addLogEntity.
        logInfoUp(null, logType, logEntity);
    }

    /**
     * 开启异常抛出的日志收集上去
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     * @param logEntity 自定义上传日志的内容
     * @param textOKHttpResponseHandler okhttp的回调
     */
    public void logInfoUp(LogTypeEnum logType, LogEntity logEntity,
                             TextHttpResponseHandler textOKHttpResponseHandler) {
        // Same delegation with a caller-supplied response handler.
        logInfoUp(null, logType, logEntity, textOKHttpResponseHandler);
    }

    /**
     * 开启异常抛出的日志收集上去
     * @param mContext
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     * @param logEntity 自定义上传日志的内容
     */
    public void logInfoUp(Context mContext, LogTypeEnum logType, LogEntity logEntity) {
        // A null handler here is replaced by a do-nothing handler inside uplogServer.
        logInfoUp(mContext, logType, logEntity, null);
    }

    /**
     * @param mContext
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     * @param logEntity 自定义上传日志的内容
     * @param textOKHttpResponseHandler okhttp的回调
     */
    public void logInfoUp(Context mContext, LogTypeEnum logType, LogEntity logEntity,
                                 TextHttpResponseHandler textOKHttpResponseHandler) {
        // A null logType falls back to 3, the plain category in the parameter docs; otherwise the
        // enum's value goes into the URL query.
        int type = 3;
        if(logType != null){
            type = logType.value;
        }

        // Returns silently, without calling the handler, when init has not set a domain or when no
        // entity is given.
        if(domain == null){
            return;
        }

        if(logEntity == null){
            return;
        }

        // Strips all whitespace from the title, and a null title becomes an empty string; see
        // replaceSpecialStr.
        logEntity.logtitle = replaceSpecialStr(logEntity.logtitle);
        // Identity fields come from the stored entity and overwrite any values the caller set on
        // logEntity, so per-call identity cannot be sent through this path.
        logEntity.source = this.logEntity.source;
        logEntity.orgid = this.logEntity.orgid;
        logEntity.orgname = this.logEntity.orgname;
        logEntity.userid = this.logEntity.userid;
        logEntity.username = this.logEntity.username;
        logEntity.useragent = this.logEntity.useragent;
        logEntity.usercnname = this.logEntity.usercnname;
        logEntity.clientip = this.logEntity.clientip;
        logEntity.sex = this.logEntity.sex;
        logEntity.ouid = this.logEntity.ouid;

        String url = domain + "logapi/v1/log?type=" + type;
        HashMap<String, String> headMap = new HashMap<String, String>();
        // String concatenation turns a null source into the text "null" rather than leaving the
        // header empty.
        headMap.put("Source", this.logEntity.source+"");

        // Upload work continues in uplogServer, which timestamps, serialises and queues the
        // entity.
        uplogServer(mContext, url, type, headMap, logEntity, textOKHttpResponseHandler);
    }


    /**
     * 开启异常抛出的日志收集上去
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     * @param method api访问接口
     * @param target 目标id
     * @param subtarget 目标子类型：当前内容所属SubTarget，例如:课室id，实体id，集团ID
     * @param description 自定义上传日志内容
     * @param referstr1 访问的arl地址
     */
    @Deprecated
    public void logInfoUp(LogTypeEnum logType, String method, String target, String subtarget, String description, String referstr1) {
        // Wraps the loose fields in a fresh entity and reuses the main path with a null context
        // and the default handler.
        LogEntity logEntity = new LogEntity();
        logEntity.method = method;
        logEntity.target = target;
        logEntity.subtarget = subtarget;
        logEntity.description = description;
        logEntity.referstr1 = referstr1;

        logInfoUp(null, logType, logEntity);
    }

    /**
     * 开启异常抛出的日志收集上去(当前抛出的是错误日志)
     * @param errorMessage 自定义上传日志标题
     * @param errorMessageDetails 抛出的错误信息
     * @param referstr1 访问的arl地址
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     */
    @Deprecated
    public void logInfoUp(String errorMessage, String errorMessageDetails, String referstr1,
                                 LogTypeEnum logType) {
        // The inline handler only adds a log line with status code and body on success; failure
        // and finish keep the base handler behaviour.
        logInfoUp(null, errorMessage, errorMessageDetails, referstr1, logType, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, HttpInfo info, String responseString, String errorMsg) {
                super.onSuccess(statusCode, info, responseString, errorMsg);
                Log.i("TAG", "logInfoUp: statusCode:responseString---: " + statusCode +" : "+responseString);
            }

            @Override
            public void onFailure(int statusCode, HttpInfo info, String responseString, Throwable throwable) {
                super.onFailure(statusCode, info, responseString,throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 开启异常抛出的日志收集上去(当前抛出的是错误日志)
     * @param mContext
     * @param errorMessage 自定义上传日志标题
     * @param errorMessageDetails 抛出的错误信息
     * @param referstr1 访问的arl地址
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     */
    @Deprecated
    public void logInfoUp(Context mContext, String errorMessage, String errorMessageDetails, String referstr1,
                                 LogTypeEnum logType) {
        // Same as the context-less variant above, with the context forwarded to the six-argument
        // form.
        logInfoUp(mContext, errorMessage, errorMessageDetails, referstr1, logType, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, HttpInfo info, String responseString, String errorMsg) {
                super.onSuccess(statusCode, info, responseString, errorMsg);
                Log.i("TAG", "logInfoUp: statusCode:responseString---: " + statusCode +" : "+responseString);
            }

            @Override
            public void onFailure(int statusCode, HttpInfo info, String responseString, Throwable throwable) {
                super.onFailure(statusCode, info, responseString,throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 开启异常抛出的日志收集上去(当前抛出的是错误日志)
     * @param mContext
     * @param errorMessage 自定义上传日志标题
     * @param errorMessageDetails 抛出的错误信息
     * @param referstr1 访问的arl地址
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     * @param textOKHttpResponseHandler okhttp的回调
     */

    @Deprecated
    public void logInfoUp(Context mContext, String errorMessage, String errorMessageDetails, String referstr1,
                          LogTypeEnum logType,
                         TextHttpResponseHandler textOKHttpResponseHandler) {
        int type = 3;
        if(logType != null){
            type = logType.value;
        }

        if(domain == null){
            return;
        }

        String url = domain + "logapi/v1/log?type=" + type;
        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("Source", this.logEntity.source+"");

        // Only the error fields and referstr1 are set here; identity fields are filled in by the
        // main path. Delegation goes through the three-argument overload, which supplies a null
        // context.
        LogEntity logEntity = new LogEntity();
        logEntity.errorMessage = errorMessage;
        logEntity.errorMessageDetails = errorMessageDetails;
        logEntity.referstr1 = referstr1;

        logInfoUp(logType, logEntity, textOKHttpResponseHandler);
    }


    /**
     * 记录activity收集数据
     * @param logtitle 标题
     * @param method 界面名字，例如主界面 MainActivity
     * @param referstr1:这个activity的上一个activity，例如：来源于哪个界面，如果只有一个activity，它的值可以为空
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     */
    @Deprecated
    public void logActivityInfoUp(String logtitle, String method, String referstr1, LogTypeEnum logType ) {
        // Supplies a handler whose overrides only call through to the base class.
        logActivityInfoUp(logtitle, method, referstr1, logType, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, HttpInfo info, String responseString, Throwable throwable) {
                super.onFailure(statusCode, info, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, HttpInfo info, String responseString, String errorMsg) {
                super.onSuccess(statusCode, info, responseString, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 记录activity收集数据
     * @param logtitle 标题
     * @param method 界面名字，例如主界面 MainActivity
     * @param referstr1:这个activity的上一个activity，例如：来源于哪个界面，如果只有一个activity，它的值可以为空
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     * @param textOKHttpResponseHandler okhttp的回调
     */

    @Deprecated
    public void logActivityInfoUp(String logtitle, String method, String referstr1, LogTypeEnum logType,
                                     TextHttpResponseHandler textOKHttpResponseHandler) {
        int type = 2;
        if(logType != null){
            type = logType.value;
        }

        if(domain == null){
            return;
        }

        String url = domain + "logapi/v1/log?type=" + type;
        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("Source", this.logEntity.source+"");

        // Builds a fresh entity with title, screen name and previous screen; the main path then
        // strips whitespace from the title and adds the identity fields.
        LogEntity logEntity = new LogEntity();
        logEntity.logtitle = logtitle;
        logEntity.method = method;
        logEntity.referstr1 = referstr1;

        logInfoUp(logType, logEntity, textOKHttpResponseHandler);
    }


    /**
     * 记录activity收集数据
     * @param logtitle 标题
     * @param method 界面名字，例如主界面 MainActivity
     * @param logcontent:国际化key
     * @param description:额外描述
     * @param referstr1:这个activity的上一个activity，例如：来源于哪个界面，如果只有一个activity，它的值可以为空
     * @param logType 上传的日志类别：1：警告Warn，2：提示Info，3：普通,
     * @param textOKHttpResponseHandler okhttp的回调
     */
    @Deprecated
    public void logActivityInfoUp(String logtitle, String method, String logcontent, String description,
                                  String referstr1, LogTypeEnum logType,
                                     TextHttpResponseHandler textOKHttpResponseHandler) {
        int type = 2;
        if(logType != null){
            type = logType.value;
        }

        if(domain == null){
            return;
        }

        String url = domain + "logapi/v1/log?type=" + type;
        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("Source", this.logEntity.source+"");

        // Like the five-argument variant, but also carries the internationalisation key in
        // logcontent and a free-form description.
        LogEntity logEntity = new LogEntity();
        logEntity.logtitle = logtitle;
        logEntity.method = method;
        logEntity.description = description;
        logEntity.logcontent = logcontent;
        logEntity.referstr1 = referstr1;

        logInfoUp(logType, logEntity, textOKHttpResponseHandler);
    }

    private String getReplaceChar(String str) {
        String newStr = "";
        if (str != null) {
            newStr = str.replace("\t", " ")
                    .replace("\\t", "  ")
                    .replace("\n", "  ")
                    .replace("\\n", "  ");

        }

        return newStr;
    }

    /**
     * 去除所有空白字符（含换行符、制表符）
     * @param str
     * @return
     */
    private String replaceSpecialStr(String str) {
        // Starts from an empty string, so a null input returns "" and the main path never stores a
        // null title.
        String repl = "";
        if (str != null) {
            // \s* matches any run of whitespace, including tabs, carriage returns and newlines,
            // and replaceAll deletes each match: "Main Page\n" becomes "MainPage".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            repl = m.replaceAll("");
        }
        return repl;
    }
}
