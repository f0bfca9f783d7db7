/*
 * Applies a phone number accepted by InputPhoneLayout: it records the item key, shows the number
 * in the phone row, sends it to the presenter and closes the input panel.
 */
package com.zalterix.sdk.live.pull.ui.activity

import com.zalterix.sdk.live.lib.business.ui.listener.OnSubmitClickListener
import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.presenter.UserInfoPreCollectPresenter
import com.zalterix.sdk.live.pull.ui.widget.InputPhoneLayout

internal class PhoneSubmitListener(val outer: UserInfoCollectEditPhoneListener) : OnSubmitClickListener {
    override fun onSubmitClick(text: String) {
        outer.activity.addHistory(outer.item.key)
        // The row lookup and the update use the fixed phone type key, not the item key.
        val itemLayout = outer.activity.itemViews[UserInfoPreCollectPresenter.ITEM_TYPE_PHONE] as ProfileItemLayout?
        itemLayout?.setContentText(text)
        outer.activity.presenter?.updateInfo(UserInfoPreCollectPresenter.ITEM_TYPE_PHONE, text)
        val inputPhoneLayout = outer.activity.findViewById<InputPhoneLayout>(R.id.input_phone_layout)
        // Hiding drops this listener from the panel and clears its field.
        inputPhoneLayout.hide()
    }
}
