/*
 * Serializable holder of page settings: a URL, a title, and string-valued options for the title
 * bar, menu bar, refresh and app sharing, set and read through plain accessors.
 */
package com.solnevik.entity;

import java.io.Serializable;

public class ApiDate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
    private String titlebar;
    /**
     * The option fields are plain Strings, not booleans, so callers compare text values and get
     * null when a field was never set.
     */
    private String menubar;
    private String disabledrefresh;
    private String enabledappshare;

    @Override
    public String toString() {
        // The output covers five of the six fields and leaves out enabledappshare. Null fields
        // appear as the text null through string concatenation.
        return "url:" + url + ",title:" + title + ",titlebar:" + titlebar + ",menubar:" + menubar + ","
                + "disabledrefresh:" + disabledrefresh;
    }

    /**
     * Leaves every field null until a setter runs.
     */
    public ApiDate() {
        super();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlebar() {
        return titlebar;
    }

    public void setTitlebar(String titlebar) {
        this.titlebar = titlebar;
    }

    public String getMenubar() {
        return menubar;
    }

    public void setMenubar(String menubar) {
        this.menubar = menubar;
    }

    public String getDisabledrefresh() {
        return disabledrefresh;
    }

    public void setDisabledrefresh(String disabledrefresh) {
        this.disabledrefresh = disabledrefresh;
    }

    public String getEnabledappshare() {
        return enabledappshare;
    }

    public void setEnabledappshare(String enabledappshare) {
        this.enabledappshare = enabledappshare;
    }
}
