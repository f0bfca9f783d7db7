/*
 * String tags naming kinds of course content, from video and audio to office files and images;
 * match them with equals, which is case-sensitive.
 */
package com.zalterix.sdk.course.download.weight;

public class KnowledgeType {
    public static final String VIDEO="video";
    public static final String PDF="pdf";
    public static final String WORD="word";
    public static final String XYPAGE="xy";
    public static final String AUDIO="audio";
    public static final String EXCEL="excel";
    public static final String TXT="txt";
    public static final String PPT="ppt";
    public static final String IMAGE="image";

}
