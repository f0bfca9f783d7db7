/*
 * Portrait chat overlay for a pulled live stream: it inflates the portrait layout, fills the
 * widget fields inherited from BasePullView, and hands two gift layouts, upper and lower, to
 * GiftAnimManager with no animation status listener. Chat setup maps message types to the standard
 * portrait row views and replays cached messages, with no keyboard listener. Touches close an open
 * gift board, list touches and live completion trigger back actions, and the bottom panel's rate
 * view and the audio view are exposed to callers.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.zalterix.sdk.live.chat.LiveKit;
import com.zalterix.sdk.live.chat.controller.ChatListAdapter;
import com.zalterix.sdk.live.chat.controller.GiftAnimManager;
import com.zalterix.sdk.live.chat.controller.GiftBoardManager;
import com.zalterix.sdk.live.chat.ui.message.GiftMessage;
import com.zalterix.sdk.live.chat.ui.message.GiftMsgView;
import com.zalterix.sdk.live.chat.ui.message.InfoMsgView;
import com.zalterix.sdk.live.chat.ui.message.OfficialMessage;
import com.zalterix.sdk.live.chat.ui.message.OfficialMessageView;
import com.zalterix.sdk.live.chat.ui.message.QuestionMessage;
import com.zalterix.sdk.live.chat.ui.message.QuestionMessageView;
import com.zalterix.sdk.live.chat.ui.message.TextMsgView;
import com.zalterix.sdk.live.chat.ui.widget.ChatListView;
import com.zalterix.sdk.live.chat.ui.widget.GiftBoard;
import com.zalterix.sdk.live.chat.ui.widget.GiftLayout;
import com.zalterix.sdk.live.chat.ui.widget.LiveNoticeView;
import com.zalterix.sdk.live.lib.ui.LiveAnchorView;
import com.zalterix.sdk.live.lib.ui.LiveAvatarView;
import com.zalterix.sdk.live.lib.ui.LiveInfoView;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.manager.LiveMessageManager;

import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class LivePullPortraitView extends BasePullView {
    /**
     * The upper and lower layouts are both handed to GiftAnimManager, so portrait can show gifts
     * in two slots.
     */
    private GiftLayout upperLayout;
    private GiftLayout lowerLayout;
    private LiveAudioView liveAudioView;
    public LivePullPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePullPortraitView(FragmentActivity context) {
        super(context);
    }

    @Override
    public void initConfig() {
        // Portrait uses seven avatar slots, against four in landscape.
        this.avatarViewCount=7;
    }

    @Override
    public void initView() {
        // With a null root the attachToRoot flag has no effect and the inflated root is returned,
        // so it is added manually.
        View view = LayoutInflater.from(context).inflate(R.layout.view_pull_portrait_live_pull_yxtsdk, null, true);
        addView(view);
        // The view at this id must be a PortraitBottomView, or the cast throws ClassCastException.
        bottomPanel = (PortraitBottomView) findViewById(R.id.bottom_bar);
        chatListView = findViewById(R.id.chat_listview);
        liveAnchorView=findViewById(R.id.view_live_anchor);
        liveInfoView=findViewById(R.id.view_live_info);
        liveAvatarView=findViewById(R.id.view_live_avatar);
        liveNoticeView = findViewById(R.id.view_live_notice);
        giftBoard = findViewById(R.id.gift_board);
        upperLayout = findViewById(R.id.upper_layout);
        lowerLayout = findViewById(R.id.lower_layout);
        liveAudioView = findViewById(R.id.portrait_audio_view);
    }


    @Override
    public void initGiftData(String liveName, int onlineUsers) {
        // Both layouts go to the singleton with the INVISIBLE visibility status.
        GiftAnimManager.getInstance().setGiftLayouts(upperLayout, lowerLayout, GiftAnimManager.VisibleStatus.INVISIBLE);
        // Null is passed as the status listener because portrait has no top bar to hide during
        // animations.
        GiftAnimManager.getInstance().setOnAnimStatusListener(null);
        GiftBoardManager.getInstance().init(giftBoard, giftBoard, liveName, onlineUsers);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN closes an open gift board; every event still goes to super, so the
        // return value is unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (GiftBoardManager.getInstance().isBoardVisible()) {
                    GiftBoardManager.getInstance().closeBoard();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void afterTouchListView() {
        super.afterTouchListView();
        // Calls the bottom panel's back action directly, with no gift-board check as in landscape.
        bottomPanel.onBackAction();
    }

    @Override
    public void initListViewAdapter() {
        initLivePullPortraitChat();
    }

    private void initLivePullPortraitChat() {
        LiveKit.registerMessageView(TextMessage.class, TextMsgView.class);
        LiveKit.registerMessageView(InformationNotificationMessage.class, InfoMsgView.class);
        LiveKit.registerMessageView(QuestionMessage.class, QuestionMessageView.class);
        LiveKit.registerMessageView(OfficialMessage.class, OfficialMessageView.class);
        LiveKit.registerMessageView(GiftMessage.class, GiftMsgView.class);

        // Replays cached messages the same way as landscape and posts the scroll to the last row
        // until layout finishes.
        chatListAdapter = new ChatListAdapter();
        if (LiveMessageManager.getInstance().hasMessage()) {
            chatListAdapter.addMessageList(LiveMessageManager.getInstance().getMessageList());
            chatListView.post(new Runnable() {
                @Override
                public void run() {
                    chatListView.setSelection(chatListView.getCount() - 1);
                }
            });
        }

        chatListView.setAdapter(chatListAdapter);
        chatListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLiveCompleted() {
        // After the base completion handling, the back action runs.
        super.onLiveCompleted();
        onBackAction();
    }

    public View getRateView(){
        // Delegates to the bottom panel, so it is only valid after initView has set bottomPanel.
        return bottomPanel.getRateView();
    }

    public LiveAudioView getLiveAudioView() {
        return liveAudioView;
    }

}
