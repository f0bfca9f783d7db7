/*
 * Holds the app's request addresses as string constants built from two roots, a main API root and
 * a face-recognition service root, each joined to the scheme prefix. Addresses ending in a
 * question mark or an equals sign are incomplete, and the caller must append the query. Every
 * field is a compile-time constant, so the values are inlined into callers, and any edit needs
 * those callers recompiled.
 */
package com.solnevik.http;

/**
 * 类描述：请求地址管理类
 */
public class Urls {

  /**
   * The private constructor blocks instantiation; the class serves only as a namespace for
   * constants.
   */
  private Urls() {

  }

  /**
   * Scheme only, without the slashes; each root adds them itself, as in ISHTTP followed by the
   * host part.
   */
  public static final String ISHTTP = "https:";
  public static final String BaseApiUrl = ISHTTP + "//api.platform.example";// 所有相关域名的根目录
  public static final String FACE_BASE_URL = ISHTTP + "//api-component.service.example";// 人脸识别根目录
  public static final String PlayUrl = BaseApiUrl + "/es/study/getplay";// 获取学习进度(开始学习以及上传记忆进度)
  public static final String GET_COMMNET = BaseApiUrl + "/es/comment/getcomment";// 获取评论列表
  public static final String COUSE_COMMENT = BaseApiUrl + "/es/comment/docomment";// 评论
  public static final String USER_FACE_PHOTO = BaseApiUrl + "/es/user/updateuserfacepic";// 修改人脸识别的图片地址
  public static final String FACE_CONTRAST = FACE_BASE_URL + "/v1/face/compare";// 人脸对比
  public static final String FACE_GET_SIGN = FACE_BASE_URL + "/v1/sign/sign?";// 获取登录人脸采集的签名
  /**
   * Same string as FACE_GET_SIGN, so both constants resolve to the same endpoint.
   */
  public static final String FACE_SIGN = FACE_BASE_URL + "/v1/sign/sign?";// 人脸签到
  public static final String FACE_LEARNING = FACE_BASE_URL + "/v1/sign/learning?";// 人脸签到
  public static final String FACE_USER = FACE_BASE_URL + "/v1/face/match?";// 人脸签到用户图片
  public static final String FACE_USER_TEST = FACE_BASE_URL + "/v1/face/tokenimg/compare?";// 人脸签到用户图片测试
  public static final String Comst = BaseApiUrl + "/es/study/comst";// 查看班级信息
  public static final String UpdatEswTime = BaseApiUrl + "/es/study/updatescwtime";// 更新学习记录
  public static final String GetTabbar = BaseApiUrl + "/es/app/getappconfig";// 获取底部框框信息
  public static final String AppConfig = BaseApiUrl + "/es/app";// 获取app基本信息
  public static final String DownLoadUrl = BaseApiUrl + "/es/app/getcachecourse";// 课程下载
  public static final String GetUpdatePicToken = BaseApiUrl + "/es/user/gettoken";// 获取上传图片token
  public static final String GatHomework = BaseApiUrl + "/es/app/getstuchw"; // 获取要上传的作业列表
  /**
   * A full literal address that is not built from either root, so it ignores ISHTTP and already
   * carries its own query.
   */
  public static final String actionLogUrl = "https://log-common.service.example/logapi/v1/log?type=2";
  public static final String UploadSQL_Homework = BaseApiUrl + "/es/app/submitstuchw";// 将作业提交至后台
  public static final String AutoLoginUrl = BaseApiUrl + "/es/app/getapptoken";/* 自动登录用到的接口地址 */
  /**
   * Ends with orgid=, so the caller appends the orgid value directly to form the request.
   */
  public static final String UpdateUrl = BaseApiUrl + "/es/appverinfo?orgid=";/* App版本更新地址 */
  public static final String UpdateBaidu = FACE_BASE_URL + "/v1/yxt/upload";/* 百度播放器版本更新地址 */
  public static final String UpdateH5 = BaseApiUrl + "/es/sysupinfo";// webstudy更新地址
  public static final String COUSE_PAGE_INFO = BaseApiUrl + "/es/course/getcoursepageinfo";// 获取课程头像信息
  public static final String COUSE_WARE_DETAIL = BaseApiUrl + "/es/course/getstudentcoursewaredetail";// 获取课程章节内容
  public static final String Praisecourse = BaseApiUrl + "/es/study/praisecourse";// 点赞
  public static final String DomainSet = BaseApiUrl + "/es/app/domainset";// 域名切换
  public static final String LOGIN_GET_CODE = BaseApiUrl + "/es/user/logincode";// 获取验证码
  public static final String LOGIN = BaseApiUrl + "/es/user/userlogin";// 登陆
  public static final String GET_APP_CONFIG_COLOR = BaseApiUrl + "/es/app/decorationglobal";// 获取app整体配置信息
  public static final String CHECK_LOGIN_INFO = BaseApiUrl + "/es/user/singlelogin";// 验证登陆信息
  /**
   * Like UpdateUrl, this ends with orgid= for the caller to append the value.
   */
  public static final String LOGIN_CONFIG = BaseApiUrl + "/es/syslgmode?orgid=";// 获取登录配置信息用于判断采用哪种登录方式

}
