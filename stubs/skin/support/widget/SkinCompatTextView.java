// Stand-in for skin-support (ximsfei, skin.support.widget.SkinCompatTextView), which no registry serves: a plain
// AppCompatTextView whose inflated resources are re-read through SkinCompatResources by applySkin().
package skin.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {
    private final SkinCompatHelper mSkinHelper;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Reapplies only background and textColor; skin-support's text view also reapplies the hint
     * colour and compound drawables.
     */
    @Override
    public void applySkin() {
        mSkinHelper.applySkin();
    }
}
