/*
 * Binds a list of lottery winners into RecyclerView rows built from a caller-chosen layout. Each
 * row gets a name and, unless showMore is set, a circular avatar with a default placeholder. The
 * list must be handed in through setUserList before the RecyclerView asks for the count or binds
 * rows.
 */
package com.zalterix.sdk.live.pull.business.lottery.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.chatMessage.LotteryUserInfo
import com.zalterix.sdk.live.pull.business.lottery.util.displayCircleImage

/**
 * 查看中奖人员 adapter: 头像 + 名字
 */
class LotteryResultAdapter(private var context: Context?, private val resId: Int,
                           private val showMore: Boolean) : RecyclerView.Adapter<LotteryResultAdapter.ViewHolder>() {

    /**
     * Reading this before setUserList throws, so getItemCount fails if the adapter is attached
     * first.
     */
    private lateinit var userList: ArrayList<LotteryUserInfo>

    fun setUserList(userList: ArrayList<LotteryUserInfo>) {
        this.userList = userList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(resId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = userList[position]
        holder.updateName(entity.nickName)
        // With showMore true, no URL is loaded and the avatar view keeps whatever the layout gives
        // it.
        if (!showMore) {
            holder.updateAvatar(entity.avatar)
        }
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Both ids must exist in every layout passed as resId, since each holder looks them up
         * once here.
         */
        private val nameView: TextView = view.findViewById(R.id.tv_name)
        private val avatarView: ImageView = view.findViewById(R.id.iv_avatar)

        fun updateName(name: String) {
            nameView.text = name
        }

        fun updateAvatar(url: String) {
            Log.d("t", "avatar: $url")
            avatarView.displayCircleImage(url, R.mipmap.ic_default_lottery_avatar_live_pull)
        }
    }
}
