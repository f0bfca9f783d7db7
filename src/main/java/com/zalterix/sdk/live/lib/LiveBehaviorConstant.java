/*
 * Lists the user behaviours logged in the live module. Each constant carries a position ID for its
 * page, a log title and content, a method code, and a description that is either "single" or
 * "list". The constructor copies the position ID into target. Public setters let callers change
 * any field at run time. Enum constants are single shared instances, so such a change is seen by
 * every later use in the process.
 */
package com.zalterix.sdk.live.lib;

/**
 * Constants are grouped by position ID, from 032001001 to 032001008. The first entry of each group
 * has an ACCESS title with method "000". The constants after it, within each group, have ACTION
 * titles.
 */
public enum LiveBehaviorConstant {
 ACCESS_LIVE_PULL("032001001", "ACCESS进入直播观看页面", "进入直播观看页面", "000", "single"), //进入直播观看页面
 LIVE_JOIN("032001001", "ACTION加入直播", "直播-加入直播", "118", "single"),//直播-加入直播
 LIVE_EXIT("032001001", "ACTION退出直播", "直播-退出直播", "023", "single"),//直播-退出直播
 LIVE_REJOIN("032001001", "ACTION重新进入", "直播-重新进入", "118", "single"),//直播-重新进入
 /**
  * The three rate switches share their title and method code and differ only in logContent. The
  * two line switches are alike in the same way. Only logContent tells such constants apart.
  */
 RATE_SWITCH_FLUENCY("032001001", "ACTION切换清晰度", "播放器-切换至流畅", "061", "single"),//"播放器-切换至流畅
 RATE_SWITCH_STANDRAND("032001001", "ACTION切换清晰度", "播放器-切换至标清", "061", "single"),//"播放器-切换至标清
 RATE_SWITCH_HIGH("032001001", "ACTION切换清晰度", "播放器-切换至高清", "061", "single"),//"播放器-切换至高清
 LINE_SWITCH_A("032001001", "ACTION切换线路", "播放器-切换至LineA", "119", "single"),//"播放器-切换至LineA
 LINE_SWITCH_B("032001001", "ACTION切换线路", "播放器-切换至LineB", "119", "single"),//"播放器-切换至LineB
 AUDIO_SWITCH_IN("032001001", "ACTION切换音频", "播放器-切换音频", "119", "single"),//"播放器-切换音频
 /**
  * Method "036" is shared by many unrelated close and hide actions, so the method code alone does
  * not identify the action.
  */
 AUDIO_SWITCH_OUT("032001001", "ACTION切换音频", "播放器-退出音频", "036", "single"),//"播放器-退出音频
 BULLET_SCREEN_OPEN("032001001", "ACTION设置弹幕", "播放器-打开弹幕", "120", "single"),//"播放器-打开弹幕
 BULLET_SCREEN_CLOSE("032001001", "ACTION设置弹幕", "播放器-关闭弹幕", "036", "single"),//"播放器-关闭弹幕
 QUESTION_ASK("032001001", "ACTION问问题", "直播室-问问题", "032", "single"),//"直播室-问问题
 SIGN_CLICK("032001001", "ACTION点击签到", "直播室-点击签到", "024", "single"),//"直播室-点击签到
 GIFT_BOARD_OPEN("032001001", "ACTION打开礼物面板", "直播室-打开礼物面板", "120", "single"),//"直播室-打开礼物面板
 /**
  * The constants using "list" instead of "single" are ANSWER_SUBMIT, COLLECT_SUBMIT,
  * ACCESS_LIVE_COLLECT, PRE_COLLECT_SUBMIT, ACCESS_LIVE_PERSON and USER_CHECK_SUBMIT.
  */
 ANSWER_SUBMIT("032001001", "ACTION提交答题卡", "直播室-提交答题卡", "010", "list"),//"直播室-提交答题卡
 COLLECT_SUBMIT("032001001", "ACTION收集信息", "直播室-提交信息", "010", "list"),//"直播室-提交信息
 COLLECT_CLOSE("032001001", "ACTION收集信息", "直播室-关闭收集页面", "036", "single"),//"直播室-关闭收集页面
 AD_SHOW("032001001", "ACTION广告", "直播室-显示广告详情", "075", "single"),//"直播室-显示广告详情
 AD_CLOSE("032001001", "ACTION广告", "直播室-关闭广告", "036", "single"),//"直播室-关闭广告
 FULLSCREEN_OPEN("032001001", "ACTION全屏播放", "播放器-全屏播放", "015", "single"),//"播放器-全屏播放
 FULLSCREEN_CLOSE("032001001", "ACTION全屏播放", "播放器-关闭全屏播放", "036", "single"),//"播放器-关闭全屏播放
 NOTICE_CLICK("032001001", "ACTION公告", "直播室-查看公告", "075", "single"),//"直播室-查看公告
 NOTICE_HIDE("032001001", "ACTION公告", "直播室-关闭公告", "036", "single"),//"直播室-关闭公告
 PLAYER_GUESTURE_TIP_HIDE("032001001", "ACTION播放器放大手势", "播放器-关闭放大手势提示", "036", "single"),//"播放器-关闭放大手势提示
 MOBILE_BIND("032001001", "ACTION手机号码绑定", "用户-绑定手机号码", "025", "single"),//"用户-绑定手机号码
 WECHAT_BIND("032001001", "ACTION微信绑定", "用户-绑定微信", "025", "single"),//"用户-绑定微信
 MOBILE_NET_USE("032001001", "ACTION移动网络", "播放器-使用移动网络", "015", "single"),//"播放器-使用移动网络
 INVESTIGATION_DIALOG_CLICK("032001001", "ACTION查看调查", "直播室-显示调查详情", "075", "single"),//"直播室-显示调查详情
 LEARN_DIALOG_CLICK("032001001", "ACTION查看课程学习", "直播室-显示课程学习详情", "075", "single"),//"直播室-显示课程学习详情
 EXAM_DIALOG_CLICK("032001001", "ACTION查看考试详情", "直播室-显示考试详情", "075", "single"),//"直播室-显示考试详情
 REGISTER_DIALOG_CLICK("032001001", "ACTION查看报名详情", "直播室-显示报名详情", "075", "single"),//"直播室-显示报名详情
 OTHER_DIALOG_CLICK("032001001", "ACTION查看其它详情", "直播室-显示其它详情", "075", "single"),//"直播室-显示其它详情

