/*
 * Backs a pre-stream user-information form and an automatic submission of earlier answers, using
 * the room and user held by LiveInfoManager. Companion functions decide whether collection
 * applies, fetch session info or the collect template, and build a submission from history
 * filtered by the template's keys. The instance keeps the user's entered values, caches the area
 * list and reports every outcome through IViewListener. Submission needs a valid sessionID, so
 * when it is missing getSessionInfo runs first and submit is called again from its onSuccess.
 * onDestroy clears the listener, so responses arriving later reach no view.
 */
package com.zalterix.sdk.live.pull.presenter

import com.zalterix.sdk.live.lib.business.http.LibHttpAPi
import com.zalterix.sdk.live.lib.http.AsyncCallback
import com.zalterix.sdk.live.lib.log.LiveLog
import com.zalterix.sdk.live.lib.utils.CommonUtil
import com.zalterix.sdk.live.lib.utils.GSONUtil
import com.zalterix.sdk.live.pull.R
import com.zalterix.sdk.live.pull.bean.LiveOpenParam
import com.zalterix.sdk.live.pull.bean.jsonBean.AreaResult
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectBean
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectHistoryResult
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectTemplate
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectTemplateResult
import com.zalterix.sdk.live.pull.http.HttpAPI
import com.zalterix.sdk.live.pull.manager.CollectManager
import com.zalterix.sdk.live.pull.manager.LiveInfoManager
import com.zalterix.sdk.ui.pickerview.bean.Children

