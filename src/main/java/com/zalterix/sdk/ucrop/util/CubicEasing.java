/*
 * Static cubic timing curves that map elapsed time onto a position between a start value and start
 * plus a change amount.
 */
package com.zalterix.sdk.ucrop.util;

/**
 * Cubic easing functions.
 */

public final class CubicEasing {

    public static float easeOut(float timeSinceStart, float positionStart, float positionEnd, float decelerateTill) {
        // The ratio runs from -1 at time zero to 0 at decelerateTill, so the result moves from
        // positionStart to positionStart + positionEnd, fast at first and slowing at the end.
        float timePercentage = ((timeSinceStart / decelerateTill) - 1.0f);
        return positionEnd * (1f + timePercentage * timePercentage * timePercentage) + positionStart;
    }

    public static float easeIn(float timeSinceStart, float positionStart, float positionEnd, float accelerateTill) {
        // The ratio runs from 0 to 1, so the cube starts slowly and reaches positionStart +
        // positionEnd at accelerateTill.
        float timePercentage = (timeSinceStart / accelerateTill);
        return positionEnd * timePercentage * timePercentage * timePercentage + positionStart;
    }

    public static float easeInOut(float timeSinceStart, float positionStart, float positionEnd, float totalTime) {
        float desiredPercentage;
        // Time is measured in half durations: below 1 is the accelerating first half, and from 1
        // to 2 is the decelerating second half.
        float timePercentage = (timeSinceStart / (totalTime / 2));
        if (timePercentage < 1) {
            desiredPercentage = positionEnd / 2f * timePercentage * timePercentage * timePercentage + positionStart;
        } else {
            // Shifting the ratio by -2 mirrors the first-half curve, so at totalTime the ratio
            // becomes 0 and the result is positionEnd/2*2 + positionStart.
            desiredPercentage = positionEnd / 2 * ((timePercentage -= 2) * timePercentage * timePercentage + 2) + positionStart;
        }
        return desiredPercentage;
    }

}
