/*
 * Wraps YoYo's builder so callers set up a view animation through chained calls and get back a
 * handle to check or stop it. Each setter forwards to the same YoYo.AnimationComposer and returns
 * this. playOn starts the animation on the target and wraps YoYo's result in an AnimationManager.
 */
package com.zalterix.sdk.live.pull.animator;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;

/**
 * 视图动画组合器（基于 AndroidViewAnimations 的 YoYo）
 */
public class AnimationComposer {

    private final YoYo.AnimationComposer composer;

    public AnimationComposer(BaseViewAnimator animator) {
        // One builder per instance, so settings made through any setter apply to every later
        // playOn.
        composer = YoYo.with(animator);
    }

    public AnimationComposer duration(long duration) {
        composer.duration(duration);
        return this;
    }

    public AnimationComposer repeat(int times) {
        composer.repeat(times);
        return this;
    }

    public AnimationComposer pivot(float pivotX, float pivotY) {
        composer.pivot(pivotX, pivotY);
        return this;
    }

    public AnimationComposer interpolate(Interpolator interpolator) {
        composer.interpolate(interpolator);
        return this;
    }

    public AnimationComposer withListener(Animator.AnimatorListener listener) {
        composer.withListener(listener);
        return this;
    }

    public AnimationManager playOn(View target) {
        // Each call starts a new run with the current settings and returns its own handle. An
        // earlier handle still controls only its own run.
        return new AnimationManager(composer.playOn(target));
    }

    /**
     * 正在播放的动画
     */
    public static class AnimationManager {
        private final YoYo.YoYoString yoYoString;

        AnimationManager(YoYo.YoYoString yoYoString) {
            this.yoYoString = yoYoString;
        }

        public boolean isRunning() {
            // Answers for the single run this handle wraps.
            return yoYoString.isRunning();
        }

        public void stop() {
            yoYoString.stop();
        }
    }
}
