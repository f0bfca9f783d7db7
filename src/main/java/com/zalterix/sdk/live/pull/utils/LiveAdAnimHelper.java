/*
 * Animates a live player's layout into and out of an ad mode. In portrait, one 0..1 ValueAnimator
 * drives three things on each frame: the outer container shrinks from full portrait height to a
 * 16:9 strip, the player shrinks to a 9:16 box, and the ad panel slides up from below into the
 * freed space. The exit runs the same path in reverse. The landscape variants only slide the ad
 * panel through translationY. Exit methods recompute the ad-mode sizes from the screen rather than
 * reading the views, so they assume the matching enter method has run. Only onAnimationEnd of the
 * caller's listener is ever invoked.
 */
package com.zalterix.sdk.live.pull.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.ViewHelper;
import com.zalterix.sdk.live.pull.ui.widget.LiveAdLayout;

public class LiveAdAnimHelper {

    /**
     * Duration in milliseconds, shared by all four transitions.
     */
    private static final int AD_ANIM_TIME = 250;

    private Context context;
    private ViewGroup rlPlayerViewContainer;
    private ViewGroup playerViewLayout;
    private LiveAdLayout adContentLayout;

    public LiveAdAnimHelper(Context context, ViewGroup rlPlayerViewContainer, ViewGroup playerViewLayout,
                            LiveAdLayout adContentLayout) {
        this.context = context;
        this.rlPlayerViewContainer = rlPlayerViewContainer;
        this.playerViewLayout = playerViewLayout;
        this.adContentLayout = adContentLayout;
    }

