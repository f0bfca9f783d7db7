/*
 * Fixed catalogue of log entries, each pairing a page code, an operation-method code, a content
 * text and a title for the logging code to send. Entries that share a page code belong to one
 * screen. All access entries use method "4", while action entries vary by method. Each field has a
 * public setter, and each constant is a single shared instance, so calling a setter changes that
 * entry for every user of it in the process.
 */
package com.solnevik.http.log;

public enum LogEnum {

    // 以下  ACCESS代表页面访问，  ACTION代表页面上触发的动作，主要是按钮事件

    ACTION_SHARE("011006000", "57", "点击导航栏上“...”按钮下拉弹框中分享按钮", "ACTION分享"),
    ACCESS_CHANGE_DOMAIN("011001001", "4", "进入切换域名页面", "ACCESS切换域名"),
    CHANGE_DOMAIN_ENTER("011001001", "209", "点击切换域名页面马上进入按钮", "ACTION马上进入"),
    ACCESS_LOGIN("011001002", "4", "进入登录页面", "ACCESS登录"),
    /**
     * Same page code and method as LOGIN_VERIFY_CODE; only the content and title tell the two
     * apart.
     */
    LOGIN_USER_ACCOUNT("011001002", "12", "点击登录页面账密登录按钮", "ACTION账密登录"),
    LOGIN_GET_SMS_VERIFY_CODE("011001002", "81", "点击登录页面获取短信验证码按钮", "ACTION获取短信验证码"),
    LOGIN_GET_VOICE_VERIFY_CODE("011001002", "210", "点击登录页面获取语音验证码按钮", "ACTION获取语音验证码"),
    LOGIN_VERIFY_CODE("011001002", "12", "点击登录页面验证码登录按钮", "ACTION验证码登录"),
    ACCESS_QR_CODE("011002001", "4", "进入二维码扫描界面", "ACCESS二维码扫描"),
    QR_CODE_SCAN_SUCCESS("011002001", "115", "二维码扫描成功", "ACTION二维码扫描成功"),
    ACCESS_DOWNLOAD_LIST("011003001", "4", "进入下载列表页面，列表包括下载中和已下载文件夹", "ACCESS下载列表"),
    ACCESS_CHANGE_AVATAR("011004001", "4", "进入更换头像界面", "ACCESS更换头像"),
    CHANGE_AVATAR_TAKE_PHOTO("011004001", "211", "点击更换头像页面拍照按钮", "ACTION拍照"),
    CHANGE_AVATAR_CHOOSE_FROM_PHOTO_ALBUM("011004001", "212", "点击更换头像页面从手机相册选择按钮", "ACTION从手机相册选择"),
    CHANGE_AVATAR_CANCEL("011004001", "66", "点击更换头像页面取消按钮", "ACTION取消"),
    ACCESS_COURSE_PLAY("011005002", "4", "进入课程播放界面", "ACCESS课程播放"),
    /**
     * Shares page code and method "88" with COURSE_PLAY_COURSE_COVER_BTN, so a receiver can
     * separate them only by their texts.
     */
    COURSE_PLAY_SINGLE_KNOWLEDGE("011005002", "88", "点击课程播放界面课程列表单个知识播放", "ACTION单个知识播放"),
    COURSE_PLAY_SELECTED_COURSEPACKAGE("011005002", "164", "点击课程播放界面课程包列表进入单个课程", "ACTION课程包"),
    /**
     * Shares method "23" and page code with COURSE_PLAY_DOWNLOAD just below; again only content
     * and title differ.
     */
    COURSE_PLAY_DOWNLOAD_SINGLE_KNOWLEDGE("011005002", "23", "点击课程播放界面单个知识下载按钮", "ACTION单知识下载"),
    COURSE_PLAY_DOWNLOAD("011005002", "23", "点击课程播放界面导航栏上“...”按钮下拉弹框中下载按钮", "ACTION课程下载"),
    COURSE_PLAY_PRAISE("011005002", "19", "点击课程播放界面导航栏上点赞按钮", "ACTION点赞"),
    COURSE_PLAY_COURSE_COVER_BTN("011005002", "88", "点击课程播放页面课程封面上的播放按钮", "ACTION课程封面播放按钮"),
    COURSE_PLAY_COMMENT_PUBLISH("011005002", "21", "点击课程播放页面评论发布按钮", "ACTION评论发布"),
    ACCESS_AUDIO_PLAY("011005003", "4", "进入音频播放界面", "ACCESS音频播放"),
    ACCESS_BAIDU_DOC_PLAY("011005004", "4", "进入百度文档播放界面", "ACCESS百度文档播放"),
    ACCESS_PICTURE_PLAY("011005005", "4", "进入图片播放界面", "ACCESS图片播放"),
    ACCESS_DO_HOMEWORK("011005001", "4", "进入写作业界面", "ACCESS写作业"),
    DO_HOMEWORK_UPLOAD("011005001", "213", "点击写作业界面提交作业按钮", "ACTION提交作业");

    private String positionid;// 页面code
    private String method;// 操作方式
    private String logcontent;// 操作内容
    private String logTitle;// 日志标题

    /**
     * Runs once per constant when the enum class loads and stores the four strings in argument
     * order.
     */
    LogEnum(String positionid, String method, String logcontent, String logTitle) {
        this.positionid = positionid;
        this.method = method;
        this.logcontent = logcontent;
        this.logTitle = logTitle;
    }

    public String getPositionid() {
        return positionid;
    }

    /**
     * This setter mutates the shared constant, so every later reader of this entry sees the new
     * page code.
     */
    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getLogcontent() {
        return logcontent;
    }

    public void setLogcontent(String logcontent) {
        this.logcontent = logcontent;
    }

    public String getLogTitle() {
        return logTitle;
    }

    public void setLogTitle(String logTitle) {
        this.logTitle = logTitle;
    }
}
