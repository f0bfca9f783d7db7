/*
 * Callback that receives a changed UserProfile together with the isNeedAuth boolean.
 */
package com.zalterix.sdk.live.lib.business.ui.listener;

import com.zalterix.sdk.live.lib.business.bean.UserProfile;

public interface OnProfileChangeListener {

    void onProfileChanged(UserProfile userProfile, boolean isNeedAuth);


}
