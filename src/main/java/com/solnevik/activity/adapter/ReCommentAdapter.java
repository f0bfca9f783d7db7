/*
 * Lists the replies under one comment. Each row shows a reply's author picture, name, time and
 * text, and shows a teacher icon only when the reply is flagged. Every value is read through
 * getCommentReplyLst() on the bean given to the constructor, so the row count and each row's
 * content follow that list's current size and order.
 */
package com.solnevik.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevik.GlideUtils;
import com.solnevik.R;
import com.solnevik.entity.CommentContentJsonObjBean;
import com.solnevik.widget.CircularImage;

public class ReCommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the whole comment bean, not just its reply list, and the list is fetched from it again
     * on every call.
     */
    private CommentContentJsonObjBean reCommentList;

    public ReCommentAdapter(Context context, CommentContentJsonObjBean relist) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        reCommentList = relist;
    }

    @Override
    public int getCount() {
        // The bean and its reply list must be non-null before the list view first asks for a
        // count.
        return reCommentList.getCommentReplyLst().size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no state from an
        // earlier row carries over.
        View view = inflater.inflate(R.layout.video_recomment_item,
                null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvDis = (TextView) view.findViewById(R.id.tv_dis);
        ImageView imgTecher = (ImageView) view.findViewById(R.id.img_techer);
        CircularImage headImg = (CircularImage) view.findViewById(R.id.img_head);
        new GlideUtils().loadImg(context, headImg, reCommentList.getCommentReplyLst().get(i).getHeardPictureUrl(), true, 0);
        // A reply time of "10:05" becomes "  10:05  回复：", with two spaces before and after the
        // time.
        tvTime.setText("  " + reCommentList.getCommentReplyLst().get(i).getReplyTimeString() + "  回复：");
        tvName.setText(reCommentList.getCommentReplyLst().get(i).getCnName());
        tvDis.setText(reCommentList.getCommentReplyLst().get(i).getReplyContent());
        // The constant comes first in equals, so a null tag hides the icon instead of throwing.
        if ("1".equals(reCommentList.getCommentReplyLst().get(i).getTeacherTag())) {
            imgTecher.setVisibility(View.VISIBLE);
        } else {
            imgTecher.setVisibility(View.GONE);
        }
        return view;
    }
}
