package com.zalterix.sdk.live.lib.eventbus.base;

/**
 * Non-sticky events must return TYPE_SLOW or TYPE_FAST from getType, or they are dropped.
 */
public interface EventInterface {
    /**
     * 事件对象的名称
     * @return 名称
     */
    String getName();

    /**
     * 事件的实际类型（快/慢）
     * @return 类型
     */
    int getType();
}
