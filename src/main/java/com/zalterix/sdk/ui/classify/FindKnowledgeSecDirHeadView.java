/*
 * Header view for a second-level directory that shows or hides a cover image based on the assigned
 * directory's carousel. Callers set the directory with setDirInfo and then call updateView. The
 * setters only store values, so the view does not change until updateView runs.
 */
package com.zalterix.sdk.ui.classify;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalterix.sdk.ui.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class FindKnowledgeSecDirHeadView extends AutoRelativeLayout {

    private Context context;
    private String title;
    private View dirLayout;
    private ImageView dirCoverIv;
    private View dirCoverRoundIv;
    private DatasBean dirInfo;

    public FindKnowledgeSecDirHeadView(Context context) {
        this(context, null);
    }

    public FindKnowledgeSecDirHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindKnowledgeSecDirHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // Inflating with this view as the root attaches the layout's children directly, so
        // initView can look them up from the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_ui_layout_find_knowledge_sec_dir_head, this);

        initView(view);
    }

    public void setDirInfo(DatasBean dirInfo) {
        this.dirInfo = dirInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void initView(View view) {
        dirCoverIv = (ImageView) view.findViewById(R.id.dir_cover);
        dirCoverRoundIv = view.findViewById(R.id.dir_cover_round);
        dirLayout = view.findViewById(R.id.sub_dir_layout);

        // This listener is attached once and reads dirInfo when clicked, so a later setDirInfo
        // call takes effect without attaching it again.
        dirLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dirInfo != null) {
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void updateView() {
        // Both cover views are hidden if any link in the chain dirInfo, carousel or image URL is
        // null, which keeps the round overlay in step with the image.
        if (dirInfo == null || dirInfo.getCarousel() == null || dirInfo.getCarousel().getImageUrl() == null) {
            dirCoverIv.setVisibility(GONE);
            dirCoverRoundIv.setVisibility(GONE);
        } else {
            Carousel carousel = dirInfo.getCarousel();

            dirCoverIv.setVisibility(VISIBLE);
            dirCoverRoundIv.setVisibility(VISIBLE);

            // A new listener replaces the previous one on each updateView call with a cover
            // present.
            dirCoverIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Returns an empty string when the URI is null or lacks the key, so callers never receive
     * null. For example, a URI with no query gives "".
     */
    private String getParam(Uri data, String key) {
        String value = "";
        if (data != null && data.getQueryParameter(key) != null) {
            value = data.getQueryParameter(key);
        }
        return value;
    }
}
