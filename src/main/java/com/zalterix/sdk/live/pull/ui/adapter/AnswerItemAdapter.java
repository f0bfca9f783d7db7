/*
 * Binds an array of answer strings to selectable text cells and keeps the chosen positions in a
 * set that callers read through getSelectedPositions. A click on a cell toggles its position. In
 * single mode, picking a new cell clears the set first, so at most one position stays selected.
 * After each change the adapter redraws and tells the optional listener how many positions are
 * selected and which one was clicked. Each cell's side padding comes from the width given at
 * construction, and setPaddingWidth changes it for the next bind.
 */
package com.zalterix.sdk.live.pull.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterix.sdk.live.pull.R;

import java.util.HashSet;
import java.util.Set;

public class AnswerItemAdapter extends RecyclerView.Adapter<AnswerItemAdapter.ViewHolder> {

    private Context context;
    private boolean isSingleMode;
    private String[] items;
    private Set<Integer> selectedPositions;
    private int paddingWidth;
    private OnItemSelectedListener itemSelectedListener;

    public AnswerItemAdapter(Context context, boolean isSingleMode, String[] items, int paddingWidth) {
        this.context = context;
        this.isSingleMode = isSingleMode;
        this.items = items;
        selectedPositions = new HashSet<>();
        this.paddingWidth = paddingWidth;
    }

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_live_pull_yxtsdk, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position must lie within items; when items is null, getItemCount reports 0, so no
        // bind happens.
        String item = items[position];
        holder.answerTextView.setText(item);
        holder.answerTextView.setSelected(isSelectedItem(position));
        // Each cell gets the padding on both its left and right, so the space between two adjacent
        // texts is twice paddingWidth.
        holder.layout.setPadding(paddingWidth, 0, paddingWidth, 0);
        // The listener captures the position bound here, and a recycled holder gets a fresh
        // listener each time it is rebound.
        holder.answerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelectedItem(position);
            }
        });
    }

    private boolean isSelectedItem(int position) {
        return selectedPositions.contains(position);
    }

    /**
     * Single mode, set {1}: clicking 2 clears the set and gives {2}, and clicking 2 again empties
     * it. Multi mode, set {1}: clicking 2 gives {1,2}.
     */
    private void updateSelectedItem(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            if (isSingleMode) {
                selectedPositions.clear();
            }
            selectedPositions.add(position);
        }

        // In single mode another cell may just have been deselected, so every row is redrawn; in
        // multi mode only the clicked row changed.
        if (isSingleMode) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position);
        }

        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(selectedPositions.size(), position);
        }
    }

    public void setPaddingWidth(int paddingWidth) {
        this.paddingWidth = paddingWidth;
    }

    /**
     * This is the adapter's own set, so later clicks change what a caller already holds.
     */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View layout;
        private TextView answerTextView;

        private ViewHolder(View view) {
            super(view);
            this.layout = view;
            this.answerTextView = (TextView) view.findViewById(R.id.text_view);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int totalSelected, int currentSelected);
    }

}
