/*
 * Base dialog fragment that applies the TranslucentNoTitle style on creation and, on each start,
 * stretches its dialog window to the hosting activity's display size.
 */
package com.zalterix.sdk.live.lib.ui.fragment

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import com.zalterix.sdk.live.lib.R

open class LiveDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle)
    }

    override fun onStart() {
        super.onStart()
        // If the activity, window manager or display is missing, dm keeps its zero defaults and
        // the window is sized 0 by 0.
        var dm = DisplayMetrics()
        activity?.let {
            it.windowManager?.let {
                it.defaultDisplay?.let {
                    it.getMetrics(dm)
                }
            }
        }
        dialog.window?.let {
            // 设置为全屏大小
            it.setLayout(dm.widthPixels, dm.heightPixels)
        }
    }

    fun isShowing(): Boolean {
        // False when the fragment has no dialog yet.
        if (dialog != null && dialog.isShowing) return true
        return false
    }

    fun hide() {
        this.dismiss()
    }
}
