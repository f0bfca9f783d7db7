/*
 * Keeps one process-wide account record: the login flag, the source, the source type, the device
 * id, the organization and user profile fields and a free-form map. The whole record is stored as
 * one JSON string under the key "YXTAccount" in the private preferences file of the same name.
 * init loads that JSON into a new singleton through HttpJsonCommonParser, then overwrites source,
 * source type and device id and writes the record back. Each setUserInfo overload assigns its
 * values to the current singleton rather than to the instance it was called on, then saves.
 * Nothing is written until init has run, because saveInfo skips the write while the preferences
 * handle is null.
 */
package com.zalterix.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalterix.sdk.http.utils.HttpJsonCommonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 登陆账号（缓存用户信息）<br>
 */
public class YXTAccount {
    /**
     * Static, so every instance shares it. It stays null until init runs, and until then saveInfo
     * does nothing.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * init replaces this with the parsed instance. A reference obtained before init keeps the old
     * object, and later setters and saves never touch it again.
     */
    private static YXTAccount ins;
    private boolean isLogin = false;
    private String Source = "";//登陆来源
    private String SourceType = "";//来源类型
    private String deviceId = "";//设备id

    public Map<String, Object> getMap() {
        return map;
    }

    //用户信息
    protected String orgId = "";   //企业号ID
    protected String orgCode = "";  //企业号CODE
    protected String orgName = "";//企业号名称
    protected String userId = ""; //用户名id
    protected String userName = "";//用户名
    protected String token = "";   //用户token
    protected String privateToken = "";//秘密token
    protected String fullName = "";    //用户名
    protected String headPictureUrl = "";  //用户头像地址
    protected String domainName;
    protected String useragent;
    protected String sex; //1=男０＝女

    /**
     * A ConcurrentHashMap, so null keys and null values are rejected. getMap exposes it directly
     * and it is printed by toString.
     */
    Map<String, Object> map = new ConcurrentHashMap<String, Object>();

    /**
     * Lazily creates an instance whose string fields start empty. There is no locking here.
     */
    public static YXTAccount getIns() {
        if (ins == null) {
            ins = new YXTAccount();
        }
        return ins;
    }

    /**
     * Although this is an instance method, it replaces the static singleton. When nothing is
     * stored yet, "{}" is parsed instead. If parsing throws, the stack trace is printed and the
     * previous instance stays in place.
     */
    public void init(Context context, String Source, String SourceType, String deviceId) {
        sharedPreferences = context.getSharedPreferences("YXTAccount", context.MODE_PRIVATE);
        try {
            String value = sharedPreferences.getString("YXTAccount", "{}");
            ins = (YXTAccount) HttpJsonCommonParser.getResponse(value, YXTAccount.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getIns().sharedPreferences = sharedPreferences;
        getIns().setSource(Source);
        getIns().setSourceType(SourceType);
        getIns().setDeviceId(deviceId);
        // Persists the merged record right away, so the new source and device id survive a restart
        // even before any user info is set.
        getIns().saveInfo();
    }

    /**
     * Unlike the newer overload, this one leaves isLogin unchanged.
     */
    @Deprecated
    public void setUserInfo(String orgId, String orgCode, String orgName, String userId, String userName, String token, String fullName, String headPictureUrl, String domainName, String useragent, String sex) {
        getIns().orgId = orgId;
        getIns().orgCode = orgCode;
        getIns().orgName = orgName;
        getIns().userId = userId;
        getIns().userName = userName;
        getIns().token = token;
        getIns().fullName = fullName;
        getIns().headPictureUrl = headPictureUrl;
        getIns().domainName = domainName;
        getIns().useragent = useragent;
        getIns().sex = sex;
        getIns().saveInfo();

    }

    /**
     * Every argument is written unchecked, so passing null replaces the empty-string default with
     * null.
     */
    public void setUserInfo(boolean isLogin, String orgId, String orgCode, String orgName, String userId, String userName, String token, String fullName, String headPictureUrl, String domainName, String useragent, String sex) {
        getIns().isLogin = isLogin;
        getIns().orgId = orgId;
        getIns().orgCode = orgCode;
        getIns().orgName = orgName;
        getIns().userId = userId;
        getIns().userName = userName;
        getIns().token = token;
        getIns().fullName = fullName;
        getIns().headPictureUrl = headPictureUrl;
        getIns().domainName = domainName;
        getIns().useragent = useragent;
        getIns().sex = sex;
        getIns().saveInfo();
    }


    /**
     * Serializes getIns() rather than this. commit writes synchronously on the calling thread, and
     * any failure is printed and swallowed, so the caller never learns that the save failed.
     */
    private void saveInfo() {
        try {
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("YXTAccount", HttpJsonCommonParser.getString(getIns()));
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPrivateToken(String privateToken) {
        this.privateToken = privateToken;
    }

    private void setSource(String source) {
        Source = source;
    }

    private void setSourceType(String sourceType) {
        SourceType = sourceType;
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getSource() {
        return Source;
    }

    public String getSourceType() {
        return SourceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getFullName() {
        return fullName;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getUseragent() {
        return useragent;
    }

    public String getSex() {
        return sex;
    }


    @Override
    public String toString() {
        return "YXTAccount{" +
                "sharedPreferences=" + sharedPreferences +
                ", isLogin=" + isLogin +
                ", Source='" + Source + '\'' +
                ", SourceType='" + SourceType + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", orgId='" + orgId + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", orgName='" + orgName + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", token='" + token + '\'' +
                ", privateToken='" + privateToken + '\'' +
                ", fullName='" + fullName + '\'' +
                ", headPictureUrl='" + headPictureUrl + '\'' +
                ", domainName='" + domainName + '\'' +
                ", useragent='" + useragent + '\'' +
                ", sex='" + sex + '\'' +
                ", map=" + map +
                '}';
    }
}
