/*
 * Collects the settings for a custom dialog through chained setters that each return the same
 * builder, and exposes what was set through public read-only fields. Text can be passed as a
 * string or as a resource ID, which is resolved at once through LiveResourceUtil with the
 * constructor's context. The button setters pick one of two layouts, held in type: a neutral
 * button alone, or negative and positive buttons. Mixing the two layouts throws.
 */
package com.zalterix.sdk.live.lib.helper

import android.content.Context
import android.view.View

import com.zalterix.sdk.live.lib.utils.LiveResourceUtil
import com.zalterix.sdk.ui.pickerview.bean.LinkifyEnum

class LiveCustomDialogBuilder(private val context: Context) {
    companion object {
        const val TYPE_NEUTRAL = 1
        const val TYPE_SIDE= 2
    }

    var customView: View? = null
        private set
    var bgImgRes: Any? = null
        private set
    var title: String? = ""
        private set
    var content: String? = ""
        private set
    //提示标题
    var promptTitle: String? = ""
        private set
    var neutralText: String? = ""
        private set
    var negativeText: String? = ""
        private set
    var positiveText: String? = ""
        private set
    var isCancelable: Boolean = false
        private set
    var customLinkify: LinkifyEnum? = null
        private set
    /**
     * Layout chosen by the button setters: 0 until one is called, then TYPE_NEUTRAL or TYPE_SIDE;
     * read through getType.
     */
    private var type: Int = 0

    fun title(title: String?): LiveCustomDialogBuilder {
        this.title = title
        return this
    }

    fun title(resId: Int): LiveCustomDialogBuilder {
        this.title = LiveResourceUtil.getString(context, resId)
        return this
    }

    fun bgImgRes(resId: Any): LiveCustomDialogBuilder{
        bgImgRes = resId
        return this
    }

    fun content(content: String?): LiveCustomDialogBuilder {
        this.content= content
        return this
    }

    fun content(resId: Int): LiveCustomDialogBuilder {
        this.content = LiveResourceUtil.getString(context, resId)
        return this
    }

    fun promptTitle(promptTitle: String?): LiveCustomDialogBuilder {
        this.promptTitle= promptTitle
        return this
    }

    fun promptTitle(resId: Int): LiveCustomDialogBuilder {
        this.promptTitle = LiveResourceUtil.getString(context, resId)
        return this
    }

    fun customView(customView: View?): LiveCustomDialogBuilder {
        this.customView = customView
        return this
    }

    /**
     * Stores the text before checking the layout, so a call that throws still leaves neutralText
     * set; calling it after negativeText or positiveText throws IllegalStateException.
     */
    fun neutralText(neutralText: String?): LiveCustomDialogBuilder {
        this.neutralText = neutralText
        if (type == TYPE_SIDE) {
            throw IllegalStateException("type has set TYPE_SIDE")
        } else {
            type = TYPE_NEUTRAL
        }
        return this
    }

    fun neutralText(resId: Int): LiveCustomDialogBuilder {
        return neutralText(LiveResourceUtil.getString(context, resId))
    }

    /**
     * Despite its parameter name this sets negativeText; it throws once neutralText has been
     * called, and may be combined freely with positiveText.
     */
    fun negativeText(neutralText: String?): LiveCustomDialogBuilder {
        this.negativeText = neutralText
        if (type == TYPE_NEUTRAL) {
            throw IllegalStateException("type has set TYPE_NEUTRAL")
        } else {
            type = TYPE_SIDE
        }
        return this
    }

    fun negativeText(resId: Int): LiveCustomDialogBuilder {
        return negativeText(LiveResourceUtil.getString(context, resId))
    }

    /**
     * Shares TYPE_SIDE with negativeText, so positiveText and negativeText are allowed in either
     * order, but neither after neutralText.
     */
    fun positiveText(positiveText: String?): LiveCustomDialogBuilder {
        this.positiveText = positiveText
        if (type == TYPE_NEUTRAL) {
            throw IllegalStateException("type has set TYPE_NEUTRAL")
        } else {
            type = TYPE_SIDE
        }
        return this
    }

    fun positiveText(resId: Int): LiveCustomDialogBuilder {
        return positiveText(LiveResourceUtil.getString(context, resId))
    }

    fun cancelable(cancel: Boolean): LiveCustomDialogBuilder {
        this.isCancelable = cancel
        return this
    }

    fun customLinkify(customLinkify: LinkifyEnum): LiveCustomDialogBuilder {
        this.customLinkify = customLinkify
        return this
    }

    fun getType(): Int = type

}
