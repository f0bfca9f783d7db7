package com.zalterix.sdk.live.lib.business.ui.listener;

/**
 * Description: 提交点击事件的回调
 */
public interface OnSubmitClickListener {

    /**
     * 点击提交后回调
     */
    void onSubmitClick(String result);

}
