/*
 * Shows the lottery winner panel: a grid of winners, a count line and a title, laid out
 * differently in portrait and landscape. Callers feed in state through initEntity and initUsers,
 * then call show. Show reads the current orientation and rebuilds the close-button placement,
 * background, grid height, column count, item layout and adapter from the stored count. A tappable
 * hint for editing the user's profile can be added or removed later through posted updates, and
 * isShowEditInfo reports it only when the user is among the winners. Touches and clicks are
 * consumed so they do not reach views underneath.
 */
package com.zalterix.sdk.live.pull.business.lottery.ui

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalterix.sdk.live.lib.business.ui.activity.LiveProfileActivity
import com.zalterix.sdk.live.lib.span.SimplifySpanBuild
import com.zalterix.sdk.live.lib.span.other.OnClickableSpanListener
import com.zalterix.sdk.live.lib.span.other.SpecialGravityEnum
import com.zalterix.sdk.live.lib.span.unit.SpecialTextUnit
import com.zalterix.sdk.live.lib.utils.DisplayUtil
import com.zalterix.sdk.live.lib.utils.LiveResourceUtil
import com.zalterix.sdk.live.lib.utils.ViewHelper
import com.zalterix.sdk.live.pull.LivePullManager
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.chatMessage.LotteryUserInfo
import com.zalterix.sdk.live.pull.business.lottery.LotteryUIPolicy
import com.zalterix.sdk.live.pull.business.lottery.entity.LotteryResultEntity
import com.zalterix.sdk.live.pull.manager.LiveInfoManager

/**
 * 中奖人员
 */
class LotteryResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), IRotateView {

    /**
     * Owned by this view; initUsers replaces its contents in place, and each new adapter receives
     * this same list.
     */
    private var userList: ArrayList<LotteryUserInfo> = arrayListOf()
    /**
     * Stays -1 until initEntity is called. It drives grid height, column count, item layout, the
     * avatar cutoff and the count text, so initEntity should come before show.
     */
    private var count = -1
    private var lotteryTitle = ""
    private var isMyselfWon = false     // 是否是自己中奖
    internal var isShowEditInfo = false // 是否已经显示 补全个人信息

    /**
     * Assigned anew on every show, so no adapter exists before the first show.
     */
    private lateinit var adapter: LotteryResultAdapter

