/*
 * Unchanging menu item that holds a display name and a boolean flag, read through isGravity.
 */
package com.zalterix.sdk.ui.pop;

/**
 * 导航下拉菜单项：名称，是否居中显示
 */
public class PopupDownBean {
    private String name;
    private boolean gravity;

    public PopupDownBean(String name, boolean gravity) {
        this.name = name;
        this.gravity = gravity;
    }

    public String getName() {
        return name;
    }

    public boolean isGravity() {
        return gravity;
    }
}
