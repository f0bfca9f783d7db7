/*
 * One-method callback that reports success only and passes no result data.
 */
package com.solnevik.http;

/**
 * 类描述: 联网回调
 */

public interface RequestCallBack {

    void callBackSuccese();

}
