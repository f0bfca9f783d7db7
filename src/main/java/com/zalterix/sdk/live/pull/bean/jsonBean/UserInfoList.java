/*
 * Wraps a list of UserInfo entries; the list is null until set and is stored by reference.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

import com.zalterix.sdk.live.pull.bean.UserInfo;

import java.util.List;

public class UserInfoList {
    private List<UserInfo> datas;

    public List<UserInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<UserInfo> datas) {
        this.datas = datas;
    }
}
