/*
 * Stores a Context given at construction and exposes no methods.
 */
package com.solnevik.http;

import android.content.Context;

/**
 * 联网基类
 */

public class RequestUtils {

    private Context mContext;

    public RequestUtils(Context mcontext) {
        mContext = mcontext;
    }

}
