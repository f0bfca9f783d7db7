/*
 * Overlay panel for entering a mobile number. show() makes it visible with optional starting text
 * and a submit callback, and hide() closes it, clearing both the callback and the field. A text
 * watcher keeps the clear icon, the submit button and the error tip in step with the field. The
 * submit button only forwards text that passes StringUtil.isMobile, and a touch down on the
 * backdrop hides the panel.
 */
package com.zalterix.sdk.live.pull.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalterix.sdk.live.lib.business.ui.listener.OnSubmitClickListener
import com.zalterix.sdk.live.lib.ui.skin.LiveSkinRes
import com.zalterix.sdk.live.lib.utils.ViewHelper
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.ui.layout.ShapeUtils
import com.zalterix.sdk.utils.SizeUtils
import com.zalterix.sdk.utils.StringUtil
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatButton

class InputPhoneLayout : RelativeLayout {
    /**
     * Set by show() and cleared by hide(); while null, a valid submit does nothing.
     */
    private var submitClickListener: OnSubmitClickListener? = null
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs for each secondary constructor after its super call, so every construction path builds
     * the same views.
     */
    init {
        init()
    }

    private fun init() {
        // Inflating into this layout lets the later findViewById calls find the panel's children.
        LayoutInflater.from(context).inflate(R.layout.view_input_phone_layout_live_pull_yxtsdk, this)
        initListener()
    }

    private fun initListener() {
        // The field starts empty, so the button starts disabled to match what the text watcher
        // would set.
        disableSubmitBtn()
        findViewById<RelativeLayout>(R.id.root_layout).setOnTouchListener(object: OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // A down press that reaches the root layout closes the panel and consumes the
                // gesture; other actions pass through.
                if(event?.action == MotionEvent.ACTION_DOWN){
                    hide()
                    return true
                }
                return false
            }

        })

        findViewById<EditText>(R.id.edit_phone_view).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text hides the clear icon and disables submit; any text shows the icon and
                // enables it.
                if (TextUtils.isEmpty(s)) {
                    val clearView = findViewById<ImageView>(R.id.clear_phone_view)
                    clearView.visibility = View.GONE
                    disableSubmitBtn()
                } else {
                    val clearView = findViewById<ImageView>(R.id.clear_phone_view)
                    clearView.visibility = View.VISIBLE
                    enableSubmitBtn()
                }
                val phoneErrorTip = findViewById<TextView>(R.id.phone_error_tip)
                // Any edit hides a visible error tip, so the tip only reflects the last failed
                // submit.
                if (phoneErrorTip.isShown) {
                    findViewById<TextView>(R.id.phone_error_tip).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        findViewById<ImageView>(R.id.clear_phone_view).setOnClickListener(object: OnClickListener {
            override fun onClick(view: View?) {
                // Setting empty text fires the watcher, which then hides this icon and disables
                // submit.
                findViewById<EditText>(R.id.edit_phone_view).setText("")
            }

        })

        findViewById<SkinCompatButton>(R.id.phone_submit_view).setOnClickListener(object: OnClickListener {
            override fun onClick(view: View?) {
                val phone = findViewById<EditText>(R.id.edit_phone_view)
                val textValue = phone.text.toString()
                // An invalid number only shows the error tip; the panel stays open and the
                // listener is not called.
                if(!StringUtil.isMobile(textValue)) {
                    findViewById<TextView>(R.id.phone_error_tip).visibility = View.VISIBLE
                } else {
                    submitClickListener?.onSubmitClick(textValue)
                }
            }

        })
    }

    fun show(defaultMobile: String?, submitClickListener: OnSubmitClickListener) {
        this.submitClickListener = submitClickListener
        updateView(defaultMobile)
    }

    fun hide() {
        // The callback is cleared before the field is emptied. The setText call runs the watcher,
        // which resets the button to disabled for the next show().
        visibility = View.GONE
        ViewHelper.hideKeyboard(this)
        this.submitClickListener = null
        findViewById<EditText>(R.id.edit_phone_view).setText("")
    }

    private fun updateView(defaultMobile: String?) {
        visibility = View.VISIBLE
        // With null the field keeps its text, which is empty after a prior hide(). For "12345" the
        // cursor is placed at index 5, the end of the text.
        if(defaultMobile != null) {
            findViewById<EditText>(R.id.edit_phone_view).setText(defaultMobile)
            findViewById<EditText>(R.id.edit_phone_view).setSelection(defaultMobile.length)
        }
        // Opens the keyboard on the field so typing can start at once.
        ViewHelper.showSoftInput(findViewById(R.id.edit_phone_view))
    }


    private fun disableSubmitBtn() {
        // Both color arguments are the same disabled skin color.
        findViewById<SkinCompatButton>(R.id.phone_submit_view).isEnabled = false
        findViewById<SkinCompatButton>(R.id.phone_submit_view).setBackgroundDrawable(
            ShapeUtils.getDrawableList(
                SizeUtils.dp2px(1f), SizeUtils.dp2px(4f),
                SkinCompatResources.getColor(
                    context,
                    LiveSkinRes.SKIN_BUTTON_BG_DISABLE_COLOR
                ),
                SkinCompatResources.getColor(
                    context,
                    LiveSkinRes.SKIN_BUTTON_BG_DISABLE_COLOR
                )
            )
        )
    }

    private fun enableSubmitBtn() {
        findViewById<SkinCompatButton>(R.id.phone_submit_view).isEnabled = true
        findViewById<SkinCompatButton>(R.id.phone_submit_view).setBackgroundDrawable(
            ShapeUtils.getDrawableList(
                SizeUtils.dp2px(1f), SizeUtils.dp2px(4f),
                SkinCompatResources.getColor(
                    context,
                    LiveSkinRes.SKIN_BUTTON_BG_ENABLE_COLOR
                ),
                SkinCompatResources.getColor(
                    context,
                    LiveSkinRes.SKIN_BUTTON_BG_ENABLE_COLOR
                )
            )
        )
    }
}
