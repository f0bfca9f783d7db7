/*
 * Event that delivers a PushModeUpdateEntity (session, landscape, host and guest-entry data) to
 * subscribers, and reports type 1 through its getType override.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;
import com.zalterix.sdk.live.pull.entity.PushModeUpdateEntity;

public class PushModeUpdateEvent extends EventDataBaseObj<PushModeUpdateEntity> {

    public PushModeUpdateEvent(PushModeUpdateEntity data) {
        super(data);
    }

    @Override
    public int getType() {
        return 1;
    }
}
