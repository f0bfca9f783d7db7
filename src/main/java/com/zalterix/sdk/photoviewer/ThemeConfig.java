/*
 * Immutable theme for the gallery screens, assembled through the nested Builder from preset
 * defaults. A built ThemeConfig exposes the title bar background and text colors, which the
 * network preview screen applies to its title bar.
 */
package com.zalterix.sdk.photoviewer;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 图库界面主题：标题栏颜色、图标颜色、裁剪控件颜色、标题栏右侧文字
 */
public class ThemeConfig implements Serializable {
    /**
     * Final and set once from the builder, so a built theme doesn't change while screens read it.
     */
    private final int titleBarBgColor;
    private final int titleBarTextColor;

    private ThemeConfig(Builder builder) {
        titleBarBgColor = builder.titleBarBgColor;
        titleBarTextColor = builder.titleBarTextColor;
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public int getTitleBarTextColor() {
        return titleBarTextColor;
    }

    public static class Builder {
        /**
         * Defaults apply when the matching setter isn't called; every color here is a packed ARGB
         * int, as Color.rgb and Color.WHITE return.
         */
        private int titleBarBgColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int titleBarTextColor = Color.WHITE;
        private int titleBarIconColor = Color.WHITE;
        private int cropControlColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int titleBarIconConfirmTextColor = Color.WHITE;
        private int rightPhotoSelectText;
        private int rightPhotoEditeText;

        /**
         * Each setter returns the same builder so calls chain, for example new
         * Builder().setTitleBarBgColor(c).build().
         */
        public Builder setTitleBarBgColor(int color) {
            this.titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            this.titleBarTextColor = color;
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            this.titleBarIconColor = color;
            return this;
        }

        public Builder setCropControlColor(int color) {
            this.cropControlColor = color;
            return this;
        }

        public Builder setTitleBarTitleBarIconConfirmTextColor(int color) {
            this.titleBarIconConfirmTextColor = color;
            return this;
        }

        public Builder setTitleBarRightPhotoSelectText(int resId) {
            this.rightPhotoSelectText = resId;
            return this;
        }

        public Builder setTitleBarRightPhotoEditeText(int resId) {
            this.rightPhotoEditeText = resId;
            return this;
        }

        /**
         * Copies the current int values, so later setter calls on this builder don't change a
         * theme that is already built.
         */
        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
