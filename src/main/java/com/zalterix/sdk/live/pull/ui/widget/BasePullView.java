/*
 * A base screen for a live-stream viewer that a subclass fills with views, covering chat, a
 * question panel, a notice board, a gift board, and member avatars and counts. The constructor
 * runs initConfig, then initView, then wires listeners. So initView must assign bottomPanel and
 * chatListView before the listeners are attached. After that, initChatRoom stores the room's
 * ChatInfo, starts a 30-second member refresh, resolves the mute state and asks for the latest
 * notice. The presenter and message handler call back through the IRoomListener and handler
 * callback methods, which update the views. destroyChatRoom reverses this setup when the screen is
 * left.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalterix.sdk.live.chat.LiveKit;
import com.zalterix.sdk.live.chat.controller.ChatListAdapter;
import com.zalterix.sdk.live.chat.controller.GiftBoardManager;
import com.zalterix.sdk.live.chat.model.NoticeInfo;
import com.zalterix.sdk.live.chat.ui.widget.ChatListView;
import com.zalterix.sdk.live.chat.ui.widget.GiftBoard;
import com.zalterix.sdk.live.chat.ui.widget.InputPanel;
import com.zalterix.sdk.live.chat.ui.widget.LiveNoticeView;
import com.zalterix.sdk.live.chat.util.LiveSendMessageHelper;
import com.zalterix.sdk.live.lib.ui.LiveAnchorView;
import com.zalterix.sdk.live.lib.ui.LiveAvatarView;
import com.zalterix.sdk.live.lib.ui.LiveInfoView;
import com.zalterix.sdk.live.lib.utils.LiveStringUtil;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.bean.UserInfo;
import com.zalterix.sdk.live.pull.entity.ChatInfo;
import com.zalterix.sdk.live.pull.manager.LiveInfoManager;
import com.zalterix.sdk.live.pull.manager.LiveMessageHandler;
import com.zalterix.sdk.live.pull.manager.LiveMessageManager;
import com.zalterix.sdk.live.pull.presenter.IRoomListener;
import com.zalterix.sdk.live.pull.presenter.LiveRoomPresenter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BasePullView extends LinearLayout implements LiveMessageHandler.LiveMessageHandlerCallBack, IRoomListener {
    /**
     * Default number of member avatars passed to liveAvatarView on each refresh.
     */
    private static final int USER_AVATAR_COUNT = 7;
    /**
     * Set by the field initializer before initConfig runs, so a subclass may change it there.
     */
    protected int avatarViewCount = USER_AVATAR_COUNT;
    /**
     * 直播信息控件
     */
    protected LiveInfoView liveInfoView;
    /**
     * 主播头像
     */
    protected LiveAnchorView liveAnchorView;
    /**
     * 成员头像控件
     */
    protected LiveAvatarView liveAvatarView;

    protected LiveNoticeView liveNoticeView; //公告板
    protected GiftBoard giftBoard;//礼物板
    protected BaseBottomView bottomPanel; //底部区域
    protected ChatListView chatListView; //聊天展示区域
    protected Context context;
    /**
     * Created by a field initializer, so it already exists when the subclass's initView runs.
     */
    protected ChatListAdapter chatListAdapter = new ChatListAdapter();
    /**
     * Only one timer is held at a time; it is replaced in startRefreshTimer and set to null in
     * stopRefreshTimer.
     */
    private Timer refreshTimer;
    private LiveMessageHandler liveMessageHandler;
    /**
     * Null until initChatRoom is called; the question sender, timer task, mute setup and member
     * count all read it.
     */
    private ChatInfo chatInfo;
    private LiveRoomPresenter liveRoomPresenter;

    public BasePullView(Context context) {
        this(context, null);
    }

    public BasePullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBasePullView(context);
    }

    /**
     * These run from the constructor, so any field initializers a subclass declares have not run
     * yet when initConfig and initView are called.
     */
    private void initBasePullView(Context context) {
        this.context = context;
        liveMessageHandler = new LiveMessageHandler(context, this);
        liveRoomPresenter = new LiveRoomPresenter(this);
        initConfig();
        initView();
        initListener();
    }

    public BaseBottomView getBottomPanel() {
        return bottomPanel;
    }

    public abstract void initConfig();

    public abstract void initView();

    /**
     * Hook for subclasses, called after a text message or question has been sent; it does nothing
     * by default.
     */
    public void afterSendMessage() {

    }

    /**
     * Hook for subclasses, called on every touch event the chat list receives.
     */
    public void afterTouchListView() {

    }

    private void initListener() {
        bottomPanel.setInputPanelListener(new InputPanel.InputPanelListener() {
            @Override
            public void onSendClick(String inputText) {
                // Input that fails the strict validity check is dropped without sending and
                // without calling afterSendMessage.
                if (LiveStringUtil.isStrictValid(inputText)) {
                    //发送消息
                    LiveSendMessageHelper.INSTANCE.sendTextMessage(inputText);
                    afterSendMessage();
                }
            }

            @Override
            public void onSendQuestionClick(String questionText) {
                if (LiveStringUtil.isStrictValid(questionText)) {
                    LiveSendMessageHelper.INSTANCE.sendQuestionMessage(questionText);
                    // The question goes both to the chat and to the presenter, so chatInfo must
                    // already be set by initChatRoom.
                    liveRoomPresenter.sendQuestion(chatInfo.getSessionId(),
                            LiveInfoManager.getInstance().getLiveUser().getUserId(), questionText);
                    afterSendMessage();
                }
            }
        });
        chatListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                afterTouchListView();
                // Returning false leaves the event unconsumed, so the list still scrolls normally.
                return false;
            }
        });
    }

    public void registerChatHandler() {
        LiveKit.addEventHandler(liveMessageHandler);
    }

    public void unregisterChatHandler() {
        LiveKit.removeEventHandler(liveMessageHandler);
    }

    /**
     * 设置公告信息
     */
    @Override
    public void setNoticeInfo(NoticeInfo noticeInfo) {
        liveNoticeView.setNoticeInfo(noticeInfo);
    }


    /**
     * 设置礼物版显示隐藏
     *
     * @param visibility View.GONE 隐藏
     *                   View.VISIBLE 显示
     */
    public void setGiftBoardVisibility(int visibility) {
        // Any other value, such as View.INVISIBLE, is ignored, as is a subclass that created no
        // gift board.
        if (giftBoard != null) {
            if (visibility == View.GONE) {
                giftBoard.closeBoard();
            } else if (visibility == View.VISIBLE) {
                giftBoard.openBoard();
            }
        }
    }

    /**
     * 退出界面调用
     */
    public void destroyChatRoom() {
        //发送退出消息
        LiveSendMessageHelper.INSTANCE.sendExitRoomMessage();
        //停止定时器
        stopRefreshTimer();
        // The order is to announce the exit, stop member polling, leave the chat, and then leave
        // the room on the server. The server step is skipped if initChatRoom was never called.
        quitChatRoom();
        if (chatInfo != null) {
            liveRoomPresenter.leaveRoom(chatInfo.getRoomId(), chatInfo.getAttendeeId());
        }
    }

    public void quitChatRoom() {
        //取消监听
        unregisterChatHandler();
        // Logout follows both success and error, so the chat session ends even if quitting the
        // room fails.
        LiveKit.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LiveKit.logout();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LiveKit.logout();
            }
        });
    }

    public void initChatRoom(ChatInfo chatInfo) {
        // This is stored first because the timer task and initSilentStatus both read it.
        this.chatInfo = chatInfo;
        startRefreshTimer();
        initSilentStatus();
        liveRoomPresenter.fetchLatestNotice(chatInfo.getSessionId());
    }

    public abstract void initGiftData(String userId, int registerId);

    public void onLivePrepared() {

    }

    public void onLivePaused() {
        GiftBoardManager.getInstance().closeBoard();
    }

    public void onLiveCompleted() {
        GiftBoardManager.getInstance().closeBoard();
    }

    public void onLiveFailed() {

    }

    public void onFullScreen() {

    }

    public void onSmallScreen() {

    }

    /**
     * Both values are passed through as given, with no empty check, unlike setSessionName.
     */
    public void setAnchorView(String userName, String header) {
        if (liveAnchorView != null) {
            liveAnchorView.setAnchorName(userName);
            liveAnchorView.setAnchorHeader(header);
        }
    }

    public void setSessionName(String sessionName) {
        // An empty or null name keeps whatever name is already shown.
        if (liveInfoView != null && !TextUtils.isEmpty(sessionName)) {
            liveInfoView.setLiveName(sessionName);
        }
    }

    @Override
    public void setSilentStatus(boolean isSilent) {
        if (isSilent) {
            bottomPanel.onSilent();
        } else {
            bottomPanel.onRelieveSilent();
        }
        // The view state and the handler's own flag are updated together so they stay consistent.
        liveMessageHandler.updateSilentStatus(isSilent);
    }

    private void initSilentStatus() {
        liveMessageHandler.setSessionId(chatInfo.getSessionId());
        liveMessageHandler.setSilentByPrivate(chatInfo.isSilentByPrivate());
        // A private mute settles the state locally; otherwise, the room-wide status is left to the
        // presenter to fetch.
        if (chatInfo.isSilentByPrivate()) {
            setSilentStatus(true);
        } else {
            liveRoomPresenter.fetchGlobalSilentStatus(chatInfo.getSessionId());
        }
    }

    @Override
    public void updateMemberCount(int memberCount) {
        //拼接聊天室人数
        int totalMemberCount = memberCount + chatInfo.getBaseCount();
        String numberStr = getResources().getQuantityString(R.plurals.chat_room_members_live_pull_yxtsdk, totalMemberCount, totalMemberCount);
        liveInfoView.setLiveMembers(numberStr);
    }

    @Override
    public void updateMemberAvatar(@NonNull List<String> userAvatarIds) {
        // The list must be non-null; at most avatarViewCount avatars are asked for.
        liveAvatarView.refreshAvatar(userAvatarIds, avatarViewCount);
    }

    private void startRefreshTimer() {
        // A cancelled Timer cannot be rescheduled, so calling initChatRoom again cancels the old
        // timer and builds a new one rather than running two.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // A zero delay fetches members immediately, then every 30000 ms, which is 30 seconds.
        refreshTimer.scheduleAtFixedRate(createRefreshMemberTask(), 0, 30000L);
    }

    private TimerTask createRefreshMemberTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own background thread and reads chatInfo on each tick.
                liveRoomPresenter.fetchMemberInfo(chatInfo.getChatRoomId());
            }
        };
    }


    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Clearing the reference makes a second stop call do nothing.
            refreshTimer = null;
        }
    }

    public boolean onBackAction() {
        // The bottom panel decides whether it handled the back press, for example by closing an
        // open panel.
        return bottomPanel.onBackAction();
    }

    /**
     * 添加显示聊天消息
     */
    @Override
    public void addUiMessage(final Message message) {
        chatListAdapter.addMessage(message);
        // The list redraws after each single message; the message is also kept in the shared
        // LiveMessageManager.
        chatListAdapter.notifyDataSetChanged();

        LiveMessageManager.getInstance().addMessage(message);
    }

    /**
     * 初始化ListView的Adapter
     */
    public abstract void initListViewAdapter();


    @Override
    public void updateNoticeView(NoticeInfo noticeView) {
        setNoticeInfo(noticeView);
    }


    @Override
    public void updateLiveHeaderView(UserInfo userInfo, boolean hasJoin) {
        liveRoomPresenter.handleJoinOrExitUser(userInfo, hasJoin);
    }
}
