/*
 * Serializable pair of a resource id and a timestamp string, used to record local progress for one
 * course resource.
 */
package com.solnevik.entity;

import java.io.Serializable;

/**
 * 本地课程进度实体(video_resourcs_idvideo_resourcs)
 *
 */
public class LocalProgress implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The "0" default never survives construction, because the only constructor always overwrites
     * ts, even with null.
     */
    private String ts = "0";// 时间戳
    private String uid;// 课程资源的唯一编码

    public LocalProgress(String uid, String ts) {
        super();
        this.uid = uid;
        this.ts = ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTs() {
        return ts;
    }

    public String getUid() {
        return uid;
    }
}
