/*
 * Shows one incoming gift as an animated banner. setGift fills in the sender name, message, avatar
 * and gift image, then slides the info group and the gift image in from the left. When the gift
 * image lands, a scale pulse steps a combo counter from 1 up to giftCount, and each step is a
 * message to a handler bound to the constructing thread. Once the counter catches up, a separate
 * timer thread checks every GIFT_INTERVAL ms for counts added through addGiftCount. If none arrive
 * within GIFT_DISMISS_TIME ms, the banner runs its exit and calls the GiftAnimationListener.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.model.Gift;
import com.zalterix.sdk.live.chat.util.ChatUtils;
import com.zalterix.sdk.live.chat.util.GiftAnimationUtil;
import com.zalterix.sdk.live.chat.util.GiftUtil;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.ImageLoaderUtil;

public class GiftLayout extends FrameLayout {

    /**
     * Milliseconds the banner waits after the counter catches up before the exit starts, unless
     * more counts arrive.
     */
    private static final int GIFT_DISMISS_TIME = 3000;
    private static final int GIFT_ANIMATOR_DURATION = 400;
    /**
     * Period in ms between the timer thread's checks for counts added after the counter caught up.
     */
    private static final int GIFT_INTERVAL = 299;

    private static final int GIFT_COUNT_DURATION = 200;

    /**
     * UPDATE_GIFT_COUNT and UPDATE_GIFT_END go to handler. TIMER_HANDLER_MSG goes only to
     * timerHandler.
     */
    private static final int UPDATE_GIFT_COUNT = 1;
    private static final int UPDATE_GIFT_END = 2;
    private static final int TIMER_HANDLER_MSG = 3;
    private Context context;
    private Handler handler;
    private TimerHandler timerHandler;
    private HandlerThread handlerThread;

    private Gift gift;
    private ViewGroup infoViewGroup;
    private ImageView userAvatarView;
    private TextView userNameView;
    private TextView messageView;
    private ImageView giftView;
    private ViewGroup giftCountLayout;
    private StrokeTextView giftCountView;

    /**
     * isShow becomes true when the slide-in starts and false when the exit starts. isEnd becomes
     * false at slide-in and true only after the exit and reset finish, so for a moment the banner
     * is neither showing nor ended.
     */
    private boolean isShow = false;
    private boolean isEnd = true;
    /**
     * giftCount is the total to reach and is raised by addGiftCount. comboCount is the value on
     * screen and is kept at or below giftCount between steps.
     */
    private int giftCount;
    private int comboCount;

    private ObjectAnimator scaleAnimator;

    private GiftAnimationListener giftAnimationListener;

    /**
     * Visibility applied when the exit ends. It defaults to 0, which is View.VISIBLE.
     */
    private int visibleStatus;

    public GiftLayout(Context context) {
        this(context, null);
    }

    public GiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the XML root's layout_* attributes are dropped, and addView then
        // gives the inflated view default params.
        View view = inflater.inflate(R.layout.gift_layout_live_chat_yxtsdk,null);
        infoViewGroup = view.findViewById(R.id.info_view);
        userAvatarView = view.findViewById(R.id.avatar_view);
        userNameView = view.findViewById(R.id.name_view);
        messageView = view.findViewById(R.id.message_view);
        giftView = view.findViewById(R.id.gift_view);
        giftCountLayout = view.findViewById(R.id.gift_count_layout);
        giftCountView = view.findViewById(R.id.gift_count_view);
        addView(view);
    }

    private void initData() {
        // A Handler with no looper uses the constructing thread's looper, so combo steps and the
        // exit run there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Example with giftCount 3: the pulse shows 1, then steps to 2 and 3. The next
                    // step makes comboCount 4, which exceeds 3, so the else branch takes it back
                    // to 3.
                    case UPDATE_GIFT_COUNT:
                        comboCount++;
                        if (comboCount <= giftCount) {
                            stopTimer();
                            scaleAnimator.start();
                        } else {
                            comboCount--;
                            sendEmptyMessageDelayed(UPDATE_GIFT_END, GIFT_DISMISS_TIME);
                            startTimer();
                        }
                        break;
                    case UPDATE_GIFT_END:
                        stopTimer();
                        endAnimation();
                        break;
                    default:
                        break;
                }
            }
        };

        // The timer has its own looper thread. onDetachedFromWindow quits it and
        // onAttachedToWindow builds a new one.
        handlerThread = new HandlerThread("gift-timer");
        handlerThread.start();
        timerHandler = new TimerHandler(handlerThread.getLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started a thread, so this only rebuilds it after a detach.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("gift-timer");
            handlerThread.start();
            timerHandler = new TimerHandler(handlerThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending check, then quits and drops the thread so the next attach recreates
        // it.
        if (handlerThread != null) {
            stopTimer();
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * g and its gift content must be non-null. The slide-in starts at once, offset by the current
     * getWidth(), which is 0 before layout.
     */
    public void setGift(Gift g) {
        this.gift = g;
        giftCount = g.getGiftCount();
        String formattedName = ChatUtils.getFormattedName(g.getUserName());
        userNameView.setText(formattedName);
        String messageStr = String.format(context.getString(R.string.gift_anim_send_tip_live_chat_yxtsdk),
                GiftUtil.getStringByLang(context,g.getGiftContent().getUnitLanguage(), GiftUtil.getDefaultUnit(context,g.getGiftContent().getUnit()))
                ,GiftUtil.getStringByLang(context,g.getGiftContent().getNameLanguage(), g.getGiftName()));
        messageView.setText(messageStr);
        ImageLoaderUtil.displayCircleImage(userAvatarView, g.getUserAvatarUrl(), R.mipmap.icon_default_head_live_lib_yxtsdk);
        // Requests the gift picture at 40dp converted to pixels on each side.
        String url = GiftUtil.getRealPicUrl(g.getGiftUrl(),
                DisplayUtil.dp2px(context,40),
                DisplayUtil.dp2px(context,40));
        ImageLoaderUtil.displayImage(giftView, url, R.mipmap.icon_gift_anim_default_live_chat_yxtsdk);
        startAnimation();
    }

    public Gift getGift() {
        return this.gift;
    }

    /**
     * Needs setGift first, since it writes through to gift. Example: 3 is shown, and
     * addGiftCount(2) inside the dismiss delay makes 5. The timer thread then sees 5 > 3, cancels
     * the dismiss, and steps 4 and 5 follow.
     */
    public void addGiftCount(int n) {
        giftCount += n;
        this.gift.setGiftCount(giftCount);
    }

    public boolean isShowing() {
        return isShow;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setGiftAnimationListener(GiftAnimationListener giftAnimationListener) {
        this.giftAnimationListener = giftAnimationListener;
    }

    public void setVisibleStatus(int status) {
        this.visibleStatus = status;
    }

    /**
     * A zero-duration alpha animator from 1 to 0 makes the view transparent without changing its
     * visibility. The next slide-in resets alpha to 1.
     */
    public void hideLayout(){
        PropertyValuesHolder fade = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, fade);
        animator.setStartDelay(0);
        animator.setDuration(0);
        animator.start();
    }

    public void startAnimation() {
        hideView();
        // Both views slide from one layout width left of their place (-getWidth()) to 0.
        ObjectAnimator infoGroupAnimator = GiftAnimationUtil.createTranslateAnimator(infoViewGroup, -getWidth(), 0, GIFT_ANIMATOR_DURATION, new OvershootInterpolator());
        infoGroupAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
                setAlpha(1);
                isShow = true;
                isEnd = false;
            }
        });
        ObjectAnimator giftAnimator = GiftAnimationUtil.createTranslateAnimator(giftView, -getWidth(), 0, GIFT_ANIMATOR_DURATION, new DecelerateInterpolator());
        giftAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The combo counter starts only after the gift image has finished sliding in.
                comboAnimation();
            }
        });
        GiftAnimationUtil.startAnimation(infoGroupAnimator, giftAnimator);
    }

    private void hideView() {
        giftView.setVisibility(INVISIBLE);
        giftCountLayout.setVisibility(INVISIBLE);
    }

    private void comboAnimation() {

        // Resets to 1 for each new banner. Later values come from the handler steps.
        comboCount = 1;
        giftCountLayout.setVisibility(View.VISIBLE);
        scaleAnimator = GiftAnimationUtil.createScaleAnimator(giftCountLayout, GIFT_COUNT_DURATION);

        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text is set at pulse start, so each pulse shows the value the handler just
                // advanced to.
                giftCountView.setText(String.valueOf(comboCount));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each pulse end asks the handler for the next step, chaining pulses until
                // comboCount reaches giftCount.
                handler.sendEmptyMessage(UPDATE_GIFT_COUNT);
            }
        });
        scaleAnimator.start();
    }

    private void endAnimation() {


        // The first animator clears isShow when it starts. When it ends, it hides the counter and
        // applies visibleStatus.
        ObjectAnimator fadeAnimator = GiftAnimationUtil.createFadeAnimator(this, 0f, -100f, GIFT_ANIMATOR_DURATION, 0);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isShow = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                giftCountLayout.setVisibility(INVISIBLE);
                setVisibility(visibleStatus);
            }
        });

        ObjectAnimator fadeAnimator2 = GiftAnimationUtil.createFadeAnimator(this, 100f, 0f, 0, 0);
        // Only at this point is the banner marked ended, both counters zeroed and the listener
        // called.
        fadeAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isEnd = true;
                giftCount = 0;
                comboCount = 0;
                if (giftAnimationListener != null) {
                    giftAnimationListener.onAnimationOver();
                }
            }
        });
        GiftAnimationUtil.startAnimation(fadeAnimator, fadeAnimator2);
    }

    private void startTimer() {
        // Schedules one check. Each check either reschedules itself or hands a step to handler.
        timerHandler.sendEmptyMessageDelayed(TIMER_HANDLER_MSG, GIFT_INTERVAL);
    }

    private void stopTimer() {
        timerHandler.removeMessages(TIMER_HANDLER_MSG);
    }

    /**
     * Runs on handlerThread and reads giftCount and comboCount, which the handler thread writes. A
     * check that finds new counts cancels the pending dismiss and requests a step; otherwise it
     * reposts itself until stopTimer removes it.
     */
    private class TimerHandler extends Handler {
        public TimerHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_HANDLER_MSG:
                    if (giftCount > comboCount) {
                        handler.removeMessages(UPDATE_GIFT_END);
                        handler.sendEmptyMessage(UPDATE_GIFT_COUNT);
                    } else {
                        sendEmptyMessageDelayed(TIMER_HANDLER_MSG, GIFT_INTERVAL);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called when the exit finishes, after isEnd is set and both counts are zeroed.
     */
    public interface GiftAnimationListener {

        void onAnimationOver();
    }
}