 ACCESS_LIVE_USER_LOGIN("032001002", "ACCESS进入用户登录页面", "进入用户登录页面", "000", "single"), //进入用户登录页面
 MOBILE_LOGIN("032001002", "ACTION手机号码登录", "用户-手机号码登录", "021", "single"),//用户-手机号码登录
 WECHAT_LOGIN("032001002", "ACTION微信登录", "用户-微信登录", "021", "single"),//用户-微信登录

 ACCESS_LIVE_ROOM_LOGIN("032001003", "ACCESS进入直播室登录页面", "进入直播室登录页面", "000", "single"), //进入直播室登录页面


 ACCESS_LIVE_AGREEMENT("032001004", "ACCESS进入用户协议页面", "进入用户协议页面", "000", "single"), //进入用户协议页面

 ACCESS_LIVE_WAITING("032001005", "ACCESS进入直播等待页面", "进入直播等待页面", "000", "single"), //进入直播等待页面

 ACCESS_LIVE_COLLECT("032001006", "ACCESS进入直播收集信息页面", "进入直播收集信息页面", "000", "list"), //进入直播收集信息页面
 PRE_COLLECT_SUBMIT("032001006", "ACTION用户信息收集提交", "用户-信息收集提交", "010", "list"),  //用户-信息收集提交
 ACCESS_LIVE_PERSON("032001007", "ACCESS进入用户资料页面", "进入用户资料页面", "000", "list"), //进入用户资料页面
 PERSON_INFO_AVATAR("032001007", "ACTION修改个人信息", "用户-修改头像", "057", "single"), //用户-修改头像
 PERSON_INFO_NAME("032001007", "ACTION修改个人信息", "用户-修改姓名", "057", "single"), //用户-修改姓名
 PERSON_INFO_NICK("032001007", "ACTION修改个人信息", "用户-修改昵称", "057", "single"), //用户-修改昵称
 PERSON_INFO_MOBILE("032001007", "ACTION修改个人信息", "用户-修改手机号码", "057", "single"), //用户-修改手机号码
 PERSON_INFO_INTRODUCE("032001007", "ACTION修改个人信息", "用户-修改个人简介", "057", "single"), //用户-修改个人简介
 PERSON_INFO_LOGOUT("032001007", "ACTION用户注销", "用户-注销", "121", "single"), //用户-注销


 ACCESS_LIVE_USER_CHECK("032001008", "ACCESS进入用户验证界面", "进入用户验证页面", "000", "single"), //进入用户验证界面
 USER_CHECK_SUBMIT("032001008", "ACTION用户信息验证提交", "用户-信息验证提交", "010", "list"), //用户-信息验证提交
 /**
  * The lone semicolon ends the constant list; the fields and methods after it need it.
  */
 ;

 /**
  * 行为功能模块ID
  */
 private String positionId;
 /**
  * 行为目标，初始与positionId相同
  */
 private String target;
 /**
  * 行为日志 标题
  */
 private String logTitle;
 /**
  * 行为日志 内容
  */
 private String logContent;
 /**
  * 行为日志提交方式
  */
 private String method;
 /**
  * 行为日志描述
  */
 private String description;

 /**
  * Arguments go in this order: positionId, logTitle, logContent, method, description. For
  * LIVE_JOIN that gives positionId "032001001", method "118" and description "single", with the
  * two Chinese texts as title and content.
  */
 LiveBehaviorConstant(String positionId, String logTitle, String logContent, String method, String description) {
  this.positionId = positionId;
  // target starts equal to positionId and changes only through setTarget. Later changes to
  // positionId do not follow through to it.
  this.target = positionId;
  this.logTitle = logTitle;
  this.logContent = logContent;
  this.method = method;
  this.description = description;
 }

 public String getPositionId() {
  return positionId;
 }

 /**
  * Changing a field here changes the shared constant. The new value stays for all later uses until
  * it is set again.
  */
 public void setPositionId(String positionId) {
  this.positionId = positionId;
 }

 public String getTarget() {
  return target;
 }

 /**
  * A target set for one event stays on this constant for every later event unless it is reset.
  */
 public void setTarget(String target) {
  this.target = target;
 }

 public String getLogTitle() {
  return logTitle;
 }

 public void setLogTitle(String logTitle) {
  this.logTitle = logTitle;
 }

 public String getLogContent() {
  return logContent;
 }

 public void setLogContent(String logContent) {
  this.logContent = logContent;
 }

 public String getMethod() {
  return method;
 }

 public void setMethod(String method) {
  this.method = method;
 }

 public String getDescription() {
  return description;
 }

 public void setDescription(String description) {
  this.description = description;
 }
}
