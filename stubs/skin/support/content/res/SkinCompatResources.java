// Stand-in for skin-support (ximsfei, skin.support.content.res.SkinCompatResources), which no
// registry serves: resolves colours and drawables from the app's resources, a user theme colour
// (SkinCompatUserThemeManager) taking the place of the colour resource it was set for.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import skin.support.SkinCompatManager;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public static int getColor(Context context, int resId) {
        Integer user = SkinCompatUserThemeManager.get().getColor(resId);
        return user != null ? user : ContextCompat.getColor(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        Integer user = SkinCompatUserThemeManager.get().getColor(resId);
        return user != null ? ColorStateList.valueOf(user) : ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public int getColor(int resId) {
        return getColor(SkinCompatManager.getInstance().getContext(), resId);
    }
}
