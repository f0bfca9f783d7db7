/*
 * Reports a pick of one or two Children nodes through the overloaded onSuccess, or a failure with
 * no detail.
 */
package com.zalterix.sdk.ui.pickerview.listener;

import com.zalterix.sdk.ui.pickerview.bean.Children;

public interface PickerCityCallBackListener {
	void onSuccess(Children one, Children two);

	void onSuccess(Children one);

	void onFailure();
}
