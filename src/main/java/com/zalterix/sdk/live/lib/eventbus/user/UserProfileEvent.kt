/*
 * Event payload that carries a user's UserProfile through the EventDataBaseObj base type.
 */
package com.zalterix.sdk.live.lib.eventbus.user

import com.zalterix.sdk.live.lib.business.bean.UserProfile
import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj

class UserProfileEvent(userProfile:UserProfile):EventDataBaseObj<UserProfile>(userProfile)
