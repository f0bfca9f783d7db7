package com.zalterix.sdk.live.pull.business.command.model

/**
 * 命令类型：type 为消息中的类型值
 */
enum class LiveCommandEnum(val type: Int) {
    COMMAND_SIGN(0), // 签到
    COMMAND_INVESTIGATION(1), // 调查
    COMMAND_TEST(2), // 考试
    COMMAND_REGISTER(3), // 报名
    COMMAND_LEARN(4), // 学习
    /**
     * buildEntity shows this type and any unknown type value the same way.
     */
    COMMAND_OTHER(5) // 其他
}
