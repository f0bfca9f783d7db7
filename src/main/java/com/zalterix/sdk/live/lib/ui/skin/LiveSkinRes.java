/*
 * Resolves skinnable drawable and color resource IDs once and applies them to views through the
 * skin-support library. init looks up each resource name in the host app's package and falls back
 * to the library's own R resource when the app defines none. It stores the results in public
 * static fields, which stay 0 until init runs, so it must be called before any view reads them.
 * The setter helpers take such an ID and let SkinCompatResources resolve it, so the value shown
 * follows the currently active skin.
 */
package com.zalterix.sdk.live.lib.ui.skin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.log.LiveLog;

import skin.support.content.res.SkinCompatResources;

public class LiveSkinRes {

    private static final String TAG = LiveSkinRes.class.getSimpleName();

    /**
     * Holds a drawable resource ID, not a drawable; only init writes it.
     */
    public static int SKIN_NAV_BAR_BACK_ICON;

    /**
     * This and the following color fields hold color resource IDs, not ARGB values, so pass them
     * to the setters below rather than straight to TextView.setTextColor.
     */
    public static int SKIN_NAV_BAR_LEFT_TEXT_COLOR;

    public static int SKIN_NAV_BAR_RIGHT_TEXT_ENABLE_COLOR;

    public static int SKIN_NAV_BAR_RIGHT_TEXT_DISABLE_COLOR;

    public static int SKIN_NAV_BAR_TITLE_COLOR;

    public static int SKIN_NAV_BAR_BACKGROUND_COLOR;

    public static int SKIN_BUTTON_TEXT_COLOR;

    public static int SKIN_BUTTON_BG_ENABLE_COLOR;

    public static int SKIN_BUTTON_BG_DISABLE_COLOR;

    public static int SKIN_MAIN_COLOR;

    /**
     * Each call overwrites every field by looking up names in the given context's package, so a
     * later call with another context can change the results.
     */
    public static void init(Context context) {

        SKIN_NAV_BAR_BACK_ICON = getDrawableRes(context,"skin_nav_back_icon",R.drawable.skin_nav_back_icon);

        SKIN_NAV_BAR_LEFT_TEXT_COLOR = getColorRes(context,"skin_nav_normal_color",R.color.skin_nav_normal_color);

        SKIN_NAV_BAR_RIGHT_TEXT_ENABLE_COLOR = getColorRes(context,"skin_nav_normal_color",R.color.skin_nav_normal_color);
        SKIN_NAV_BAR_RIGHT_TEXT_DISABLE_COLOR = getColorRes(context,"skin_nav_disabled_color",R.color.skin_nav_disabled_color);

        SKIN_NAV_BAR_TITLE_COLOR = getColorRes(context,"skin_nav_title_color",R.color.skin_nav_title_color);

        SKIN_NAV_BAR_BACKGROUND_COLOR = getColorRes(context,"skin_nav_bg_color",R.color.skin_nav_bg_color);

        SKIN_BUTTON_TEXT_COLOR = getColorRes(context,"skin_text_in_main_color",R.color.skin_text_in_main_color);

        SKIN_BUTTON_BG_ENABLE_COLOR = getColorRes(context,"skin_main_color",R.color.skin_main_color);

        SKIN_BUTTON_BG_DISABLE_COLOR = getColorRes(context,"skin_main_color",R.color.skin_main_color);

        SKIN_MAIN_COLOR = getColorRes(context,"skin_main_color",R.color.skin_main_color);

    }

    /**
     * getIdentifier returns 0 when the app has no drawable with this name, which selects defaultID
     * and logs a verbose line; an app that ships its own skin_nav_back_icon gets its ID instead of
     * the library one.
     */
    private static int getDrawableRes(Context context,String name,int defaultID){
        int resID = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if(resID <= 0){
            resID = defaultID;
            LiveLog.v(TAG,"no resource found for:"+name);
        }
        return resID;
    }

    /**
     * Same lookup as getDrawableRes, but in the color resource type.
     */
    private static int getColorRes(Context context,String name,int defaultID){
        int resID = context.getResources().getIdentifier(name, "color", context.getPackageName());
        if(resID <= 0){
            resID = defaultID;
            LiveLog.v(TAG,"no resource found for:"+name);
        }
        return resID;
    }


    /**
     * Uses a ColorStateList so state-dependent colors still apply; a null view or a null context
     * makes this a no-op.
     */
    public static void setTextColor(TextView textview, int colorRes) {
        if (textview == null) {
            return;
        }
        Context context=textview.getContext();
        if(context==null){
            return;
        }
        textview.setTextColor(SkinCompatResources.getColorStateList(context, colorRes));
    }

    /**
     * Resolves one plain color for the background; a null view or context is ignored.
     */
    public static void setBgColor(View view, int colorRes) {
        if (view == null) {
            return;
        }
        Context context=view.getContext();
        if(context==null){
            return;
        }
        view.setBackgroundColor(SkinCompatResources.getColor(context, colorRes));
    }

    /**
     * Replaces the image with the drawable the active skin resolves for iconRes; a null view or
     * context is ignored.
     */
    public static void setImageRes(ImageView view, int iconRes) {
        if (view == null) {
            return;
        }
        Context context=view.getContext();
        if(context==null){
            return;
        }
        view.setImageDrawable(SkinCompatResources.getDrawable(context, iconRes));
    }

}
