/*
 * Reports a single picked Children node, or a failure with no detail.
 */
package com.zalterix.sdk.ui.pickerview.listener;

import com.zalterix.sdk.ui.pickerview.bean.Children;

public interface PickerOneCallBackListener {
	void onSuccess(Children one);

	void onFailure();
}
