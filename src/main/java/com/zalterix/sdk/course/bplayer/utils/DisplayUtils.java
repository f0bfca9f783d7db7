/*
 * Converts dp to pixels and sums a list's row heights so the list can be sized to show every row.
 */
package com.zalterix.sdk.course.bplayer.utils;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 尺寸换算与列表高度测量
 */
public class DisplayUtils {

    public static int dip2px(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 测量列表全部展开时的高度（弹窗高度），加上上下留白
     */
    public static int measureListViewHeight(ListView listView, int padding) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return padding;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh and measured with no size limit, so its natural height is
            // used. Example: three 50 px rows, divider 2 and padding 20 give 150 + 4 + 20 = 174.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        return totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1) + padding;
    }
}
