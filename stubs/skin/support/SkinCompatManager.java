// Stand-in for skin-support (ximsfei, skin.support.SkinCompatManager), which no registry serves:
// keeps the application context the skin resources are read from.
package skin.support;

import android.content.Context;

public class SkinCompatManager {
    private static volatile SkinCompatManager sInstance;
    private final Context mAppContext;

    private SkinCompatManager(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(context);
                }
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mAppContext;
    }
}
