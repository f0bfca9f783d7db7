/*
 * A process-wide singleton that plays incoming gifts on one or two GiftLayout slots. enqueue first
 * merges a gift into a playing layout or a queued entry when isSameGift matches; otherwise it
 * queues the gift and calls showNext. showNext gives queued gifts to idle layouts in registration
 * order, and each layout's animation-over callback frees its slot and calls showNext again. Start
 * fires when a layout begins while none were playing; stop fires whenever showNext ends with
 * nothing playing.
 */
package com.zalterix.sdk.live.chat.controller;

import android.view.View;

import com.zalterix.sdk.live.chat.model.Gift;
import com.zalterix.sdk.live.chat.ui.widget.GiftLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 礼物动画队列：收到的礼物依次在空闲的 GiftLayout 上播放；
 * 同一人送的同一礼物正在播放（或排队）时只累加连击数
 */
public class GiftAnimManager {

    /**
     * 动画结束后 GiftLayout 的隐藏方式
     */
    public enum VisibleStatus {
        INVISIBLE(View.INVISIBLE), GONE(View.GONE);

        private final int visibility;

        VisibleStatus(int visibility) {
            this.visibility = visibility;
        }
    }

    public interface OnAnimStatusListener {
        void onAnimStart();

        void onAnimStop();
    }

    /**
     * Slots in registration order; earlier ones are filled first.
     */
    private final List<GiftLayout> giftLayouts = new ArrayList<>();
    private final Set<GiftLayout> playingLayouts = new HashSet<>();
    private final LinkedList<Gift> giftQueue = new LinkedList<>();
    private OnAnimStatusListener animStatusListener;

    private static class HOLDER {
        private static final GiftAnimManager INSTANCE = new GiftAnimManager();
    }

    public static GiftAnimManager getInstance() {
        return HOLDER.INSTANCE;
    }

    private GiftAnimManager() {
    }

    public void setGiftLayouts(GiftLayout upperLayout, GiftLayout lowerLayout, VisibleStatus status) {
        // The reset drops the previous layouts, playing set and queued gifts, so pending gifts are
        // lost when the layouts are replaced.
        resetLayouts();
        addLayout(upperLayout, status);
        addLayout(lowerLayout, status);
    }

    public void setGiftLayout(GiftLayout giftLayout, VisibleStatus status) {
        resetLayouts();
        addLayout(giftLayout, status);
    }

    public void setOnAnimStatusListener(OnAnimStatusListener listener) {
        this.animStatusListener = listener;
    }

    public void enqueue(Gift gift) {
        // Only layouts still playing are checked, so a repeat gift that arrives after its
        // animation has ended starts a new animation.
        for (GiftLayout layout : playingLayouts) {
            if (layout.getGift() != null && layout.getGift().isSameGift(gift)) {
                layout.addGiftCount(gift.getGiftCount());
                return;
            }
        }
        for (Gift queued : giftQueue) {
            if (queued.isSameGift(gift)) {
                // A queued duplicate is merged; e.g. a queued count of 3 plus an incoming 2
                // becomes one entry of 5.
                queued.setGiftCount(queued.getGiftCount() + gift.getGiftCount());
                return;
            }
        }
        giftQueue.add(gift);
        showNext();
    }

    private void resetLayouts() {
        giftLayouts.clear();
        playingLayouts.clear();
        giftQueue.clear();
    }

    private void addLayout(final GiftLayout layout, VisibleStatus status) {
        layout.setVisibleStatus(status.visibility);
        // The layout starts hidden in the chosen mode until a gift is set on it.
        layout.setVisibility(status.visibility);
        layout.setGiftAnimationListener(new GiftLayout.GiftAnimationListener() {
            @Override
            public void onAnimationOver() {
                // Freeing the slot before showNext lets this same layout take the next queued
                // gift.
                playingLayouts.remove(layout);
                showNext();
            }
        });
        giftLayouts.add(layout);
    }

    private void showNext() {
        for (GiftLayout layout : giftLayouts) {
            // Stops once the queue is drained, so the remaining idle layouts stay idle.
            if (giftQueue.isEmpty()) {
                break;
            }
            if (!playingLayouts.contains(layout)) {
                if (playingLayouts.isEmpty() && animStatusListener != null) {
                    animStatusListener.onAnimStart();
                }
                playingLayouts.add(layout);
                layout.setGift(giftQueue.poll());
            }
        }
        // Also fires when no layouts are registered, since nothing could start.
        if (playingLayouts.isEmpty() && animStatusListener != null) {
            animStatusListener.onAnimStop();
        }
    }
}
