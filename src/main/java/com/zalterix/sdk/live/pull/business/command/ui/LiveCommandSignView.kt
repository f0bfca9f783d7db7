/*
 * Shows a sign-in prompt whose content comes from the entity, or from a default string when the
 * entity has none. Taps on the sign button go to a listener, and a countdown hides the view when
 * it finishes. show binds the data and then starts the timer. startTimer cancels any earlier timer
 * first, so at most one is kept. hide cancels the timer and drops the listener, whether the caller
 * invokes it or the timer does when it finishes. hide leaves the entity in place.
 */
package com.zalterix.sdk.live.pull.business.command.ui

import android.content.Context
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.zalterix.sdk.live.lib.utils.LiveBaseCountDownTimer
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandEntity
import com.zalterix.sdk.live.pull.business.command.model.OnButtonClickListener
import com.zalterix.sdk.live.pull.ui.widget.IDialogView

/**
 * 签到指令弹窗
 */
class LiveCommandSignView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IDialogView {

    /**
     * Holds the running countdown; it is null when none is kept.
     */
    var signCountDownTimer: SignCountDownTimer? = null

    /**
     * This runs before the entity and listener initializers below, which set both to null;
     * initView assigns neither of them.
     */
    init {
        initView()
    }

    private var entity: LiveCommandEntity? = null
    private var buttonClickListener: OnButtonClickListener? = null

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_command_sign_live_pull, this)
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_content).movementMethod = ScrollingMovementMethod()

        findViewById<TextView>(R.id.tv_sign).setOnClickListener {
            buttonClickListener?.onButtonClick()
        }
        // 消费点击事件，不传递给下层视图
        setOnClickListener { }
    }

    private fun bindData(){
        entity?.let {
            if (!TextUtils.isEmpty(it.contentText)){
                this.findViewById<TextView>(R.id.tv_content).text = it.contentText
            }else{
                // An empty or null contentText shows the fixed sign-in tip string instead.
                this.findViewById<TextView>(R.id.tv_content).text = this.context.getString(R.string.cmd_sign_content_tip)
            }
        }
    }

    fun show(entity: LiveCommandEntity, listener: OnButtonClickListener) {
        this.entity = entity
        this.buttonClickListener = listener

        this.visibility = View.VISIBLE
        bindData()
        // The timer starts after binding, so calling show again restarts the countdown from the
        // beginning.
        startTimer()
    }

    override fun isShowing(): Boolean {
        return this.visibility == View.VISIBLE
    }

    override fun hide() {
        cancelTimer()
        // The entity is kept here; a later show overwrites it.
        this.buttonClickListener = null

        this.visibility = View.GONE
    }

    private fun startTimer() {
        cancelTimer()
        // A starting count of 15 gives a timer length of (15 + 1) * 1000 = 16000 ms, ticking every
        // 1000 ms.
        signCountDownTimer = SignCountDownTimer(findViewById(R.id.tv_count_down), 15)
        signCountDownTimer?.start()
    }

    private fun cancelTimer() {
        signCountDownTimer?.cancel()
        signCountDownTimer = null
    }

    private fun onCountDownFinished(){
        hide()
    }

    /**
     * The duration is fixed from the starting count, while count itself drops by one on each tick
     * for display.
     */
    inner class SignCountDownTimer(val textView: TextView, var count:Int) : LiveBaseCountDownTimer((count + 1L) * 1000, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            // The count is shown before it is decremented, so the first tick displays the starting
            // value, 15.
            updateTextView()
            count--
        }

        override fun onFinish() {
            // Finishing goes through hide, which cancels the timer and clears signCountDownTimer.
            onCountDownFinished()
        }

        private fun updateTextView(){
            // getString puts the current count into the resource's format string.
            val text = String.format(
                this@LiveCommandSignView.context.getString(R.string.cmd_sign_count_down_tip, count)
            )
            textView.text = text
        }
    }

}
