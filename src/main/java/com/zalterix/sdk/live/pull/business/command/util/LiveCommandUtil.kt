/*
 * Turns a command message into what its popup shows: an icon, a background, default text, button
 * text and the message's own content.
 */
package com.zalterix.sdk.live.pull.business.command.util

import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandBean
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandEntity
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandEnum

/**
 * 根据命令类型生成弹窗显示内容
 */
fun buildEntity(bean: LiveCommandBean): LiveCommandEntity {
    // Matches bean.type against the LiveCommandEnum type values. Only sign uses its own button
    // text; the other matched types share the join button. Any other value, such as 5 for
    // COMMAND_OTHER or an unknown 9, falls to the else branch and gets the other-type icon and
    // text.
    val (header, text, button) = when (bean.type) {
        LiveCommandEnum.COMMAND_SIGN.type -> Triple(R.mipmap.ic_cmd_sign_live_pull, R.string.cmd_sign_content_tip, R.string.cmd_sign_btn_live_pull)
        LiveCommandEnum.COMMAND_INVESTIGATION.type -> Triple(R.mipmap.ic_cmd_investigation_live_pull, R.string.cmd_investigation_content_tip_live_pull, R.string.cmd_join_btn_live_pull)
        LiveCommandEnum.COMMAND_TEST.type -> Triple(R.mipmap.ic_cmd_test_live_pull, R.string.cmd_test_content_tip_live_pull, R.string.cmd_join_btn_live_pull)
        LiveCommandEnum.COMMAND_REGISTER.type -> Triple(R.mipmap.ic_cmd_register_live_pull, R.string.cmd_register_content_tip_live_pull, R.string.cmd_join_btn_live_pull)
        LiveCommandEnum.COMMAND_LEARN.type -> Triple(R.mipmap.ic_cmd_learn_live_pull, R.string.cmd_learn_content_tip_live_pull, R.string.cmd_join_btn_live_pull)
        else -> Triple(R.mipmap.ic_cmd_other_live_pull, R.string.cmd_other_content_tip_live_pull, R.string.cmd_join_btn_live_pull)
    }
    return LiveCommandEntity(header, R.drawable.bg_cmd_content_live_pull, text, button, bean.content)
}
