/*
 * Builds the viewer info form from a template and fills it with earlier answers before entering
 * the room. getShowItemList makes the presenter call adjustItemView, which adds one
 * ProfileItemLayout per item, keyed in itemViews. getHistoryInfo leads to showHistoryInfo, which
 * fills only rows that already exist and pushes each value to the presenter through updateInfo.
 * Picker and edit listeners reach back through the public presenter and addHistory. submit ends in
 * onSubmitSuccess, which opens the player, or in a failure toast.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout
import com.zalterix.sdk.live.lib.ui.activity.LiveBaseActivity
import com.zalterix.sdk.live.lib.utils.LiveToastUtil
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectBean
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import com.zalterix.sdk.live.pull.presenter.UserInfoPreCollectPresenter
import com.zalterix.sdk.live.pull.utils.LivePickerProvinceCityUtil
import com.zalterix.sdk.ui.pickerview.bean.Children
import com.zalterix.sdk.ui.pickerview.listener.PickerTwoCallBackListener

/**
 * 进入直播间前的观众信息收集：按模板显示收集项，带出历史填写，提交后进入直播间
 */
class UserInfoCollectActivity : LiveBaseActivity(), UserInfoPreCollectPresenter.IViewListener {

    /**
     * Public and nullable because listener classes such as UserInfoCollectPickAreaListener call it
     * through the activity.
     */
    var presenter: UserInfoPreCollectPresenter? = null
    // 已填写过的项
    val itemEditHistory: MutableSet<String> = mutableSetOf()
    // 收集项视图
    val itemViews: MutableMap<String, View> = mutableMapOf()
    // 收集项字数限制
    val itemContentLimit: Map<String, Int> = mapOf(
            UserInfoPreCollectPresenter.ITEM_TYPE_NAME to 30,
            UserInfoPreCollectPresenter.ITEM_TYPE_REMARK to 100)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            LiveInfoManager.getInstance().restore(savedInstanceState)
        }
        setContentView(R.layout.activity_user_info_collect_live_pull_yxtsdk)
        presenter = UserInfoPreCollectPresenter(this)
        findViewById<TextView>(R.id.submit_view).setOnClickListener { presenter?.submit() }
        // Runs before history is requested because showHistoryInfo skips keys that have no row
        // yet.
        presenter?.getShowItemList()
        presenter?.getHistoryInfo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LiveInfoManager.getInstance().save(outState)
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    fun addHistory(key: String) {
        itemEditHistory.add(key)
    }

    override fun adjustItemView(datas: ArrayList<UserInfoCollectBean>?) {
        val container = findViewById<LinearLayout>(R.id.item_container)
        // A null list adds no rows. If two items share a key, both rows are added, but the map
        // keeps only the later one.
        datas?.forEach { item ->
            val itemLayout = ProfileItemLayout(this)
            itemLayout.setHeaderText(item.name)
            // The key picks the editor: gender picker, area picker, phone editor, or plain text
            // for any other key.
            itemLayout.setOnClickListener(when (item.key) {
                UserInfoPreCollectPresenter.ITEM_TYPE_SEX -> UserInfoCollectPickGenderListener(this, item)
                UserInfoPreCollectPresenter.ITEM_TYPE_CITY -> UserInfoCollectPickAreaListener(this, item)
                UserInfoPreCollectPresenter.ITEM_TYPE_PHONE -> UserInfoCollectEditPhoneListener(this, item)
                else -> UserInfoCollectEditTextListener(this, item)
            })
            container.addView(itemLayout)
            itemViews[item.key] = itemLayout
        }
    }

    override fun showHistoryInfo(info: HashMap<*, *>) {
        // Only String values whose key already has a row are applied; other values are ignored.
        info.forEach { (key, value) ->
            val itemLayout = itemViews[key] as ProfileItemLayout?
            if (itemLayout != null && value is String) {
                updateItem(key as String, value)
            }
        }
        // Province and city come as two separate entries. They fill the city row only when both
        // are strings and that row exists.
        val province = info[UserInfoPreCollectPresenter.ITEM_TYPE_AREA_PROVINCE]
        val city = info[UserInfoPreCollectPresenter.ITEM_TYPE_AREA_CITY]
        if (province is String && city is String && itemViews.containsKey(UserInfoPreCollectPresenter.ITEM_TYPE_CITY)) {
            updateArea(province, city)
        }
    }

    /**
     * Shows the value, stores it in the presenter and records the key, so all three stay in step.
     */
    private fun updateItem(key: String, value: String) {
        (itemViews[key] as ProfileItemLayout?)?.setContentText(value)
        presenter?.updateInfo(key, value)
        addHistory(key)
    }

    /**
     * The presenter gets province and city separately, but the row shows them joined by one space,
     * so "A" and "B" show as "A B". The history key is the city row's key.
     */
    private fun updateArea(province: String, city: String) {
        presenter?.updateInfo(UserInfoPreCollectPresenter.ITEM_TYPE_AREA_PROVINCE, province)
        presenter?.updateInfo(UserInfoPreCollectPresenter.ITEM_TYPE_AREA_CITY, city)
        (itemViews[UserInfoPreCollectPresenter.ITEM_TYPE_CITY] as ProfileItemLayout?)?.setContentText("$province $city")
        addHistory(UserInfoPreCollectPresenter.ITEM_TYPE_CITY)
    }

    override fun showPickAreaView(title: String, cityList: ArrayList<Children>?) {
        // Only the names of the two picked entries are used; cancelling (onFailure) leaves the row
        // and presenter data as they were.
        LivePickerProvinceCityUtil.getInstance().showPickerProvinceCity(this, cityList, title, object : PickerTwoCallBackListener {
            override fun onSuccess(one: Children, two: Children) {
                updateArea(one.name, two.name)
            }

            override fun onFailure() {
            }
        })
    }

    override fun onFetchAreaFailure() {
        LiveToastUtil.showShortToast(this, R.string.collect_fetch_area_failure_tip_live_pull_yxtsdk)
    }

    override fun onSubmitSuccess() {
        startActivity(Intent(this, LivePullActivity::class.java))
        finish()
    }

    override fun onSubmitFailure() {
        LiveToastUtil.showShortToast(this, R.string.collect_submit_failure_tip_live_pull_yxtsdk)
    }
}
