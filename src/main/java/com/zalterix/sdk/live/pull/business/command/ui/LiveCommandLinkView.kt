/*
 * Shows a command dialog inside this frame. When shown, it fills the header image, the content
 * background, the content text and the button label from a LiveCommandEntity, and it passes taps
 * on the submit button to the caller's listener. show stores the entity and the listener before
 * binding, so bindData reads the current command. hide clears both, so a tap that arrives after
 * hiding reaches no listener. Whether the dialog is showing is judged only by the view's
 * visibility.
 */
package com.zalterix.sdk.live.pull.business.command.ui

import android.content.Context
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.business.command.model.LiveCommandEntity
import com.zalterix.sdk.live.pull.business.command.model.OnButtonClickListener
import com.zalterix.sdk.live.pull.ui.widget.IDialogView

/**
 * 连麦指令弹窗
 */
class LiveCommandLinkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IDialogView {

    /**
     * Set by show and cleared by hide; bindData does nothing while it is null.
     */
    private var entity: LiveCommandEntity? = null
    private var buttonClickListener: OnButtonClickListener? = null

    init {
        initView()
        initListener()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_command_link_live_pull, this)

    }

    private fun initListener() {
        // Lets long content scroll inside the text view instead of growing past its box.
        findViewById<TextView>(R.id.tv_content).movementMethod = ScrollingMovementMethod()
        // The close icon only hides the view; the listener is not told.
        findViewById<ImageView>(R.id.iv_command_link_close).setOnClickListener {
            hide()
        }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // After hide the listener is null, so a late tap does nothing.
            buttonClickListener?.onButtonClick()
        }

        // 消费点击事件，不传递给下层视图
        setOnClickListener {  }
    }

    /**
     * Empty or null contentText falls back to the entity's default text resource, so an entity
     * with contentText "" shows contentDefaultText.
     */
    private fun bindData(){
        entity?.let {
            this.findViewById<ImageView>(R.id.iv_cmd_header).setImageResource(it.headerAvatar)
            this.findViewById<RelativeLayout>(R.id.layout_content).setBackgroundResource(it.contentBgRes)

            if (!TextUtils.isEmpty(it.contentText)){
                this.findViewById<TextView>(R.id.tv_content).text = it.contentText
            }else{
                // getText returns the resource as a CharSequence, so any styling in it is kept.
                this.findViewById<TextView>(R.id.tv_content).text = context.getText(it.contentDefaultText)
            }

            this.findViewById<TextView>(R.id.tv_submit).text = context.getString(it.btnText)

            this.findViewById<LinearLayout>(R.id.layout_round).invalidate()
        }
    }

    /**
     * Calling show while already visible rebinds the view to the new entity and replaces the
     * listener.
     */
    fun show(entity: LiveCommandEntity, listener: OnButtonClickListener) {
        this.visibility = View.VISIBLE
        this.entity = entity
        this.buttonClickListener = listener
        bindData()
    }

    override fun isShowing(): Boolean {
        return this.visibility == View.VISIBLE
    }

    /**
     * Clearing the entity and listener means the next show must supply both again.
     */
    override fun hide() {
        this.visibility = View.GONE
        this.entity = null
        this.buttonClickListener = null
    }
}
