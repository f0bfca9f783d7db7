/*
 * Search bar built from an inflated layout whose voice, photo and cancel controls forward taps to
 * a SearchViewListener as record, openCamera and cancel. The constructor adds the inflated tree to
 * this layout and then looks up its children in initView. The getters hand those child views to
 * callers for styling or input. Taps that arrive before setListener is called are ignored.
 */
package com.zalterix.sdk.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.ui.R;

import skin.support.widget.SkinCompatButton;
import skin.support.widget.SkinCompatEditText;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatRelativeLayout;

@NBSInstrumented
public class SearchViewKnowlege extends SkinCompatLinearLayout implements View.OnClickListener {
    private SkinCompatRelativeLayout searchRoot;
    private SkinCompatRelativeLayout transparentRoot;
    private SkinCompatRelativeLayout searchContainer;
    private SkinCompatImageView searchImgBg;
    private SkinCompatImageView searchImg;
    private SkinCompatEditText searchEdit;
    private SkinCompatRelativeLayout micrCameraContainer;
    private SkinCompatRelativeLayout micrContainer;
    private SkinCompatRelativeLayout cameraContainer;
    private SkinCompatButton quitBtn;

    private SearchViewListener listener;

    public SearchViewKnowlege(Context context) {
        this(context, null);
    }

    public SearchViewKnowlege(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewKnowlege(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, so the XML root's layout_ params are dropped and addView
        // gives it default params; initView must run after inflation because it reads ids from
        // this tree.
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_ui_view_search, null);
        this.addView(view);
        initView(view);
    }

    private void initView(View view) {
        searchRoot = view.findViewById(R.id.ui_kng_search_root);
        transparentRoot = view.findViewById(R.id.ui_kng_search_edit_layout);
        searchContainer = view.findViewById(R.id.ui_kng_search_container);
        searchImgBg = view.findViewById(R.id.ui_kng_search_imgbg);
        searchImg = view.findViewById(R.id.ui_bm1);
        searchEdit = (SkinCompatEditText) view.findViewById(R.id.ui_knowledge_search_input);
        // Only the voice, photo and cancel views get this class as their click listener; the edit
        // field and the other containers are looked up only to be exposed by getters.
        micrCameraContainer = view.findViewById(R.id.ui_knowledge_search_voice_root);
        micrContainer = view.findViewById(R.id.ui_kng_search_voice);
        micrContainer.setOnClickListener(this);
        cameraContainer = view.findViewById(R.id.ui_kng_search_photo);
        cameraContainer.setOnClickListener(this);
        quitBtn = view.findViewById(R.id.ui_kng_search_cancel);
        quitBtn.setOnClickListener(this);
    }

    /**
     * Replaces any earlier listener; passing null turns taps into no-ops.
     */
    public void setListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public SkinCompatRelativeLayout getSearchRoot() {
        return searchRoot;
    }

    public SkinCompatRelativeLayout getTransparentRoot() {
        return transparentRoot;
    }

    public SkinCompatRelativeLayout getSearchContainer() {
        return searchContainer;
    }

    public SkinCompatImageView getSearchImgBg() {
        return searchImgBg;
    }

    public SkinCompatImageView getSearchImg() {
        return searchImg;
    }

    public SkinCompatEditText getSearchEdit() {
        return searchEdit;
    }

    public SkinCompatRelativeLayout getMicrCameraContainer() {
        return micrCameraContainer;
    }

    public SkinCompatRelativeLayout getCameraContainer() {
        return cameraContainer;
    }

    @Override
    public void onClick(View v) {
        // The trace engine enter/exit pair brackets the handler. Only three ids are mapped, so
        // this view never raises search, scan or chat of SearchViewListener.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (null != listener) {
            if (id == R.id.ui_kng_search_voice) {
                listener.record();
            } else if (id == R.id.ui_kng_search_photo) {
                listener.openCamera();
            } else if (id == R.id.ui_kng_search_cancel) {
                listener.cancel();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
