/*
 * Builds a navigation bar by inflating a toolbar layout into this LinearLayout and keeping
 * references to its back, quit, title, more and loading views. Clicks on the back image or back
 * text areas call NavigationLogic.goBack, and clicks on the more image or more text areas call
 * setMore. Since that singleton holds one callback, it receives events from every NavigationView
 * instance. The other public methods toggle visibility, text, size and color of those views,
 * mostly skipping null views and empty text, while getmToolbar and removeToolbar detach the
 * toolbar from its container.
 */
package com.zalterix.sdk.ui.NavigationView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.ui.R;

@NBSInstrumented
public class NavigationView extends LinearLayout implements View.OnClickListener {
    /**
     * Root of the inflated layout; every child reference below is looked up inside it.
     */
    private View view;

    private ImageView imgLoading;
    private RelativeLayout imgBackLayout;
    private RelativeLayout tvQuitLayout;
    private RelativeLayout tvMoreLayout;
    private TextView tvQuit;
    private TextView tvTitle;
    private TextView tvImgback;
    private TextView tvMore;
    private ImageButton btnMore;
    private Toolbar mToolbar;
    /**
     * Container that removeToolbar takes mToolbar out of.
     */
    private LinearLayout root;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null parent drops the layout root's layout_ attributes, so the view is
        // then added with default LinearLayout parameters.
        view = LayoutInflater.from(context).inflate(R.layout.sdk_ui_view_navigation, null);
        this.addView(view);

        mToolbar = view.findViewById(R.id.nav_toolbar);
        imgBackLayout = view.findViewById(R.id.nav_toolbar_back_img_layout);
        tvQuitLayout = view.findViewById(R.id.nav_toolbar_back_text);
        tvQuit = view.findViewById(R.id.nav_toolbar_back_text_back);
        imgLoading = view.findViewById(R.id.nav_toolbar_loading_icon);
        tvTitle = view.findViewById(R.id.nav_toolbar_title);
        tvMoreLayout = view.findViewById(R.id.nav_toolbar_more_text);
        tvMore = view.findViewById(R.id.nav_toolbar_back_text_more);
        btnMore = view.findViewById(R.id.nav_toolbar_more_img);
        root = view.findViewById(R.id.toolbar_container);
        tvImgback = view.findViewById(R.id.nav_toolbar_back_img);

        // Only these four views react to clicks, and all of them route through onClick.
        btnMore.setOnClickListener(this);
        imgBackLayout.setOnClickListener(this);
        tvQuitLayout.setOnClickListener(this);
        tvMoreLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trace-engine enter and exit calls bracket the handling, so any new branch must
        // return only after the exit call runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int vId = v.getId();
        // Each action has two trigger ids, the image area and the text area; any other id is
        // ignored.
        if (vId == R.id.nav_toolbar_back_img_layout || vId == R.id.nav_toolbar_back_text) {
            NavigationLogic.getIns().goBack();
        } else if (vId == R.id.nav_toolbar_more_img || vId == R.id.nav_toolbar_more_text) {
            NavigationLogic.getIns().setMore();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 显示关闭按钮
     */
    public void showImgBack(boolean isShow) {
        if (isShow) {
            // GONE rather than INVISIBLE, so the bar reclaims the space of the hidden area.
            imgBackLayout.setVisibility(VISIBLE);
        } else {
            imgBackLayout.setVisibility(GONE);
        }
    }

    /**
     * 显示关闭界面按钮的操作
     *
     * @param isShow 是否显示
     */
    public void showTvQuit(boolean isShow) {
        if (tvQuitLayout == null) {
            return;
        }
        if (isShow) {
            tvQuitLayout.setVisibility(VISIBLE);
        } else {
            tvQuitLayout.setVisibility(GONE);
        }
    }

    public void setTvQuit(String title) {
        // Null or empty text is ignored and the previous label stays, so this cannot clear the
        // label.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (tvQuit != null) {
            tvQuit.setText(title);
        }
    }

    public void setTvQuitSize(float size) {
        if (tvQuit != null) {
            // The single-argument setTextSize interprets the value in sp, not pixels.
            tvQuit.setTextSize(size);
        }
    }

    public void showTvMore(boolean isShow) {
        if (tvMoreLayout == null) {
            return;
        }
        if (isShow) {
            tvMoreLayout.setVisibility(VISIBLE);
        } else {
            tvMoreLayout.setVisibility(GONE);
        }
    }

    public void setTvMore(String title) {
        if (tvMore == null) {
            return;
        }

        // Null or empty text is ignored, so the previous label stays in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        tvMore.setText(title);
    }

    public void setTvMoreSize(float size) {
        if (tvMore != null) {
            tvMore.setTextSize(size);
        }
    }

    public void setTitle(String title) {
        if (tvTitle == null) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Setting a non-empty title also makes the title visible; an empty one leaves both text
        // and visibility unchanged.
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        if (tvTitle == null) {
            return;
        }

        // Changing the color also forces the title visible, even when no text has been set.
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setTextColor(color);
    }

    public void setTitleSize(float size) {
        if (tvTitle == null) {
            return;
        }

        tvTitle.setVisibility(VISIBLE);
    }

    public void showBtnMore(boolean isShow) {
        if (btnMore == null) {
            return;
        }
        if (isShow) {
            btnMore.setVisibility(VISIBLE);
        } else {
            btnMore.setVisibility(GONE);
        }
    }

    public void setNaviBackground(int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    public void showImgLoading(boolean isShow) {
        if (imgLoading == null) {
            return;
        }

        if (isShow) {
            imgLoading.setVisibility(VISIBLE);
        } else {
            imgLoading.setVisibility(GONE);
        }
    }

    public Toolbar getmToolbar() {
        // Detaches the toolbar from its container before returning it, so after this call the
        // toolbar is no longer shown inside this view.
        removeToolbar();
        return mToolbar;
    }

    /**
     * 移除Toolbar
     */
    public void removeToolbar() {
        root.removeView(mToolbar);
    }
}
