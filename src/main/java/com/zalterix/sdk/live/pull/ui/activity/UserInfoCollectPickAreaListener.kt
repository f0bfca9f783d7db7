/*
 * Hides the soft keyboard, then asks the presenter to fetch cities and show the area picker under
 * a localized title. The result comes back through the activity's showPickAreaView or
 * onFetchAreaFailure.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.view.View
import android.widget.LinearLayout
import com.zalterix.sdk.live.lib.utils.ViewHelper
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectBean

/**
 * 地区点击事件
 */
internal class UserInfoCollectPickAreaListener(val activity: UserInfoCollectActivity, val item: UserInfoCollectBean) : View.OnClickListener {
    override fun onClick(view: View) {
        ViewHelper.hideKeyboard(activity.findViewById<LinearLayout>(R.id.item_container))
        // Does nothing if the activity's presenter is null.
        activity.presenter?.pickArea(activity.resources.getString(R.string.collect_select_city_title_live_pull_yxtsdk))
    }
}
