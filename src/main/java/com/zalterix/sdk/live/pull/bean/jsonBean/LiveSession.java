/*
 * Data holder for one page of live room results: the LiveRoomDetail list plus its paging info,
 * read and written through plain getters and setters.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

import com.zalterix.sdk.live.chat.model.PageInfo;
import com.zalterix.sdk.live.pull.bean.LiveRoomDetail;

import java.util.List;

public class LiveSession {
    List<LiveRoomDetail> datas;
    PageInfo paging;

    public List<LiveRoomDetail> getDatas() {
        return datas;
    }

    public void setDatas(List<LiveRoomDetail> datas) {
        this.datas = datas;
    }

    public PageInfo getPaging() {
        return paging;
    }

    public void setPaging(PageInfo paging) {
        this.paging = paging;
    }
}
