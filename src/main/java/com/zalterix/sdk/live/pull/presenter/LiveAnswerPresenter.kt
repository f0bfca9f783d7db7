/*
 * Runs the answer-sheet quiz popup shown during a live pull. showAnswerView rejects unknown
 * question types, resets the layout, copies the question into fields, then plays a bounce-in
 * animation; when the animation starts, the layout is shown and a submit listener is installed. On
 * submit, parseResult turns the picked positions into one answer string and submitAnswer posts it
 * through HttpAPI, hiding the view on success. The fields hold only the latest question and are
 * overwritten on each show, and init must run first because answerLayout is lateinit.
 */
package com.zalterix.sdk.live.pull.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.zalterix.sdk.live.lib.LiveBehaviorConstant
import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.log.LiveLog
import com.zalterix.sdk.live.lib.utils.LiveToastUtil
import com.zalterix.sdk.live.lib.utils.LogUploader
import com.zalterix.sdk.live.lib.utils.ViewHelper
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.animator.AnimationComposer
import com.zalterix.sdk.live.pull.animator.BounceInDownAnimator
import com.zalterix.sdk.live.pull.bean.chatMessage.ScantronInfo
import com.zalterix.sdk.live.pull.http.HttpAPI
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import com.zalterix.sdk.live.pull.ui.widget.AnswerLayout

/**
 * viewListener lets the host play a sound and bring the layout to the front before each question
 * animates in.
 */
class LiveAnswerPresenter(private val context: Context, val viewListener: IViewListener) {
    private var animationManager: AnimationComposer.AnimationManager? = null
    /**
     * Id of the question currently shown; hideAnswerView(String) compares against it so a hide
     * request for another question is ignored.
     */
    private var notifyId: String? = null;
    /**
     * Any show or hide call before init throws UninitializedPropertyAccessException, since this
     * stays unset.
     */
    private lateinit var answerLayout: AnswerLayout
    private var title: String? = null
    private var questionItems: Array<String>? = null
    private var isSingleChoiceMode = false
    private var countDown = 0
    private var questionType: String? = null// 问题类型（1单选、2判断、3多选）

    fun init(answerLayout: AnswerLayout) {
        this.answerLayout = answerLayout
    }

