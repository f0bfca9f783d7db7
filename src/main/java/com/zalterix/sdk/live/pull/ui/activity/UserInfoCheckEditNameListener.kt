/*
 * Click handler for the username row on UserInfoCheckActivity. It hides the check-failure banner
 * and opens the shared edit overlay, prefilled with the row's current text and an empty-name hint.
 * On submit it writes the new text back to the row, hides the overlay, and rechecks whether the
 * form can be submitted.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.view.View
import android.widget.RelativeLayout
import com.zalterix.sdk.live.lib.business.ui.listener.OnSubmitClickListener
import com.zalterix.sdk.live.lib.business.ui.widget.EditContentLayout
import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout
import com.zalterix.sdk.live.pull.R

/**
 * 用户名点击事件
 */
class UserInfoCheckEditNameListener(private val activity: UserInfoCheckActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 4 is View.INVISIBLE, so the banner is hidden but still keeps its layout space.
        activity.findViewById<RelativeLayout>(R.id.check_fail_layout).visibility = 4
        val oldValue = activity.findViewById<ProfileItemLayout>(R.id.username_layout).contentText
        //显示编辑界面
        activity.findViewById<EditContentLayout>(R.id.edit_content_layout).show(oldValue,
                activity.getString(R.string.name_empty_tip_live_pull_yxtsdk),
                30, object : OnSubmitClickListener {

            override fun onSubmitClick(content: String?) {
                activity.findViewById<ProfileItemLayout>(R.id.username_layout).contentText = content
                //隐藏编辑界面
                activity.findViewById<EditContentLayout>(R.id.edit_content_layout).hide()
                // Revalidates because the name has changed.
                activity.checkSubmitValidation()
            }

        })
    }

}
