/*
 * One cell in a three-column grid of third-level directories. The cell shows the directory name,
 * or acts as a "more" or "collapse" control that reports clicks to IStatusListener. Callers set
 * the directory, flags and listener, then call updateView with the cell's position. updateView
 * sets the spacing from that position, picks the label and attaches the click handler.
 */
package com.zalterix.sdk.ui.classify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalterix.sdk.ui.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class FindKnowledgeThirdDirItemView extends AutoRelativeLayout {

    private Context context;
    private String title;
    /**
     * When both flags are set, the "more" flag takes priority over the "close" flag, both in the
     * label and in the click handling.
     */
    private boolean isShowMoreBtn = false;
    private boolean isShowCloseBtn = false;
    private String parentDirID;
    private TextView dirNameTv;
    private DatasBean dirInfo;
    private View leftBlankView;
    private View topBlankView;
    private IStatusListener statusListener;

    public FindKnowledgeThirdDirItemView(Context context) {
        this(context, null);
    }

    public FindKnowledgeThirdDirItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindKnowledgeThirdDirItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.sdk_ui_layout_find_knowledge_third_dir_item, this);

        initView(view);
    }

    public void setParentDirID(String parentDirID) {
        this.parentDirID = parentDirID;
    }

    public void setDirInfo(DatasBean dirInfo) {
        this.dirInfo = dirInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowMoreBtn(boolean value) {
        this.isShowMoreBtn = value;
    }

    public void setShowCloseBtn(boolean value) {
        this.isShowCloseBtn = value;
    }

    public void setStatusListener(IStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    private void initView(View view) {
        topBlankView = view.findViewById(R.id.top_blank);
        leftBlankView = view.findViewById(R.id.left_blank);
        dirNameTv = (TextView) view.findViewById(R.id.third_dir_name);
    }

    /**
     * Nothing changes on screen until this method runs, so call it after any setter.
     */
    public void updateView(int position) {
        // The first three positions form the top row and get no top gap. For example, position 4
        // is in the second row, so its top gap is shown.
        if (position < 3) {
            topBlankView.setVisibility(GONE);
        } else {
            topBlankView.setVisibility(VISIBLE);
        }

        // Positions 0, 3, 6 and so on start a row. Position 4 gives 4 % 3 = 1, so it is in the
        // middle column and keeps its left gap.
        if (position % 3 == 0) { // 左侧无留白
            leftBlankView.setVisibility(GONE);
        } else {
            leftBlankView.setVisibility(VISIBLE);
        }

        if (isShowMoreBtn) {
            dirNameTv.setText(R.string.common_btn_more);
        } else if (isShowCloseBtn) {
            dirNameTv.setText(R.string.common_btn_collapse);
        } else {
            if (dirInfo != null) {
                dirNameTv.setText(dirInfo.getCatalogname());
            } else {
                dirNameTv.setText("");
            }
        }

        // The listener is created again on each update, and it reads the flags when clicked rather
        // than at attach time.
        dirNameTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (isShowMoreBtn) {
                    // A missing listener makes the "more" and "close" clicks do nothing.
                    if (statusListener != null) {
                        statusListener.onClickMoreBtn();
                    }
                } else if (isShowCloseBtn) {
                    if (statusListener != null) {
                        statusListener.onClickCloseBtn();
                    }
                } else {
                    if (dirInfo != null) {
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Receives the expand and collapse clicks from cells that act as "more" or "collapse"
     * controls.
     */
    public interface IStatusListener {
        /**
         * 点击关闭按钮
         */
        void onClickCloseBtn();

        /**
         * 点击更多按钮
         */
        void onClickMoreBtn();
    }
}
