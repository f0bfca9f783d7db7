/*
 * Tints a SeekBar's played part and its thumb with one color. SRC_IN keeps each drawable's shape
 * and replaces its color.
 */
package com.zalterix.sdk.course.bplayer.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

/**
 * 进度条着色：已播放部分与拖动块
 */
public class SeekBarUtils {

    public static void setSeekBarClolor(SeekBar seekBar, int color) {
        Drawable progress = seekBar.getProgressDrawable();
        if (progress instanceof LayerDrawable) {
            // Only the progress layer is tinted, so the track background keeps its color. A plain
            // drawable is tinted whole.
            Drawable played = ((LayerDrawable) progress).findDrawableByLayerId(android.R.id.progress);
            if (played != null) {
                played.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        } else if (progress != null) {
            progress.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
