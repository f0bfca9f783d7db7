/*
 * Backs the download list with one row per DownloadItemInfo, drawn as a downloading folder (type
 * 0), course package (type 1) or single task (type 2). getView inflates or reuses a row view and
 * stores an AdapterViewHolder in its tag. refreshView later finds one row by type and course id
 * and redraws its count in place if the row is on screen, without a full notifyDataSetChanged.
 * Edit mode shows selection icons, and selected items are kept in mSelectedDatas.
 */
package com.zalterix.sdk.course.download.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.download.bean.DownloadItemInfo;
import com.zalterix.sdk.course.download.bean.DownloadPackageInfo;
import com.zalterix.sdk.course.download.bean.DownloadingFolderInfo;
import com.zalterix.sdk.course.download.bean.SingleTaskPackageInfo;
import com.zalterix.sdk.course.download.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Replaced by the constructor's list, which is held rather than copied, so the caller's
	 * changes show on the next redraw.
	 */
	private List<DownloadItemInfo> datas = new ArrayList<DownloadItemInfo>();
	/**
	 * Items chosen in edit mode; contains and remove match entries through DownloadItemInfo's
	 * equals.
	 */
	private List<DownloadItemInfo> mSelectedDatas;
	private ListView listView;
	private boolean isEditMode = false;
	
	
	public DownloadAdapter(Context context, List<DownloadItemInfo> mDatas, ListView listView) {
		mContext = context;
		this.listView = listView;
		datas = mDatas;
		mSelectedDatas = new ArrayList<DownloadItemInfo>();
	}

	/**
	 * An empty or null packageId is ignored, and an index of -1 means no row matched, so nothing
	 * is redrawn.
	 */
	public void refreshView(int type, String packageId){
		if(!TextUtils.isEmpty(packageId)){
			int index = getIndexByPackageId(type, packageId);
			if(index >= 0){
				updateView(index, type, packageId);
			}
		}
	}
	
	/**
	 * The list's child views cover only the visible rows, so the data index is shifted by the
	 * first visible position. With first visible 5, item 7 is child 2; item 3 gives a negative
	 * offset and is skipped, and an item below the last visible row gets a null child and is
	 * skipped too.
	 */
	private void updateView(int itemIndex, int type, String packageId) {
		//得到第一个可显示控件的位置，
        int visiblePosition = listView.getFirstVisiblePosition();
        //只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
        if (itemIndex - visiblePosition >= 0) {
            //得到要更新的item的view
            View view = listView.getChildAt(itemIndex - visiblePosition);
			if (view != null) {
				DownloadItemInfo downloadItemInfo = getDownloadItemInfoById(type, packageId);
				refreshViewByObject(view, downloadItemInfo);
			}
        }
	}
	
	// type 0: downloading folder, type 1: course package
	private DownloadItemInfo getDownloadItemInfoById(int type, String packageId) {
		if(!TextUtils.isEmpty(packageId)){
			for (DownloadItemInfo item : datas) {
				if(item != null && item.getInfoType() == type){
					if(type == 0){
						return item;
					}else if(type == 1){
						if(item.getDownloadPackageInfo() != null && packageId.equals(item.getDownloadPackageInfo().getCourseId())){
							return item;
						}
					}
				}
			}
		}
		return null;
	}
	
	private void refreshViewByObject(View view, DownloadItemInfo downloadItemInfo) {
        AdapterViewHolder holder = (AdapterViewHolder) view.getTag();
        refreshViewByHolder(holder, downloadItemInfo);
	}

	/**
	 * Uses the same matching as getDownloadItemInfoById but returns the row position, or -1 when
	 * nothing matches.
	 */
	private int getIndexByPackageId(int type, String packageId) {
		int index = -1;
		if(!TextUtils.isEmpty(packageId)){
			for (int i = 0; i < datas.size(); i++) {
				if(datas.get(i) != null && datas.get(i).getInfoType() == type){
					if(type == 0 && datas.get(i).getInfoType() == 0){
						index = i;
						break;
					}else if(type == 1 && datas.get(i).getDownloadPackageInfo() != null
							&& packageId.equals(datas.get(i).getDownloadPackageInfo().getCourseId())){
						index = i;
						break;
					}
				}
			}
		}
		return index;
	}
	
	/**
	 * Folder rows get a new count and a title of name plus count in brackets; package rows get
	 * only a new count. A package with completeSize 3 on an English device uses the plural string;
	 * with 1 it uses the singular one.
	 */
	private void refreshViewByHolder(AdapterViewHolder viewHolder, DownloadItemInfo downloadItemInfo) {
		if(downloadItemInfo != null && downloadItemInfo.getInfoType() == 0){
			if(downloadItemInfo.getDownloadingFolderInfo().getDownloadingTaskCount()>1 && isEn()){
				refreshCount(viewHolder.tvCount, mContext.getString(R.string.sdk_d_folder_task_count_plural), downloadItemInfo.getDownloadingFolderInfo().getDownloadingTaskCount());
			}else{
				refreshCount(viewHolder.tvCount, mContext.getString(R.string.sdk_d_folder_task_count), downloadItemInfo.getDownloadingFolderInfo().getDownloadingTaskCount());
			}
			viewHolder.tvTitle.setText(downloadItemInfo.getDownloadingFolderInfo().getFolderName()+"("+downloadItemInfo.getDownloadingFolderInfo().getDownloadingTaskCount()+")");
		}else if(downloadItemInfo != null && downloadItemInfo.getInfoType() == 1){
			if(downloadItemInfo.getDownloadPackageInfo().getCompleteSize()>1 && isEn()){
				refreshCount(viewHolder.tvCount, mContext.getString(R.string.sdk_d_package_task_count_plural), downloadItemInfo.getDownloadPackageInfo().getCompleteSize());
			}else{
				refreshCount(viewHolder.tvCount, mContext.getString(R.string.sdk_d_package_task_count), downloadItemInfo.getDownloadPackageInfo().getCompleteSize());
			}
		}
	}

	/**
	 * Compares only the end of the device's language code, so "en" gives true and "zh" gives
	 * false.
	 */
	private boolean isEn() {//判断当前的环境语言是否是英文
		Resources resources = mContext.getResources();
		Configuration conf = resources.getConfiguration();
		Locale locale = conf.locale;
		String langStr = locale.getLanguage();
		if(langStr.endsWith("en")){
			return true;
		}
		return false;
	}

	/**
	 * 进入编辑模式
	 */
	public void enableEditMode() {
		isEditMode = true;
	}
	
	/**
	 * 获取编辑模式
	 */
	public boolean getEditMode() {
		return isEditMode;
	}
	
	/**
	 * 退出编辑模式
	 */
	public void disableEditMode() {
		isEditMode = false;
		mSelectedDatas.clear();
	}
	
	/**
	 * Returns the live selection list, so a caller's edits change the adapter's selection
	 * directly.
	 */
	public synchronized List<DownloadItemInfo> getSelectedDatas() {
		return mSelectedDatas;
	}
	
	public int getSelectedCount() {
		return mSelectedDatas.size();
	}
	
	/**
	 * Replaces the selection with every row but does not notify, so the icons change only when the
	 * list is next redrawn.
	 */
	public void selectAll() {
		mSelectedDatas.clear();
		mSelectedDatas.addAll(datas);
	}
	
	/**
	 * Toggles the item in or out of the selection, redraws, and returns whether every row is now
	 * selected.
	 */
	public synchronized Boolean appendSelect(DownloadItemInfo item) {
		if (mSelectedDatas.contains(item)) {
			mSelectedDatas.remove(item);
		} else {
			mSelectedDatas.add(item);
		}
		notifyDataSetChanged();
		return isAllSelected();
	}
	
	public synchronized boolean isAllSelected() {
		// Compares sizes only; with no rows and nothing selected, both sizes are 0 and the result
		// is true.
		if (mSelectedDatas!=null && datas!=null && mSelectedDatas.size() == datas.size()) {
			return true;
		}
		return false;
	}
	
	public synchronized void cleanSelect() {
		mSelectedDatas.clear();
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated without a parent, and the holder is cached in the tag so that reused views
			// skip the id lookups.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_download_list_item_package, null);
			viewHolder = new AdapterViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AdapterViewHolder) convertView.getTag();
		}
		
		// type 0: folder, 1: package, 2: single task
		final DownloadItemInfo item = datas.get(position);
		// The item is used without a null check; a type other than 0, 1 or 2 leaves the reused
		// view's old content in place.
		if(item.getInfoType() == 0){
			refreshFolderView(item.getDownloadingFolderInfo(), viewHolder);
		}else if(item.getInfoType() == 1){
			refreshPackageView(item.getDownloadPackageInfo(), viewHolder);
		}else if(item.getInfoType() == 2){
			refreshSingleView(item.getSingleTaskPackageInfo(), viewHolder);
		}
		
		// Set on every bind, because a reused view would otherwise keep the selection state of the
		// row it last showed.
		viewHolder.imgSelect.setSelected(mSelectedDatas.contains(item));
		
		if (isEditMode) {
			viewHolder.imgSelect.setVisibility(View.VISIBLE);
		} else {
			viewHolder.imgSelect.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private void refreshFolderView(DownloadingFolderInfo downloadingFolderInfo, AdapterViewHolder viewHolder) {
		if(downloadingFolderInfo != null){
			// Folders use a local image resource and hide the count line, showing the task count
			// in the title instead.
			viewHolder.imgLogo.setImageResource(downloadingFolderInfo.getFolderImageResourceId());
			viewHolder.tvTitle.setText(downloadingFolderInfo.getFolderName()+"("+downloadingFolderInfo.getDownloadingTaskCount()+")");
			viewHolder.tvCount.setVisibility(View.GONE);
		}
	}

	private void refreshPackageView(DownloadPackageInfo downloadPackageInfo, AdapterViewHolder viewHolder) {
		// The logo is loaded from its URL. An empty course name falls back to a generic package
		// label, and the count line is made visible again because a reused view may have hidden
		// it.
		ImageLoadUtil.LoadImg(mContext, viewHolder.imgLogo, downloadPackageInfo.getLogoUrl());
		if(!TextUtils.isEmpty(downloadPackageInfo.getCourseName())){
			viewHolder.tvTitle.setText(downloadPackageInfo.getCourseName());
		}else{
			viewHolder.tvTitle.setText(mContext.getString(R.string.sdk_d_course_package));
		}
		viewHolder.tvCount.setVisibility(View.VISIBLE);
		if(downloadPackageInfo.getCompleteSize()>1 && isEn()){
			refreshCount(viewHolder.tvCount, mContext.getString(R.string.sdk_d_package_task_count_plural), downloadPackageInfo.getCompleteSize());
		}else{
			refreshCount(viewHolder.tvCount, mContext.getString(R.string.sdk_d_package_task_count), downloadPackageInfo.getCompleteSize());
		}
	}
	
	private void refreshCount(TextView tvCount, String alert, int completeCount){
		// alert is used as a format string and receives the count as a String, so the string
		// resource's placeholder must accept a string argument.
		tvCount.setText(String.format(alert,String.valueOf(completeCount)));
	}

	private void refreshSingleView(SingleTaskPackageInfo singleTaskPackageInfo, AdapterViewHolder viewHolder) {
		String picUrl = singleTaskPackageInfo.getPicUrl();
		// With no picture URL, the task's bundled logo resource is shown; otherwise the image is
		// loaded from the URL.
		if(TextUtils.isEmpty(picUrl)){
			viewHolder.imgLogo.setImageResource(singleTaskPackageInfo.getLogoResourceId());
		}else{
			ImageLoadUtil.LoadImg(mContext, viewHolder.imgLogo, picUrl);
		}
			
		if(!TextUtils.isEmpty(singleTaskPackageInfo.getTaskName())){
			viewHolder.tvTitle.setText(singleTaskPackageInfo.getTaskName());
		}else{
			viewHolder.tvTitle.setText(mContext.getString(R.string.sdk_d_single_course));
		}
		viewHolder.tvCount.setVisibility(View.VISIBLE);
		if(singleTaskPackageInfo.getCompleteSize()>1 && isEn()){
			viewHolder.tvCount.setText(String.format(mContext.getString(R.string.sdk_d_package_task_count_plural), String.valueOf(singleTaskPackageInfo.getCompleteSize())));
		}else{
			viewHolder.tvCount.setText(String.format(mContext.getString(R.string.sdk_d_package_task_count), String.valueOf(singleTaskPackageInfo.getCompleteSize())));
		}
	}

	/**
	 * Holds the four views of one row so that each bind reuses them instead of searching the
	 * layout again.
	 */
	private class AdapterViewHolder {
		private ImageView imgSelect, imgLogo;
		private TextView tvTitle;
		private TextView tvCount;

		AdapterViewHolder(View view) {
			imgSelect = (ImageView) view.findViewById(R.id.img_package_select);
			tvTitle = (TextView) view.findViewById(R.id.tv_package_title);
			tvCount = (TextView) view.findViewById(R.id.tv_package_count);
			imgLogo = (ImageView) view.findViewById(R.id.img_package_logo);
		}

	}

}
