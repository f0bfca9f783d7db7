/*
 * A lottery drawing panel: a fixed-width card with a title and a participant grid that scrolls by
 * itself until the panel is hidden. Callers set the title and count with initEntity and pass
 * participants to LotteryCachedPolicy through initUsers and updateUsers. They then call show,
 * which places the close button for the current orientation, rebuilds the grid and starts a
 * Handler loop. hide stops the loop and the cache policy. initEntity must come before show,
 * because the grid is sized from count, which stays -1 until then.
 */
package com.zalterix.sdk.live.pull.business.lottery.ui

import android.content.Context
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalterix.sdk.live.lib.utils.DisplayUtil
import com.zalterix.sdk.live.lib.utils.ViewHelper
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.chatMessage.LotteryUserInfo
import com.zalterix.sdk.live.pull.business.lottery.LotteryCachedPolicy
import com.zalterix.sdk.live.pull.business.lottery.LotteryUIPolicy
import com.zalterix.sdk.live.pull.business.lottery.entity.LotteryDrawEntity

import java.util.ArrayList

class LotteryDrawingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), IRotateView {

    /**
     * Number of people to draw, -1 until initEntity is called; LotteryUIPolicy sizes the grid and
     * picks its columns from this value.
     */
    private var count = -1
    /**
     * Bound to the looper of the creating thread; it runs the scroll loop and is the only place
     * runnable is queued.
     */
    private val scrollHandler = Handler()
    /**
     * Assigned in initData during init, so it exists before startAnim can post it; it reposts
     * itself until stopAnim removes it.
     */
    private lateinit var runnable: Runnable
    private lateinit var adapter: LotteryDrawAdapter

    init {
        initView()
        initListener()
        initData()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_lottery_draw, this)

        // 封的尺寸
        val width = LotteryUIPolicy.getViewWidth(context)
        val layout = this.findViewById<LinearLayout>(R.id.root_layout)
        layout.layoutParams.width = width
        ViewHelper.adjustImageHeight(this.findViewById(R.id.iv_header), width)
    }

    private fun initListener() {
        // Setting a click listener makes the panel clickable, so taps on blank areas are consumed
        // and do not reach views underneath.
        this.setOnClickListener {  } // 空白区域不能点击
        this.findViewById<LiveRecyclerView>(R.id.view_list).setOnClickListener { }
        // Returning true consumes every touch, so RecyclerView never handles drags and only the
        // runnable moves the list.
        this.findViewById<LiveRecyclerView>(R.id.view_list).setOnTouchListener { _, _ -> true } // 不能滑动
        this.findViewById<ImageView>(R.id.iv_close).setOnClickListener { hide() }
    }

    private fun initData() {
        // Each tick scrolls 20 px and reposts after 10 ms, which is about 2000 px per second while
        // the thread keeps up.
        runnable = Runnable {
            // 向下滚动一段距离
            this.findViewById<LiveRecyclerView>(R.id.view_list).scrollBy(0, 20)
            // 设置一定频率，让它循环运行
            scrollHandler.postDelayed(runnable, 10)
        }
    }

    /**
     * 显示抽奖页面
     */
    fun show() {
        // Orientation is checked on every show, so a rotation between shows moves the close
        // button.
        if (DisplayUtil.isPortrait(context)) {
            showPortraitView()
        } else {
            showLandView()
        }

        visibility = View.VISIBLE
        // The grid is rebuilt on each show with a new layout manager and adapter, using the count
        // that initEntity last set.
        initRecyclerView()
        startAnim()
    }


    /**
     * 隐藏抽奖预览页面
     */
    fun hide() {
        visibility = View.GONE
        stopAnim()
        // Besides stopping the scroll loop, hide stops LotteryCachedPolicy, which the adapter
        // reads on every bind.
        LotteryCachedPolicy.stop()
    }

    /**
     * 保存标题和需抽取人数
     */
    fun initEntity(entity: LotteryDrawEntity) {
        this.count = entity.count
        val view = this.findViewById<TextView>(R.id.tv_title)
        view.text = entity.title
    }

    /**
     * 初始化抽奖人员
     */
    fun initUsers(users: ArrayList<LotteryUserInfo>) {
        // Participants go to the shared LotteryCachedPolicy rather than to the adapter, which
        // pulls its shown list on each bind.
        LotteryCachedPolicy.startCache(users)
    }

    /**
     * 刷新抽奖人员
     */
    fun updateUsers(users: ArrayList<LotteryUserInfo>) {
        LotteryCachedPolicy.enqueue(users)
    }

    /**
     * 列表视图
     */
    private fun initRecyclerView() {
        // 根据抽取人数调整宽高
        val layout = this.findViewById<LinearLayout>(R.id.view_layout)
        val layoutParams = layout.layoutParams
        // The outer view_layout and the list are given the same height, both computed from count.
        layoutParams.height = LotteryUIPolicy.getDrawingRecycleHeight(context, count)

        val recyclerView = this.findViewById<LiveRecyclerView>(R.id.view_list)
        val params = recyclerView.layoutParams
        params.width = LotteryUIPolicy.getDrawingRecycleWidth(context, count)
        params.height = LotteryUIPolicy.getDrawingRecycleHeight(context, count)

        // set layout manager
        val col = LotteryUIPolicy.getDrawingCol(count)
        val layoutManager = GridLayoutManager(context, col)
        this.findViewById<LiveRecyclerView>(R.id.view_list).layoutManager = layoutManager

        // set adapter
        adapter = LotteryDrawAdapter(context, col)
        this.findViewById<LiveRecyclerView>(R.id.view_list).adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun startAnim() {
        scrollHandler.postDelayed(runnable, 10)
    }

    private fun stopAnim() {
        scrollHandler.removeCallbacks(runnable)
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    override fun isShow(): Boolean {
        return (visibility == View.VISIBLE)
    }

    override fun showPortraitView() {
        val layout = this.findViewById<ImageView>(R.id.iv_close)
        val params = layout.layoutParams as LayoutParams
        // addRule with 0 clears a rule, so each orientation method removes the rules the other one
        // set before adding its own.
        params.addRule(RelativeLayout.ALIGN_TOP, 0) // 去掉顶部对齐依赖
        params.addRule(RelativeLayout.RIGHT_OF, 0) // 去掉右侧依赖
        params.addRule(RelativeLayout.BELOW, R.id.root_layout)

        params.leftMargin = 0
        params.topMargin = DisplayUtil.dp2px(context, 28f)
    }

    override fun showLandView() {
        val layout = this.findViewById<ImageView>(R.id.iv_close)
        val params = layout.layoutParams as LayoutParams
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.root_layout) // 依赖顶部
        // In landscape the close button sits beside the card, aligned to its top edge, 16 dp to
        // the right and with no top margin.
        params.addRule(RelativeLayout.RIGHT_OF, R.id.root_layout) // 位于外层布局右侧
        params.addRule(RelativeLayout.BELOW, 0) // 去掉原有的下面依赖

        params.topMargin = 0
        params.leftMargin = DisplayUtil.dp2px(context, 16f)
    }
}