class UserInfoPreCollectPresenter(
    viewListener: IViewListener?
) {
    /**
     * Every view call in this class goes through a safe call, so once onDestroy sets this to null,
     * late network callbacks do nothing.
     */
    var viewListener: IViewListener? = viewListener

    /**
     * Filled after the first area fetch that succeeds with data; pickArea reuses it from then on
     * and skips the request.
     */
    private var cityList: ArrayList<Children>? = null

    /**
     * Values entered through updateInfo, keyed by the ITEM_TYPE_* strings; submit puts this map
     * under playerInfo.
     */
    private val info: MutableMap<String, String> = mutableMapOf()

    companion object {
        val TAG: String = UserInfoPreCollectPresenter::class.java.simpleName
        // These strings are the keys used in both the template items and the history map; private
        // set lets only the companion change them, and nothing shown does.
        var ITEM_TYPE_NAME = "name"
            private set
        var ITEM_TYPE_SEX = "sex"
            private set
        var ITEM_TYPE_JOB_NUMBER = "employeeNo"
            private set
        var ITEM_TYPE_DEP = "department"
            private set
        var ITEM_TYPE_COMPANY = "company"
            private set
        var ITEM_TYPE_POSITION = "companyPosition"
            private set
        var ITEM_TYPE_CITY = "city"
            private set
        var ITEM_TYPE_AREA_PROVINCE = "areaProvince"
            private set
        var ITEM_TYPE_AREA_CITY = "areaCity"
            private set
        var ITEM_TYPE_PHONE = "mobile"
            private set
        var ITEM_TYPE_WECHAT = "weixin"
            private set
        var ITEM_TYPE_EMAIL = "email"
            private set
        var ITEM_TYPE_REMARK = "remark"
            private set
        var ITEM_TYPE_CUSTOM_1 = "other1"
            private set
        var ITEM_TYPE_CUSTOM_2 = "other2"
            private set

        // Shared by all instances; nothing in this class assigns them, yet getShowItemList, submit
        // and autoCollect read them, and submit and autoCollect stop early while they are null.
        internal var userInfoCollectTemplateResult: UserInfoCollectTemplateResult? = null
        internal var userInfoCollectTemplate: UserInfoCollectTemplate? = null

        // Fails at once through callback.onFailure when there is no room or its roomId is invalid;
        // otherwise the request goes out with a session callback that receives both the room and
        // the caller's callback.
        private fun getSessionInfo(callback: ICallback?) {
            val liveRoom: LiveRoom? = LiveInfoManager.getInstance().liveRoom
            if (liveRoom == null || !CommonUtil.isValid(liveRoom.roomId)) {
                callback?.onFailure()
                return
            }
            HttpAPI.getInstance().getLiveSessionInfo(liveRoom.roomId, UserInfoPreCollectSessionCallback(liveRoom, callback))
        }

        // Needs both a valid roomId and zhiboToken before requesting the template; the caller's
        // callback is wrapped in the template callback.
        private fun getCollectInfoList(callback: ICallback?) {
            val liveUser: LiveUser? = LiveInfoManager.getInstance().liveUser
            val liveRoom: LiveRoom? = LiveInfoManager.getInstance().liveRoom
            if (liveRoom == null
                    || liveUser == null
                    || !CommonUtil.isValid(liveRoom.roomId)
                    || !CommonUtil.isValid(liveUser.zhiboToken)) {
                callback?.onFailure()
                return
            }
            HttpAPI.getInstance().getCollectPlayerInfoTemplate(liveRoom.roomId, liveUser.zhiboToken, UserInfoPreCollectTemplateCallback(callback))
        }

        // True only when needCollectUserInfo is explicitly true and the current user has a valid
        // zhiboToken and isLjLiveUser is set; a null param or null flag gives false.
        fun shouldDoPreCollect(liveOpenParam: LiveOpenParam?): Boolean {
            if (liveOpenParam == null
                    || liveOpenParam.needCollectUserInfo == null
                    || liveOpenParam.needCollectUserInfo == false) {
                return false
            }

            val liveUser: LiveUser? = LiveInfoManager.getInstance().liveUser
            return liveUser != null && CommonUtil.isValid(liveUser.zhiboToken) && liveUser.isLjLiveUser
        }

        // Entry point for automatic collection: checks room and user, then branches on whether a
        // session is already known.
        fun tryAutoCollect(listener: IAutoCollectListener?) {
            val liveUser: LiveUser? = LiveInfoManager.getInstance().liveUser
            val liveRoom: LiveRoom? = LiveInfoManager.getInstance().liveRoom

            if (liveRoom == null
                    || liveUser == null
                    || !CommonUtil.isValid(liveRoom.roomId)
                    || !CommonUtil.isValid(liveUser.zhiboToken)) {
                LiveLog.v(TAG, "auto collect error because liveRoom, liveUser, roomID or ZhiboToken is null")
                // The listener gets a string resource id, not a message, so the caller resolves
                // the text.
                listener?.onFailure(R.string.collect_get_template_failed_live_pull_yxtsdk)
                return
            }

            // Without a sessionID the session is fetched first with the retry callback; with one,
            // the template is fetched with the history callback, which is given the user, the room
            // and the listener.
            if (!CommonUtil.isValid(liveRoom.sessionID)) {
                getSessionInfo(UserInfoPreCollectRetryCallback(listener))
            } else {
                getCollectInfoList(UserInfoPreCollectHistoryCallback(liveUser, liveRoom, listener))
            }
        }

        // Copies the history values the template asks for into a fresh map and submits them with a
        // null callback, so no success or failure is reported; it returns silently when the
        // template, user, room or token is missing.
        internal fun autoCollect(history: HashMap<*, *>) {
            if (userInfoCollectTemplateResult == null || userInfoCollectTemplate == null) {
                return
            }
            val liveRoom: LiveRoom? = LiveInfoManager.getInstance().liveRoom
            val liveUser: LiveUser? = LiveInfoManager.getInstance().liveUser
            if (liveRoom == null
                    || liveUser == null
                    || !CommonUtil.isValid(liveUser.zhiboToken)) {
                return
            }

            //  解析，需要采集的项目模块key
            val templateKeys: MutableSet<String> = mutableSetOf()
            // The set holds only the keys of the current template; history entries outside it are
            // not submitted.
            userInfoCollectTemplate?.datas?.forEach {
                templateKeys.add(it.key)
            }

            //  解析从后台返回的历史采集项
            val info: MutableMap<String, String> = mutableMapOf()
            history.keys.forEach {
                val itemIndex: String = it as String

                //  没有历史值的项直接跳过
                if (history[itemIndex] == null) {
                    // Keys whose history value is null are neither submitted nor counted.
                    return@forEach
                }

                //  处理省市信息
                if (itemIndex == ITEM_TYPE_AREA_PROVINCE || itemIndex == ITEM_TYPE_AREA_CITY) {
                    //  省市信息必须都有
                    if (!history.containsKey(ITEM_TYPE_AREA_PROVINCE) || !history.containsKey(ITEM_TYPE_AREA_CITY)) {
                        // Province and city are handled as one pair, and the pair is kept only if
                        // the template asks for the city key.
                        return@forEach
                    }
                    if (!templateKeys.contains(ITEM_TYPE_CITY)) {
                        return@forEach
                    }

                    if (history[ITEM_TYPE_AREA_PROVINCE] == null || history[ITEM_TYPE_AREA_CITY] == null) {
                        return@forEach
                    }

                    // Both history entries of the pair enter this branch, so the pair is written
                    // twice with the same values. Example: history {areaProvince: A, areaCity: B,
                    // name: X} and template keys {name, city} give info {areaProvince: A,
                    // areaCity: B, name: X}.
                    info[ITEM_TYPE_AREA_PROVINCE] = history[ITEM_TYPE_AREA_PROVINCE] as String
                    info[ITEM_TYPE_AREA_CITY] = history[ITEM_TYPE_AREA_CITY] as String
                    // Returning here keeps the area keys from also being matched against the
                    // template keys below.
                    return@forEach
                }

                // Other keys pass only if the template lists them; for example a history weixin
                // value is dropped when the template has no weixin item.
                if (templateKeys.contains(itemIndex)) {
                    info[itemIndex] = history[itemIndex] as String
                }
            }

            // Same payload shape as submit: user id, user name and the map of collected values
            // under playerInfo.
            val params: MutableMap<String, Any> = mutableMapOf()
            params["userId"] = liveUser.userId
            params["userName"] = liveUser.userName
            params["playerInfo"] = info

            HttpAPI.getInstance().submitCollectPlayerInfo(liveRoom.sessionID, userInfoCollectTemplateResult?.pid, liveUser.zhiboToken, params, null)
        }

    }

    /**
     * Passes the template's items, which may be null, so the view shows only those fields.
     */
    fun getShowItemList() {
        viewListener?.adjustItemView(userInfoCollectTemplate?.datas)
    }

    /**
     * Returns silently if room or user data is incomplete; the view is only called when a history
     * map is parsed.
     */
    fun getHistoryInfo() {
        val liveUser: LiveUser? = LiveInfoManager.getInstance().liveUser
        val liveRoom: LiveRoom? = LiveInfoManager.getInstance().liveRoom
        if (liveRoom == null
                || liveUser == null
                || !CommonUtil.isValid(liveRoom.roomId)
                || !CommonUtil.isValid(liveUser.zhiboToken)) {
            return
        }

        HttpAPI.getInstance().getHistoryCollectPlayerInfo(liveUser.userId, liveUser.zhiboToken, null, object : AsyncCallback() {
            override fun onSuccess(responseString: String?) {
                if (responseString == null) {
                    return
                }
                // The response is parsed twice: its feedbackContent is itself a JSON string, which
                // is then read into a HashMap.
                val result: UserInfoCollectHistoryResult? = GSONUtil.getResponse(responseString, UserInfoCollectHistoryResult::class.java)
                if (result == null || !CommonUtil.isValid(result.feedbackContent)) {
                    return
                }

                val history: HashMap<*, *>? = GSONUtil.getResponse(result.feedbackContent, HashMap::class.java)
                if (history != null) {
                    viewListener?.showHistoryInfo(history)
                }
            }
        })
    }

    /**
     * A repeated index overwrites the earlier value; nothing here checks the value.
     */
    fun updateInfo(index: String, value: String) {
        info[index] = value
    }

    /**
     * Fails through onSubmitFailure when no template result is present or the user, token or room
     * is missing.
     */
    fun submit() {
        if (userInfoCollectTemplateResult == null) {
            this.viewListener?.onSubmitFailure()
            return
        }

        val liveRoom: LiveRoom? = LiveInfoManager.getInstance().liveRoom
        val liveUser: LiveUser? = LiveInfoManager.getInstance().liveUser
        if (liveUser == null || !CommonUtil.isValid(liveUser.zhiboToken) || liveRoom == null) {
            this.viewListener?.onSubmitFailure()
            return
        }
        // No session yet: fetch it, then run submit again from onSuccess, which repeats every
        // check above.
        if (!CommonUtil.isValid(liveRoom.sessionID)) {
            getSessionInfo(object : ICallback {
                override fun onSuccess() {
                    submit()
                }

                override fun onFailure() {
                    viewListener?.onSubmitFailure()
                }
            })
        } else {
            val params: MutableMap<String, Any> = mutableMapOf()
            params["userId"] = liveUser.userId
            params["userName"] = liveUser.userName
            params["playerInfo"] = info
            // The loading view is shown in onStart and hidden in onFinish; the outcome goes to
            // onSubmitSuccess or onSubmitFailure.
            HttpAPI.getInstance().submitCollectPlayerInfo(liveRoom.sessionID, userInfoCollectTemplateResult?.pid, liveUser.zhiboToken, params, object : AsyncCallback() {
                override fun onStart() {
                    viewListener?.showLoading()
                }

                override fun onFinish() {
                    viewListener?.hideLoading()
                }

                override fun onFailure(statusCode: Int, responseString: String?) {
                    viewListener?.onSubmitFailure()
                }

                override fun onSuccess(responseString: String?) {
                    viewListener?.onSubmitSuccess()
                }
            })
        }
    }

    /**
     * Shows the cached list if it is valid; otherwise fetches areas, turns them into picker
     * children, caches them and shows them.
     */
    fun pickArea(title: String) {
        if (CommonUtil.isValid(cityList)) {
            viewListener?.showPickAreaView(title, cityList)
        } else {
            LibHttpAPi.getInstance().getAreas(object : AsyncCallback() {
                override fun onStart() {
                    viewListener?.showLoading()
                }

                override fun onFinish() {
                    viewListener?.hideLoading()
                }

                override fun onFailure(statusCode: Int, responseString: String) {
                    viewListener?.onFetchAreaFailure()
                }

                override fun onSuccess(responseString: String) {
                    // An empty response or an empty datas list shows no picker and calls
                    // onFetchAreaFailure only from onFailure.
                    if (CommonUtil.isValid(responseString)) {
                        val result: AreaResult? = GSONUtil.getResponse(responseString, AreaResult::class.java)
                        if (result != null && CommonUtil.isValid(result.datas)) {
                            cityList = CollectManager.buildChildren(result.datas)
                            viewListener?.showPickAreaView(title, cityList)
                        }
                    }
                }
            })
        }
    }

    /**
     * Success or failure signal used by getSessionInfo, getCollectInfoList and the session retry
     * inside submit.
     */
    interface ICallback {
        /**
         * 成功
         */
        fun onSuccess()

        /**
         * 失败
         */
        fun onFailure()
    }

    /**
     * View side of the form; the presenter only ever calls it through the nullable viewListener
     * field.
     */
    interface IViewListener {
        /**
         * 选取省市
         */
        fun showPickAreaView(title: String, cityList: ArrayList<Children>?)

        /**
         * 显示加载中页面
         */
        fun showLoading()

        /**
         * 隐藏加载中页面
         */
        fun hideLoading()

        /**
         * 修改需要显示的项
         */
        fun adjustItemView(datas: ArrayList<UserInfoCollectBean>?)

        /**
         * 拉取默认采集信息成功
         */
        fun showHistoryInfo(info: HashMap<*, *>)

        /**
         * 拉取省市信息失败
         */
        fun onFetchAreaFailure()

        /**
         * 提交采集信息成功
         */
        fun onSubmitSuccess()

        /**
         * 提交采集信息失败
         */
        fun onSubmitFailure()
    }

    /**
     * tryAutoCollect calls onFailure directly; the listener is also passed on to the retry and
     * history callbacks.
     */
    interface IAutoCollectListener {

        /**
         * 获取错误
         */
        fun onFailure(errStrID: Int)

        /**
         * 自动提交采集信息
         */
        fun onAutoCollect()

        /**
         * 需要手动操作
         */
        fun onNeedUserOperation()
    }

    /**
     * Call when the view is torn down so pending requests do not call into it.
     */
    fun onDestroy() {
        viewListener = null
    }
}
