/*
 * Event type built on EventBaseObj whose getType always returns 1.
 */
package com.zalterix.sdk.live.chat.eventbus

import com.zalterix.sdk.live.lib.eventbus.base.EventBaseObj

class TokenIncorrectEvent : EventBaseObj() {

    override fun getType(): Int {
        return 1
    }
}
