package com.zalterix.sdk.live.pull.animator;

/**
 * 自上而下弹入动画
 */
public class BounceInDownAnimator extends com.daimajia.androidanimations.library.bouncing_entrances.BounceInDownAnimator {
}
