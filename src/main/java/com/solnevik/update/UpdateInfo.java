/*
 * Holds the fields of one update-check response as filled by UpdateInfoManage.parserUpdateInfo:
 * installer URL, version, mandatory flag, description and last mandatory version, each named after
 * its JSON key.
 */
package com.solnevik.update;

public class UpdateInfo {

	private String androidinstallurl;
	private int androidver;
    /**
     * parserUpdateInfo fails the whole parse if this key cannot be read as a boolean.
     */
    private boolean androidmustupdate;
	private String androiddesc;
    private int androidlastmustupdatever;

    public String getAndroidinstallurl() {
        return androidinstallurl;
    }

    public void setAndroidinstallurl(String androidinstallurl) {
        this.androidinstallurl = androidinstallurl;
    }

    public boolean isAndroidmustupdate() {
        return androidmustupdate;
    }

    public void setAndroidmustupdate(boolean androidmustupdate) {
        this.androidmustupdate = androidmustupdate;
    }

    public String getAndroiddesc() {
        return androiddesc;
    }

    public void setAndroiddesc(String androiddesc) {
        this.androiddesc = androiddesc;
    }

    public int getAndroidver() {
        return androidver;
    }

    public void setAndroidver(int androidver) {
        this.androidver = androidver;
    }

    public int getAndroidlastmustupdatever() {
        return androidlastmustupdatever;
    }

    public void setAndroidlastmustupdatever(int androidlastmustupdatever) {
        this.androidlastmustupdatever = androidlastmustupdatever;
    }
}
