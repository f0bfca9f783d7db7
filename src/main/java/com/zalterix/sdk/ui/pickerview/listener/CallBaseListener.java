/*
 * Callbacks for success with or without text, for failure, and for whether the back key counts.
 */
package com.zalterix.sdk.ui.pickerview.listener;

public interface CallBaseListener {
	public void onSuccess();

	public void onSuccess(String content);

	public void onFailure();

	public boolean isCanKeyBack();
}
