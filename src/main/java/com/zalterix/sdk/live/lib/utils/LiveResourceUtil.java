/*
 * Resolves string resources, either through LiveLibManager's shared context or through a
 * caller-supplied one.
 */
package com.zalterix.sdk.live.lib.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import com.zalterix.sdk.live.lib.LiveLibManager;

public class LiveResourceUtil {
    private LiveResourceUtil() {}

    public static String getString(@StringRes int resId){
        // Returns an empty string instead of failing when no shared context has been set.
        return LiveLibManager.getContext() != null ? LiveLibManager.getContext().getString(resId) : "";
    }

    public static String getString(Context context, @StringRes int resId){
        return context.getString(resId);
    }

}
