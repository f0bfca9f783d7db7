/*
 * Reports a pair of picked Children nodes, or a failure with no detail.
 */
package com.zalterix.sdk.ui.pickerview.listener;

import com.zalterix.sdk.ui.pickerview.bean.Children;

public interface PickerTwoCallBackListener {
	void onSuccess(Children one, Children two);

	void onFailure();
}
