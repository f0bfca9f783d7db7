/*
 * Shows a round image through ImageLoaderUtil; JvmName keeps the extension from clashing with the
 * top-level function's identical JVM signature.
 */
package com.zalterix.sdk.live.pull.business.lottery.util

import android.widget.ImageView
import com.zalterix.sdk.live.lib.utils.ImageLoaderUtil

/**
 * 显示圆形头像
 */
fun displayCircleImage(view: ImageView, url: String?, defaultRes: Int) {
    ImageLoaderUtil.displayCircleImage(view, url, defaultRes)
}

@JvmName("displayCircleImageOn")
fun ImageView.displayCircleImage(url: String?, defaultRes: Int) {
    displayCircleImage(this, url, defaultRes)
}
