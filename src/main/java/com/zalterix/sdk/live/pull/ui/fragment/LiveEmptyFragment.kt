/*
 * Returns an empty FrameLayout with no children, so nothing is drawn over the video on this page.
 */
package com.zalterix.sdk.live.pull.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 清屏页：滑到此页时只显示视频
 */
class LiveEmptyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context)
    }
}