    /**
     * 竖屏展示动画
     */
    public void portraitToAdMode(final Animator.AnimatorListener listener) {
        // 竖屏初始播放器尺寸参数
        final int screenWidth = DisplayUtil.getScreenWidth(context);
        // The usable portrait height excludes the status bar. For example, a 1080×2340 screen with
        // an 80 px status bar gives 2260.
        final int screenPortraitHeight = DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusHeight(context);
        final int beginParentContentWidth = screenWidth;
        final int beginParentContentHeight = screenPortraitHeight;
        final int beginPlayerWidth = beginParentContentWidth;
        final int beginPlayerHeight = beginParentContentHeight;

        // 竖屏全屏播放器尺寸参数
        final int endParentContentHeight = beginParentContentWidth * 9 / 16;
        // Integer maths with width 1080 gives a container height of 1080*9/16 = 607, a player of
        // 607*9/16 = 341 by 607, and an ad height of 2260 − 607 = 1653.
        final int endPlayerWidth = endParentContentHeight * 9 / 16;
        final int endPlayerHeight = endParentContentHeight;

        // 广告区域
        final int adHeight = beginParentContentHeight - endParentContentHeight;
        // The panel is sized to the full width and the leftover height, and bottom-aligned, before
        // it becomes visible.
        updatePortraitAdContent(beginParentContentWidth, adHeight);
        final int beginAdTranY = adHeight;

        // 展示广告区域，位移Y=广告区域高度
        adContentLayout.setTranslationY(beginAdTranY);
        // The panel was pushed a full adHeight below its place just before this, so show() does
        // not flash it in its final position.
        adContentLayout.show();

        // One fraction drives all three views so they stay in sync. With a linear interpolator,
        // the fraction equals the elapsed share of the 250 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1.0F);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(AD_ANIM_TIME);
        valueAnimator.addUpdateListener(animation -> {
            float x = animation.getAnimatedFraction();// 获取到的是[0,1]

            // 更新最外层容器的宽高
            int currParentContentHeight = (int) (beginParentContentHeight +
                    (endParentContentHeight - beginParentContentHeight) * x);
            // Only the height changes; the width stays at screen width. At x = 0.5: 2260 + (607 −
            // 2260) * 0.5 = 1433.5, truncated to 1433.
            ViewHelper.updateViewParams(rlPlayerViewContainer, beginParentContentWidth, currParentContentHeight);

            // 更新播放器视图的宽高参数
            int currPlayerWidth = (int) (beginPlayerWidth + (endPlayerWidth - beginPlayerWidth) * x);
            int currPlayerHeight = (int) (beginPlayerHeight + (endPlayerHeight - beginPlayerHeight) * x);
            // The player interpolates from 1080×2260 to 341×607 in the example. The int cast
            // truncates, but at x = 1 each value lands exactly on its end size.
            ViewHelper.updateViewParams(playerViewLayout, currPlayerWidth, currPlayerHeight);

            // 更新广告区域YTranlate参数
            int currAdTranY = (int) (beginAdTranY + (0 - beginAdTranY) * x);
            // Translation falls from adHeight to 0, so the panel ends at its bottom-aligned layout
            // position.
            adContentLayout.setTranslationY(currAdTranY);
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    // In Android, a cancelled animator also reaches onAnimationEnd, so the
                    // listener runs on cancel too.
                    listener.onAnimationEnd(animation);
                }
            }
        });

        valueAnimator.start();
    }

    /**
     * 横屏展示广告区域
     */
    public void landscapeToAdMode(final Animator.AnimatorListener listener) {
        // 广告区域
        int adHeight;
        // Orientation is read at call time. In portrait, the leftover height is the same as in
        // portraitToAdMode, but the player and container are not resized here.
        if (DisplayUtil.isPortrait(context)) {
            int screenWidth = DisplayUtil.getScreenWidth(context);
            int screenPortraitHeight = DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusHeight(context);
            adHeight = screenPortraitHeight - screenWidth * 9 / 16;
            updatePortraitAdContent(screenWidth, adHeight);
        } else {
            int screenHeight = DisplayUtil.getScreenHeight(context);
            adHeight = screenHeight;
            // Screen height is passed as both width and height, so in landscape the panel is a
            // square the height of the screen, aligned to the right edge.
            updateLandscapeAdContent(adHeight, screenHeight);
        }
        adContentLayout.show();
        // The panel slides up from its own height below its place to 0.
        ObjectAnimator adAnimator = AnimUtil.createTranslateYAnimator(adContentLayout, adHeight, 0,
                AD_ANIM_TIME, new LinearInterpolator());
        adAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        adAnimator.start();
    }

    /**
     * 退出广告展示
     */
    public void portraitExitAdMode(final Animator.AnimatorListener listener) {
        // 竖屏全屏播放器尺寸参数(变形后需要重置到初始播放器的宽高)
        final int screenWidth = DisplayUtil.getScreenWidth(context);
        // The exit recomputes every size from the screen. The begin values below equal the end
        // values of portraitToAdMode, so the two animations mirror each other.
        final int screenPortraitHeight = DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusHeight(context);

        final int endParentContentHeight = screenPortraitHeight;
        final int endParentContentWidth = screenWidth;
        final int endPlayerWidth = screenWidth;
        final int endPlayerHeight = screenPortraitHeight;

        final int beginParentContentHeight = endParentContentWidth * 9 / 16;
        final int beginParentContentWidth = endParentContentWidth;
        final int beginPlayerWidth = beginParentContentHeight * 9 / 16;
        final int beginPlayerHeight = beginParentContentHeight;

        final int beginAdTranY = 0;

        // 广告区域
        final int adHeight = endParentContentHeight - beginParentContentHeight;
        // The end translation equals the ad height, which moves the panel fully below its laid-out
        // place.
        final int endAdTranY = adHeight;
        // The panel starts at its laid-out position regardless of any earlier translation.
        adContentLayout.setTranslationY(beginAdTranY);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1.0F);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(AD_ANIM_TIME);
        valueAnimator.addUpdateListener(animation -> {
            float x = animation.getAnimatedFraction();// 获取到的是[0,1]

            // 更新最外层容器的宽高
            int currParentContentHeight = (int) (beginParentContentHeight +
                    (endParentContentHeight - beginParentContentHeight) * x);
            ViewHelper.updateViewParams(rlPlayerViewContainer, beginParentContentWidth, currParentContentHeight);

            // 更新播放器视图的宽高参数
            int currPlayerWidth = (int) (beginPlayerWidth + (endPlayerWidth - beginPlayerWidth) * x);
            int currPlayerHeight = (int) (beginPlayerHeight + (endPlayerHeight - beginPlayerHeight) * x);
            ViewHelper.updateViewParams(playerViewLayout, currPlayerWidth, currPlayerHeight);

            // 更新广告区域YTranlate参数
            int currAdTranY = (int) (beginAdTranY + (endAdTranY - beginAdTranY) * x);
            adContentLayout.setTranslationY(currAdTranY);
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
                // This runs after the caller's listener. The panel returns to its layout position,
                // and its visibility is not changed here.
                adContentLayout.setTranslationY(0);
            }
        });

        valueAnimator.start();
    }

    /**
     * 退出广告展示
     */
    public void landscapeExitAdMode(final Animator.AnimatorListener listener) {
        // 广告区域高度
        int adHeight;
        // The same adHeight as landscapeToAdMode is recomputed, but no layout params are touched.
        if (DisplayUtil.isPortrait(context)) {
            int screenPortraitHeight = DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusHeight(context);
            int screenWidth = DisplayUtil.getScreenWidth(context);
            adHeight = screenPortraitHeight - screenWidth * 9 / 16;
        } else {
            adHeight = DisplayUtil.getScreenHeight(context);
        }
        // The panel moves from 0 down to adHeight, the reverse of the enter slide.
        ObjectAnimator adAnimator = AnimUtil.createTranslateYAnimator(adContentLayout, 0, adHeight,
                AD_ANIM_TIME, new LinearInterpolator());
        adAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
                // The translation is reset after the listener, as in portraitExitAdMode.
                adContentLayout.setTranslationY(0);
            }
        });
        adAnimator.start();

    }

    /**
     * 竖屏模式下广告区域贴底显示在播放器下方
     */
    private void updatePortraitAdContent(int adWidth, int adHeight) {
        // The cast requires the panel's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adContentLayout.getLayoutParams();
        lp.width = adWidth;
        lp.height = adHeight;
        // addRule(verb, 0) removes the right-alignment that updateLandscapeAdContent may have set,
        // so only bottom alignment remains when switching back.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adContentLayout.setLayoutParams(lp);
    }

    /**
     * 横屏模式下广告高度是整个屏幕的高度
     */
    private void updateLandscapeAdContent(int adWidth, int adHeight) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adContentLayout.getLayoutParams();
        lp.width = adWidth;
        lp.height = adHeight;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // This mirrors the portrait rules: it clears bottom alignment and keeps right alignment.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
        adContentLayout.setLayoutParams(lp);
    }
}
