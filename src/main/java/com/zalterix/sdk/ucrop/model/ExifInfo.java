package com.zalterix.sdk.ucrop.model;

/**
 * 图片的 Exif 信息（随解码结果回调）
 */
public class ExifInfo {
}
