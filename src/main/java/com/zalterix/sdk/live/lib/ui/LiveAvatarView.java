/*
 * A linear layout showing a row of circular avatar images for people who joined. refreshAvatar
 * first resizes the inner row so it holds exactly as many image views as avatars to show, adding
 * new views or trimming from the end. It then loads each url into the view at the same index.
 * Views are reused across refreshes, and only the count difference is created or removed.
 */
package com.zalterix.sdk.live.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 直播加入的头像
 */
public class LiveAvatarView extends LinearLayout {
    private Context context;
    private LinearLayout llAvatarView;

    public LiveAvatarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_avatar_live_lib_yxtsdk, null, true);
        addView(view);
        llAvatarView = (LinearLayout) findViewById(R.id.ll_avatar_view);
    }

    public void refreshAvatar(List<String> list, int total) {
        // Shows the smaller of the list size and total. For example, five urls with total 4 give
        // 4, and two urls with total 4 give 2.
        int count = list.size() > total ? total : list.size();
        // Resizing before the loop guarantees a child exists at every index 0 to count-1 that
        // getChildAt reads.
        checkAvatarView(count);
        for (int i = 0; i < count; i++) {
            ImageLoaderUtil.displayCircleImageWithoutHolder((ImageView) llAvatarView.getChildAt(i), list.get(i), R.mipmap.icon_default_head_live_lib_yxtsdk);
        }
    }

    private void checkAvatarView(int count) {
        int num = llAvatarView.getChildCount();
        // For example, 3 existing views and count 4 adds one view; 3 views and count 1 removes the
        // two views starting at index 1.
        if (num < count) {// 不足时在后面添加
            for (int i = 0; i < count - num; i++) {
                llAvatarView.addView(createAvatarView());
            }
        } else if (num > count) {// 多余时移除
            llAvatarView.removeViews(count, num - count);
        }
    }

    private ImageView createAvatarView() {
        ImageView avatarView = new ImageView(context);
        // Width, height and right margin all come from dimension resources, so every avatar is the
        // same size with the same spacing.
        LayoutParams lp = new LayoutParams(DisplayUtil.getPixelFromId(context, R.dimen.avatar_width_live_lib_yxtsdk), DisplayUtil.getPixelFromId(context, R.dimen.avatar_height_live_lib_yxtsdk));
        lp.rightMargin = DisplayUtil.getPixelFromId(context, R.dimen.avatar_margin_right_live_lib_yxtsdk);
        avatarView.setLayoutParams(lp);
        return avatarView;
    }
}
