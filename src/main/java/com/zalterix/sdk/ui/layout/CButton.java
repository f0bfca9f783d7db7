/*
 * A text view styled as a button whose background is a state-aware shape from ShapeUtils, filled
 * by default with the skin's main color; the preset and custom style methods each replace that
 * background.
 */
package com.zalterix.sdk.ui.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalterix.sdk.ui.R;
import com.zalterix.sdk.utils.SizeUtils;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatTextView;

public class CButton extends SkinCompatTextView {
    Drawable drawable = null;
    public CButton(Context context) {
        super(context);
        init();
    }

    public CButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        // Zero stroke and zero radius give a flat rectangle; colors are read from the current skin
        // at the time of the call.
        setBackgroundDrawable(ShapeUtils.getDrawableList(0,0,0,SkinCompatResources.getColor(getContext(),R.color.skin_main_color)));
    }

    public void setStytle1(){
        // A 0.5dp stroke and 5dp corners, with stroke and fill both in the main color; setStytle2
        // differs only in its fill color.
        setBackgroundDrawable(ShapeUtils.getDrawableList(SizeUtils.dp2px(0.5f),SizeUtils.dp2px(5f),SkinCompatResources.getColor(getContext(),R.color.skin_main_color),SkinCompatResources.getColor(getContext(),R.color.skin_main_color)));
    }
    public void setStytle2(){
        setBackgroundDrawable(ShapeUtils.getDrawableList(SizeUtils.dp2px(0.5f),SizeUtils.dp2px(5f),SkinCompatResources.getColor(getContext(),R.color.skin_main_color),SkinCompatResources.getColor(getContext(),R.color.yxt_mainTwoColor)));
    }

    public void setStytle(int strokeWidth,int roundRadius,int strokeColor,int fillColor){
        // Widths and radii are taken in dp and converted here, so setStytle(1, 5, ...) gives a 1dp
        // stroke and 5dp corners.
        setBackgroundDrawable(ShapeUtils.getDrawableList(SizeUtils.dp2px(strokeWidth),SizeUtils.dp2px(roundRadius),strokeColor,fillColor));
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        // Keeps the last drawable passed through setBackground.
        drawable = background;
    }

    @Override
    public void applySkin() {
        super.applySkin();

        if(drawable!=null)
        {
        }
    }
}
