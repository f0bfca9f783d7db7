/*
 * Event that passes a LiveViewerSpeakStatus payload straight to the base constructor and does not
 * override getType.
 */
package com.zalterix.sdk.live.pull.event.message;

import com.zalterix.sdk.live.lib.eventbus.base.EventDataBaseObj;
import com.zalterix.sdk.live.pull.bean.chatMessage.LiveViewerSpeakStatus;

public class ViewerStatusUpdateEvent extends EventDataBaseObj<LiveViewerSpeakStatus> {


    public ViewerStatusUpdateEvent(LiveViewerSpeakStatus liveViewerSpeakStatus) {
        super(liveViewerSpeakStatus);

    }
}
