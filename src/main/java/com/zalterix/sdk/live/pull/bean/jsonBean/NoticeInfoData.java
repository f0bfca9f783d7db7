/*
 * Pairs one page of NoticeInfo entries with the PageInfo paging data describing that page, so both
 * come back together in one response object.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

import com.zalterix.sdk.live.chat.model.NoticeInfo;
import com.zalterix.sdk.live.chat.model.PageInfo;

import java.util.List;

public class NoticeInfoData {
    private List<NoticeInfo> datas;
    private PageInfo paging;

    public List<NoticeInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<NoticeInfo> datas) {
        this.datas = datas;
    }

    public PageInfo getPaging() {
        return paging;
    }

    public void setPaging(PageInfo paging) {
        this.paging = paging;
    }
}
