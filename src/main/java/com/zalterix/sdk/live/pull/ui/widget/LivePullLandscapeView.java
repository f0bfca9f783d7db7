/*
 * Landscape chat overlay for a pulled live stream: it inflates its own layout, fills the widget
 * fields inherited from BasePullView, and wires the shared gift animation and gift board
 * singletons to its landscape widgets. Chat setup maps each message type to a landscape row view,
 * replays messages already held by LiveMessageManager, and registers a keyboard listener that
 * unregisterKeyBoardListener later removes. The top bar's visibility is shared state: gift
 * animation callbacks and the full/small screen switches both change it, and it is hidden while a
 * gift animates or in full screen.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalterix.sdk.live.chat.LiveKit;
import com.zalterix.sdk.live.chat.controller.GiftAnimManager;
import com.zalterix.sdk.live.chat.controller.GiftBoardManager;
import com.zalterix.sdk.live.chat.ui.message.GiftMessage;
import com.zalterix.sdk.live.chat.ui.message.OfficialMessage;
import com.zalterix.sdk.live.chat.ui.message.QuestionMessage;
import com.zalterix.sdk.live.chat.ui.widget.ChatListView;
import com.zalterix.sdk.live.chat.ui.widget.GiftBoard;
import com.zalterix.sdk.live.chat.ui.widget.GiftLayout;
import com.zalterix.sdk.live.chat.ui.widget.LiveNoticeView;
import com.zalterix.sdk.live.lib.ui.LiveAnchorView;
import com.zalterix.sdk.live.lib.ui.LiveAvatarView;
import com.zalterix.sdk.live.lib.ui.LiveInfoView;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.KeyBoardManager;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.manager.LiveMessageManager;
import com.zalterix.sdk.live.pull.ui.RCMessageView.GiftMsgLandscapeView;
import com.zalterix.sdk.live.pull.ui.RCMessageView.InfoMsgLandscapeView;
import com.zalterix.sdk.live.pull.ui.RCMessageView.OfficialLandscapeView;
import com.zalterix.sdk.live.pull.ui.RCMessageView.QuestionLandscapeView;
import com.zalterix.sdk.live.pull.ui.RCMessageView.TextMsgLandscapeView;
import com.zalterix.sdk.live.pull.ui.adapter.ChatListLandscapeAdapter;

import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class LivePullLandscapeView extends BasePullView {

    /**
     * Null until initListViewAdapter creates and registers it; kept so unregisterKeyBoardListener
     * can remove the same instance.
     */
    private LandKeyBoardListener landKeyBoardListener;

    /**
     * Hidden when a gift animation starts and in full screen; onSmallScreen and onAnimStop decide
     * when it returns.
     */
    private RelativeLayout rlTopView;

    private RelativeLayout rlLandscapeViewBg;

    /**
     * The single gift animation layout used in landscape; onSmallScreen reads its visibility to
     * tell whether a gift is still showing.
     */
    private GiftLayout landGiftLayout;

    public LivePullLandscapeView(Context context) {
        super(context);
    }

    public LivePullLandscapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initConfig() {
        // Landscape uses four avatar slots, against seven in the portrait view.
        this.avatarViewCount=4;
    }

    @Override
    public void initView() {
        // With a null parent the root element's layout_* attributes are dropped, and addView then
        // attaches the inflated tree with default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.view_pull_landscape_live_pull_yxtsdk, null, false);
        addView(view);
        // These lookups search this view's children, so they only succeed after the inflated
        // layout has been added above.
        chatListView = findViewById(R.id.chat_listview_landscape);
        liveAnchorView = findViewById(R.id.view_live_anchor_landscape);
        liveInfoView = findViewById(R.id.view_live_info_landscape);
        liveAvatarView = findViewById(R.id.view_live_avatar_landscape);
        // The cast needs the view at this id to be a LandBottomView, or it throws
        // ClassCastException.
        bottomPanel = (LandBottomView) findViewById(R.id.bottom_bar_landscape);
        liveNoticeView=findViewById(R.id.view_live_landscape_notice);
        rlTopView = findViewById(R.id.rl_top_bar_landscape);
        rlLandscapeViewBg=findViewById(R.id.rl_landscape_view_bg);

        giftBoard = findViewById(R.id.land_gift_board);
        landGiftLayout = findViewById(R.id.land_gift_layout);
    }


    @Override
    public void initGiftData(String liveName, int onlineUsers) {
        // Registers the one landscape gift layout with the GiftAnimManager singleton, using the
        // GONE visibility status.
        GiftAnimManager.getInstance().setGiftLayout(landGiftLayout, GiftAnimManager.VisibleStatus.GONE);
        // The top bar is hidden when an animation starts and shown again on stop only if
        // DisplayUtil reports portrait, so in landscape it stays hidden after the animation.
        GiftAnimManager.getInstance().setOnAnimStatusListener(new GiftAnimManager.OnAnimStatusListener() {
            @Override
            public void onAnimStart() {
                if (rlTopView != null && rlTopView.getVisibility() == VISIBLE) {
                    rlTopView.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimStop() {
                if (rlTopView != null && DisplayUtil.isPortrait(context)) {
                    rlTopView.setVisibility(VISIBLE);
                }
            }
        });
        // The same gift board is passed as both arguments, together with the live name and the
        // online user count.
        GiftBoardManager.getInstance().init(giftBoard, giftBoard, liveName, onlineUsers);
    }

    @Override
    public void afterTouchListView() {
        super.afterTouchListView();
        // An open gift board absorbs the touch: the first touch only closes the board, and a later
        // touch reaches onBackAction.
        if(GiftBoardManager.getInstance().isBoardVisible()){
            GiftBoardManager.getInstance().closeBoard();
            return ;
        }
        onBackAction();
    }

    @Override
    public void afterSendMessage() {
        // Unlike a list touch, sending has no gift-board check and always goes on to onBackAction.
        super.afterSendMessage();
        onBackAction();
    }

    @Override
    public void initListViewAdapter() {
        initLivePullLandscapeChat();
    }

    private void initLivePullLandscapeChat() {
        // Each message class is mapped to its landscape row view, so the adapter created below
        // renders these types in the landscape style.
        LiveKit.registerMessageView(TextMessage.class, TextMsgLandscapeView.class);
        LiveKit.registerMessageView(InformationNotificationMessage.class,InfoMsgLandscapeView.class);
        LiveKit.registerMessageView(QuestionMessage.class,QuestionLandscapeView.class);
        LiveKit.registerMessageView(OfficialMessage.class, OfficialLandscapeView.class);
        LiveKit.registerMessageView(GiftMessage.class, GiftMsgLandscapeView.class);

        chatListAdapter = new ChatListLandscapeAdapter();
        // Messages already held by LiveMessageManager are replayed. The scroll is posted so that
        // it runs after the adapter is attached below and the list has laid out. For example, 12
        // cached messages select row 11. With no cached messages, no scroll is queued.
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

        // Registered here; it stays registered until unregisterKeyBoardListener is called.
        landKeyBoardListener = new LandKeyBoardListener();
        KeyBoardManager.getInstance().registerListener(landKeyBoardListener);
    }

    @Override
    public void setAnchorView(String anchorName,String anchorAvatar) {
        // Guarded because the anchor view may not have been found in the layout.
        if(liveAnchorView != null){
            liveAnchorView.setAnchorName(anchorName);
            liveAnchorView.setAnchorHeader(anchorAvatar);
        }
    }
    public void setViewBackgroundColor(int color) {
        // No null check, so this must not be called before initView has found the background view.
        rlLandscapeViewBg.setBackgroundColor(color);
    }

    public void setTopBarViewVisibility(int visibility){
        if(rlTopView!=null)
            rlTopView.setVisibility(visibility);
    }

    @Override
    public void onFullScreen() {
        // Full screen first runs the back action, then clears the background, hides the gift board
        // and hides the top bar.
        this.onBackAction();
        this.setViewBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent));
        this.setGiftBoardVisibility(GONE);
        if(this.rlTopView!=null)
            this.rlTopView.setVisibility(View.GONE);
    }

    @Override
    public void onSmallScreen() {
        this.setViewBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_aux_ff0066_live));
        // The top bar returns only when the gift layout is not visible, so a gift still animating
        // keeps it hidden, as onAnimStart left it. landGiftLayout is not null-checked here.
        if (landGiftLayout.getVisibility()!= VISIBLE) {
            if(this.rlTopView!=null)
                this.rlTopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出键盘事件监听解除
     */
    public void unregisterKeyBoardListener(){
        // If initListViewAdapter has not run yet, the listener is null and nothing is removed.
        if(landKeyBoardListener != null)
            KeyBoardManager.getInstance().removeListener(landKeyBoardListener);
    }

    /**
     * After the keyboard closes, jumps the chat list to its last row, but only if an open was seen
     * first.
     */
    private class LandKeyBoardListener implements KeyBoardManager.OnKeyBoardListener {

        /**
         * Set on open and cleared after the next close, so a close event with no preceding open is
         * ignored.
         */
        private boolean shouldSmooth = false;

        @Override
        public void onOpened() {
            shouldSmooth = true;
        }

        @Override
        public void onClosed() {
            if (shouldSmooth) {
                Log.i(KeyBoardManager.TAG, "land: getLastVisiblePosition: " + chatListView.getLastVisiblePosition());
                Log.i(KeyBoardManager.TAG, "land: getCount: " + chatListAdapter.getCount());
                // Compares the last visible row with the adapter size. For example, with 20 items
                // and row 15 last visible, 16 != 20, so the list selects row 19. With row 19
                // visible, 20 == 20 and nothing moves.
                if (chatListView.getLastVisiblePosition() + 1 != chatListAdapter.getCount()) {
                    Log.i(KeyBoardManager.TAG, "land: go to last position");
                    chatListView.setSelection(chatListView.getCount() - 1);
                }
                shouldSmooth = false;
            }
        }
    }
}
