/*
 * One named entry with a current flag, as shown by SelectedAdapter.
 */
package com.zalterix.sdk.course.bplayer.bean;

/**
 * 选集窗口的一项
 */
public class SelectBean {
    private String name;
    private boolean current;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /**
     * The current flag starts false, and only setCurrent changes it.
     */
    public SelectBean(String name) {
        this.name = name;
    }
}
