/*
 * Opens the phone input panel when the phone row is tapped. The field is prefilled with the row's
 * current text once the phone entry is in the edit history, and is empty otherwise. The submitted
 * number comes back through a new PhoneSubmitListener.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.view.View
import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectBean
import com.zalterix.sdk.live.pull.presenter.UserInfoPreCollectPresenter
import com.zalterix.sdk.live.pull.ui.widget.InputPhoneLayout

internal class UserInfoCollectEditPhoneListener(val activity: UserInfoCollectActivity, val item: UserInfoCollectBean) : View.OnClickListener {
    override fun onClick(view: View) {
        var editText = ""
        if(activity.itemEditHistory.contains(UserInfoPreCollectPresenter.ITEM_TYPE_PHONE)) {
            val itemLayout = activity.itemViews[UserInfoPreCollectPresenter.ITEM_TYPE_PHONE] as ProfileItemLayout?
            if (itemLayout != null) {
                editText = itemLayout.getContentText() ?: ""
            }
        }
        val inputPhoneLayout = activity.findViewById<InputPhoneLayout>(R.id.input_phone_layout)
        // An empty string, unlike null, still replaces any text left in the field.
        inputPhoneLayout.show(editText, PhoneSubmitListener(this))
    }
}
