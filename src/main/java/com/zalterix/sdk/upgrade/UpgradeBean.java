/*
 * Serializable holder for the fields of an upgrade prompt, with plain getters and setters and no
 * checks. Strings other than appName stay null until they are set, appName starts as an empty
 * string, and every boolean starts false.
 */
package com.zalterix.sdk.upgrade;

import java.io.Serializable;

public class UpgradeBean implements Serializable{

    /**
     * A fixed serialVersionUID lets stored instances deserialize after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String appUrl;
    /**
     * Bean-style accessors expose this flag and isMarket and isExit as the properties necessary,
     * market and exit.
     */
    private boolean isNecessary;
    private boolean isMarket;
    private String title;
    private String description;
    private String sure;
    private String cancel;
    private boolean isExit = false;
    private String appName = "";
    private String refer1;

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setNecessary(boolean necessary) {
        isNecessary = necessary;
    }

    public boolean isMarket() {
        return isMarket;
    }

    public void setMarket(boolean market) {
        isMarket = market;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSure() {
        return sure;
    }

    public void setSure(String sure) {
        this.sure = sure;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getRefer1() {
        return refer1;
    }

    public void setRefer1(String refer1) {
        this.refer1 = refer1;
    }
}
