/*
 * All callbacks run on the main thread: onStart once, then either onSuccess or onError for each
 * photo in list order.
 */
package com.zalterix.sdk.luban;

import com.zalterix.sdk.photoviewer.model.PhotoInfo;

/**
 * 压缩回调；pos 为已处理的图片数（从 1 开始）
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(PhotoInfo photo, int pos);

    void onError(Throwable e, int pos);
}
