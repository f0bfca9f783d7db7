/*
 * Wraps one array of AreaChildren area records, read and replaced only through its getter and
 * setter.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

public class AreaResult {
    private AreaChildren[] datas; // 区域数据

    public AreaChildren[] getDatas() {
        return datas;
    }

    public void setDatas(AreaChildren[] datas) {
        this.datas = datas;
    }
}
