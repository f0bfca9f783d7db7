/*
 * Carries the gallery's context, image loader and theme, which are fixed at build, plus a function
 * config that can be swapped later. That config is stored only on the Builder, so reads and writes
 * through either object affect the same value.
 */
package com.zalterix.sdk.photoviewer;

import android.content.Context;

/**
 * 图库核心配置：上下文、图片加载器、主题及当前功能配置（功能配置存于其 Builder）
 */
public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    /**
     * Kept so the function config can be read and replaced after build.
     */
    private final Builder builder;

    private CoreConfig(Builder builder) {
        this.builder = builder;
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Read from the builder each time, so a later setFunctionConfig on either object shows here.
     */
    public FunctionConfig getFunctionConfig() {
        return builder.functionConfig;
    }

    /**
     * Writes into the shared builder, not into this object.
     */
    public void setFunctionConfig(FunctionConfig functionConfig) {
        builder.functionConfig = functionConfig;
    }

    /**
     * Context, loader and theme must be given to the constructor; the function config stays null
     * until it is set.
     */
    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public FunctionConfig getFunctionConfig() {
            return functionConfig;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
