/*
 * Six distinct integer codes, one for each permission kind noted beside it, so code that compares
 * a code can tell the kinds apart.
 */
package com.zalterix.sdk.live.pull;

public class PermissionConstants {
    public static final int PERMISSION_CAMERA = 0x101;     // 摄像头
    public static final int PERMISSION_AUDIO = 0x102;      // 音频录制
    public static final int PERMISSION_PHONE_STATUS = 0x103;  // 手机状态
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 0x104;  // 存储
    public static final int PERMISSION_OUTGOING_CALLS = 0x105;  // 电话
    public static final int PERMISSION_LOCATION = 0x106;  // 定位
}
