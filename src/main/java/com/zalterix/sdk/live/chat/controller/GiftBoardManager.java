/*
 * A singleton between one GiftBoard and the host app. init binds the board and its result listener
 * and installs boardListener, after which the board drives a send session through onSendBegin, any
 * number of onSendClick calls, and onSendEnd. During a session each click deducts points locally
 * and updates the board, and at the end the gift and click count go to the OnStateListener. The
 * board reference is dropped on detach and restored on reattach, so later board calls check for
 * null.
 */
package com.zalterix.sdk.live.chat.controller;

import android.view.View;

import com.zalterix.sdk.live.chat.model.GiftModel;
import com.zalterix.sdk.live.chat.ui.widget.GiftBoard;

import java.util.List;

/**
 * 礼物面板管理：礼物列表、积分、绑定提示状态；驱动 GiftBoard，
 * 一次赠送（含连送）结束后把礼物与数量交给 OnStateListener
 */
public class GiftBoardManager {
    public static final int BIND_MODE_NONE = 0;
    public static final int BIND_MODE_WECHAT = 1;
    public static final int BIND_MODE_PHONE = 2;

    private GiftBoard giftBoard;
    private GiftBoardContract.OnGiftManagerListener managerListener;
    private GiftBoardContract.OnStateListener stateListener;
    private GiftBoardContract.OnBindClickListener bindClickListener;
    private List<GiftModel> giftModels;
    private int points;
    private GiftModel selectedGift;
    /**
     * The gift of the active session; null outside one. It takes precedence over selectedGift when
     * points are rechecked.
     */
    private GiftModel sendingGift;
    /**
     * Counts the clicks accepted in the current session; reset at begin and at end.
     */
    private int sendCount;
    private boolean showWechat = true;
    private boolean showPhone = true;
    private int bindMode = BIND_MODE_NONE;
    private int givenPoint;

    private static class HOLDER {
        private static final GiftBoardManager INSTANCE = new GiftBoardManager();
    }

    public static GiftBoardManager getInstance() {
        return HOLDER.INSTANCE;
    }

    private GiftBoardManager() {
    }

    /**
     * @param board           礼物面板
     * @param managerListener 接收发送结果的一方（通常就是面板）
     * @param userName        当前用户名
     * @param points          当前积分
     */
    public void init(GiftBoard board, GiftBoardContract.OnGiftManagerListener managerListener, String userName, int points) {
        this.giftBoard = board;
        this.managerListener = managerListener;
        // The listener captures this board. Reattaching restores it only if no board is currently
        // bound, and detaching a board that is no longer current changes nothing.
        board.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (giftBoard == null) {
                    giftBoard = board;
                    GiftBoardManager.this.managerListener = managerListener;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (giftBoard == board) {
                    giftBoard = null;
                    GiftBoardManager.this.managerListener = null;
                }
            }
        });
        board.setOnGiftBoardListener(boardListener);
        board.setUserName(userName);
        // Also rechecks whether the pending gift, if any, is affordable.
        updatePoints(points);
    }

    public void setData(List<GiftModel> giftModels) {
        this.giftModels = giftModels;
        if (giftBoard != null) {
            giftBoard.initData(giftModels);
        }
    }

    public boolean hasData() {
        return giftModels != null && !giftModels.isEmpty();
    }

    public void openBoard() {
        if (giftBoard == null) {
            return;
        }
        // Lazily fills the board with the last setData list if it has none, e.g. when setData ran
        // before init.
        if (!giftBoard.hasInitData() && giftModels != null) {
            giftBoard.initData(giftModels);
        }
        giftBoard.openBoard();
    }

    public void closeBoard() {
        if (giftBoard != null) {
            giftBoard.closeBoard();
        }
    }

    public boolean isBoardVisible() {
        return giftBoard != null && giftBoard.getVisibility() == View.VISIBLE;
    }

    public void updatePoints(int points) {
        this.points = points;
        if (giftBoard != null) {
            giftBoard.setPoints(points);
        }
        // The session gift is checked first because points can change mid-combo. With neither gift
        // set, nothing is reported.
        checkPoints(sendingGift != null ? sendingGift : selectedGift);
    }

    /**
     * @param bindMode   0：不提示，1：绑定微信，2：绑定手机
     * @param givenPoint 绑定后赠送的积分
     */
    public void setBindData(int bindMode, int givenPoint) {
        this.bindMode = bindMode;
        this.givenPoint = givenPoint;
    }

    public int getBindMode() {
        return bindMode;
    }

    public int getGivenPoint() {
        return givenPoint;
    }

    public boolean isBindWechat() {
        return bindMode == BIND_MODE_WECHAT;
    }

    public boolean isBindPhone() {
        return bindMode == BIND_MODE_PHONE;
    }

    public boolean canShowWechat() {
        return showWechat;
    }

    public boolean canShowPhone() {
        return showPhone;
    }

    public void setShowWechat(boolean showWechat) {
        this.showWechat = showWechat;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public void hideBindView() {
        if (giftBoard != null) {
            giftBoard.hideBindView();
        }
    }

    public void setOnStateListener(GiftBoardContract.OnStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setOnBindClickListener(GiftBoardContract.OnBindClickListener bindClickListener) {
        this.bindClickListener = bindClickListener;
    }

    public GiftBoardContract.OnBindClickListener getBindClickListener() {
        return bindClickListener;
    }

    private void checkPoints(GiftModel giftModel) {
        if (giftModel == null || managerListener == null) {
            return;
        }
        // Equal counts as enough: a 10-point gift with 10 points gives onPointEnough.
        if (giftModel.getPoint() <= points) {
            managerListener.onPointEnough();
        } else {
            managerListener.onPointLack();
        }
    }

    private final GiftBoardContract.OnGiftBoardListener boardListener = new GiftBoardContract.OnGiftBoardListener() {
        @Override
        public void onSendBegin(GiftModel giftModel) {
            sendingGift = giftModel;
            sendCount = 0;
            if (stateListener != null) {
                // Only the pid goes out at the start; the full model follows at completion.
                stateListener.onSendBegin(giftModel.getPid());
            }
        }

        @Override
        public void onSendClick() {
            // A click with no session or too few points is rejected without changing the count or
            // the points.
            if (sendingGift == null || sendingGift.getPoint() > points) {
                if (managerListener != null) {
                    managerListener.onSendFailure();
                }
                return;
            }
            // 连送期间先在本地扣除，结束后以服务端积分为准
            sendCount++;
            // For example, with 50 points and a 10-point gift, three clicks leave 20 points and
            // sendCount 3, which is reported at onSendEnd.
            points -= sendingGift.getPoint();
            if (giftBoard != null) {
                giftBoard.setPoints(points);
            }
            // Rechecking after the deduction tells the board in advance whether the next click can
            // succeed.
            checkPoints(sendingGift);
            if (managerListener != null) {
                managerListener.onSendSuccess();
            }
        }

        @Override
        public void onGiftSelected(GiftModel giftModel) {
            selectedGift = giftModel;
            checkPoints(giftModel);
        }

        @Override
        public void onSendEnd() {
            GiftModel giftModel = sendingGift;
            int count = sendCount;
            // State is cleared before calling out, so a new session can begin from inside
            // onSendComplete.
            sendingGift = null;
            selectedGift = null;
            sendCount = 0;
            // An end without a session reports nothing. A session with no accepted clicks still
            // reports a count of 0.
            if (stateListener != null && giftModel != null) {
                stateListener.onSendComplete(giftModel, count);
            }
        }
    };
}
