/*
 * Holds a pid and a notify content string as a template result; both stay null until set.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect;

public class UserInfoCollectTemplateResult {
    private String pid;
    private String notifyContent;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }
}
