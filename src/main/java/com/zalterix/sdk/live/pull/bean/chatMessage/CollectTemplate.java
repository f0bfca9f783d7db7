/*
 * Wraps a mutable list of UserInfoCollectBean items; the setter keeps the caller's list itself
 * rather than a copy, and the list is null until set.
 */
package com.zalterix.sdk.live.pull.bean.chatMessage;

import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectBean;

import java.util.ArrayList;

/**
 * 直播间信息收集模板：需要收集的项目
 */
public class CollectTemplate {
    private ArrayList<UserInfoCollectBean> datas;

    public ArrayList<UserInfoCollectBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<UserInfoCollectBean> datas) {
        this.datas = datas;
    }
}
