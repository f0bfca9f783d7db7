/*
 * Payload-free event; getType returns 1 and toString yields the simple class name.
 */
package com.zalterix.sdk.live.lib.eventbus.util

import com.zalterix.sdk.live.lib.eventbus.base.EventBaseObj

class EventAppDestroy : EventBaseObj(){
    override fun getType(): Int {
        return 1
    }

    override fun toString(): String {
        return EventAppDestroy::class.java.simpleName
    }
}
