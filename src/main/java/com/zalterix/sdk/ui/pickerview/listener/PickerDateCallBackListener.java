/*
 * Reports a picked date either as a Date or as a String, or a failure with no detail.
 */
package com.zalterix.sdk.ui.pickerview.listener;

import java.util.Date;

public interface PickerDateCallBackListener {

	void onSuccess(Date date);

	void onSuccess(String dateStr);

	void onFailure();
}
