// Stand-in for skin-support (ximsfei), which no registry serves: what its background, text and
// image helpers do for the SkinCompat* widgets. It keeps the resource ids a view was inflated with
// (android:background, android:textColor, android:src) and re-resolves them through
// SkinCompatResources, so a user theme colour replaces the colour it was set for.
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

class SkinCompatHelper {
    private static final int[] ATTRS = {android.R.attr.background, android.R.attr.textColor, android.R.attr.src};
    private final View mView;
    private int mBackgroundRes;
    private int mTextColorRes;
    private int mSrcRes;

    SkinCompatHelper(View view, AttributeSet attrs, int defStyleAttr) {
        mView = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        mBackgroundRes = a.getResourceId(0, 0);
        mTextColorRes = a.getResourceId(1, 0);
        mSrcRes = a.getResourceId(2, 0);
        a.recycle();
    }

    void setBackgroundResource(int resId) {
        mBackgroundRes = resId;
    }

    void applySkin() {
        if (mBackgroundRes != 0) {
            if (isColor(mBackgroundRes)) {
                mView.setBackgroundColor(SkinCompatResources.getColor(mView.getContext(), mBackgroundRes));
            } else {
                // Drawable backgrounds come from the app's own resources here, not from
                // SkinCompatResources as in skin-support.
                mView.setBackgroundResource(mBackgroundRes);
            }
        }
        if (mTextColorRes != 0 && mView instanceof TextView) {
            ((TextView) mView).setTextColor(SkinCompatResources.getColorStateList(mView.getContext(), mTextColorRes));
        }
        if (mSrcRes != 0 && mView instanceof ImageView) {
            if (isColor(mSrcRes)) {
                ((ImageView) mView).setImageDrawable(new ColorDrawable(SkinCompatResources.getColor(mView.getContext(), mSrcRes)));
            } else {
                ((ImageView) mView).setImageDrawable(SkinCompatResources.getDrawable(mView.getContext(), mSrcRes));
            }
        }
    }

    private boolean isColor(int resId) {
        return "color".equals(mView.getResources().getResourceTypeName(resId));
    }
}
