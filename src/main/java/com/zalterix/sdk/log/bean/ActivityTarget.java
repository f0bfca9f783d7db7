/*
 * Kept at runtime on types, so an activity's annotation can be read by reflection. Only
 * activityName must be given; the other four elements are optional.
 */
package com.zalterix.sdk.log.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在Activity上，界面显示时自动上传一条访问日志
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityTarget {
    String activityName();

    String logcontent() default "";

    String description() default "";

    String referstr1() default "";

    String positionid() default "";
}
