// Stand-in for skin-support (ximsfei, skin.support.widget.SkinCompatLinearLayout), which no registry serves: a plain
// LinearLayout whose inflated resources are re-read through SkinCompatResources by applySkin().
package skin.support.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.util.AttributeSet;

public class SkinCompatLinearLayout extends LinearLayout implements SkinCompatSupportable {
    private final SkinCompatHelper mSkinHelper;

    public SkinCompatLinearLayout(Context context) {
        this(context, null);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSkinHelper = new SkinCompatHelper(this, attrs, defStyleAttr);
        applySkin();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mSkinHelper != null) {
            mSkinHelper.setBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        mSkinHelper.applySkin();
    }
}
