/*
 * Callback contract for receiving a new video orientation as an int.
 */
package com.zalterix.sdk.live.player.handler;

public interface EventHandler {
    void changeVideoOrientation(int orientation);
}
