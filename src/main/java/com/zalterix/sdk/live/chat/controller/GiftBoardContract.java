/*
 * Groups the four callback interfaces linking GiftBoard, GiftBoardManager and the host. The board
 * reports user actions, the manager answers with send results and point sufficiency, and the host
 * gets finished sends and bind-prompt taps.
 */
package com.zalterix.sdk.live.chat.controller;

import com.zalterix.sdk.live.chat.model.GiftModel;

/**
 * 礼物面板各方之间的回调
 */
public interface GiftBoardContract {

    /**
     * 面板 -> 管理器：用户操作
     */
    interface OnGiftBoardListener {
        void onSendBegin(GiftModel giftModel);

        void onSendClick();

        void onGiftSelected(GiftModel giftModel);

        void onSendEnd();
    }

    /**
     * 管理器 -> 面板：发送结果与积分是否足够
     */
    interface OnGiftManagerListener {
        void onSendSuccess();

        void onSendFailure();

        void onPointEnough();

        void onPointLack();
    }

    /**
     * 管理器 -> 业务：开始赠送、赠送结束（礼物与连送数量）
     */
    interface OnStateListener {
        void onSendBegin(String giftId);

        void onSendComplete(GiftModel giftModel, int giftCount);
    }

    /**
     * 绑定提示点击（bindMode 1：微信，2：手机）
     */
    interface OnBindClickListener {
        void onBindClick(int bindMode);
    }
}
