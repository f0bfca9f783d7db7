/*
 * Event payload that carries an updated phone number string.
 */
package com.zalterix.sdk.live.lib.eventbus.user

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj

class PhoneUpdateEvent(phone:String):EventDataBaseObj<String>(phone)
