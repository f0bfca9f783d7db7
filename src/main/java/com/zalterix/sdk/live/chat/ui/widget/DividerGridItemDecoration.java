/*
 * Draws thin grid lines between gift cells laid out row by row in col columns, deciding from each
 * child's adapter position whether it sits in the last column or the last row.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalterix.sdk.live.chat.R;

/**
 * 礼物网格（row 行 col 列）的分割线：除最后一列画右边线，除最后一行画下边线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int row;
    private final int col;
    private final Paint paint = new Paint();
    private final int lineWidth;

    public DividerGridItemDecoration(Context context, int row, int col) {
        this.row = row;
        this.col = col;
        paint.setColor(ContextCompat.getColor(context, R.color.gift_divider_live_chat_yxtsdk));
        // The cast binds before the division. Density 3.0 gives 3/2 = 1 and 4.0 gives 2, while 1.5
        // gives 1/2 = 0, which is raised to the 1px minimum.
        lineWidth = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips children without an adapter position, such as ones being removed.
            if (position < 0) {
                continue;
            }
            // Example with col 4 and row 2: position 3 is in the last column, so it gets no right
            // line. Position 5 is in row 5/4 = 1, the last row, so it gets no bottom line.
            if (position % col != col - 1) {
                c.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
            }
            if (position / col < row - 1) {
                c.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
