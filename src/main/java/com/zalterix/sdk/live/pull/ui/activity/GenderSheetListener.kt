/*
 * Handles a tap in the gender action sheet: it records the item key through addHistory, then sends
 * the chosen gender text to the presenter and writes the same text into that item's row, so the
 * screen matches what was sent.
 */
package com.zalterix.sdk.live.pull.ui.activity

import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout
import com.zalterix.sdk.ui.util.ActionSheetDialog

internal class GenderSheetListener(val outer: UserInfoCollectPickGenderListener, val male: String, val female: String) :
    ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) {
        outer.activity.addHistory(outer.item.key)
        // Index 1 gives the male text; every other index gives the female text.
        if (which == 1) {
            outer.activity.presenter?.updateInfo(outer.item.key, male
            )
            val itemLayout = outer.activity.itemViews[outer.item.key] as ProfileItemLayout?
            itemLayout?.setContentText(male
            )
        } else {
            outer.activity.presenter?.updateInfo(outer.item.key, female)
            val itemLayout = outer.activity.itemViews[outer.item.key] as ProfileItemLayout?
            itemLayout?.setContentText(female)
        }
    }
}
