/*
 * Base list adapter over a list the caller supplies. Its ViewHolder creates a holder for a new row
 * or reuses the one stored on a recycled view.
 */
package com.solnevik.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	/**
	 * The list is kept by reference, so getCount reads its current size on every call.
	 */
	protected List<T> mDatas;

	public CommonAdapter(Context context, List<T> mDatas) {
		this.mContext = context;
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay stable when the list changes.
		return position;
	}

	/**
	 * 列表项的View缓存（同 com.solnevik.util.ViewHolder）
	 */
	public static class ViewHolder extends com.solnevik.util.ViewHolder {

		ViewHolder(Context context, ViewGroup parent, int layoutId) {
			super(context, parent, layoutId);
		}

		public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
			// Reuse relies on the recycled view's tag holding this ViewHolder type; the position
			// argument is not used here.
			if (convertView == null) {
				return new ViewHolder(context, parent, layoutId);
			}
			return (ViewHolder) convertView.getTag();
		}
	}
}
