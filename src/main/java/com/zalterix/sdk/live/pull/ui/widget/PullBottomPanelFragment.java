/*
 * Inflates the bottom bars for both orientations and the shared input panel. The views and the
 * flag are package-private so the comment listeners, which hold this fragment, can show the input
 * and switch bars. The portrait and landscape comment buttons each get their own listener class.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalterix.sdk.live.chat.ui.widget.InputPanel;
import com.zalterix.sdk.live.pull.R;

/**
 * 底部操作栏（竖屏与横屏），点击评论时打开输入框
 */
public class PullBottomPanelFragment extends Fragment {

    /**
     * Starts true and is not changed anywhere in this class.
     */
    boolean isSendCommentEnable = true;
    View llBottomBar;
    View landBottomBar;
    InputPanel inputPanel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view.
        View view = inflater.inflate(R.layout.fragment_pull_bottom_panel_live_pull_yxtsdk, container, false);
        llBottomBar = view.findViewById(R.id.bottom_bar);
        landBottomBar = view.findViewById(R.id.land_bottom_bar);
        inputPanel = view.findViewById(R.id.input_panel);
        view.findViewById(R.id.comment_view).setOnClickListener(new PullBottomPanelCommentListener(this));
        view.findViewById(R.id.land_comment_view).setOnClickListener(new PullBottomPanelLandCommentListener(this));
        return view;
    }
}
