package com.zalterix.sdk.live.pull.business.command.model

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

/**
 * 命令弹窗显示内容
 */
data class LiveCommandEntity(
    @DrawableRes val headerAvatar: Int,
    @DrawableRes val contentBgRes: Int,
    @StringRes val contentDefaultText: Int,
    @StringRes val btnText: Int,
    val contentText: String?
)
