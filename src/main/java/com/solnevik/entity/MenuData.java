/*
 * Serializable bean for a menu item, holding a display name and a Drawable icon.
 */
package com.solnevik.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MenuData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * transient is needed because Drawable is not Serializable. After deserialization the icon is
     * null and must be set again.
     */
    private transient Drawable menuPic;
    private String menuName;

    public Drawable getMenuPic() {
        return menuPic;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuPic(Drawable menuPic) {
        this.menuPic = menuPic;
    }
}
