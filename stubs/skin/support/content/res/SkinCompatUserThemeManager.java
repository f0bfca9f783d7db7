// Stand-in for skin-support (ximsfei, skin.support.content.res.SkinCompatUserThemeManager), which
// no registry serves: colours set by the user (e.g. the server's theme colour) replace colour
// resources once apply() is called; SkinCompatResources reads them.
package skin.support.content.res;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class SkinCompatUserThemeManager {
    private static final SkinCompatUserThemeManager INSTANCE = new SkinCompatUserThemeManager();
    private final Map<Integer, Integer> mPending = new HashMap<>();
    private final Map<Integer, Integer> mApplied = new HashMap<>();

    public static SkinCompatUserThemeManager get() {
        return INSTANCE;
    }

    public synchronized void addColorState(int colorRes, String colorDefault) {
        mPending.put(colorRes, Color.parseColor(colorDefault));
    }

    public synchronized void clearColors() {
        mPending.clear();
    }

    /**
     * Unlike skin-support, this stub neither stores colours nor refreshes views.
     */
    public synchronized void apply() {
        mApplied.clear();
        mApplied.putAll(mPending);
    }

    synchronized Integer getColor(int colorRes) {
        return mApplied.get(colorRes);
    }
}
