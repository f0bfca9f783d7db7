/*
 * Binds a list of GiftModel items to RecyclerView cells, each showing the gift's image and its
 * point cost. The adapter keeps the caller's list and context. clear only drops the context, after
 * which creating or binding views would need a context the adapter no longer has.
 */
package com.zalterix.sdk.live.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.model.GiftModel;
import com.zalterix.sdk.live.chat.util.GiftUtil;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.ImageLoaderUtil;

import java.util.List;

/**
 * GiftItemAdapter
 */
public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.ViewHolder> {

    private Context context;
    private List<GiftModel> list;

    public GiftItemAdapter(Context context, List<GiftModel> list){
        this.context = context;
        this.list = list;
    }

    /**
     * Releases the context reference, so call it only once the RecyclerView will no longer create
     * or bind cells through this adapter.
     */
    public void clear() {
        context = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_item_live_chat_yxtsdk, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GiftModel giftModel = list.get(position);

        // Requests the image sized to the 60dp cell in pixels, for example 120x120 at density 2,
        // and passes a default mipmap to the loader.
        String url = GiftUtil.getRealPicUrl(giftModel.getImgUrl(), DisplayUtil.dp2px(context, 60), DisplayUtil.dp2px(context, 60));
        ImageLoaderUtil.displayImage(holder.giftImageView, url, R.mipmap.icon_gift_item_default_live_chat_yxtsdk);

        // The point value serves both as the plural quantity, which picks the wording form, and as
        // the format argument printed in it.
        String pointStr = context.getResources().getQuantityString(R.plurals.gift_board_point_live_chat_yxtsdk,
                giftModel.getPoint(), giftModel.getPoint());
        holder.giftPointView.setText(pointStr);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView giftImageView;
        TextView giftPointView;

        public ViewHolder(View view) {
            super(view);
            giftImageView = (ImageView) view.findViewById(R.id.gift_image_view);
            giftPointView = (TextView) view.findViewById(R.id.point_view);
        }
    }
}
