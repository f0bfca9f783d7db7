/*
 * Builds property animators for a gift effect on a View and chains them into sequences. The five
 * effects are a horizontal slide, a scale pulse with a blink, a vertical rise that fades out, and
 * an endless spin. The create methods only configure an animator and return it. The two
 * startAnimation overloads link animators end to start in an AnimatorSet, start the set at once,
 * and return it so the caller can cancel it.
 */
package com.zalterix.sdk.live.chat.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 礼物动画工具类
 */
public class GiftAnimationUtil {
    /**
     * Moves translationX from one value to the other. The interpolator shapes the progress over
     * the duration, so a decelerating interpolator gives a slide that eases into place.
     */
    public static ObjectAnimator createTranslateAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        translateAnimator.setInterpolator(interpolator);
        translateAnimator.setDuration(duration);
        return translateAnimator;
    }

    /**
     * The scale keyframes are absolute. The view grows to 1.2, shrinks to 0.8 and settles at 1,
     * whatever its current scale. Alpha runs 1 to 0 to 1 over the same duration, so the view is
     * fully transparent halfway through.
     */
    public static ObjectAnimator createScaleAnimator(View view, int duration) {
        PropertyValuesHolder scaleXAnimator = PropertyValuesHolder.ofFloat("scaleX", 1.2F, 0.8F, 1F);
        PropertyValuesHolder scaleYAnimator = PropertyValuesHolder.ofFloat("scaleY", 1.2F, 0.8F, 1F);
        PropertyValuesHolder scaleAlpha = PropertyValuesHolder.ofFloat("alpha", 1F, 0F, 1F);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXAnimator, scaleYAnimator, scaleAlpha)
                .setDuration(duration);
        return scaleAnimator;
    }

    // 纵向平移并淡出
    public static ObjectAnimator createFadeAnimator(View view, float from, float to, int duration, int startDelay) {
        // Translation and alpha sit in one animator, so they stay in step, and the start delay
        // holds back both. When it finishes, the view is left at alpha 0.
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY", from, to);
        PropertyValuesHolder translateAlpha = PropertyValuesHolder.ofFloat("alpha", 1F, 0F);
        ObjectAnimator translateAnimator = ObjectAnimator.ofPropertyValuesHolder(view, translateY, translateAlpha);
        translateAnimator.setStartDelay(startDelay);
        translateAnimator.setDuration(duration);
        return translateAnimator;
    }


    public static ObjectAnimator createRotateAnimator(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        // With INFINITE repeat, the animator never ends on its own and must be cancelled. Any
        // animator chained after it in a set would never begin.
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(interpolator);
        rotateAnimator.setDuration(duration);
        return rotateAnimator;
    }

    public static AnimatorSet startAnimation(ObjectAnimator firstAnimator, ObjectAnimator secondAnimator) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The second animator starts only when the first has ended.
        animatorSet.play(firstAnimator)
                .before(secondAnimator);
        animatorSet.start();
        return animatorSet;
    }

    public static AnimatorSet startAnimation(ObjectAnimator first, ObjectAnimator second, ObjectAnimator third, ObjectAnimator fourth, ObjectAnimator fifth) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The steps run strictly one after another: first, second, third, fourth, fifth. Each
        // play(...).after(...) hooks onto the end of the previous step. With durations of 300,
        // 200, 400, 100 and 500 ms and no delays, the set runs for 1500 ms.
        animatorSet.play(first)
                .before(second);
        animatorSet.play(third).after(second);
        animatorSet.play(fourth).after(third);
        animatorSet.play(fifth).after(fourth);
        animatorSet.start();
        return animatorSet;
    }
}
