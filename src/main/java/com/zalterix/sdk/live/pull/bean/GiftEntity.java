/*
 * Wraps one list of gift models, kept and returned by reference exactly as set.
 */
package com.zalterix.sdk.live.pull.bean;

import com.zalterix.sdk.live.chat.model.GiftModel;

import java.util.List;

public class GiftEntity {
    private List<GiftModel> datas;

    public void setDatas(List<GiftModel> datas) {
        this.datas = datas;
    }

    public List<GiftModel> getDatas() {
        return datas;
    }
}
