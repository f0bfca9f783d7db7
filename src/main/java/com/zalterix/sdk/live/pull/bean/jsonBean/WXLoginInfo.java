/*
 * Serializable pair of a unionId and a userId, both Strings left null until set.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

import java.io.Serializable;

public class WXLoginInfo implements Serializable {
    private String unionId;
    private String userId;//绑定的直播用户ID

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
