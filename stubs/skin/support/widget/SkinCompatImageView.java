// Stand-in for skin-support (ximsfei, skin.support.widget.SkinCompatImageView), which no registry serves: a plain
// AppCompatImageView whose inflated resources are re-read through SkinCompatResources by applySkin().
package skin.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SkinCompatImageView extends AppCompatImageView implements SkinCompatSupportable {
    private final SkinCompatHelper mSkinHelper;

    public SkinCompatImageView(Context context) {
        this(context, null);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * Reapplies the inflated android:src; this stub does not track later setImageResource calls,
     * unlike skin-support's image view, which does.
     */
    @Override
    public void applySkin() {
        mSkinHelper.applySkin();
    }
}
