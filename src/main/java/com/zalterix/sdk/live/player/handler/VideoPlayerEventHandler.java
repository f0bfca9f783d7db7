/*
 * Default EventHandler whose orientation callback ignores every value it receives.
 */
package com.zalterix.sdk.live.player.handler;

public class VideoPlayerEventHandler implements EventHandler {

    @Override
    public void changeVideoOrientation(int orientation) {

    }
}
