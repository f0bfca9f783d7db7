package com.zalterix.sdk.course.download;

import com.bumptech.glide.module.LibraryGlideModule;

/**
 * 本库的glide模块
 */
public class YXTPlayerLibraryGlideModule extends LibraryGlideModule {
}
