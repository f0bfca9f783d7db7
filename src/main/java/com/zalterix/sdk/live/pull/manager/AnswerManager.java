/*
 * Shows and hides an answer card for a live quiz, and turns the viewer's selected options into an
 * answer for a callback. showAnswerView parses the question type (1 and 2 are single choice, 2
 * being a true/false judgment, and 3 is multiple choice) and stores the card's state in fields. It
 * then plays a bounce-in animation whose start fills the AnswerLayout, makes it visible and wires
 * its submit button. handleSubmit reads those same fields later, so they always describe the most
 * recently shown card. A hide can be tied to a notify id so that only the matching card closes.
 */
package com.zalterix.sdk.live.pull.manager;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.animator.AnimationComposer;
import com.zalterix.sdk.live.pull.animator.BounceInDownAnimator;
import com.zalterix.sdk.live.pull.bean.chatMessage.ScantronInfo;
import com.zalterix.sdk.live.pull.ui.widget.AnswerLayout;
import com.zalterix.sdk.logger.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 答题卡 管理类
 */

public class AnswerManager {
    private static final String TAG = AnswerManager.class.getSimpleName();
    private Context context;
    private int countDown;
    private boolean isSingleChoiceMode;
    private String title;
    private String[] questionItems;
    private OnAnswerListener answerListener;
    private AnswerLayout answerLayout;
    private String questionType;
    private String notifyId;
    private AnimationComposer.AnimationManager animationManager;

    public AnswerManager(Context context, AnswerLayout answerLayout) {
        this.context = context;
        this.answerLayout = answerLayout;
    }

    public void showAnswerView(ScantronInfo scantronInfo, OnAnswerListener listener) {
        this.answerListener = listener;
        String questionTypeTemp = scantronInfo.getQuestionType();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric type. Types
        // outside 1 to 3 return before any state or view is touched.
        int type = Integer.valueOf(questionTypeTemp);
        if (type < 1 || type > 3) {
            return;
        }
        // 停止之前的动画
        stopAnimator();
        // 答题卡停止隐藏动画
        answerLayout.stop();

        // 解析出显示的答题卡内容
        buildAnswerDetail(type, scantronInfo);

        // The layout is filled and made visible in onAnimationStart, so the card content appears
        // together with the animation rather than before it. The other three callbacks do nothing.
        animationManager = new AnimationComposer(new BounceInDownAnimator())
                .duration(1200).repeat(1).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        answerLayout.setVisibility(View.VISIBLE);
                        answerLayout.show(isSingleChoiceMode, title, questionItems, countDown);
                        // A new submit handler is installed on each show. It reads the manager's
                        // fields at submit time, not at show time.
                        answerLayout.setSubmitClickListener(new AnswerLayout.OnSubmitClickListener() {
                            @Override
                            public void onSubmitClick(Set<Integer> options) {
                                handleSubmit(options);
                            }
                        });
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).playOn(answerLayout);
    }

    public void hideAnswerView(String notifyId) {
        // A null id, or one that differs from the id stored by the last showAnswerView, leaves the
        // card on screen.
        if (notifyId != null && notifyId.equals(this.notifyId)) {
            hideView();
        }
    }

    public void hideAnswerView() {
        hideView();
    }

    private void hideView() {
        answerLayout.hide();
        stopAnimator();
    }

    private void stopAnimator() {
        // Only a running animation is stopped; a finished or never-started one is left alone.
        if (animationManager != null && animationManager.isRunning()) {
            animationManager.stop();
        }
    }

    private void buildAnswerDetail(int type, ScantronInfo scantronInfo) {
        notifyId = scantronInfo.getNotifyId();
        questionType = scantronInfo.getQuestionType();
        questionItems = scantronInfo.getQuestionOption();
        countDown = scantronInfo.getCountDown();
        // Mode and title are reset so values from the previous card cannot carry over. The default
        // branch cannot be reached, because showAnswerView already rejects other types.
        isSingleChoiceMode = false;
        title = "";
        // 当传入的type为1或2时，单选
        switch (type) {
            case 1:
                isSingleChoiceMode = true;
                title = context.getString(R.string.answer_radio_question_live_pull_yxtsdk);
                break;
            case 2:
                isSingleChoiceMode = true;
                title = context.getString(R.string.answer_judgment_question_live_pull_yxtsdk);
                // Must run after questionItems is set above, because it reads the first raw option
                // and then replaces the array.
                buildJudgmentItems();
                break;
            case 3:
                isSingleChoiceMode = false;
                title = context.getString(R.string.answer_multi_choice_question_live_pull_yxtsdk);
                break;
            default:
                break;
        }
    }

    private void buildJudgmentItems() {
        // The first raw option picks which pair of labels to show. The array becomes exactly two
        // labels, with index 0 meaning true and index 1 meaning false. An empty option array
        // throws ArrayIndexOutOfBoundsException here.
        String judgmentType = questionItems[0];
        if ("1".equals(judgmentType)) {
            String title1 = context.getString(R.string.answer_judgment_type_1_1_live_pull_yxtsdk);
            String title2 = context.getString(R.string.answer_judgment_type_1_0_live_pull_yxtsdk);
            questionItems = new String[]{title1, title2};
        } else if ("2".equals(judgmentType)) {
            String title1 = context.getString(R.string.answer_judgment_type_2_1_live_pull_yxtsdk);
            String title2 = context.getString(R.string.answer_judgment_type_2_0_live_pull_yxtsdk);
            questionItems = new String[]{title1, title2};
        } else if ("3".equals(judgmentType)) {
            String title1 = context.getString(R.string.answer_judgment_type_3_1_live_pull_yxtsdk);
            String title2 = context.getString(R.string.answer_judgment_type_3_0_live_pull_yxtsdk);
            questionItems = new String[]{title1, title2};
        } else {
            // An unknown code is logged and falls back to the labels used for code "1".
            Log.e(TAG, "invalid type " + judgmentType + "in judgment");
            String title1 = context.getString(R.string.answer_judgment_type_1_1_live_pull_yxtsdk);
            String title2 = context.getString(R.string.answer_judgment_type_1_0_live_pull_yxtsdk);
            questionItems = new String[]{title1, title2};
        }
    }

    private void handleSubmit(Set<Integer> options) {
        // A null or empty selection is dropped without calling the listener.
        if (options == null || options.isEmpty()) {
            return;
        }
        String[] answers = new String[1];
        // For type "2" the answer is a code, not label text: position 0 gives "1", and any other
        // position gives "0".
        if (questionType.equals("2")) {// 判断
            Iterator<Integer> iterator = options.iterator();
            if (iterator.hasNext()) {// 只有一个
                int pos = iterator.next();
                if (pos == 0) {// 0位置为√
                    answers[0] = "1";
                } else {// 1位置为×
                    answers[0] = "0";
                }
            }
        } else {
            // Other types sort the chosen positions and join the matching option texts with no
            // separator. Example: options {2, 0} over items [A, B, C] give "AC".
            List<Integer> list = new ArrayList<>(options);
            Collections.sort(list);
            String answerString = "";
            for (int pos : list) {
                answerString += questionItems[pos];
            }
            answers[0] = answerString;
        }

        // When a listener is set, the answer is sent as a one-element array.
        if (answerListener != null) {
            answerListener.onAnswer(answers);
        }
    }

    public interface OnAnswerListener {
        void onAnswer(String[] answers);
    }
}
