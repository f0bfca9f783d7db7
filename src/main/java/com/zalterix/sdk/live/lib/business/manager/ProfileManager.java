/*
 * Keeps a single process-wide profile-change listener in a lazily created singleton. Callers
 * register it, read it back or clear it to drop the reference, and nothing in this class ever
 * calls the listener.
 */
package com.zalterix.sdk.live.lib.business.manager;

import com.zalterix.sdk.live.lib.business.ui.listener.OnProfileChangeListener;

public class ProfileManager {

    private OnProfileChangeListener profileChangeListener;

    public static ProfileManager getInstance() {
        return HOLDER.INSTANCE;
    }

    private ProfileManager() {

    }

    public void setProfileChangeListener(OnProfileChangeListener listener) {
        this.profileChangeListener = listener;
    }

    public OnProfileChangeListener getProfileChangeListener() {
        return profileChangeListener;
    }

    public void clearListener() {
        this.profileChangeListener = null;
    }

    /**
     * This class loads only on the first getInstance call, so the instance is built lazily and
     * exactly once.
     */
    private static class HOLDER {
        private static final ProfileManager INSTANCE = new ProfileManager();
    }
}