    init {
        initView()
        initListener()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_lottery_result, this)
        val width = LotteryUIPolicy.getViewWidth(context)
        // The root width comes from LotteryUIPolicy, and the header image height is scaled to
        // match that width.
        findViewById<LinearLayout>(R.id.root_layout).layoutParams.width = width
        ViewHelper.adjustImageHeight(findViewById<ImageView>(R.id.iv_header), width)
    }

    private fun initListener() {
        // 防止点击穿透
        this.setOnClickListener { }
        // Returning true consumes every touch on the list, so it neither scrolls nor passes
        // touches on; the empty click listener above does the same for clicks on the panel.
        findViewById<LiveRecyclerView>(R.id.view_list).setOnTouchListener { _, _ -> true }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { hide() }
    }

    fun show() {
        this.visibility = View.VISIBLE
        // Orientation is checked on each call, so showing again after a rotation rebuilds the
        // matching layout.
        if (DisplayUtil.isPortrait(context)) {
            showPortraitView()
        } else {
            showLandView()
        }
    }

    fun hide() {
        this.visibility = View.GONE
    }

    fun initEntity(entity: LotteryResultEntity) {
        this.count = entity.count
        this.isMyselfWon = entity.isMyselfWon
        this.lotteryTitle = entity.title
    }

    override fun isShow(): Boolean {
        return this.visibility == View.VISIBLE
    }

    /**
     * 是否显示编辑个人信息布局
     */
    fun isShowEditInfo(): Boolean {
        // Both flags must hold: the hint flag alone is not enough if the user did not win.
        return isMyselfWon && isShowEditInfo
    }

    /**
     * 显示编辑个人信息
     */
    fun showEditInfo() {
        // The whole update runs in a posted Runnable, so the flag changes only later. A caller
        // reading isShowEditInfo right after this call still sees the old value.
        post {
            isShowEditInfo = true

            val builder = SimplifySpanBuild(context, findViewById<TextView>(R.id.view_edit_info))
            // Only this prefix part is clickable and opens the profile screen; the suffix appended
            // below is plain text.
            var textUnit = SpecialTextUnit(LiveResourceUtil.getString(R.string.lottery_edit_user_info_prefix_tip))
                    .setTextSize(12.0f)
                    .setGravity(SpecialGravityEnum.CENTER)
                    .setSpecialTextColor(ContextCompat.getColor(context, R.color.lottery_user_info_tip_color))
                    .setOnClickListener(false, 0xFFFFFF, object : OnClickableSpanListener {
                        override fun onClick(view: TextView?, text: String?) {
                            gotoProfile()
                        }
                    })
            builder.appendSpecialUnit(textUnit)

            builder.appendNormalText(LiveResourceUtil.getString(R.string.lottery_edit_user_info_suffix_tip))
            findViewById<TextView>(R.id.view_edit_info).text = builder.build()
            findViewById<TextView>(R.id.view_edit_info).visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏编辑个人信息
     */
    fun hideEditInfo() {
        post {
            isShowEditInfo = false
            findViewById<TextView>(R.id.view_edit_info).text = ""
            findViewById<TextView>(R.id.view_edit_info).visibility = View.GONE
        }
    }

    internal fun gotoProfile() {
        val intent = Intent(context, LiveProfileActivity::class.java)
        // Name editing is allowed only when LiveInfoManager reports the user came from
        // registration. The logout-button flag is added only outside SDK mode.
        val isFromRegister = LiveInfoManager.getInstance().isFromRegister
        intent.putExtra("INTENT_KEY_CAN_EDIT_NAME", isFromRegister)
        if (!LivePullManager.isSDK()) {
            intent.putExtra("INTENT_KEY_IS_SHOW_LOGOUT_BTN", true)
        }
        context.startActivity(intent)
    }

    fun initUsers(users: ArrayList<LotteryUserInfo>) {
        // Copies the items, so later changes to the caller's list do not affect this view; the
        // grid reflects new users only after the next show.
        userList.clear()
        userList.addAll(users)
    }

    override fun showPortraitView() {
        updatePortraitLayout()
        updateRecyclerView(true)
        updateTitle()
    }

    override fun showLandView() {
        updateLandLayout()
        updateRecyclerView(false)
        updateTitle()
    }

    private fun updatePortraitLayout() {
        val param = findViewById<ImageView>(R.id.iv_close).layoutParams as RelativeLayout.LayoutParams
        // A rule value of 0 removes that rule, so switching from landscape clears the side-by-side
        // alignment and puts the close button below the panel.
        param.addRule(RelativeLayout.ALIGN_TOP, 0)
        param.addRule(RelativeLayout.RIGHT_OF, 0)
        param.addRule(RelativeLayout.BELOW, R.id.root_layout)
        param.leftMargin = 0
        param.topMargin = DisplayUtil.dp2px(context, 44.0f)
        findViewById<LinearLayout>(R.id.bg_layout).setBackgroundResource(R.mipmap.bg_lottery_result_live_pull)
    }

    private fun updateLandLayout() {
        val param = findViewById<ImageView>(R.id.iv_close).layoutParams as RelativeLayout.LayoutParams
        // Mirrors the portrait rules: the close button sits to the right of the panel, aligned
        // with its top, and the BELOW rule is cleared.
        param.addRule(RelativeLayout.ALIGN_TOP, R.id.root_layout)
        param.addRule(RelativeLayout.RIGHT_OF, R.id.root_layout)
        param.addRule(RelativeLayout.BELOW, 0)
        param.topMargin = 0
        param.leftMargin = DisplayUtil.dp2px(context, 16.0f)
        findViewById<LinearLayout>(R.id.bg_layout).setBackgroundResource(R.mipmap.bg_land_lottery_result_live_pull)
    }

    /**
     * 改变 RecycleView 布局
     */
    private fun updateRecyclerView(isPortrait: Boolean) {
        var height: Int
        if (isPortrait) {
            // Height depends on the winner count through LotteryUIPolicy; both branches write it
            // to the same list.
            height = LotteryUIPolicy.getResultRecycleHeight(context, count)
            findViewById<LiveRecyclerView>(R.id.view_list).layoutParams.height = height
        } else {
            height = LotteryUIPolicy.getResultLandRecycleHeight(context, count)
            findViewById<LiveRecyclerView>(R.id.view_list).layoutParams.height = height
        }

        val col: Int //显示的列数
        val resid: Int  // item的布局资源文件

        // 显示的条数大于一定值时，不显示头像
        var showMore: Boolean
        if (isPortrait) {
            col = LotteryUIPolicy.getResultCol(count)
            resid = LotteryUIPolicy.getResultAdapterItemRes(count)
            // For example, 7 winners in portrait or 4 in landscape set showMore, so rows show
            // names only; 6 in portrait and 3 in landscape still load avatars.
            showMore = count > 6
        } else {
            col = LotteryUIPolicy.getLandResultCol(count)
            resid = LotteryUIPolicy.getLandResultAdapterItemRes(count)
            showMore = count > 3
        }
        val manager = GridLayoutManager(context, col)
        findViewById<LiveRecyclerView>(R.id.view_list).layoutManager = manager
        // A new layout manager and adapter are built each time because the column count and item
        // layout change with orientation and count.
        adapter = LotteryResultAdapter(context, resid, showMore)
        findViewById<LiveRecyclerView>(R.id.view_list).adapter = adapter

        updateAdapter()
    }

    private fun updateAdapter() {
        adapter.setUserList(userList)
        adapter.notifyDataSetChanged()

        // Fills the count line from the stored count; updateTitle runs afterwards and may hide or
        // rewrite it.
        val text: String? = String.format(context.getString(R.string.lottery_result_count), count)
        findViewById<TextView>(R.id.result_count_tip).text = text
    }

    /**
     * If the user won, tv_self_won gets the fixed win tip, tv_title holds the lottery title and
     * the count line is shown. Otherwise the lottery title moves to tv_self_won, the count text
     * goes into tv_title and the count line is hidden.
     */
    private fun updateTitle() {
        // 自己中奖
        if (isMyselfWon) {
            findViewById<TextView>(R.id.tv_self_won).text = context.getString(R.string.lottery_won_tip)
            findViewById<TextView>(R.id.tv_title).text = lotteryTitle
            findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.lottery_title_color))
            val text: String = String.format(context.getString(R.string.lottery_result_count), count)
            findViewById<TextView>(R.id.result_count_tip).text = text
            findViewById<TextView>(R.id.result_count_tip).visibility = View.VISIBLE
        } else {
            val text: String = String.format(context.getString(R.string.lottery_result_count), count)
            findViewById<TextView>(R.id.tv_self_won).text = lotteryTitle
            findViewById<TextView>(R.id.tv_title).text = text
            findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            findViewById<TextView>(R.id.result_count_tip).visibility = View.GONE
        }
    }
}
