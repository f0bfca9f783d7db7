/*
 * Carries one tab's name, short name, image addresses, link, menu type and index as text, read and
 * written only through plain getters and setters.
 */
package com.solnevik.entity;

import java.io.Serializable;

public class TabData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts null and nothing here supplies defaults, so a tab that was only partly
     * set returns null for the rest; Index is held as text rather than a number.
     */
    private String Name,ImageUrl,SelectedImageUrl,LinkUrl,MenuType,Index;

    private String ShortName;

    public void setMenuType(String menuType) {
        MenuType = menuType;
    }

    public void setIndex(String index) {
        Index = index;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSelectedImageUrl(String selectedImageUrl) {
        SelectedImageUrl = selectedImageUrl;
    }

    public String getMenuType() {
        return MenuType;
    }

    public String getIndex() {
        return Index;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getName() {
        return Name;
    }

    public String getSelectedImageUrl() {
        return SelectedImageUrl;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getShortName() {
        return ShortName;
    }
}
