/*
 * Holds the live room's interactive layer and picks its view once, at view creation, by screen
 * orientation. The view sets up its list adapter and is exposed as pullView, then the hosting
 * activity is told through IFragmentListener if it implements it. Teardown unregisters handlers
 * before the reference is cleared.
 */
package com.zalterix.sdk.live.pull.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalterix.sdk.live.lib.utils.DisplayUtil
import com.zalterix.sdk.live.pull.ui.adapter.LiveUIAdapter
import com.zalterix.sdk.live.pull.ui.widget.BasePullView
import com.zalterix.sdk.live.pull.ui.widget.LivePullLandscapeView
import com.zalterix.sdk.live.pull.ui.widget.LivePullPortraitView

/**
 * 直播间的交互层（聊天、礼物、底部栏），竖屏和横屏各用一个视图
 */
class LivePullUIFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; outside code can read it but not set
     * it.
     */
    var pullView: BasePullView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // activity!! throws if the fragment is not attached; a rotation creates the other view
        // type on the next creation.
        val view = if (DisplayUtil.isPortrait(context)) LivePullPortraitView(activity!!) else LivePullLandscapeView(activity!!)
        view.initListViewAdapter()
        pullView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? LiveUIAdapter.IFragmentListener)?.updateFragment(this)
    }

    override fun onDestroyView() {
        // The chat handler is registered by both view types; only the landscape view has a
        // keyboard listener to remove.
        pullView?.unregisterChatHandler()
        (pullView as? LivePullLandscapeView)?.unregisterKeyBoardListener()
        pullView = null
        super.onDestroyView()
    }
}
