/*
 * Represents one top-level entry in a course page list: its identifiers, title, the two type
 * strings, an order number and a nested list of OnlineItemBean items. The class only holds these
 * values, with plain accessors and no grouping or checks of its own.
 */
package com.solnevik.entity.native_player;

import java.io.Serializable;
import java.util.List;

/**
 * Function:列表Bean 信息
 */
public class OnlineListBean implements Serializable{
    /**
     * coursewareID : B__d130f932-8fa1-4dd4-5bb6-0f6764071806
     * title : 3.5编码规范.ppt
     * coursewareType : KNOWLEDGE_TYPE_FILE
     * courswareItemType : CATALOG
     * routingNumber：当列表类型为章节【CHAPTER】时，需要使用到该字段
     * items:列表项，此项主要根据 coursewareType或courswareItemType标识依次模板的样式
     */

    private String coursewareID;//课件ID
    private String scwID;//上下架id
    private String title;//标题
    private String coursewareType;//课件类型
    private String courswareItemType;//课件条目类型
    /**
     * routingNumber is a String, so numeric ordering needs parsing; compared as text, "10" sorts
     * before "2".
     */
    private String routingNumber;//序号
    /**
     * Holds the nested items as the caller passed them; getItems returns null until setItems runs,
     * and a list set here is shared rather than copied.
     */
    private List<OnlineItemBean> items;//课件item

    public String getScwID() {
        return scwID;
    }

    public void setScwID(String scwID) {
        this.scwID = scwID;
    }

    public String getCoursewareID() {
        return coursewareID;
    }

    public void setCoursewareID(String coursewareID) {
        this.coursewareID = coursewareID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(String coursewareType) {
        this.coursewareType = coursewareType;
    }

    public String getCourswareItemType() {
        return courswareItemType;
    }

    public void setCourswareItemType(String courswareItemType) {
        this.courswareItemType = courswareItemType;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public List<OnlineItemBean> getItems() {
        return items;
    }

    public void setItems(List<OnlineItemBean> items) {
        this.items = items;
    }
}
