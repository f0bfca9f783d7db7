/*
 * Describes which account channels a user has bound (WeChat, mobile, email or another system's
 * account), along with flags and bonus points that decide which binding prompts are shown. It
 * implements Serializable so it can be stored with Java serialization, for example in a Bundle.
 * The class only stores values and does no checking or derivation of its own.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

import java.io.Serializable;

public class UserBindInfo implements Serializable {
    private String userId;//用户ID
    private String mobile;//手机号码
    private String email;//邮箱
    private String weixinUserId;//微信绑定信息
    private String prdLineSourceId;//其它平台绑定信息（A系统中的用户ID）

    /**
     * These binding flags are ints rather than booleans, and the value is inverted for display: 1
     * hides the entry and 0 shows it. Callers must compare against these numbers themselves, and
     * any other value is stored unchanged.
     */
    private int isBindingWeixin;//1－绑定，不显示；0－未绑定，显示
    private int isBindingMobile;//1－绑定，不显示；0－未绑定，显示
    private int isBindingEmail;//1－绑定，不显示；0－未绑定，显示

    /**
     * This flag goes with prdLineSourceId, which holds the user's ID in that other system.
     */
    private int isPrdLine;//1－A系统用户，不显示设备；0－其它渠道用户，显示设备。
    /**
     * Each reward is shown only when it is positive. For example, largessPointWx = 50 shows a
     * 50-point reward for binding WeChat, while 0 or a negative value hides it.
     */
    private int largessPointWx;//绑定微信送取货码积分（大于0显示，否则不显示）
    private int largessPointMobile;//绑定手机送取货码积分（大于0显示，否则不显示）
    private int largessPointEmail;//绑定邮箱送取货码积分（大于0显示，否则不显示）

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeixinUserId() {
        return weixinUserId;
    }

    public void setWeixinUserId(String weixinUserId) {
        this.weixinUserId = weixinUserId;
    }

    public String getPrdLineSourceId() {
        return prdLineSourceId;
    }

    public void setPrdLineSourceId(String prdLineSourceId) {
        this.prdLineSourceId = prdLineSourceId;
    }

    public int getIsBindingWeixin() {
        return isBindingWeixin;
    }

    public void setIsBindingWeixin(int isBindingWeixin) {
        this.isBindingWeixin = isBindingWeixin;
    }

    public int getIsBindingMobile() {
        return isBindingMobile;
    }

    public void setIsBindingMobile(int isBindingMobile) {
        this.isBindingMobile = isBindingMobile;
    }

    public int getIsBindingEmail() {
        return isBindingEmail;
    }

    public void setIsBindingEmail(int isBindingEmail) {
        this.isBindingEmail = isBindingEmail;
    }

    public int getIsPrdLine() {
        return isPrdLine;
    }

    public void setIsPrdLine(int isPrdLine) {
        this.isPrdLine = isPrdLine;
    }

    public int getLargessPointWx() {
        return largessPointWx;
    }

    public void setLargessPointWx(int largessPointWx) {
        this.largessPointWx = largessPointWx;
    }

    public int getLargessPointMobile() {
        return largessPointMobile;
    }

    public void setLargessPointMobile(int largessPointMobile) {
        this.largessPointMobile = largessPointMobile;
    }

    public int getLargessPointEmail() {
        return largessPointEmail;
    }

    public void setLargessPointEmail(int largessPointEmail) {
        this.largessPointEmail = largessPointEmail;
    }
}
