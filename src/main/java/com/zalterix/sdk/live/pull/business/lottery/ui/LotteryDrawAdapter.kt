/*
 * Feeds the drawing animation an endless grid of participant names and round avatars. The item
 * layout is chosen once, at construction, from the count argument. Each bind reads the current
 * list from LotteryCachedPolicy instead of holding its own data, so list changes appear as rows
 * scroll in and are rebound, with no notify call needed.
 */
package com.zalterix.sdk.live.pull.business.lottery.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalterix.sdk.live.lib.log.LiveLog
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.business.lottery.LotteryCachedPolicy
import com.zalterix.sdk.live.pull.business.lottery.LotteryUIPolicy
import com.zalterix.sdk.live.pull.business.lottery.util.displayCircleImage

class LotteryDrawAdapter(private var context: Context?, val count: Int) : RecyclerView.Adapter<LotteryDrawAdapter.ViewHolder>() {
    private var resId: Int = 0

    init {
        resId = LotteryUIPolicy.getDrawingAdapterItemRes(count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(resId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = LotteryCachedPolicy.getShownList()

        // An empty list leaves the holder as inflated or as last bound. Otherwise the position
        // wraps: with 3 users, position 7 gives 7 % 3 = 1, which is the second user.
        if (list.size == 0) {
            LiveLog.d("test", "LotteryDrawAdapter list is empty")
            return
        }

        // 按位置取模循环显示数据
        val user = list[position % list.size]
        holder.nameView.text = user.nickName
        displayCircleImage(holder.avatarView, user.avatar, R.mipmap.ic_default_lottery_avatar_live_pull)
    }

    override fun getItemCount(): Int {
        // Reports Integer.MAX_VALUE items so the auto-scrolled list never reaches an end.
        return Integer.MAX_VALUE
    }

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val avatarView: ImageView = view.findViewById(R.id.iv_avatar)
    }
}
