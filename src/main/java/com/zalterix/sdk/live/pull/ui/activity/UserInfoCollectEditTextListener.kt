/*
 * Opens the shared text editing panel for one collected item. On submit it sends the text to the
 * presenter, shows it in the item's row, records the key and closes the panel.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.view.View
import com.zalterix.sdk.live.lib.business.ui.listener.OnSubmitClickListener
import com.zalterix.sdk.live.lib.business.ui.widget.EditContentLayout
import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectBean

internal class UserInfoCollectEditTextListener(
    val activity: UserInfoCollectActivity,
    val item: UserInfoCollectBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        var editText = ""
        // Only an item already in the edit history is prefilled, and a null row text becomes an
        // empty string.
        if (activity.itemEditHistory.contains(item.key)) {
            val itemLayout = activity.itemViews[item.key] as ProfileItemLayout?
            if (itemLayout != null) {
                editText = itemLayout.contentText ?: ""
            }
        }
        val editContentLayout = activity.findViewById<EditContentLayout>(R.id.edit_content_layout)
        editContentLayout.show(
            editText,
            "请输入" + item.name,
            activity.itemContentLimit[item.key] ?: 50,
            object : OnSubmitClickListener {
                override fun onSubmitClick(text: String) {
                    activity.presenter?.updateInfo(item.key, text)
                    val itemLayout = activity.itemViews[item.key] as ProfileItemLayout?
                    itemLayout?.setContentText(text)
                    // Unlike the phone path, the key is recorded after the row is updated.
                    activity.addHistory(item.key)
                    activity.findViewById<EditContentLayout>(R.id.edit_content_layout).hide()
                }
            }
        )
    }
}
