/*
 * Palette entry for the doodle screen: either a color string or, for an icon entry, a drawable id,
 * plus a selection flag the screen updates as the user picks a color.
 */
package com.zalterix.sdk.photoviewer.gratiffi;

/**
 * 涂鸦颜色：颜色值或图标（最后一项为撤销）
 */
class ColorBean {
    private String color;
    private int drawable;
    private boolean selected;

    ColorBean(String color, int drawable) {
        this.color = color;
        this.drawable = drawable;
    }

    public String getColor() {
        return color;
    }

    public int getDrawable() {
        return drawable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
