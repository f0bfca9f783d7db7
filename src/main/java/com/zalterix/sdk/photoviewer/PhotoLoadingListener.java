package com.zalterix.sdk.photoviewer;

/**
 * 图片加载监听（由 ImageLoader 实现方使用）
 */
public interface PhotoLoadingListener {
}
