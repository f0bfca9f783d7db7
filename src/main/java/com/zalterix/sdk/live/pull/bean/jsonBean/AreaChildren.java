/*
 * Forms an area tree in which each node has an id, a name and child nodes of the same type;
 * CollectManager.buildChildren walks it recursively and treats a null children array as a leaf.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

/**
 * 区域（省及其下属城市）
 */
public class AreaChildren {
    private String id;
    private String name;
    private AreaChildren[] children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AreaChildren[] getChildren() {
        return children;
    }

    public void setChildren(AreaChildren[] children) {
        this.children = children;
    }
}
