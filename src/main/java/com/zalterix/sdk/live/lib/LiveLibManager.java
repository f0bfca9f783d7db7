/*
 * Holds process-wide state for the live module: the context and environment set by init, the photo
 * picker setup and an optional UI config. All members are static, so the last call to init or
 * setLiveUiConfig wins for every caller.
 */
package com.zalterix.sdk.live.lib;

import android.content.Context;
import android.graphics.Color;

import com.zalterix.sdk.live.lib.utils.LocalPhotoLoader;
import com.zalterix.sdk.live.lib.utils.LogUploader;
import com.zalterix.sdk.photoviewer.GalleryFinal;
import com.zalterix.sdk.photoviewer.ThemeConfig;

/**
 * 功能描述:直播插件管理类
 */
public class LiveLibManager {

    private static Context context;

    private static LiveUiConfig liveUiConfig;

    public static Context getContext() {
        return context;
    }


    /**
     * 初始化
     *
     * @param context       ApplicationContext
     * @param platform      platform
     * @param isTestService 是否测试环境
     */
    public static void init(Context context, String platform, boolean isTestService) {
        // Stored for initDefaultPhotoSelector and any getContext caller; the setTestEnvironment
        // call below is what fills LibUrlConfig with the chosen base URLs.
        LiveLibManager.context = context;
        LogUploader.setPlatform(platform);
        LiveLibHttpConfig.getInstance().setTestEnvironment(isTestService);
    }


    /**
     * 初始化图库，默认皮肤
     */
    public static void initDefaultPhotoSelector() {
        //设置主题
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(Color.parseColor("#393A3F"))
                .setTitleBarTextColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setCropControlColor(Color.parseColor("#41aa92"))
                .setTitleBarTitleBarIconConfirmTextColor(Color.parseColor("#FFFFFF"))
                .setTitleBarRightPhotoSelectText(R.string.photo_select_live_lib_yxtsdk)
                .setTitleBarRightPhotoEditeText(R.string.photo_edit_live_lib_yxtsdk)
                .build();
        // Uses the context stored by init, so init must run first for the gallery to receive a
        // context.
        GalleryFinal.getInstance().init(context, theme, new LocalPhotoLoader());

    }

    /**
     * Returns null until setLiveUiConfig has been called.
     */
    public static LiveUiConfig getLiveUiConfig() {
        return liveUiConfig;
    }

    /**
     * 设置界面自定义配置
     *
     * @param liveUiConfig 界面自定义配置
     */
    public static void setLiveUiConfig(LiveUiConfig liveUiConfig) {
        LiveLibManager.liveUiConfig = liveUiConfig;
    }
}
