/*
 * Study-page header built from an inflated layout with scan, search, record and chat areas, each
 * forwarding taps to the SearchViewListener method of the same name. The constructor wires the
 * four areas as click targets and keeps the icons and the red-point image so callers can reach
 * them through getters. Either setter installs the listener, and taps are dropped until one has
 * been set.
 */
package com.zalterix.sdk.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.ui.R;

import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatRelativeLayout;

/**
 * 搜索控件
 */
@NBSInstrumented
public class SearchViewStudy extends SkinCompatLinearLayout implements View.OnClickListener {
    private SkinCompatRelativeLayout innerRoot;
    private SkinCompatRelativeLayout rltScan;
    private SkinCompatImageView imgScan;
    private SkinCompatRelativeLayout rltSearch;
    private SkinCompatImageView imgSearch;
    private SkinCompatRelativeLayout rltRecord;
    private SkinCompatImageView imgRecord;
    private SkinCompatRelativeLayout rltChat;
    private SkinCompatImageView imgChat;
    private SkinCompatImageView imgRedPoint;
    private SearchViewListener listener;

    /**
     * Writes the same field as setListener, so whichever of the two is called last wins.
     */
    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }


    public SearchViewStudy(Context context) {
        this(context, null);
    }

    public SearchViewStudy(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewStudy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with a null parent, so the XML root's layout_ params are ignored when addView
        // attaches it at the end of the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_ui_study_head, null);
        innerRoot = view.findViewById(R.id.inner_root_ui);

        rltScan = view.findViewById(R.id.study_scan_ui);
        rltScan.setOnClickListener(this);
        imgScan = view.findViewById(R.id.img_scan_ui);

        rltSearch = view.findViewById(R.id.search_layout_ui);
        rltSearch.setOnClickListener(this);
        imgSearch = view.findViewById(R.id.sss_ui);

        // The record area's click target is this container, found by the id img_record_ui, while
        // the icon inside it is imgRecord.
        rltRecord = view.findViewById(R.id.img_record_ui);
        rltRecord.setOnClickListener(this);
        imgRecord = view.findViewById(R.id.img_mic_ui);

        rltChat = view.findViewById(R.id.notice_layout_ui);
        rltChat.setOnClickListener(this);
        imgChat = view.findViewById(R.id.msg_icon_ui);

        // The red-point image gets no click listener and is exposed only through getImgRedPoint.
        imgRedPoint = view.findViewById(R.id.msg_icon_tip_ui);

        this.addView(view);
    }

    public void setListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public SkinCompatRelativeLayout getInnerRoot() {
        return innerRoot;
    }

    public SkinCompatRelativeLayout getRltScan() {
        return rltScan;
    }

    public SkinCompatImageView getImgScan() {
        return imgScan;
    }

    public SkinCompatRelativeLayout getRltSearch() {
        return rltSearch;
    }

    public SkinCompatImageView getImgSearch() {
        return imgSearch;
    }

    public SkinCompatRelativeLayout getRltRecord() {
        return rltRecord;
    }

    public SkinCompatImageView getImgRecord() {
        return imgRecord;
    }

    public SkinCompatImageView getImgChat() {
        return imgChat;
    }

    public SkinCompatImageView getImgRedPoint() {
        return imgRedPoint;
    }

    @Override
    public void onClick(View v) {
        // Maps the four area ids onto scan, search, record and chat, with the trace engine
        // enter/exit pair bracketing the handler. openCamera and cancel are never raised by this
        // view.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (null != listener) {
            if (id == R.id.study_scan_ui) {
                listener.scan();
            } else if (id == R.id.search_layout_ui) {
                listener.search();
            } else if (id == R.id.img_record_ui) {
                listener.record();
            } else if (id == R.id.notice_layout_ui) {
                listener.chat();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
