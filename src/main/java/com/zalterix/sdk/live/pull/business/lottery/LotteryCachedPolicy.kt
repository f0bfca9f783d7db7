/*
 * Keeps a process-wide list of lottery participants, deduplicated by userId, with every access
 * synchronized on the object.
 */
package com.zalterix.sdk.live.pull.business.lottery

import com.zalterix.sdk.live.pull.bean.chatMessage.LotteryUserInfo

/**
 * 抽奖过程中滚动显示的参与人员缓存
 */
object LotteryCachedPolicy {
    private val shownList: ArrayList<LotteryUserInfo> = arrayListOf()

    /**
     * 开始缓存：以新的参与人员为准
     */
    @Synchronized
    fun startCache(users: List<LotteryUserInfo>) {
        shownList.clear()
        enqueue(users)
    }

    /**
     * 追加参与人员（已在列表中的不重复加入）
     */
    @Synchronized
    fun enqueue(users: List<LotteryUserInfo>) {
        // filterTo adds each accepted user before testing the next, so duplicates within one call
        // are dropped too: ids a, b, a give a, b.
        users.filterTo(shownList) { user -> shownList.none { it.userId == user.userId } }
    }

    @Synchronized
    fun getShownList(): List<LotteryUserInfo> {
        // Returns a copy so callers can iterate outside the lock.
        return ArrayList(shownList)
    }

    @Synchronized
    fun stop() {
        shownList.clear()
    }
}
