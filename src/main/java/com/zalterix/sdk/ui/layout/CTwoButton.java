/*
 * A horizontal pair of CButtons split by a 1dp divider, which passes each side's tap to one
 * listener as a left or right click. setStyle draws a single rounded outline around the pair. It
 * pads the container by the stroke width and rounds only the outer corners of each button, so the
 * two halves read as one segmented control.
 */
package com.zalterix.sdk.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalterix.sdk.ui.R;
import com.zalterix.sdk.utils.SizeUtils;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;

public class CTwoButton extends SkinCompatLinearLayout {

    protected View lineView;
    protected CButton cbuttonLeft;
    protected CButton cbuttonRight;

    OnTwoClickListener onTwoClickListener;

    public CTwoButton(Context context) {
        super(context);
        init();
    }

    public CTwoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CTwoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    // 结构 [     ]  ||  [     ]
    public void init() {
        setOrientation(HORIZONTAL);
        cbuttonLeft = new CButton(getContext());
        lineView = new View(getContext());
        cbuttonRight = new CButton(getContext());

        // With weight 1 on both buttons, they share equally the width left after the divider; one
        // params object serves both.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;

        cbuttonLeft.setGravity(Gravity.CENTER);
        cbuttonRight.setGravity(Gravity.CENTER);

        // The divider is 1dp wide, and setStyle gives it the stroke color.
        LinearLayout.LayoutParams params_line =  new LayoutParams(SizeUtils.dp2px(1), LayoutParams.MATCH_PARENT);
        addView(cbuttonLeft,params);
        addView(lineView, params_line);
        addView(cbuttonRight,params);

        cbuttonLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Taps before setOnTwoClickListener, or with a null listener, do nothing.
                if (onTwoClickListener != null) {
                    onTwoClickListener.onLeftClick(v);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cbuttonRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onTwoClickListener != null) {
                    onTwoClickListener.onRightClick(v);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setTextColor(int colorLeft ,int colorRight){
        cbuttonLeft.setTextColor(colorLeft);
        cbuttonRight.setTextColor(colorRight);
    }

    public void setText(String textLeft ,String textRight){
        cbuttonLeft.setText(textLeft);
        cbuttonRight.setText(textRight);
    }

    public void setStyle(int strokeWidth, int roundRadius, int strokeColor,int leftfillColor,int rightfillColor) {
        lineView.setBackgroundColor(strokeColor);
        // Padding by the stroke width keeps the buttons inside the container's stroke so the
        // outline stays visible; here strokeWidth and roundRadius are raw pixels, unlike in
        // CButton.setStytle.
        setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        // The container fill is yxt_mainTwoColor from the current skin, visible only where the
        // buttons do not cover it.
        setBackgroundDrawable(ShapeUtils.getDrawableList(strokeWidth, roundRadius, strokeColor, SkinCompatResources.getColor(getContext(),R.color.yxt_mainTwoColor)));
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so this
        // rounds only the left corners and the next call only the right ones; neither button has a
        // stroke.
        cbuttonLeft.setBackgroundDrawable(ShapeUtils.getDrawableList(0,
                new float[]{roundRadius, roundRadius, 0, 0, 0, 0, roundRadius, roundRadius}, strokeColor,leftfillColor));

        cbuttonRight.setBackgroundDrawable(ShapeUtils.getDrawableList(0,
                new float[]{0, 0, roundRadius, roundRadius, roundRadius, roundRadius,0, 0}, strokeColor,rightfillColor));

    }

    public void setOnTwoClickListener(OnTwoClickListener onTwoClickListener) {
        this.onTwoClickListener = onTwoClickListener;
    }

    public interface OnTwoClickListener {
        void onLeftClick( View view);

        void onRightClick(View view);
    }
}
