/*
 * Fills a grid or list of photo folders, one AlbumInfo per row, showing the folder's picture, its
 * name and how many entries it holds, in the gallery_item_photofolder layout. Rows are read from
 * the mDatas list and mContext held by CommonAdapter. The ImageLoadUtil made once in the
 * constructor serves every row.
 */
package com.solnevik.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevik.R;
import com.solnevik.download.util.ImageLoadUtil;
import com.solnevik.entity.AlbumInfo;
import com.solnevik.entity.RotateImageViewAware;

import java.util.List;

/**
 * @描述 图片的文件夹Adapter
 */
public class AlbumFolderAdapter extends CommonAdapter<AlbumInfo> {

    /**
     * Created once per adapter, so every getView call reuses the same loader instead of making its
     * own.
     */
    private ImageLoadUtil imageLoadUtil;

    public AlbumFolderAdapter(Context context, List<AlbumInfo> mDatas) {
        super(context, mDatas);
        imageLoadUtil = new ImageLoadUtil();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                R.layout.gallery_item_photofolder, position);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.imageView);
        TextView info = (TextView) viewHolder.getView(R.id.info);
        TextView num = (TextView) viewHolder.getView(R.id.num);

        AlbumInfo data = mDatas.get(position);
        imageLoadUtil.displayImage(data.getPathFile(), new RotateImageViewAware(
                imageView, data.getPathFile()));
        info.setText(data.getNameAlbum());
        // The count is the size of the folder's list, so a folder holding 12 entries shows "(12张)"
        // and an empty list shows "(0张)".
        num.setText("(" + mDatas.get(position).getList().size() + "张)");

        return viewHolder.getConvertView();
    }

}
