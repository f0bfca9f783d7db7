/*
 * A skinnable blank-page view that inflates a layout with an image and a text and fills itself
 * with it. setType picks one of the preset image and text pairs, loading drawables through the
 * skin resources, and setResource sets any drawable and text directly. The construction-time type
 * is NO_DATA, which matches no branch, so the layout's own image and text show until a setter
 * runs.
 */
package com.zalterix.sdk.ui.empty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalterix.sdk.ui.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatTextView;

/**
 * 空白页控件
 */
public class UIblankView extends SkinCompatLinearLayout {

    private Context mContext;
    private SkinCompatImageView imgBlank;
    private SkinCompatTextView tvBlank;
    private int type = NO_DATA;
    public static final int NO_DATA = 1;
    public static final int NO_FILE_TASK = 2;
    public static final int NO_TRAIN = 3;
    public static final int NO_ONLINE_TASK = 4;
    public static final int NO_EXAM = 5;
    public static final int NO_MIX = 6;
    public UIblankView(Context context) {
        this(context, null);
    }

    public UIblankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIblankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        // Inflated with no parent, so the layout's root params are dropped; addView below supplies
        // MATCH_PARENT in both directions instead.
        View view= LayoutInflater.from(context).inflate(R.layout.sdk_ui_view_blank,null);
        init(view);
        initType();
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view,params);
    }
    private void init(View view) {
        imgBlank = view.findViewById(R.id.img_blank);
        tvBlank = view.findViewById(R.id.tv_blank);
    }


    /**
     * Only types 2 to 6 change the view; NO_DATA or any other value leaves the image and text as
     * they were, so setType(NO_TRAIN) followed by setType(NO_DATA) still shows the train image and
     * text.
     */
    private void initType(){
        if (type == NO_FILE_TASK) {
            imgBlank.setImageDrawable(SkinCompatResources.getDrawable(mContext,R.drawable.ui_blank_common));
            tvBlank.setText(R.string.ui_no_file_task);
        } else if (type == NO_TRAIN) {
            imgBlank.setImageDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.ui_blank_train));
            tvBlank.setText(R.string.ui_no_train);
        } else if (type == NO_ONLINE_TASK) {
            imgBlank.setImageDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.ui_blank_online));
            tvBlank.setText(R.string.ui_no_online_task);
        } else if (type == NO_EXAM) {
            imgBlank.setImageDrawable(SkinCompatResources.getDrawable(mContext,R.drawable.ui_blank_exam));
            tvBlank.setText(R.string.ui_no_exam);
        } else if (type == NO_MIX) {
            imgBlank.setImageDrawable(SkinCompatResources.getDrawable(mContext,R.drawable.ui_blank_mix));
            tvBlank.setText(R.string.ui_no_mix_task);
        }
    }
    public void setType(int type){
        this.type = type;
        initType();
    }

    /**
     * The null guard can hold only if the layout lacks the expected ids, since both views are
     * looked up in the constructor. A null or empty string becomes an empty caption. The type
     * field is left untouched, so a later setType with types 2 to 6 overrides this.
     */
    public void setResource(int resid, String str) {
        if (imgBlank == null || tvBlank == null)
            return;
        Drawable drawable = SkinCompatResources.getDrawable(mContext, resid);
        imgBlank.setImageDrawable(drawable);
        tvBlank.setText(TextUtils.isEmpty(str)?"":str);
    }
}
