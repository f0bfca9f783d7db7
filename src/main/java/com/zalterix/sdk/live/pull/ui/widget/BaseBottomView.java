/*
 * Bottom control bar for a live-stream player screen. A subclass supplies the views in initView,
 * and this class then wires the comment, tip, gift, setting and close buttons and builds a popup
 * settings menu. The setting button either opens that menu or goes straight to the profile screen,
 * depending on isShowChangeLineView. The gift button loads the gift list when it is not cached,
 * then checks the user's binding status to set the gift board's bind prompt before opening it. The
 * comment button swaps the button row for the input panel, onBackAction swaps it back, and line
 * and audio choices reach registered listeners.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalterix.sdk.live.chat.controller.GiftBoardManager;
import com.zalterix.sdk.live.chat.model.GiftModel;
import com.zalterix.sdk.live.chat.ui.widget.InputPanel;
import com.zalterix.sdk.live.lib.LiveBehaviorConstant;
import com.zalterix.sdk.live.lib.business.ui.activity.LiveProfileActivity;
import com.zalterix.sdk.live.lib.http.AsyncCallback;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.GSONUtil;
import com.zalterix.sdk.live.lib.utils.LiveToastUtil;
import com.zalterix.sdk.live.lib.utils.LogUploader;
import com.zalterix.sdk.live.pull.LivePullManager;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.bean.GiftEntity;
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser;
import com.zalterix.sdk.live.pull.bean.jsonBean.UserBindInfo;
import com.zalterix.sdk.live.pull.bean.jsonBean.WXLoginInfo;
import com.zalterix.sdk.live.pull.http.HttpAPI;
import com.zalterix.sdk.live.pull.manager.LiveInfoManager;
import com.zalterix.sdk.live.pull.manager.LiveTipManager;
import com.zalterix.sdk.live.pull.ui.activity.LivePullActivity;

import java.util.List;

public abstract class BaseBottomView extends FrameLayout {

    /**
     * Maximum comment length handed to the input panel during init.
     */
    private static final int MAX_LENGTH = 50;
    /**
     * Popup menu size in dp, converted to pixels in initSettingMenu; the height is also used to
     * place the menu above the setting button.
     */
    private static final int SETTING_MENU_WIDTH = 96;
    private static final int SETTING_MENU_HEIGHT = 168;
    /**
     * Gap in dp between the popup's bottom edge and the top of the setting button.
     */
    private static final int MENU_MARGIN_BOTTOM = 5;

    /**
     * Row of buttons; it is hidden while the input panel is shown and restored by onBackAction.
     */
    protected ViewGroup bottomLayout;

    /**
     * All these views are assigned by the subclass in initView; initListener dereferences the
     * comment, tip, gift, setting and close views without null checks, so initView must set them.
     */
    protected InputPanel inputPanel;

    protected ImageView commentView;

    protected ImageView giftView;

    protected ImageView tipView;

    protected ImageView closeView;

    protected ImageView settingView;

    protected ImageView rateView;

    /**
     * Cleared by onSilent; while false, tapping comment shows a toast instead of opening the input
     * panel.
     */
    protected boolean isSendCommentEnable = true;

    /**
     * Read on each setting tap, so it can be changed at any time to switch between the popup menu
     * and a direct profile launch.
     */
    protected boolean isShowChangeLineView = false;

    /**
     * Built once during init and reused for every show.
     */
    private PopupWindow settingMenu;

    private ChangeLineListener changeLineListener;

    private OnAudioListener audioListener;

    private TextView tvAudioView;
    /**
     * Audio mode state, flipped by the menu item or set from outside through switchAudioMode; it
     * drives the item's label.
     */
    private boolean currentIsAudioMode = false;

    public BaseBottomView(@NonNull Context context) {
        this(context, null);
    }

    public BaseBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs inside this constructor, so a subclass's initView executes before that subclass's
     * own field initializers have run.
     */
    public BaseBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: initView must create the views before listeners are attached to them.
     * inputPanel is null-checked here because a subclass may not provide one.
     */
    private void init() {
        initView();
        initListener();
        initSettingMenu();
        if (inputPanel != null) {
            inputPanel.setInputMaxLength(MAX_LENGTH);
            inputPanel.setQuestionViewVisibility(true);
        }
    }

    protected void initListener() {
        commentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick();
            }
        });

        // Tip button visibility is decided once, at setup, from LiveTipManager.
        if (LiveTipManager.isShowTipView()) {
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(GONE);
        }
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTipClick();
            }
        });

        giftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onGiftClick();
                LogUploader.logInfoUp(LiveBehaviorConstant.GIFT_BOARD_OPEN);
            }
        });

        settingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With line switching enabled, the popup offers the profile, line and audio items;
                // otherwise the profile screen opens directly.
                if (isShowChangeLineView) {
                    showSettingMenu();
                } else {
                    onSettingClick();
                }
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    /**
     * Swaps the button row for the input panel and raises the soft keyboard; the reverse happens
     * in onBackAction.
     */
    private void onCommentClick() {
        if (isSendCommentEnable) {
            bottomLayout.setVisibility(GONE);
            inputPanel.setVisibility(VISIBLE);
            inputPanel.showSoftInput();
        } else {
            LiveToastUtil.showToast(getContext(), R.string.silent_hint_live_pull_yxtsdk, 0);
        }
    }

    private void onTipClick() {
        if (LiveTipManager.getTipListener() != null) {
            LiveTipManager.getTipListener().onTipClick(getContext());
        }
    }

    /**
     * Unlike the popup's profile item, this path always asks the profile screen to show the logout
     * button.
     */
    private void onSettingClick() {
        Intent intent = new Intent(getContext(), LiveProfileActivity.class);
        boolean canEdit = LiveInfoManager.getInstance().isFromRegister();
        intent.putExtra("INTENT_KEY_CAN_EDIT_NAME", canEdit);
        intent.putExtra("INTENT_KEY_IS_SHOW_LOGOUT_BTN", true);
        getContext().startActivity(intent);
    }

    /**
     * Tracks which line is playing, starting on line A, so tapping the line already in use does
     * nothing.
     */
    boolean isCurrentPlayLineA = true;

    private void initSettingMenu() {
        // On the first call settingMenu is still null, so this dismiss is a no-op.
        dismissSettingMenu();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_setting_layout_live_pull_yxtsdk, null);

        TextView profileView = view.findViewById(R.id.tv_setting_profile);
        final TextView tvLineA = view.findViewById(R.id.tv_line_a);
        final TextView tvLineB = view.findViewById(R.id.tv_line_b);



        tvAudioView = view.findViewById(R.id.tv_audio_mode);

        profileView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSettingMenu();

                Intent intent = new Intent(getContext(), LiveProfileActivity.class);
                boolean canEdit = LiveInfoManager.getInstance().isFromRegister();
                intent.putExtra("INTENT_KEY_CAN_EDIT_NAME", canEdit);
                if (!LivePullManager.isSDK()){
                    intent.putExtra("INTENT_KEY_IS_SHOW_LOGOUT_BTN", true);
                }
                getContext().startActivity(intent);
            }
        });

        tvLineA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSettingMenu();
                // Tapping the current line returns early, with no color change, listener call or
                // log.
                if (isCurrentPlayLineA){
                    return;
                } else {
                    tvLineA.setTextColor(ContextCompat.getColor(getContext(), R.color.menu_blue_live_pull_yxtsdk));
                    tvLineB.setTextColor(ContextCompat.getColor(getContext(), R.color.white_live_player_yxtsdk));
                }

                if (changeLineListener != null) {
                    changeLineListener.onLineAChanged();
                }
                // The state is updated after the listener is told, so a listener that reads this
                // field still sees the old line.
                isCurrentPlayLineA = true;
                LogUploader.logInfoUp(LiveBehaviorConstant.LINE_SWITCH_A);

            }
        });

        tvLineB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSettingMenu();
                if (!isCurrentPlayLineA){
                    return;
                } else {
                    tvLineA.setTextColor(ContextCompat.getColor(getContext(), R.color.white_live_player_yxtsdk));
                    tvLineB.setTextColor(ContextCompat.getColor(getContext(), R.color.menu_blue_live_pull_yxtsdk));
                }

                if (changeLineListener != null) {
                    changeLineListener.onLineBChanged();
                }
                isCurrentPlayLineA = false;
                LogUploader.logInfoUp(LiveBehaviorConstant.LINE_SWITCH_B);
            }
        });

        tvAudioView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSettingMenu();

                // The mode is toggled first, so the listener and updateAudioText both receive the
                // new value.
                currentIsAudioMode = !currentIsAudioMode;
                if (audioListener != null){
                    audioListener.onAudioMode(currentIsAudioMode);
                }

                updateAudioText();
                // Only entering audio mode is logged; leaving it is not.
                if (currentIsAudioMode){
                LogUploader.logInfoUp(LiveBehaviorConstant.AUDIO_SWITCH_IN);
                }
            }
        });

        int width = DisplayUtil.dp2px(getContext(), SETTING_MENU_WIDTH);
        int height = DisplayUtil.dp2px(getContext(), SETTING_MENU_HEIGHT);

        settingMenu = new PopupWindow(view, width, height);
        // Outside-touchable, focusable and a background drawable together let taps outside the
        // popup and the back key close it.
        settingMenu.setOutsideTouchable(true);
        settingMenu.setFocusable(true);
        settingMenu.setBackgroundDrawable(new ColorDrawable());
        settingMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the setting button's selected state whenever the menu closes, by any
                // path.
                settingView.setSelected(false);
            }
        });
    }

    public void dismissSettingMenu() {
        if (settingMenu != null && settingMenu.isShowing()) {
            settingMenu.dismiss();
        }
    }

    /**
     * Places the popup above the setting button with their right edges aligned. For example, a
     * button at x 1000, 100 px wide, and a 288 px menu gives x = 1000 - 188 = 812, so the menu
     * ends at 1100 as the button does. With the button top at 2000, a menu height of 504 and a 15
     * px margin, y = 1481, so the menu ends 15 px above the button.
     */
    private void showSettingMenu() {
        int[] location = new int[2];
        settingView.getLocationOnScreen(location);
        int x = location[0] - (settingMenu.getWidth() - settingView.getWidth());
        int y = location[1] - settingMenu.getHeight() - DisplayUtil.dp2px(getContext(), MENU_MARGIN_BOTTOM);
        settingMenu.showAtLocation(settingView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Hides or shows the audio-mode item in the popup; the null check covers calls before the menu
     * exists.
     */
    public void showAudioView(boolean isShown){
        if (tvAudioView != null){
            tvAudioView.setVisibility(isShown ? VISIBLE : GONE);
        }
    }

    /**
     * Sets the mode from outside without notifying audioListener and only refreshes the label.
     */
    public void switchAudioMode(boolean isAudioMode){
        currentIsAudioMode = isAudioMode;
        updateAudioText();
    }

    /**
     * The label names the action: the exit text while in audio mode, the enter text otherwise.
     */
    private void updateAudioText(){
        if (currentIsAudioMode) {
            tvAudioView.setText(R.string.audio_mode_exit_live_pull_yxtsdk);
        } else {
            tvAudioView.setText(R.string.audio_mode_live_pull_yxtsdk);
        }
    }

    /**
     * Uses the gift list cached in GiftBoardManager when present; otherwise it fetches, caches and
     * then continues to the bind check.
     */
    private void onGiftClick() {
        if (GiftBoardManager.getInstance().hasData()) {
            getBindData();
        } else {
            HttpAPI.getInstance().getGiftList(new AsyncCallback() {
                @Override
                public void onFailure(int statusCode, String responseString) {
                    LiveToastUtil.showToast(getContext(), R.string.gift_list_empty_tip_live_pull_yxtsdk, 0);
                }

                @Override
                public void onSuccess(String responseString) {
                    GiftEntity giftEntity = GSONUtil.getResponse(responseString, GiftEntity.class);
                    // If the response does not parse, or its data is null, no toast appears and
                    // the board does not open.
                    if (giftEntity != null && giftEntity.getDatas() != null) {
                        List<GiftModel> giftModels = giftEntity.getDatas();
                        if (giftModels == null || giftModels.isEmpty()) {
                            LiveToastUtil.showToast(getContext(), R.string.gift_list_empty_tip_live_pull_yxtsdk, 0);
                        } else {
                            GiftBoardManager.getInstance().setData(giftModels);
                            getBindData();
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the gift board at once when bind tips are off or neither WeChat nor phone prompts may
     * be shown; otherwise it asks the server for the bind status first.
     */
    private void getBindData() {
        if (!LivePullManager.isShowBindTip()) {
            GiftBoardManager.getInstance().openBoard();
            return;
        }

        if (!GiftBoardManager.getInstance().canShowWechat() && !GiftBoardManager.getInstance().canShowPhone()) {
            GiftBoardManager.getInstance().openBoard();
            return;
        }

        LiveUser liveUser = LiveInfoManager.getInstance().getLiveUser();
        // getLiveUser is used without a null check here, so a logged-in user is assumed.
        String userId = liveUser.getUserId();
        final int type = LiveInfoManager.getInstance().getUserType();
        String unionId = null;
        // user type 2: WeChat login, 3: mobile login
        if (type == 2) {
            WXLoginInfo wxLoginInfo = LiveInfoManager.getInstance().getWxLoginInfo();
            unionId = wxLoginInfo.getUnionId();
        }
        // unionId stays null unless the user type is 2.
        HttpAPI.getInstance().getUserBindStatus(userId, unionId, new AsyncCallback() {
            @Override
            public void onFailure(int statusCode, String responseString) {
                // On request failure the board still opens, with bind data 0, 0, which means no
                // prompt.
                GiftBoardManager.getInstance().setBindData(0, 0);
                GiftBoardManager.getInstance().openBoard();
            }

            @Override
            public void onSuccess(String responseString) {
                UserBindInfo userBindInfo = GSONUtil.getResponse(responseString, UserBindInfo.class);
                if (userBindInfo != null) {
                    LiveInfoManager.getInstance().setUserBindInfo(userBindInfo);
                    // A binding is needed only for the channel the user did not log in with and
                    // has not yet bound. For example, a type 3 mobile user with isBindingWeixin 0
                    // gets needBindingWeixin true and needBindingPhone false. WeChat is checked
                    // before phone, so when both apply, type 1 with the WeChat points wins.
                    boolean needBindingWeixin = type != 2 && userBindInfo.getIsBindingWeixin() == 0;
                    boolean needBindingPhone = type != 3 && userBindInfo.getIsBindingMobile() == 0;
                    if (needBindingWeixin && GiftBoardManager.getInstance().canShowWechat()) {
                        GiftBoardManager.getInstance().setBindData(1, userBindInfo.getLargessPointWx());
                    } else if (needBindingPhone && GiftBoardManager.getInstance().canShowPhone()) {
                        GiftBoardManager.getInstance().setBindData(2, userBindInfo.getLargessPointMobile());
                    } else {
                        GiftBoardManager.getInstance().setBindData(0, 0);
                    }
                }
                // The board opens whether or not the response parsed; on a parse failure the
                // earlier bind data is left unchanged.
                GiftBoardManager.getInstance().openBoard();
            }
        });
    }

    /**
     * The quit dialog is shown only when the view's context is the LivePullActivity itself; in any
     * other context a tap does nothing.
     */
    private void onCloseClick() {
        if (getContext() instanceof LivePullActivity) {
            LivePullActivity livePullActivity = (LivePullActivity) getContext();
            livePullActivity.showTwoButtonQuitDialog(R.string.close_alert_live_pull_yxtsdk);
        }
    }

    /**
     * Forwards the back press to the input panel first. It returns true only if the panel was
     * visible and has now been closed, so the caller can skip its own back handling.
     */
    public boolean onBackAction() {
        boolean handle = false;
        inputPanel.onBackAction();
        if (inputPanel.getVisibility() == VISIBLE) {
            inputPanel.setVisibility(GONE);
            bottomLayout.setVisibility(VISIBLE);
            handle = true;
        }
        return handle;
    }

    public void setSendCommentEnable(boolean sendCommentEnable) {
        isSendCommentEnable = sendCommentEnable;
    }

    public abstract void initView();

    public abstract void onLivePrepared();

    public abstract void onLivePaused();

    public abstract void onLiveFailed();

    public abstract void onLiveCompleted();

    /**
     * Closes any open input panel through onBackAction and marks the comment button selected while
     * comments are blocked.
     */
    public void onSilent() {
        isSendCommentEnable = false;
        onBackAction();
        commentView.setSelected(true);
    }

    public void onRelieveSilent() {
        isSendCommentEnable = true;
        commentView.setSelected(false);
    }

    public void setInputPanelListener(InputPanel.InputPanelListener inputPanelListener) {
        if (inputPanel != null) {
            inputPanel.setPanelListener(inputPanelListener);
        }
    }

    public void setBottomMenuVisibility(int visibility) {
        bottomLayout.setVisibility(visibility);
    }

    public View getRateView() {
        return rateView;
    }

    /**
     * Only one listener is held, and registering another replaces it.
     */
    public void registerChangeLineListener(ChangeLineListener changeLineListener) {
        this.changeLineListener = changeLineListener;
    }

    public void unregisterChangeLineListener() {
        changeLineListener = null;
    }

    public void setShowChangeLineView(boolean showChangeLineView) {
        isShowChangeLineView = showChangeLineView;
    }

    public void registerAudioListener(OnAudioListener audioListener) {
        this.audioListener = audioListener;
    }

    public void unregisterAudioListener() {
        this.audioListener = null;
    }

    /**
     * Receives line switches from the popup, and only when the tapped line differs from the
     * current one.
     */
    public interface ChangeLineListener {
        void onLineAChanged();

        void onLineBChanged();
    }

    /**
     * Receives the new audio mode each time the popup item toggles it.
     */
    public interface OnAudioListener{
        void onAudioMode(boolean isAudioMode);
    }

}
