/*
 * A plain settable holder of integer values describing status bar and toolbar appearance, read
 * back through getters with no checks and no defaults beyond Java's zero.
 */
package com.zalterix.sdk.live.lib;

/**
 * 直播界面自定义配置
 */
public class LiveUiConfig {

    /*状态栏背景色*/
    private int statusBarColor;

    /*toolbar高度*/
    private int toolbarHeight;

    /*toolbar颜色*/
    private int toolbarColor;
    /*toolbar返回按钮图片*/
    private int toolbarBackIcon;
    /*toolbar标题颜色*/
    private int toolbarTitleColor;
    /*toobar标题字体大小*/
    private int toolbarTitleSize;
    /*toobar按钮字体颜色*/
    private int toolbarBtnTextColor;

    /**
     * Any value that was never set reads as 0, so callers cannot tell an unset field from an
     * explicit zero.
     */
    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Setters can be called in any order, and each overwrites only its own field.
     */
    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public int getToolbarBackIcon() {
        return toolbarBackIcon;
    }

    /**
     * Only stores an int; nothing here checks what the number refers to.
     */
    public void setToolbarBackIcon(int toolbarBackIcon) {
        this.toolbarBackIcon = toolbarBackIcon;
    }

    public int getToolbarTitleColor() {
        return toolbarTitleColor;
    }

    public void setToolbarTitleColor(int toolbarTitleColor) {
        this.toolbarTitleColor = toolbarTitleColor;
    }

    public int getToolbarTitleSize() {
        return toolbarTitleSize;
    }

    /**
     * Stored as given; the class applies no unit conversion or range check to sizes or heights.
     */
    public void setToolbarTitleSize(int toolbarTitleSize) {
        this.toolbarTitleSize = toolbarTitleSize;
    }

    public int getToolbarBtnTextColor() {
        return toolbarBtnTextColor;
    }

    public void setToolbarBtnTextColor(int toolbarBtnTextColor) {
        this.toolbarBtnTextColor = toolbarBtnTextColor;
    }
}
