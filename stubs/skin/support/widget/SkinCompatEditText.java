// Stand-in for skin-support (ximsfei, skin.support.widget.SkinCompatEditText), which no registry serves: a plain
// AppCompatEditText whose inflated resources are re-read through SkinCompatResources by applySkin().
package skin.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SkinCompatEditText extends AppCompatEditText implements SkinCompatSupportable {
    private final SkinCompatHelper mSkinHelper;

    public SkinCompatEditText(Context context) {
        this(context, null);
    }

    public SkinCompatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public SkinCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Reapplies only background and textColor; skin-support's edit text also reapplies the hint
     * colour and compound drawables.
     */
    @Override
    public void applySkin() {
        mSkinHelper.applySkin();
    }
}
