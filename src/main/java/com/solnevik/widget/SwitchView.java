/*
 * A compound toggle that swaps the visibility of two frame layouts from switch_view and reports
 * the new state through SwitchViewInterface. It starts unselected. It does not listen for clicks
 * itself; the owning code calls OnClickChange, and setInterFace must be called before the first
 * toggle.
 */
package com.solnevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.solnevik.R;

public class SwitchView extends RelativeLayout{
    private View mContentView;
    private RelativeLayout btnChange;
    private FrameLayout layoutSelect,layoutUnSelect;
    private boolean isSelect = false;
    private SwitchViewInterface switchViewInterface;
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated without a parent and then added as this layout's only child.
        mContentView = LayoutInflater.from(context).inflate(R.layout.switch_view, null);
        // Requests wrap-content width and match-parent height; a parent layout can replace these
        // params.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);//宽高
        this.setLayoutParams(params);
        this.addView(mContentView);

        initView(mContentView);
    }
    public void initView(View mContentView) {
        btnChange = (RelativeLayout) mContentView.findViewById(R.id.layout_btn);
        layoutSelect = (FrameLayout) mContentView.findViewById(R.id.layout_select);
        layoutUnSelect = (FrameLayout) mContentView.findViewById(R.id.layout_unselect);
    }
    /**
     * Flips the state and swaps which layout is visible. The initial visibilities come from the
     * XML, not from this class.
     */
    public void OnClickChange(){
        if (isSelect){
            layoutSelect.setVisibility(GONE);
            layoutUnSelect.setVisibility(VISIBLE);
            isSelect = false;
        }else{
            layoutSelect.setVisibility(VISIBLE);
            layoutUnSelect.setVisibility(GONE);
            isSelect = true;
        }

        // Throws a NullPointerException if no interface has been set.
        switchViewInterface.onChangeBtnSwitch(isSelect);
    }

    public void setInterFace(SwitchViewInterface switchViewInterface){
        this.switchViewInterface = switchViewInterface;
    }
}
