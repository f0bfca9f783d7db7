/*
 * Gives CallBaseListener empty defaults so subclasses override only what they need. isCanKeyBack
 * returns true unless overridden.
 */
package com.zalterix.sdk.ui.pickerview.listener;

public class CallBackListener implements CallBaseListener {

	public void onSuccess() {
	}

	@Override
	public void onSuccess(String content) {
	}

	@Override
	public void onFailure() {
	}

	/**
	 * 子接口实现时,返回值true代表返回键有效，false表示无效
	 */
	public boolean isCanKeyBack() {
		return true;
	}
}
