// Stand-in for hedgehog RatingBar (com.hedgehog.ratingbar), which no registry serves: a row of five
// stars showing a rating; when clickable, tapping a star sets the rating to that star and tells the
// listener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private boolean mClickable = true;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // There are always five stars with the platform star images here, and no attributes are
        // read.
        for (int i = 0; i < 5; i++) {
            final int star = i + 1;
            ImageView view = new ImageView(context);
            view.setImageResource(android.R.drawable.star_off);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        setStar(star);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(star);
                        }
                    }
                }
            });
            addView(view);
        }
    }

    /**
     * A fraction lights one more whole star here, so 2.5 shows three, while the library draws a
     * half star.
     */
    public void setStar(float starCount) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starCount ? android.R.drawable.star_on : android.R.drawable.star_off);
        }
    }

    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }
}