    fun showAnswerView(scantronInfo: ScantronInfo) {
        // A non-numeric questionType throws NumberFormatException here; numeric values other than
        // 1, 2 or 3 return before any sound, view or field change.
        val questionType = scantronInfo.questionType.toInt()

        when (questionType) {
            1, 2, 3 -> {
            }
            else -> {
                return
            }
        }
        viewListener.playSound()
        // Stops the previous bounce and resets the layout before the fields are overwritten, so a
        // new question can interrupt one still on screen.
        stopAnimator()
        answerLayout.stop()
        ViewHelper.hideKeyboard(answerLayout as View)
        viewListener.makeViewUp(answerLayout as View)
        buildAnswerDetail(questionType, scantronInfo)
        // The layout is filled and the submit listener set in onAnimationStart, so content appears
        // as the bounce begins; the listener captures this call's scantronInfo for the post.
        val animationComposer = AnimationComposer(BounceInDownAnimator())
                .duration(1200)
                .repeat(1)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(AccelerateDecelerateInterpolator())
                .withListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        answerLayout.show(isSingleChoiceMode, title, questionItems, countDown)
                        answerLayout.setSubmitClickListener(object : AnswerLayout.OnSubmitClickListener {
                            override fun onSubmitClick(selectedPositions: Set<Int>?) {
                                val selectedAnswers = parseResult(selectedPositions)
                                submitAnswer(scantronInfo, selectedAnswers)
                                LogUploader.logInfoUp(LiveBehaviorConstant.ANSWER_SUBMIT)
                            }

                        })
                    }
                })
        animationManager = animationComposer.playOn(answerLayout as View)
    }

    fun hideAnswerView(newNotifyId: String?) {
        if (newNotifyId != null) {
            // A null id, or one that differs from the shown question, leaves the view untouched.
            if (newNotifyId == this.notifyId) {
                hideView()
            }
        }
    }

    fun hideAnswerView() {
        hideView()
    }

    private fun hideView() {
        answerLayout.hide()
        stopAnimator()
    }

    private fun stopAnimator() {
        animationManager?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
    }

    private fun buildAnswerDetail(type: Int, scantronInfo: ScantronInfo) {
        notifyId = scantronInfo.notifyId
        questionType = scantronInfo.questionType
        questionItems = scantronInfo.questionOption
        countDown = scantronInfo.countDown
        // Mode and title are reset before the switch, so every type starts from multi-choice with
        // an empty title.
        isSingleChoiceMode = false
        title = ""
        when (type) {
            1 -> {
                isSingleChoiceMode = true
                title = context.getString(R.string.answer_radio_question_live_pull_yxtsdk)
            }
            2 -> {
                isSingleChoiceMode = true
                title = context.getString(R.string.answer_judgment_question_live_pull_yxtsdk)
                // For judgment questions the first option is a code choosing a pair of labels, and
                // the options are replaced by that pair; for example, ["2"] becomes two strings,
                // item_2_1 then item_2_0. An empty option array throws here.
                buildJudgmentItems()
            }
            3 -> {
                isSingleChoiceMode = false
                title = context.getString(R.string.answer_multi_choice_question_live_pull_yxtsdk)
            }
            else -> {
            }
        }
    }

    private fun buildJudgmentItems() {
        val judgmentType = questionItems!![0]
        if ("1" == judgmentType) {
            val item_1_1 = context.getString(R.string.answer_judgment_type_1_1_live_pull_yxtsdk)
            val item_1_0 = context.getString(R.string.answer_judgment_type_1_0_live_pull_yxtsdk)
            questionItems = arrayOf(item_1_1, item_1_0)
        } else if ("2" == judgmentType) {
            val item_2_1 = context.getString(R.string.answer_judgment_type_2_1_live_pull_yxtsdk)
            val item_2_0 = context.getString(R.string.answer_judgment_type_2_0_live_pull_yxtsdk)
            questionItems = arrayOf(item_2_1, item_2_0)
        } else if ("3" == judgmentType) {
            val item_3_1 = context.getString(R.string.answer_judgment_type_3_1_live_pull_yxtsdk)
            val item_3_0 = context.getString(R.string.answer_judgment_type_3_0_live_pull_yxtsdk)
            questionItems = arrayOf(item_3_1, item_3_0)
        } else {
            // Any unrecognized code is logged and falls back to the type 1 label pair.
            LiveLog.e("test", "invalid type " + judgmentType + "in judgment")
            val item_1_1 = context.getString(R.string.answer_judgment_type_1_1_live_pull_yxtsdk)
            val item_1_0 = context.getString(R.string.answer_judgment_type_1_0_live_pull_yxtsdk)
            questionItems = arrayOf(item_1_1, item_1_0)
        }
    }

    internal fun parseResult(selectedPositions: Set<Int>?): Array<String>? {
        // 答案字符串集合
        var selectedAnswers: Array<String>? = null
        // 选中答案的序号集合
        if (selectedPositions != null && selectedPositions.isNotEmpty()) {
            // The result is either null, when nothing is selected, or a one-element array;
            // submitAnswer posts nothing for null.
            selectedAnswers = arrayOf("")

            // 判断题 特殊处理
            if ("2" == questionType) {// 判断题（问题类型：1单选、2判断、3多选）
                val iterator = selectedPositions.iterator()
                if (iterator.hasNext()) {
                    val index = iterator.next()
                    // Only the first selected position counts: position 0, the first label, maps
                    // to "1" and any other maps to "0".
                    selectedAnswers[0] = if (index == 0) "1" else "0"
                }
            } else {
                val selectedPositionList = ArrayList(selectedPositions)// 转换成数组列表
                // 按序号升序拼接
                selectedPositionList.sort()
                var ABCD = ""
                for (selectedPosition in selectedPositionList) {
                    ABCD += questionItems!![selectedPosition]
                }
                selectedAnswers[0] = ABCD
            }
        }
        return selectedAnswers
    }

    internal fun submitAnswer(scantronInfo: ScantronInfo, selectedItems: Array<String>?) {
        if (selectedItems != null) {
            val user = LiveInfoManager.getInstance().liveUser
            // The answer is posted with the user from LiveInfoManager, together with the
            // question's notifyId and type.
            HttpAPI.getInstance().postScantronAnswer(scantronInfo.notifyId, user.userId, user.userName, scantronInfo.questionType, selectedItems, object : AsyncCallback() {
                public override fun onSuccess(responseString: String) {
                    // On success the view is hidden and the animation stopped; on failure the
                    // layout stays shown and is only told of the failure.
                    hideView()
                    answerLayout.onSubmitSuccess()
                    LiveToastUtil.showShortToast(context, R.string.answer_success_live_pull_yxtsdk)
                }

                public override fun onFailure(statusCode: Int, responseString: String) {
                    answerLayout.onSubmitFailure()
                    LiveToastUtil.showShortToast(context, R.string.answer_failed_live_pull_yxtsdk)
                }
            })
        }
    }

    /**
     * playSound runs once for each accepted question, and makeViewUp runs before the layout
     * animates in.
     */
    interface IViewListener {
        fun playSound()
        fun makeViewUp(view: View)
    }
}
