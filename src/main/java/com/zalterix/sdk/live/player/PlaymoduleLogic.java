/*
 * Process-wide relay for orientation changes: a lazily created singleton holds at most one handler
 * and passes each changeOrientation call to it, dropping the call when none is registered.
 * Registering again replaces the previous handler.
 */
package com.zalterix.sdk.live.player;

import com.zalterix.sdk.live.player.handler.VideoPlayerEventHandler;

public class PlaymoduleLogic {
    private VideoPlayerEventHandler videoPlayerEventHandler;

    private PlaymoduleLogic() {
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call.
     */
    private static class HOLDER {
        private static PlaymoduleLogic INSTANCE = new PlaymoduleLogic();
    }

    public static PlaymoduleLogic getInstance() {
        return HOLDER.INSTANCE;
    }

    public void registerEventHandler(VideoPlayerEventHandler videoPlayerEventHandler) {
        this.videoPlayerEventHandler = videoPlayerEventHandler;
    }

    public void unregisterEventHandler() {
        this.videoPlayerEventHandler = null;
    }

    public void changeOrientation(int orientation) {
        if (videoPlayerEventHandler != null)
            videoPlayerEventHandler.changeVideoOrientation(orientation);
    }
}
