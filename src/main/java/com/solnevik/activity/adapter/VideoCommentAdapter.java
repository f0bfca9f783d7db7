/*
 * Lists the comments on a video. Each row shows a comment's author picture, name, date and text,
 * plus a star rating when the score is non-zero. When the comment has replies, the row also shows
 * a nested list of them, fed by its own ReCommentAdapter. The comments come from the bean's
 * getComments() list, captured in the constructor. update appends more entries to that same list,
 * and getCount follows its size.
 */
package com.solnevik.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.solnevik.GlideUtils;
import com.solnevik.R;
import com.solnevik.entity.CommentDataBean;
import com.solnevik.entity.CommentsBean;
import com.solnevik.util.ListScrollUtil;
import com.solnevik.widget.CircularImage;
import com.solnevik.widget.ExpandListView;

import java.util.List;

public class VideoCommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CommentsBean> commentList;
    private CommentDataBean commentDataBean;
    private ListScrollUtil listScrollUtil = new ListScrollUtil();

    public VideoCommentAdapter(Context context, CommentDataBean commentDataBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.commentDataBean = commentDataBean;
        // Only the list reference is kept, so entries added later through update go into whatever
        // list the bean returned here.
        this.commentList = commentDataBean.getComments();
    }

    @Override
    public int getCount() {
        return commentList.size();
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
        // As in ReCommentAdapter, a fresh row is inflated on every call and convertView is not
        // reused.
        View view = inflater.inflate(R.layout.video_comment_item,
                null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        RatingBar mRatingBar  = (RatingBar) view.findViewById(R.id.ratingbar);
        TextView tvDis = (TextView) view.findViewById(R.id.tv_dis);
        final RelativeLayout layoutReComment = (RelativeLayout) view.findViewById(R.id.layout_recomment);
        // Each comment must have a non-null reply bean. With at least one reply, the block is
        // shown and a new ReCommentAdapter is built for this row's replies; with none, the block
        // is hidden and no nested adapter is made.
        if(commentList.get(i).getCommentContentJsonObj().getCommentReplyLst().size() > 0) {
            layoutReComment.setVisibility(View.VISIBLE);
            ExpandListView reCommentList = (ExpandListView) view.findViewById(R.id.list_recomment);
            ReCommentAdapter reCommentAdapter = new ReCommentAdapter(context, commentList.get(i).getCommentContentJsonObj());
            reCommentList.setAdapter(reCommentAdapter);
        } else {
            layoutReComment.setVisibility(View.GONE);
        }

        CircularImage headImg = (CircularImage) view.findViewById(R.id.img_head);
        new GlideUtils().loadImg(context, headImg, commentList.get(i).getUserPhotoUrl(), true, 0);
        // The stars are set from the score and made read-only. A score of 0 hides the bar
        // entirely, while any other score, such as 3, leaves it visible.
        mRatingBar.setStar(commentList.get(i).getCommentScore());
        mRatingBar.setmClickable(false);
        if(commentList.get(i).getCommentScore() == 0 ) {
            mRatingBar.setVisibility(View.GONE);
        } else {
            mRatingBar.setVisibility(View.VISIBLE);
        }


        tvTime.setText(commentList.get(i).getCommentDateString());
        tvName.setText(commentList.get(i).getUserName());
        tvDis.setText(commentList.get(i).getCommentContent());
        return view;
    }

    public void update(List<CommentsBean> list) {
        // Appends to the list captured in the constructor without calling notifyDataSetChanged, so
        // the shown rows change only once that is called elsewhere.
        this.commentList.addAll(list);
    }
}
