/*
 * Contract for a view that reports whether it is showing and can hide itself.
 */
package com.zalterix.sdk.live.pull.ui.widget

interface IDialogView {
    fun isShowing(): Boolean
    fun hide()
}
