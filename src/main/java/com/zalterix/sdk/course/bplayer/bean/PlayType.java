/*
 * A fixed set of six content kinds; ordinal() follows the order of declaration, with Video at 0.
 */
package com.zalterix.sdk.course.bplayer.bean;

/**
 * 课件播放类型
 */
public enum PlayType {
    Video, DOC, MP3, ZIP, Image, Other
}
