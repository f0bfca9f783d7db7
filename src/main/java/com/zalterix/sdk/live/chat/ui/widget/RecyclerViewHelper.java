/*
 * Adds item tap detection to a RecyclerView. An item touch listener feeds every event to a
 * GestureDetector, and each single tap-up is mapped to the child under the finger and reported
 * with that child's adapter position.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 的条目点击
 */
public class RecyclerViewHelper {
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public RecyclerViewHelper(Context context, final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Taps on empty space, or taps before a listener is set, are not consumed.
                if (child != null && itemClickListener != null) {
                    // The position may be RecyclerView.NO_POSITION when the child no longer
                    // belongs to the adapter.
                    itemClickListener.onItemClick(recyclerView.getChildAdapterPosition(child), child);
                    return true;
                }
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                // Returning false only observes the events, so scrolling and the children's own
                // touch handling continue as usual.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
