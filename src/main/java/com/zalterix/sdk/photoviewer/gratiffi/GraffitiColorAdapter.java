/*
 * RecyclerView adapter for a row of graffiti color swatches, each drawn as a shape from its bean's
 * color string, except the last entry, which shows the bean's drawable resource. Selection state
 * lives in the beans: callers clear every flag, mark one position, then refresh the adapter, since
 * neither method notifies it. Taps are forwarded to one listener with the holder's current
 * position.
 */
package com.zalterix.sdk.photoviewer.gratiffi;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalterix.sdk.photoviewer.R;

import java.util.List;

/**
 * 涂鸦颜色选择
 */

class GraffitiColorAdapter extends RecyclerView.Adapter<GraffitiColorAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so selection flags written here are visible to whoever built
     * the list.
     */
    private List<ColorBean> colorBeans;
    /**
     * Must be set before any swatch is tapped, because the click handler calls it directly.
     */
    private onItemClickListener onItemClickListener;

    interface onItemClickListener {
        void onItemClick(View view, int position);
    }

    public GraffitiColorAdapter(List<ColorBean> colorBeans) {
        this.colorBeans = colorBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_gf_fragment_graffiti_color_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return colorBeans.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ColorBean colorBean = colorBeans.get(position);
        // The final position is a special entry with its own image and no selection scaling.
        if (position == colorBeans.size() - 1) {
            holder.imageView.setImageResource(colorBean.getDrawable());
        } else {
            // Color.parseColor throws on strings it cannot read, such as a missing '#'.
            holder.imageView.setImageDrawable(PhotoGraffitiActivity.setShape(Color.parseColor(colorBean.getColor()), true, 3));
            if (colorBean.isSelected()) {
                holder.imageView.setScaleX(1.2f);
                holder.imageView.setScaleY(1.2f);
            } else {
                holder.imageView.setScaleX(1.0f);
                holder.imageView.setScaleY(1.0f);
            }
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // getLayoutPosition reports where the item sits now, not where it was when bound.
                onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.photo_gf_fragment_graffiti_color_item_imageview);
        }
    }

    void clearAllStatus() {
        for (ColorBean colorBean : colorBeans) {
            colorBean.setSelected(false);
        }
    }

    /**
     * Marks only this bean and keeps the others; clearAllStatus first gives single selection.
     */
    void selectStatus(int position) {
        colorBeans.get(position).setSelected(true);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
