package com.zalterix.sdk.course.lib;

/**
 * 类描述：文件类型 0.视频 1.文档 2.音频 3.压缩包 4:图片
 */
public enum FileTypeEnum {
    video("0"),//视频
    doc("1"),//文档
    audio("2"),//音频
    zip("3"),//压缩包
    image("4"),//图片
    other("-1");//其他


    /**
     * The code is stored as a string. Enum.name() still returns the constant's identifier, such as
     * "video", not this code.
     */
    private FileTypeEnum(String name) {
        this.name = name;
    }

    private String name;

}
