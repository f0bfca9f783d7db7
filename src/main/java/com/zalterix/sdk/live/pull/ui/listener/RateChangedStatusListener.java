/*
 * Callback that hands its implementer an int status for a video rate change.
 */
package com.zalterix.sdk.live.pull.ui.listener;

public interface RateChangedStatusListener {
    void changeVideoRate(int status);
}
