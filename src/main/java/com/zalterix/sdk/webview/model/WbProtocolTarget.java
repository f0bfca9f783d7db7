/*
 * Method annotation kept at runtime with three required string elements, so reflection can read
 * them from the methods it marks.
 */
package com.zalterix.sdk.webview.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注协议方法：协议名、协议说明json和备注，运行时由 ProxyCollection 读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WbProtocolTarget {
    String protocolname();

    String protocoljson();

    String protocolmark();
}
