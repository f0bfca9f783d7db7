/*
 * Runs a gift picker panel: gifts are split into pages of row × col cells, each page a grid list
 * inside a view pager, with a dot indicator, the user's name and points, a send button and an
 * account-binding banner. A tap on a cell records the gift's index in the full list and tells the
 * board listener; the send controls check selection and points before asking the listener to send.
 * The manager side calls back through the OnGiftManagerListener methods: point checks switch the
 * send controls' state, and a successful send either ends the session or, for batch gifts, starts
 * a countdown. The countdown runs on a Handler that shows a spinning continuous-send control; when
 * it runs out, selection is cleared and the board hides. Each real show or hide of the board is
 * broadcast as an EventGiftBoardStatus event.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.controller.GiftBoardContract;
import com.zalterix.sdk.live.chat.controller.GiftBoardManager;
import com.zalterix.sdk.live.chat.model.GiftModel;
import com.zalterix.sdk.live.chat.ui.adapter.GiftItemAdapter;
import com.zalterix.sdk.live.chat.ui.adapter.ViewPageAdapter;
import com.zalterix.sdk.live.chat.util.ChatUtils;
import com.zalterix.sdk.live.chat.util.GiftAnimationUtil;
import com.zalterix.sdk.live.chat.util.GiftUtil;
import com.zalterix.sdk.live.lib.eventbus.base.EventDelegate;
import com.zalterix.sdk.live.lib.eventbus.gift.EventGiftBoardStatus;
import com.zalterix.sdk.live.lib.log.LiveLog;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.LiveToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftBoard extends FrameLayout implements GiftBoardContract.OnGiftManagerListener {

    /**
     * Handler message that moves the countdown down one step and re-posts itself.
     */
    private static final int MSG_UPDATE_TIME = 1;
    /**
     * Handler message that stops the countdown and ends the sending session.
     */
    private static final int MSG_TIME_OVER = 2;
    /**
     * Default grid size; 2 rows × 4 columns gives 8 gifts per page.
     */
    private static final int MAX_ROW = 2;
    private static final int MAX_COL = 4;
    /**
     * Milliseconds between countdown steps; also the delay before the time-over message is
     * handled.
     */
    private static final int DELAY = 100;

    private Context context;
    private LayoutInflater inflater;
    private GiftBoardContract.OnGiftBoardListener giftBoardListener;

    private TextView nameView;
    private TextView pointsView;
    private Button sendButton;
    private TextView countdownView;
    private ImageView sendContinueRotateView;
    private ViewGroup sendContinueLayout;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ViewGroup detailLayout;
    // 绑定的部分
    private ViewGroup bindLayout;
    private TextView bindInfoTv;
    private ViewGroup bindTipLayout;
    private ImageView bindTipIv;
    private RelativeLayout closeBindIv;

    /**
     * Cells per page come from row × col, used both for page start offsets and for slicing the
     * gift list.
     */
    private int row = MAX_ROW;
    private int col = MAX_COL;
    private List<GiftModel> giftModels;
    //总的页数
    private int pageCount;
    //每页的View
    private List<View> pageViews;
    /**
     * Index of the selected gift within giftModels, not within its page; -1 when nothing is
     * selected.
     */
    private int currentSelectedPosition = -1;
    private boolean hasGiftSelected = false;
    // 当前选择的礼物
    private GiftModel currentSelectedGiftModel;
    // 上次的Selected View
    private View currentSelectedView;
    private Animator rotateAnimator;

    /**
     * Countdown start value; beginCountDown resets it to 31, and the first step shows 30, so the
     * numbers 30 down to 1 appear over about 3 seconds.
     */
    private int currentCount = 31;
    private Handler countDownHandler;
    private boolean isCountDown = false;
    /**
     * Starts false, so both send controls refuse to send until onPointEnough has been called.
     */
    private boolean isPointEnough = false;
    /**
     * Set by initData so callers can check hasInitData and skip rebuilding the pages.
     */
    private boolean isInitData;

    public GiftBoard(Context context) {
        this(context, null);
    }

    public GiftBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are found before listeners are attached, because the listeners read the view fields.
     */
    public GiftBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initView();
        initViewListener();
        initHandler();
    }

    private void initView() {
        View view = inflater.inflate(R.layout.gift_board_layout_live_chat_yxtsdk, null);
        addView(view);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicator_layout);
        detailLayout = (ViewGroup) view.findViewById(R.id.detail_layout);
        nameView = (TextView) view.findViewById(R.id.name_view);
        pointsView = (TextView) view.findViewById(R.id.point_view);
        sendButton = (Button) view.findViewById(R.id.send_view);
        sendContinueLayout = (ViewGroup) view.findViewById(R.id.send_continue_layout);
        sendContinueRotateView = (ImageView) view.findViewById(R.id.send_continue_rotate_view);
        countdownView = (TextView) view.findViewById(R.id.countdown_view);
        // The rotate view spins for the whole countdown, so it is drawn on its own hardware layer.
        sendContinueRotateView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 绑定的部分
        bindLayout = (ViewGroup) view.findViewById(R.id.bind_layout);
        bindInfoTv = (TextView) view.findViewById(R.id.bind_info_tv);
        bindTipLayout = (ViewGroup) view.findViewById(R.id.bind_tip_layout);
        bindTipIv = (ImageView) view.findViewById(R.id.bind_tip_iv);
        closeBindIv = (RelativeLayout) view.findViewById(R.id.rl_bind_close);
    }

    private void initViewListener() {
        // 发送按钮
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasGiftSelected) {
                    showShortToast(R.string.gift_board_gift_no_select_tip_live_chat_yxtsdk);
                    return;
                }
                if (!isPointEnough) {
                    showShortToast(R.string.gift_board_points_lack_tip_live_chat_yxtsdk);
                    return;
                }
                if (giftBoardListener != null) {
                    giftBoardListener.onSendBegin(currentSelectedGiftModel);
                    giftBoardListener.onSendClick();
                }
            }
        });

        // 连送
        sendContinueLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPointEnough) {
                    showShortToast(R.string.gift_board_points_lack_tip_live_chat_yxtsdk);
                    return;
                }
                if (giftBoardListener != null) {
                    giftBoardListener.onSendClick();
                }
            }
        });

        // 隐藏整个GiftBoard的View
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveLog.d("test", "GiftBoard clicked");
                closeBoard();
            }
        });

        // 这个地方空实现的只是为了防止detail部分的区域被最外层的onClick将其隐藏了
        detailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Same empty handler for the bind banner, so taps on its blank area do not reach the
        // board's close handler.
        bindLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void showShortToast(@StringRes int resId) {
        LiveToastUtil.showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public void setOnGiftBoardListener(GiftBoardContract.OnGiftBoardListener giftBoardListener) {
        this.giftBoardListener = giftBoardListener;
    }

    public void setUserName(String userName) {
        String formattedName = ChatUtils.getFormattedName(userName);
        nameView.setText(formattedName);
    }

    public void setPoints(int points) {
        // The points value is used both to pick the plural form and as the number put into that
        // form.
        String pointStr = context.getResources().getQuantityString(R.plurals.gift_board_point_live_chat_yxtsdk, points, points);
        pointsView.setText(pointStr);
    }

    public boolean hasInitData() {
        return isInitData;
    }

    /**
     * Expects a non-null list; the page count comes from the list size and the row × col grid, and
     * the indicator is built before the pager because page selection updates the indicator's
     * children.
     */
    public void initData(List<GiftModel> giftModels) {
        isInitData = true;
        this.giftModels = giftModels;
        // 计算出要显示有多少页
        pageCount = GiftUtil.getPageCount(giftModels.size(), row, col);
        initIndicator();
        initViewPager();
    }

    /**
     * Drops the gift list and listener; after this, listener callbacks are skipped because each
     * call site checks for null.
     */
    public void clearView() {
        this.giftModels = null;
        this.giftBoardListener = null;
    }

    /**
     * The show event is sent only when visibility really changes, but the send button state and
     * the bind banner are reset on every call, so manager flags changed while the board was hidden
     * are picked up.
     */
    public void openBoard() {
        if (this.getVisibility() != VISIBLE) {
            this.setVisibility(VISIBLE);
            onGiftBoardShow();
        }
        sendButton.setSelected(false);
        // 初始化Bind的显示界面
        initUserBindView();
    }

    /**
     * Clears the selection flag and, while a countdown runs, drops pending steps and schedules the
     * time-over message unless one is already queued, so the session still ends through
     * endCountDown. The board is hidden first, so the later onSendEnd finds it GONE and does not
     * send a second hide event.
     */
    public void closeBoard() {
        hasGiftSelected = false;
        if (currentSelectedView != null) {
            currentSelectedView.setSelected(false);
        }
        if (isCountDown) {
            countDownHandler.removeMessages(MSG_UPDATE_TIME);
            if (!countDownHandler.hasMessages(MSG_TIME_OVER)) {
                countDownHandler.sendEmptyMessageDelayed(MSG_TIME_OVER, DELAY);
            }
        }
        if (this.getVisibility() != GONE) {
            this.setVisibility(GONE);
            onGiftBoardHide();
        }
    }

    private void onGiftBoardHide() {
        LiveLog.d("test", "onGiftBoardHide");
        EventDelegate.sendEventMsg(new EventGiftBoardStatus(false));
    }

    private void onGiftBoardShow() {
        LiveLog.d("test", "onGiftBoardShow");
        EventDelegate.sendEventMsg(new EventGiftBoardStatus(true));
    }

    /**
     * Old dots are always removed first, so calling initData again does not add to the old
     * indicator.
     */
    private void initIndicator() {
        indicatorLayout.removeAllViews();
        if (pageCount <= 1) {
            // 如果只有一页的话，指示器不需要显示
            indicatorLayout.setVisibility(GONE);
        } else {
            for (int i = 0; i < pageCount; i++) {
                // Each dot is 6dp square with 3dp on each side, so neighbouring dots are 6dp
                // apart.
                int width = DisplayUtil.dp2px(context, 6);
                int margin = DisplayUtil.dp2px(context, 3);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.setMargins(margin, 0, margin, 0);
                indicatorLayout.addView(dotsItem(i), params);
            }
            // The pager starts at page 0, so the first dot starts selected.
            indicatorLayout.getChildAt(0).setSelected(true);
        }
    }

    private ImageView dotsItem(int position) {
        View layout = inflater.inflate(R.layout.dot_image_live_chat_yxtsdk, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.circle_dot);
        // The dot's id is set to its page index, which gives ids 0 to pageCount − 1.
        iv.setId(position);
        return iv;
    }

    private void initViewPager() {
        pageViews = new ArrayList<>();
        // 生成每页的RecyclerView
        for (int i = 0; i < pageCount; i++) {
            // Page i starts at i × row × col in the gift list; with a 2 × 4 grid, page 1 starts at
            // index 8.
            View view = createPageView(i * row * col, row, col);
            pageViews.add(view);
        }
        viewPager.setAdapter(new ViewPageAdapter(pageViews));
        viewPager.addOnPageChangeListener(new GiftPageChangeListener());
        viewPager.setCurrentItem(0);
    }

    // start表示该页第一个礼物在giftModels中的位置
    private View createPageView(final int start, int row, int col) {
        View layout = inflater.inflate(R.layout.gift_recycle_view_live_chat_yxtsdk, null);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.gift_recycle_view);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(context, col);
        recyclerView.setLayoutManager(girdLayoutManager);
        // 添加分割线
        recyclerView.addItemDecoration(new DividerGridItemDecoration(context, row, col));
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(context, recyclerView);
        recyclerViewHelper.setOnItemClickListener(new RecyclerViewHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Clicks are ignored while the countdown runs, so the gift cannot change during a
                // continuous send.
                if (!isCountDown) {
                    hasGiftSelected = true;
                    currentSelectedPosition = start + position;
                    currentSelectedGiftModel = giftModels.get(currentSelectedPosition);
                    // Only one cell is marked selected across all pages, because the previous cell
                    // view is cleared before the new one is marked.
                    if (currentSelectedView != null) {
                        currentSelectedView.setSelected(false);
                    }
                    currentSelectedView = view;
                    currentSelectedView.setSelected(true);
                    if (giftBoardListener != null) {
                        giftBoardListener.onGiftSelected(currentSelectedGiftModel);
                    }
                }
            }
        });
        List<GiftModel> subList = new ArrayList<>();
        // The last page may be partial: with 11 gifts, page 1 gets end = 16, which is clamped to
        // 11 and gives 3 items.
        int end = start + row * col;
        if (end > giftModels.size()) {
            end = giftModels.size();
        }
        // The slice is copied into a new list, so the adapter holds its own list rather than a
        // view backed by giftModels.
        subList.addAll(giftModels.subList(start, end));
        GiftItemAdapter itemAdapter = new GiftItemAdapter(context, subList);
        recyclerView.setAdapter(itemAdapter);
        return recyclerView;
    }

    private class GiftPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Walks the pageCount dots and selects only the one at the new page.
            for (int i = 0; i < pageCount; i++) {
                indicatorLayout.getChildAt(i).setSelected(i == position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * WeChat binding is checked before phone binding, so at most one banner shows, and it shows
     * only when the manager also allows it.
     */
    private void initUserBindView() {
        String bindName = "";
        if (GiftBoardManager.getInstance().isBindWechat() && GiftBoardManager.getInstance().canShowWechat()) {
            bindName = context.getString(R.string.bind_wechat_tip_live_chat_yxtsdk);
            bindTipLayout.setBackgroundResource(R.drawable.bg_wechat_bind_live_chat_yxtsdk);
            bindTipIv.setImageResource(R.mipmap.icon_wechat_bind_live_chat_yxtsdk);
            bindLayout.setVisibility(View.VISIBLE);
        } else if (GiftBoardManager.getInstance().isBindPhone() && GiftBoardManager.getInstance().canShowPhone()) {
            bindName = context.getString(R.string.bind_phone_tip_live_chat_yxtsdk);
            bindTipLayout.setBackgroundResource(R.drawable.bg_phone_bind_live_chat_yxtsdk);
            bindTipIv.setImageResource(R.mipmap.icon_phone_bind_live_chat_yxtsdk);
            bindLayout.setVisibility(View.VISIBLE);
        } else {
            bindLayout.setVisibility(View.GONE);
        }

        int givenPoint = GiftBoardManager.getInstance().getGivenPoint();
        // 根据上面的绑定方式设置绑定之后赠送积分的提示信息
        String tipStr = "";
        // The English string takes only the point count; the other string takes the bind name and
        // then the point count, so argument order must match each resource.
        if (GiftUtil.isEnglishLocal(context)) {
            String bindDetailStr = context.getString(R.string.bind_info_detail_tip_en_live_chat_yxtsdk);
            tipStr = String.format(bindDetailStr, givenPoint);
        } else {
            String bindDetailStr = context.getString(R.string.bind_info_detail_tip_live_chat_yxtsdk);
            tipStr = String.format(bindDetailStr, bindName, givenPoint);
        }
        bindInfoTv.setText(tipStr);

        // Click listeners are set again on each openBoard call; the bind click passes the
        // manager's current bind mode.
        bindTipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftBoardContract.OnBindClickListener bindClickListener = GiftBoardManager.getInstance().getBindClickListener();
                if (bindClickListener != null) {
                    bindClickListener.onBindClick(GiftBoardManager.getInstance().getBindMode());
                }
            }
        });

        closeBindIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBindView();
                // The same WeChat-first order as the display is used, so the flag cleared is the
                // one for the banner that was shown.
                if (GiftBoardManager.getInstance().isBindWechat()) {
                    GiftBoardManager.getInstance().setShowWechat(false);
                } else if (GiftBoardManager.getInstance().isBindPhone()) {
                    GiftBoardManager.getInstance().setShowPhone(false);
                }
            }
        });
    }

    public void hideBindView() {
        bindLayout.setVisibility(View.GONE);
    }

    private void initHandler() {
        // The no-argument Handler is bound to the looper of the thread that constructs the view,
        // so steps run on that thread and can touch views directly.
        countDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        currentCount--;
                        // When the count reaches 0 no further step is posted; the time-over
                        // message follows one DELAY later.
                        if (currentCount > 0) {
                            countdownView.setText(String.valueOf(currentCount));
                            sendEmptyMessageDelayed(MSG_UPDATE_TIME, DELAY);
                        } else {
                            sendEmptyMessageDelayed(MSG_TIME_OVER, DELAY);
                        }
                        break;
                    case MSG_TIME_OVER:
                        // Pending steps are removed first, because closeBoard can queue time-over
                        // while a step is still waiting.
                        removeMessages(MSG_UPDATE_TIME);
                        endCountDown();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Each successful batch send calls this again: the count goes back to 31 and queued steps are
     * removed before one is posted, so steps never double up and the window restarts.
     */
    private void beginCountDown() {
        isCountDown = true;
        currentCount = 31;
        showContinueView();
        countDownHandler.removeMessages(MSG_UPDATE_TIME);
        countDownHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, DELAY);
        // The animator is created once, taking 3000 ms per full turn, and later calls start it
        // only if it is not already running.
        if (rotateAnimator == null) {
            rotateAnimator = GiftAnimationUtil.createRotateAnimator(sendContinueRotateView, 0f, 360f, 3000, new LinearInterpolator());
            rotateAnimator.start();
        } else if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    private void endCountDown() {
        isCountDown = false;
        showSendView();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        onSendEnd();
    }

    /**
     * Notifies the listener, clears every selection field back to none, and hides the board with a
     * hide event only if it is still visible.
     */
    private void onSendEnd() {
        if (giftBoardListener != null) {
            giftBoardListener.onSendEnd();
        }
        updateSelected(false);
        currentSelectedView.setSelected(false);
        hasGiftSelected = false;
        currentSelectedGiftModel = null;
        currentSelectedPosition = -1;
        if (this.getVisibility() == VISIBLE) {
            this.setVisibility(GONE);
            onGiftBoardHide();
        }
    }

    @Override
    public void onSendSuccess() {
        // A null model means no send is in progress, for example after onSendEnd has cleared it,
        // so the callback is ignored.
        if (currentSelectedGiftModel == null) {
            return;
        }
        // A batch present value of 1 switches to the countdown for continuous sending; any other
        // value ends the session at once.
        if (currentSelectedGiftModel.getBatchPresent() == 1) {
            beginCountDown();
        } else {
            onSendEnd();
        }
    }

    @Override
    public void onSendFailure() {

    }

    @Override
    public void onPointEnough() {
        isPointEnough = true;
        showSendView();
        updateSelected(true);
    }

    @Override
    public void onPointLack() {
        isPointEnough = false;
        updateSelected(false);
    }

    private void showSendView() {
        sendButton.setVisibility(VISIBLE);
        sendContinueLayout.setVisibility(GONE);
    }

    private void showContinueView() {
        sendButton.setVisibility(GONE);
        sendContinueLayout.setVisibility(VISIBLE);
    }

    /**
     * Both send controls always get the same selected state, so switching between them keeps the
     * look consistent.
     */
    private void updateSelected(boolean isSelected) {
        sendButton.setSelected(isSelected);
        sendContinueLayout.setSelected(isSelected);
    }
}
