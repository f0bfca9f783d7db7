/*
 * Builds a title bar by inflating a toolbar layout into this skin-aware LinearLayout and caching
 * its back, title and right-side child views. Each of the three constructors runs init() after
 * super, so every cached view is set once construction ends. Clicks on five of those views go to
 * onClick, which matches the view id and forwards to the matching method of one
 * OnBarClickListener, with trace enter/exit calls around the dispatch. Callers change text, icons
 * or visibility through the getters and register callbacks with setOnBarClickListener. The
 * toolbar, loading icon and drop-down icon get no click handling here.
 */
package com.zalterix.sdk.ui.navigation;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.ui.R;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * desc: 通用的标题栏
 */
@SuppressWarnings("ALL")
@NBSInstrumented
public class NavigationIPadView extends SkinCompatLinearLayout implements View.OnClickListener {

    private Toolbar mToolbar;            // 整个Toolbar

    private ImageView left1Imgback;      // 后退按钮图标1
    private TextView left2Tvback;        // 后退文本标题

    private ImageView centerImgLoading;  // 标题图片
    private TextView centerTvTitle;      // 标题文字
    private ImageView centerImgDrop;     // 标题上拉下拉

    /**
     * Protected, unlike the other views, so subclasses can reach the right-side group directly as
     * well as through getRightContainer.
     */
    protected LinearLayout rightContainer;
    private TextView right1Tv;           // 右侧按钮1,文字
    private ImageView right2Btn;         // 右侧按钮2
    private ImageView right3Btn;         // 右侧按钮3

    /*--------------------------------------------------------------------------------*/

    public NavigationIPadView(Context context) {
        super(context);
        init();
    }

    public NavigationIPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationIPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with a null root, so its root's own layout_* attributes are dropped
     * and addView falls back to this LinearLayout's default params. Every find must run before the
     * listener registration below. If an id is missing, findViewById yields null and
     * setOnClickListener then throws.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sdk_ui_view_ipad_navigation, null);
        addView(view);

        // The cast to the support Toolbar means nav_toolbar must be that class in the layout, or a
        // ClassCastException is thrown here.
        mToolbar = (Toolbar) view.findViewById(R.id.nav_toolbar);

        left1Imgback = (ImageView) view.findViewById(R.id.nav_toolbar_back_img);
        left2Tvback = (TextView) view.findViewById(R.id.nav_toolbar_back_text_back);

        centerImgLoading = (ImageView) view.findViewById(R.id.nav_toolbar_loading_icon);
        centerTvTitle = (TextView) view.findViewById(R.id.nav_toolbar_title);
        centerImgDrop = (ImageView) view.findViewById(R.id.nav_toolbar_drop_down);

        rightContainer = (LinearLayout) view.findViewById(R.id.nav_toolbar_bar_right_container);
        right1Tv = (TextView) view.findViewById(R.id.nav_toolbar_right1_tv);
        right2Btn = (ImageView) view.findViewById(R.id.nav_toolbar_right2_btn);
        right3Btn = (ImageView) view.findViewById(R.id.nav_toolbar_right3_btn);

        // Only these five views get this object as click listener, and onClick relies on exactly
        // their ids to pick a callback.
        left1Imgback.setOnClickListener(this);
        left2Tvback.setOnClickListener(this);
        right1Tv.setOnClickListener(this);
        right2Btn.setOnClickListener(this);
        right3Btn.setOnClickListener(this);
    }

    /**
     * 监听
     */
    OnBarClickListener onBarClickListener = null;

    @Override
    public void onClick(View view) {
        // The enter call is paired with the exit call at the end of the method, so any early
        // return added between them must still reach the exit.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        // Each branch checks for a listener. Clicks made before setOnBarClickListener, or after it
        // is set to null, are traced but otherwise ignored.
        if (id == R.id.nav_toolbar_back_img) {
            if (onBarClickListener != null) {
                onBarClickListener.onBarLeft1Back(view);
            }
        } else if (id == R.id.nav_toolbar_back_text_back) {
            if (onBarClickListener != null) {
                onBarClickListener.onBarLeft2Back(view);
            }
        } else if (id == R.id.nav_toolbar_right1_tv) {
            if (onBarClickListener != null) {
                onBarClickListener.onBarRight1Tv(view);
            }
        } else if (id == R.id.nav_toolbar_right2_btn) {
            if (onBarClickListener != null) {
                onBarClickListener.onBarRight2Btn(view);
            }
        } else if (id == R.id.nav_toolbar_right3_btn) {
            if (onBarClickListener != null) {
                onBarClickListener.onBarRight3Btn(view);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /*--------------------------------------------------------------------------------*/

    public interface OnBarClickListener {

        /**
         * 左返回按钮1
         */
        void onBarLeft1Back(View view);

        /**
         * 左返回按钮2
         */
        void onBarLeft2Back(View view);

        /**
         * 右文字按钮1
         */
        void onBarRight1Tv(View view);

        /**
         * 右图片按钮2
         */
        void onBarRight2Btn(View view);

        /**
         * 右图片按钮3
         */
        void onBarRight3Btn(View view);
    }

    /**
     * The getters hand out the live child views, so changes made through them show in the bar at
     * once.
     */
    public ImageView getLeft1Imgback() {
        return left1Imgback;
    }

    public TextView getLeft2Tvback() {
        return left2Tvback;
    }

    public ImageView getCenterImgLoading() {
        return centerImgLoading;
    }

    public TextView getCenterTvTitle() {
        return centerTvTitle;
    }

    public ImageView getCenterImgDrop() {
        return centerImgDrop;
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    public TextView getRight1Tv() {
        return right1Tv;
    }

    public ImageView getRight2Btn() {
        return right2Btn;
    }

    public ImageView getRight3Btn() {
        return right3Btn;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and passing null stops all
     * callbacks.
     */
    public void setOnBarClickListener(OnBarClickListener onBarClickListener) {
        this.onBarClickListener = onBarClickListener;
    }
}
