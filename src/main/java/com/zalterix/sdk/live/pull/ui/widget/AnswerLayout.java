/*
 * Overlay panel for a timed question with a horizontal list of answers. show sets the title,
 * starts a per-second countdown and fills the list through AnswerItemAdapter. The submit button
 * looks selected while at least one answer is chosen. Pressing it with a selection enters a
 * submitting state and passes the selected positions to the listener, and the caller ends that
 * state with onSubmitSuccess or onSubmitFailure. Cell padding depends on orientation, answer count
 * and screen width, and is recomputed on rotation through IRotateView. When the countdown ends or
 * hide is called, the panel disappears and stop clears the timer and list state.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.LiveBaseCountDownTimer;
import com.zalterix.sdk.live.lib.utils.LiveToastUtil;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.business.lottery.ui.IRotateView;
import com.zalterix.sdk.live.pull.ui.adapter.AnswerItemAdapter;

import java.util.Set;

public class AnswerLayout extends FrameLayout implements IRotateView {

    /**
     * Both limits are in dp and are converted to pixels once in initData.
     */
    private static final int MIN_DIVIDER = 4;
    private static final int DEFAULT_DIVIDER = 11;

    private Context context;

    private OnSubmitClickListener submitClickListener;
    private AnswerItemAdapter answerItemAdapter;
    private AnswerCountDownTimer countDownTimer;

    private RecyclerView recyclerView;
    private ViewGroup answerHeaderView;
    private TextView answerTitleView;
    private TextView answerTimeView;
    private TextView answerSubmitView;
    private View answerDividerView;

    /**
     * stop resets dividerWidth and itemLength to -1, and show sets them again.
     */
    private int dividerWidth;
    private int itemLength;
    private int defaultDivider;
    private int minDivider;
    private boolean isSubmitting = false;

    public AnswerLayout(Context context) {
        this(context, null);
    }

    public AnswerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData();
        initView();
    }

    private void initData() {
        defaultDivider = DisplayUtil.dp2px(context, DEFAULT_DIVIDER);
        minDivider = DisplayUtil.dp2px(context, MIN_DIVIDER);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_layout_live_pull_yxtsdk, null);
        addView(view);

        answerHeaderView = (ViewGroup) view.findViewById(R.id.answer_header);
        answerTitleView = (TextView) view.findViewById(R.id.answer_title);
        answerTimeView = (TextView) view.findViewById(R.id.answer_time);
        recyclerView = (RecyclerView) view.findViewById(R.id.answer_content);
        answerSubmitView = (TextView) view.findViewById(R.id.answer_submit);
        answerDividerView = view.findViewById(R.id.answer_divider_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // State 0 is the idle scroll state: the divider is plain white when idle and uses
                // the divider drawable while the list moves.
                if(newState == 0) {
                    answerDividerView.setBackgroundResource(R.color.white_live_player_yxtsdk);
                } else {
                    answerDividerView.setBackgroundResource(R.drawable.bg_answer_divider_view_live_pull_yxtsdk);
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks so they don't reach the views underneath
            }
        });
    }

    /**
     * showHeader runs first, so any earlier countdown is cancelled before the new list is set up.
     */
    public void show(boolean isSingleMode, String title, String[] items, int timeCount) {
        setVisibility(VISIBLE);
        showHeader(title, timeCount);
        showRecyclerView(isSingleMode, items);
    }

    public void hide() {
        setVisibility(GONE);
        stop();
    }

    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        dividerWidth = -1;
        itemLength = -1;
        answerItemAdapter = null;
    }

    public void setSubmitClickListener(OnSubmitClickListener listener) {
        this.submitClickListener = listener;
    }

    private void showRecyclerView(boolean isSingleMode, String[] items) {
        // items is read directly here, so show needs a non-null array.
        itemLength = items.length;
        dividerWidth = getDividerWidth(itemLength);
        answerItemAdapter = new AnswerItemAdapter(getContext(), isSingleMode, items, dividerWidth);
        answerItemAdapter.setItemSelectedListener(new AnswerItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int totalSelected, int currentSelected) {
                if (totalSelected > 0) {
                    answerSubmitView.setSelected(true);
                } else {
                    answerSubmitView.setSelected(false);
                }
            }
        });
        recyclerView.setAdapter(answerItemAdapter);
        answerSubmitView.setSelected(false);
        answerSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a submit is in flight, further taps are ignored until onSubmitSuccess or
                // onSubmitFailure clears the flag.
                if (isSubmitting) {
                    return;
                }
                if (answerItemAdapter == null) {
                    return;
                }
                Set<Integer> selectedPositions = answerItemAdapter.getSelectedPositions();
                if (selectedPositions == null || selectedPositions.isEmpty()) {
                    LiveToastUtil.showToast(context, R.string.answer_empty_tip_live_pull_yxtsdk, 0);
                    return;
                }
                // Without a listener a valid press does nothing, and the panel does not enter the
                // submitting state.
                if (submitClickListener != null) {
                    onSubmitStart();
                    // The adapter's own selection set is passed on, not a snapshot.
                    submitClickListener.onSubmitClick(selectedPositions);
                }
            }
        });
    }

    /**
     * Runs on rotation and returns early when the recomputed width is not positive or is
     * unchanged, so the list is redrawn only when padding really changes.
     */
    private void updateAnswerView() {
        int newDividerWidth = getDividerWidth(itemLength);
        if (newDividerWidth <= 0 || newDividerWidth == dividerWidth) {
            return;
        }
        dividerWidth = newDividerWidth;
        if (answerItemAdapter != null) {
            answerItemAdapter.setPaddingWidth(dividerWidth);
            answerItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Landscape, or fewer than 4 answers, uses the default width. Otherwise the row is sized for
     * 4.5 cells of 36 dp with 9 paddings, two per visible cell, never going below minDivider.
     * Example: if dp2px gives 36 px and 158 px and the short screen side is 360 px, the width is
     * 202, (202 − 162) / 9 = 4, and the result stays 4 because minDivider is also 4.
     */
    private int getDividerWidth(int size) {
        int dividerWidth;
        if (!DisplayUtil.isPortrait(context) || size < 4) {
            dividerWidth = defaultDivider;
        } else {
            int width = getRecycleViewWidth();
            int itemWidth = DisplayUtil.dp2px(context, 36f);
            dividerWidth = (int) (width - (4.5 * itemWidth)) / 9;
            if (dividerWidth < minDivider) {
                dividerWidth = minDivider;
            }
        }
        return dividerWidth;
    }

    private int getRecycleViewWidth() {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // The shorter screen side is the portrait width in either orientation; the fixed 158 dp
        // taken by the rest of the row is subtracted from it.
        int length = Math.min(metric.widthPixels, metric.heightPixels);
        int otherWidth = getOtherWidth();
        return length - otherWidth;
    }

    private int getOtherWidth() {
        return DisplayUtil.dp2px(context, 158f);
    }

    private void showHeader(String title, int timeCount) {
        answerTitleView.setText(title);
        // The old timer is cancelled so that two timers never update the same time view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new AnswerCountDownTimer(timeCount);
        countDownTimer.start();
    }

    private class AnswerCountDownTimer extends LiveBaseCountDownTimer {
        private int timeCount;

        private AnswerCountDownTimer(int timeCount) {
            // The total is one second longer than timeCount, at one-second steps; for example,
            // timeCount 10 gives 11000 ms. Each tick shows the current count and then lowers it by
            // one.
            super((timeCount + 1) * 1000, 1000);
            this.timeCount = timeCount;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String timeTip = String.format(getResources().getString(R.string.answer_time_tip_live_pull_yxtsdk), timeCount);
            answerTimeView.setText(timeTip);
            timeCount--;
        }

        @Override
        public void onFinish() {
            // hide also calls stop, which cancels this timer and drops the adapter.
            hide();
        }
    }

    public void onSubmitStart() {
        isSubmitting = true;
        // The panel itself stops taking clicks, and the submit button loses its selected look
        // while showing the submitting text.
        setClickable(false);
        answerSubmitView.setSelected(false);
        answerSubmitView.setText(R.string.answer_submitting_live_pull_yxtsdk);
    }

    public void onSubmitFailure() {
        isSubmitting = false;
        setClickable(true);
        // The selection is still held in the adapter, so the button looks selected again and the
        // user can retry.
        answerSubmitView.setSelected(true);
        answerSubmitView.setText(R.string.answer_submit_live_pull_yxtsdk);
    }

    public void onSubmitSuccess() {
        isSubmitting = false;
        setClickable(true);
        // The button returns to its unselected look with the normal submit text.
        answerSubmitView.setSelected(false);
        answerSubmitView.setText(R.string.answer_submit_live_pull_yxtsdk);
    }

    /**
     * Both orientations take the same path, because getDividerWidth reads the current orientation
     * itself.
     */
    @Override
    public void showPortraitView() {
        updateAnswerView();
    }

    @Override
    public void showLandView() {
        updateAnswerView();
    }

    @Override
    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public interface OnSubmitClickListener {
        void onSubmitClick(Set<Integer> items);
    }
}
