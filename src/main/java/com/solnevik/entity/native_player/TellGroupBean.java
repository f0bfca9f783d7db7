/*
 * Holds a group-creation flag and a URL string as a Serializable bean with plain accessors and no
 * checks.
 */
package com.solnevik.entity.native_player;

import java.io.Serializable;

/**
 * Function:TellGroup 信息
 */
public class TellGroupBean implements Serializable {
    /**
     * isCreateGroup : true
     * url
     */

    private boolean isCreateGroup;
    private String url;

    /**
     * The doubled "Is" makes the JavaBeans property name isCreateGroup, which matches the field.
     */
    public boolean isIsCreateGroup() {
        return isCreateGroup;
    }

    public void setIsCreateGroup(boolean isCreateGroup) {
        this.isCreateGroup = isCreateGroup;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
