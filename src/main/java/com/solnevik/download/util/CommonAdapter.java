/*
 * Download-list adapter base that adds nothing and passes the context and list to the shared
 * adapter base.
 */
package com.solnevik.download.util;

import android.content.Context;

import java.util.List;

/**
 * 下载列表适配器基类（同 com.solnevik.activity.adapter.CommonAdapter）
 */
public abstract class CommonAdapter<T> extends com.solnevik.activity.adapter.CommonAdapter<T> {

	public CommonAdapter(Context context, List<T> mDatas) {
		super(context, mDatas);
	}
}
