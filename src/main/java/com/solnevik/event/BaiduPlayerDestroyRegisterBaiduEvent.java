/*
 * Marker object with no data; its type alone is the signal.
 */
package com.solnevik.event;

public class BaiduPlayerDestroyRegisterBaiduEvent {
    public BaiduPlayerDestroyRegisterBaiduEvent() {
    }
}
