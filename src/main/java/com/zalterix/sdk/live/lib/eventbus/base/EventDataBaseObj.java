/*
 * Event base carrying one payload object, fixed at construction and read through getData.
 */
package com.zalterix.sdk.live.lib.eventbus.base;

/**
 * 带有数据对象的事件基类
 */
public class EventDataBaseObj<T> extends EventBaseObj {
    private T data;

    public EventDataBaseObj(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
