/*
 * Lists the course wares of a course so the user can pick which ones to cache, keeping each choice
 * both as the item's select flag and in mSelectedDatas. The constructor asks the per-user
 * DownloadManager whether each item already exists and flags those items as downloaded. selectAll,
 * appendSelect and getView then apply one media-type test to decide what may be picked. getSelect
 * checks the local database instead, reporting whether every listed item has a stored courseware
 * record. getView hides the selector for downloaded or ineligible items and shows a chapter
 * heading only where the chapter changes.
 */
package com.solnevik.download.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevik.R;
import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.download.entity.CourseWare;
import com.solnevik.download.util.CommonAdapter;
import com.solnevik.util.SharedPreferencesUtil;
import com.solnevik.util.ToastUtils;
import com.solnevik.util.ViewHolder;
import com.zalterix.sdk.course.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class DownLoadCacheAdapter extends CommonAdapter<CourseWare> {

    /**
     * Picked items in the order they were added. selectAll, unSelectAll and appendSelect keep this
     * list in step with each item's select flag.
     */
    private List<CourseWare> mSelectedDatas;
    /**
     * Assigned only inside the constructor loop, so it stays null when the list starts empty;
     * appendSelect checks for that.
     */
    private DownloadManager downloadManager;
    private DBHelperDao dbHelperDao;
    private SharedPreferencesUtil spf;
    /**
     * Holds the result of getSelect and is reset on each call.
     */
    private boolean isdownload = false;

    public DownLoadCacheAdapter(Context context, List<CourseWare> mDatas) {
        super(context, mDatas);
        spf = new SharedPreferencesUtil(context);
        mSelectedDatas = new ArrayList<>();
        dbHelperDao = new DBHelperDaoImp(mContext);
        for (CourseWare c : mDatas) {
            // The manager is keyed by the saved USERID preference, with a fixed fallback when none
            // is stored. A checkExist result of 1 or 2 counts as already present.
            downloadManager = DownloadManager.getInstance(context, spf.getString("USERID", "deflateNoLogin"), 2);
            if ((downloadManager.checkExist(c.getScID(), c.getScwID(), c.getUrl()) == 2) || (downloadManager.checkExist(c.getScID(), c.getScwID(), c.getUrl()) == 1)) {
                c.setDownLoad(true);
            }
        }
    }

    public List<CourseWare> getSelectedDatas() {
        return mSelectedDatas;
    }

    public int getSelectedCount() {
        return mSelectedDatas.size();
    }

    /**
     * Returns true only when the database holds at least one courseware and every listed item has
     * a record under its scwID. For example, 3 items with 3 records gives true, and 3 items with 2
     * records gives false. An empty list over a non-empty table also gives true, since 0 equals 0.
     */
    public boolean getSelect() {
        int count = 0;
        isdownload = false;
        List<CourseWare> list = dbHelperDao.getAllCourseWare();
        if (list != null && !list.isEmpty()) {
            for (CourseWare c : mDatas) {
                if ((dbHelperDao.getCourseWare(c.getScwID())) != null) {
                    count++;
                }
            }
            if ((count == mDatas.size())) {
                isdownload = true;
            }
        }
        return isdownload;
    }

    /**
     * An item qualifies when it is not a LinkVideo and is either gif, pdf, png, jpg or an image
     * filetype with a URL, mp3 or mp4 with or without a URL, or has a fileid and knowledgeID with
     * mediastoragetype "1" and a non-image filetype. Of those, only items that support download
     * and are not yet downloaded get selected.
     */
    public void selectAll() {
        for (CourseWare c : mDatas) {
            if (!(c.getCourswareitemtype().equals("LinkVideo")) && ((("gif".equals(c.getType())) && c.getUrl() != null)
                    || ("pdf".equals(c.getType()) && c.getUrl() != null)
                    || ("png".equals(c.getType()) && c.getUrl() != null)
                    || ("jpg".equals(c.getType()) && c.getUrl() != null)
                    || ("image".equals(c.getFiletype()) && c.getUrl() != null)
                    || "mp3".equals(c.getType())
                    || "mp4".equals(c.getType())
                    || ((c.getFileid() != null && c.getKnowledgeID() != null) && "1".equals(c.getMediastoragetype()) && !"image".equals(c.getFiletype())))
                    ) {
                if (c.isSupportDownload() && !c.isDownLoad()) {
                    c.setSelect(true);
                    // The contains check keeps repeated selectAll calls from adding the same item
                    // twice.
                    if (!mSelectedDatas.contains(c))
                        mSelectedDatas.add(c);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        for (CourseWare ware : mDatas) {
            ware.setSelect(false);
            mSelectedDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles one item. Items already known to the manager, and items that do not support
     * download, only raise a toast. The rest toggle only if they pass the same type test used by
     * selectAll, here without the LinkVideo check.
     */
    public void appendSelect(CourseWare item) {
        if (downloadManager != null && (downloadManager.checkExist(item.getScID(), item.getScwID(), item.getUrl()) == 2 || downloadManager.checkExist(item.getScID(), item.getScwID(), item.getUrl()) == 1)) {
            ToastUtils.showToast(mContext, "已加入缓存或已下载", 0).show();
        } else if (!item.isSupportDownload()) {
            ToastUtils.showToast(mContext, "此文件暂不支持下载！", 0).show();
        } else if (("gif".equals(item.getType()) && item.getUrl() != null)
                || ("pdf".equals(item.getType()) && item.getUrl() != null)
                || ("png".equals(item.getType()) && item.getUrl() != null)
                || ("jpg".equals(item.getType()) && item.getUrl() != null)
                || ("image".equals(item.getFiletype()) && item.getUrl() != null)
                || "mp3".equals(item.getType())
                || "mp4".equals(item.getType())
                || ((item.getFileid() != null && item.getKnowledgeID() != null) && "1".equals(item.getMediastoragetype()) && !"image".equals(item.getFiletype()))
                ) {
            if (mSelectedDatas.contains(item)) {
                mSelectedDatas.remove(item);
                item.setSelect(false);
            } else {
                mSelectedDatas.add(item);
                item.setSelect(true);
            }
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.activity_courseware_cache_item, position);
        TextView tv_title = (TextView) viewHolder.getView(R.id.title);
        TextView tv_content = (TextView) viewHolder.getView(R.id.content);
        ImageView img_select = (ImageView) viewHolder.getView(R.id.select_image);
        // The row position is stored as the selector's tag so the index can be read back from the
        // view.
        img_select.setTag(position);
        CourseWare cache = mDatas.get(position);
        // An empty chapter name falls back to a fixed outline heading.
        if ("".equals(cache.getChapterName())) {
            tv_title.setText("课程大纲");
        } else {
            tv_title.setText(cache.getChapterName());
        }

        tv_content.setText(cache.getTitle());
        if (cache.isDownLoad()) {
            img_select.setVisibility(View.GONE);
        } else {
            img_select.setVisibility(View.VISIBLE);
        }
        // Items failing the type test lose the selector even when they are not yet downloaded.
        if (!(cache.getCourswareitemtype().equals("LinkVideo")) && (("gif".equals(cache.getType()) && cache.getUrl() != null)
                || ("pdf".equals(cache.getType()) && cache.getUrl() != null)
                || ("png".equals(cache.getType()) && cache.getUrl() != null)
                || ("jpg".equals(cache.getType()) && cache.getUrl() != null)
                || ("image".equals(cache.getFiletype()) && cache.getUrl() != null)
                || "mp3".equals(cache.getType())
                || "mp4".equals(cache.getType())
                || ((cache.getFileid() != null && cache.getKnowledgeID() != null) && "1".equals(cache.getMediastoragetype()) && !"image".equals(cache.getFiletype())))
                ) {
            img_select.setSelected(cache.isSelect());
        } else {
            img_select.setVisibility(View.GONE);
        }

        img_select.setSelected(cache.isSelect());

        // Headings group rows by chapter: with chapters A, A, B the heading shows at positions 0
        // and 2 and is hidden at position 1.
        if (position == 0) {
            tv_title.setVisibility(View.VISIBLE);
        } else {
            if (position < mDatas.size() && !mDatas.get(position).getChapterName().equals(mDatas.get(position - 1).getChapterName())) {
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
        }
        return viewHolder.getConvertView();
    }

}
