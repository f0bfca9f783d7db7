/*
 * Builds request URLs by joining one of two mutable base addresses with a fixed path. User and
 * captcha endpoints hang off rootUrl, while upload, area and short-link endpoints hang off
 * componentUrl.
 */
package com.zalterix.sdk.live.lib.business.http;

/**
 * Function : 通用模块 Url 配置类.
 */
public class LibUrlConfig {
    private static final String FILE_UPLOAD = "yxt/upload/%s/%s/%s?filename=%s&configkey=ImageConfigKey";
    private static final String AREAS = "areas";
    private static final String SUB_AREAS = "areas/%s/subareas";
    private static final String LIVE_USER_INFO = "zhibo/user";
    private static final String LIVE_CAPTCHA_SEND = "zhibo/captchas";

    /**
     * These start at the production defaults and are replaced by LiveLibHttpConfig when an
     * environment is chosen; the joins add no slash, so a base must end with one.
     */
    private static String rootUrl = "https://api-live.example/v1/";
    private static String componentUrl = "https://api-component.example/v1/";

    public static void setRootUrl(String rootUrl) {
        LibUrlConfig.rootUrl = rootUrl;
    }

    public static void setComponentUrl(String url) {
        componentUrl = url;
    }

    /**
     * 文件上传
     */
    public static String getFileUploadUrl(String orgCode, String moduleName, String functionName, String fileName) {
        // The format call fills the three path segments and then the filename query value, in
        // argument order.
        return componentUrl + String.format(FILE_UPLOAD, orgCode, moduleName, functionName, fileName);
    }

    /**
     * 获取区域
     */
    public static String getAreasUrl() {
        return componentUrl + AREAS;
    }

    /**
     * 获取第二级别区域
     */
    public static String getSubAreasUrl(String id) {
        return componentUrl + String.format(SUB_AREAS, id);
    }

    /**
     * 直播用户接口
     */
    public static String getLiveUserInfoUrl() {
        return rootUrl + LIVE_USER_INFO;
    }

    /**
     * 获取手机验证码
     */
    public static String getLiveCaptchaSendUrl() {
        return rootUrl + LIVE_CAPTCHA_SEND;
    }

    /**
     * 获取原连接信息
     */
    public static String getOriginalLinkUrl(String shortCode) {
        // The short code lands between shorturl/ and /url.
        return componentUrl + String.format("shorturl/%s/url", shortCode);
    }


}
