/*
 * Static factory helpers that build ObjectAnimators for a View's translation or scale and set the
 * duration (and, for translation, an interpolator). Two more helpers chain two or three animators
 * into an AnimatorSet and start it at once. No state is shared between calls. Each call returns a
 * new animator that the caller can still configure, listen to or cancel.
 */
package com.zalterix.sdk.live.pull.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public class AnimUtil {

    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private AnimUtil(){}

    /**
     * @param target  执行动画的View
     * @param formVal 过程开始值
     * @param toVal 过程结束值
     * @param duration 动画时长
     * @param mInterpolator 插值器
     */
    public static ObjectAnimator createTranslateXAnimator(View target, float formVal, float toVal, int duration, TimeInterpolator mInterpolator) {
        // "translationX" is resolved to View.setTranslationX, so the values are pixel offsets from
        // the view's laid-out position, not absolute coordinates.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", formVal, toVal);
        animator.setInterpolator(mInterpolator);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createTranslateYAnimator(View target, float formVal, float toVal, int duration, TimeInterpolator mInterpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", formVal, toVal);
        animator.setInterpolator(mInterpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * @param target  执行动画的View
     * @param duration 动画时长
     */
    public static ObjectAnimator createAdScaleAnimator(View target, int duration) {
        // The keyframes 1.0 → 1.1 → 1.0 make one pulse. The view grows 10% by mid-duration and
        // returns to its original scale, so it is unchanged when the animation ends.
        PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 1.0f);
        PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.0f);
        // Both holders drive one animator, so X and Y scale stay in lockstep.
        return ObjectAnimator.ofPropertyValuesHolder(target, scaleXAnim, scaleYAnim).setDuration(duration);
    }

    public static ObjectAnimator createScaleXAnimator(View target, float formVal, float toVal, int duration) {
        PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", formVal, toVal);
        return ObjectAnimator.ofPropertyValuesHolder(target, scaleXAnim).setDuration(duration);
    }

    public static ObjectAnimator createScaleYAnimator(View target, float formVal, float toVal, int duration) {
        PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", formVal, toVal);
        return ObjectAnimator.ofPropertyValuesHolder(target, scaleYAnim).setDuration(duration);
    }

    /**
     * 开启动画
     *
     * @param animator1 第一个动画
     * @param animator2 第二个动画
     */
    public static AnimatorSet startAnimation(ObjectAnimator animator1, ObjectAnimator animator2) {
        AnimatorSet animSet = new AnimatorSet();
        // animator2 starts only after animator1 ends. The returned set lets the caller cancel or
        // listen to the whole sequence.
        animSet.play(animator1).before(animator2);
        animSet.start();
        return animSet;
    }

    /**
     * 开启动画
     *
     * @param animator1 第一个动画
     * @param animator2 第二个动画
     * @param animator3 第三个动画
     */
    public static AnimatorSet startAnimation(ObjectAnimator animator1, ObjectAnimator animator2, ObjectAnimator animator3) {
        AnimatorSet animSet = new AnimatorSet();
        // Each before() on the same Builder is relative to animator1. So animator2 and animator3
        // both start when animator1 ends and run together, not one after the other.
        animSet.play(animator1).before(animator2).before(animator3);
        animSet.start();
        return animSet;
    }
}
