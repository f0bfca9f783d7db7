/*
 * Binds each Course in the list to a download row: the title, completed and total counts, a cover
 * image loaded through ImageLoadUtil, and a status area whose ring and button drawables depend on
 * the course status. updateDates refills the inherited mDatas list in place and then redraws.
 * getView reads that same list by position, building a spinning ring animation that it starts only
 * for one status value.
 */
package com.solnevik.download.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevik.R;
import com.solnevik.download.entity.Course;
import com.solnevik.download.util.CommonAdapter;
import com.solnevik.download.util.ImageLoadUtil;
import com.solnevik.util.ViewHolder;

import java.util.List;

public class DownLoadAdapter extends CommonAdapter<Course> {
    /**
     * Context kept for inflating rows through ViewHolder.get.
     */
    private Context mContext;
    private ImageLoadUtil imageLoadUtil;

    public DownLoadAdapter(Context context, List<Course> mDatas) {
        super(context, mDatas);
        mContext = context;
        imageLoadUtil = new ImageLoadUtil();
    }

    /**
     * Clears and refills the inherited mDatas list rather than replacing it. A null argument keeps
     * the current rows but still triggers a redraw.
     */
    public void updateDates(List<Course> list) {
        if (list != null) {
            this.mDatas.clear();
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.activity_course_download_item, position);
        RelativeLayout animalRel = (RelativeLayout) viewHolder.getView(R.id.rel_animal);

        ImageView courseImage = (ImageView) viewHolder.getView(R.id.course_image);
        ImageView animalImage = (ImageView) viewHolder.getView(R.id.img_animal);
        ImageView downImage = (ImageView) viewHolder.getView(R.id.img_down);
        TextView courseTitle = (TextView) viewHolder.getView(R.id.course_title);
        TextView remainCount = (TextView) viewHolder.getView(R.id.course_count1);
        TextView totalCount = (TextView) viewHolder.getView(R.id.course_count2);
        // Built afresh for each row: one full turn about the image centre every 1000 ms, linear so
        // the speed is even, repeating without end. Because fillAfter is false, the image returns
        // to its start angle once the animation is cleared.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(false);

        Course item = mDatas.get(position);
        courseTitle.setText(item.getCourseName());
        // Appending "" turns the int counts into text; setText given a bare int would treat it as
        // a string resource id.
        remainCount.setText(item.getCompleteCount() + "");
        totalCount.setText(item.getTotalCount() + "");
        imageLoadUtil.LoadImg(courseImage, item.getImagePath());
        // Rows are recycled, so any spin left over from the row's previous course is stopped
        // before the status decides whether to start a new one.
        animalImage.clearAnimation();
        // Only status 4 starts the rotation. Statuses 5 and 6 show the static quan2 ring with
        // different button drawables, and status 7 hides the whole status area.
        if (item.getStatus() == 4) {
            animalRel.setVisibility(View.VISIBLE);
            downImage.setBackgroundResource(R.drawable.btn_download);
            animalImage.setBackgroundResource(R.drawable.quan);
            animalImage.startAnimation(rotateAnimation);
        } else if (item.getStatus() == 5) {
            animalRel.setVisibility(View.VISIBLE);
            animalImage.setBackgroundResource(R.drawable.quan2);
            downImage.setBackgroundResource(R.drawable.btn_stop);
        } else if (item.getStatus() == 6) {
            animalImage.setBackgroundResource(R.drawable.quan2);
            downImage.setBackgroundResource(R.drawable.btn_wait2);
            animalRel.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 7) {
            animalRel.setVisibility(View.GONE);
        }
        return viewHolder.getConvertView();
    }
}
