/*
 * Holds a page's offset, limit and count; it declares no accessors or logic.
 */
package com.zalterix.sdk.live.chat.model;

/**
 * 分页信息
 */
public class PageInfo {
    private int offset;
    private int limit;
    private int count;
}
