/*
 * Base for events sent through EventDelegate: named by simple class name, slow by default, and
 * logged only when a subclass enables logging.
 */
package com.zalterix.sdk.live.lib.eventbus.base;

import com.zalterix.sdk.logger.Log;

public class EventBaseObj implements EventInterface {
    public static final int TYPE_SLOW = 0;
    public static final int TYPE_FAST = 1;
    public static final String TAG = "event";

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public int getType() {
        return TYPE_SLOW;
    }

    public boolean getNeedPrintLog() {
        return false;
    }

    /**
     * Does nothing here; EventDelegate's flush calls it on the first queued slow event of a name,
     * once for each later one with that name.
     */
    public void addSub(Object sub) {

    }

    public void print() {
        if (getNeedPrintLog()) {
            Log.d(TAG, "[Event]:" + toString());
        }
    }
}
