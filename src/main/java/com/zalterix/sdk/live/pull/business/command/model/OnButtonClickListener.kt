/*
 * Abstract callback whose single onButtonClick each subclass must implement.
 */
package com.zalterix.sdk.live.pull.business.command.model

/**
 * 命令弹窗按钮点击
 */
abstract class OnButtonClickListener {
    abstract fun onButtonClick()
}
