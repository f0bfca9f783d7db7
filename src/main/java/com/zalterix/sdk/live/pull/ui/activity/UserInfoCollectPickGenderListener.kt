/*
 * Shows a cancelable action sheet for picking a gender when a gender row is tapped, with the male
 * option listed before the female one. The choice is handled by GenderSheetListener, which reaches
 * the activity and item through this object's properties.
 */
package com.zalterix.sdk.live.pull.ui.activity

import android.view.View
import android.widget.LinearLayout
import com.zalterix.sdk.live.lib.utils.ViewHelper
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectBean
import com.zalterix.sdk.ui.util.ActionSheetDialog

internal class UserInfoCollectPickGenderListener(
    val activity: UserInfoCollectActivity,
    val item: UserInfoCollectBean
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Closes the soft keyboard first so it does not stay up behind the sheet.
        ViewHelper.hideKeyboard(activity.findViewById<LinearLayout>(R.id.item_container))
        // The labels come from string resources, so the sheet shows the same text that is later
        // stored and displayed.
        val title = activity.resources.getString(R.string.collect_select_gender_title_live_pull_yxtsdk)
        val male = activity.resources.getString(R.string.collect_gender_male_live_pull_yxtsdk)
        val female = activity.resources.getString(R.string.collect_gender_female_live_pull_yxtsdk)
        // One listener serves both sheet items; it picks the value by the clicked index
        val listener = GenderSheetListener(this, male, female)
        ActionSheetDialog(activity)
            .builder()
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setTitle(
                title,
                ActionSheetDialog.SheetItemColor.C_333333
            )
            .addSheetItem(
                male,
                ActionSheetDialog.SheetItemColor.Blue,
                listener
            )
            .addSheetItem(
                female,
                ActionSheetDialog.SheetItemColor.Blue,
                listener
            )
            .show()
    }
}
