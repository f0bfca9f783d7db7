package com.solnevik.util;

/**
 * 列表滚动工具（评论列表持有一个实例）
 */
public class ListScrollUtil {
}
