/*
 * Drives a form that collects extra registration details from a viewer. parseCollectInfo decides
 * which item codes to show, then fills name, avatar, phone and email either from a server profile
 * or from locally cached user data. pickArea loads the area list once, caches it in cityList and
 * opens a two-level picker styled with this module's resources. submitInfo posts the filled-in map
 * under the notifyId remembered from the last parseCollectInfo, so that call must come first.
 * Results flow back through IViewListener, and clear detaches the view and drops the cached areas.
 */
package com.zalterix.sdk.live.pull.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.business.bean.UserProfile;
import com.zalterix.sdk.live.lib.business.http.LibHttpAPi;
import com.zalterix.sdk.live.lib.http.AsyncCallback;
import com.zalterix.sdk.live.lib.utils.CommonUtil;
import com.zalterix.sdk.live.lib.utils.GSONUtil;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.bean.chatMessage.CollectPlayerInfo;
import com.zalterix.sdk.live.pull.bean.jsonBean.AreaChildren;
import com.zalterix.sdk.live.pull.bean.jsonBean.AreaResult;
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser;
import com.zalterix.sdk.live.pull.http.HttpAPI;
import com.zalterix.sdk.live.pull.manager.CollectManager;
import com.zalterix.sdk.live.pull.manager.LiveInfoManager;
import com.zalterix.sdk.live.pull.utils.LivePickerProvinceCityUtil;
import com.zalterix.sdk.ui.pickerview.bean.Children;
import com.zalterix.sdk.ui.pickerview.listener.PickerTwoCallBackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扩展注册信息收集业务逻辑处理层
 */

public class CollectPresenter {
    /**
     * Receiver of all view updates; clear sets it to null, after which the guarded view callbacks
     * do nothing.
     */
    private IViewListener viewListener;
    /**
     * Item codes returned by CollectManager for the current notification; initUserInfo checks it
     * for codes 0, 1 and 2.
     */
    private List<Integer> currentShownList;
    /**
     * Id of the last parsed notification, used by submitInfo as the target of the post; null until
     * parseCollectInfo runs.
     */
    private String notifyId;
    /**
     * Area tree built from the last successful area fetch; while it passes CommonUtil.isValid,
     * pickArea reuses it instead of fetching again.
     */
    private ArrayList<Children> cityList;

    public CollectPresenter(IViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void parseCollectInfo(CollectPlayerInfo info) {
        // Stored even when no view is attached, so a later submitInfo still targets this
        // notification.
        notifyId = info.getNotifyId();
        if (this.viewListener != null) {
            List<Integer> shownList = CollectManager.getShownList(info);
            // Items are shown first and user info is loaded after; if the list fails
            // CommonUtil.isValid the whole view is hidden and no user info is requested.
            if(CommonUtil.isValid(shownList)) {
                currentShownList = shownList;
                this.viewListener.showViewItems(currentShownList);
                initUserInfo();
            } else {
                this.viewListener.hideView();
            }
        }
    }

    /**
     * 初始化用户信息，请求网络获得用户信息
     */
    private void initUserInfo() {
        boolean shouldUpdateUserInfo = false;
        // Only item codes 0, 1 or 2 trigger a server fetch; a list such as [3, 4] goes straight to
        // the locally cached user.
        if (currentShownList.contains(0) || currentShownList.contains(1) || currentShownList.contains(2)) {
            shouldUpdateUserInfo = true;
        }

        if (shouldUpdateUserInfo) {
            LibHttpAPi.getInstance().getUserInfo(new AsyncCallback() {
                @Override
                public void onStart() {
                    if (viewListener != null) {
                        viewListener.showLoading();
                    }
                }

                @Override
                public void onFinish() {
                    if (viewListener != null) {
                        viewListener.hideLoading();
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    // A failed request falls back to the locally cached user rather than leaving
                    // the fields empty.
                    updateBaseUserInfo(null);
                }

                @Override
                public void onSuccess(String responseString) {
                    if(CommonUtil.isValid(responseString)) {
                        // If parsing yields null, updateBaseUserInfo treats it like a failure and
                        // reads local data instead.
                        UserProfile baseUserInfo = GSONUtil.getResponse(responseString, UserProfile.class);
                        updateBaseUserInfo(baseUserInfo);
                    }
                }
            });
        } else {
            updateBaseUserInfo(null);
        }
    }

    /**
     * 基础信息更新
     *
     * @param baseUserInfo 如果不为null, 则从服务器获得信息更新，否则，从本地缓存更新
     */
    private void updateBaseUserInfo(UserProfile baseUserInfo) {
        if (baseUserInfo == null) {
            initUserInfoFromLocal();
        } else {
            initUserFromProfile(baseUserInfo);
        }
    }

    /**
     * 初始化用户信息来自本地信息
     */
    private void initUserInfoFromLocal() {
        LiveUser userInfo = LiveInfoManager.getInstance().getLiveUser();
        if (userInfo != null) {
            // Phone stays empty unless the user type is 3, and email is always passed as an empty
            // string on this path.
            String phoneNo = "";
            if (LiveInfoManager.getInstance().getUserType() == 3) {
                phoneNo = LiveInfoManager.getInstance().getPhoneUser().getMobile();
            }
            if (viewListener != null) {
                viewListener.initUserInfo(userInfo.getUserAvatar(), userInfo.getUserLoginName(), phoneNo, "");
            }
        }
    }

    /**
     * 初始化个人信息来自服务器请求
     *
     * @param userInfo 用户信息对象
     */
    private void initUserFromProfile(UserProfile userInfo) {
        if (viewListener != null) {
            viewListener.initUserInfo(userInfo.getAvatarUrl(), userInfo.getRealName(), userInfo.getMobile(), userInfo.getEmail());
        }

        // Writes the server avatar and real name into the LiveUser from LiveInfoManager, the same
        // two fields initUserInfoFromLocal reads back.
        LiveUser liveUser = LiveInfoManager.getInstance().getLiveUser();
        if (liveUser != null) {
            liveUser.setUserAvatar(userInfo.getAvatarUrl());
            liveUser.setUserLoginName(userInfo.getRealName());
        }
    }

    /**
     * 获得地区信息
     *
     * @param context  context对象
     * @param title    选择框标题
     * @param listener 回调函数，获得选择之后的城市和地区
     */
    public void pickArea(final Context context, final String title, final PickerTwoCallBackListener listener) {
        // Only the first call, or one after clear, hits the network; a failed or empty response
        // leaves cityList unset, so the next call tries again.
        if (CommonUtil.isValid(cityList)) {
            showPickAreaView(context, title, listener);
        } else {
            LibHttpAPi.getInstance().getAreas(new AsyncCallback() {
                @Override
                public void onStart() {
                    if (viewListener != null) {
                        viewListener.showLoading();
                    }
                }

                @Override
                public void onFinish() {
                    if (viewListener != null) {
                        viewListener.hideLoading();
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    if (viewListener != null) {
                        viewListener.onFetchAreaFailure();
                    }
                }

                @Override
                public void onSuccess(String responseString) {
                    if (CommonUtil.isValid(responseString)) {
                        AreaResult result = GSONUtil.getResponse(responseString, AreaResult.class);
                        if (result != null) {
                            AreaChildren[] children = result.getDatas();
                            if (CommonUtil.isValid(children)) {
                                // The cache is filled before showing, because showPickAreaView
                                // reads the list from the field rather than a parameter.
                                cityList = CollectManager.buildChildren(children);
                                showPickAreaView(context, title, listener);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示地区选择框
     *
     * @param context  context对象
     * @param title    地区选择title
     * @param listener 选择回调函数
     */
    private void showPickAreaView(Context context, String title, PickerTwoCallBackListener listener) {
        // The picker is shown first, then its title and both buttons are restyled through the
        // getters of the same util instance.
        LivePickerProvinceCityUtil.getInstance().showPickerProvinceCity(context, cityList, title, listener);
        Resources resource = context.getResources();
        TextView tvTitle = LivePickerProvinceCityUtil.getInstance().getTvTitle();
        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without scaling
        // it a second time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resource.getDimension(R.dimen.collect_item_area_title_size_live_pull_yxtsdk));
        tvTitle.setTextColor(resource.getColor(R.color.color_collect_item_content_live_pull_yxtsdk));

        TextView btnLeft = LivePickerProvinceCityUtil.getInstance().getBtnCancel();
        btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, resource.getDimension(R.dimen.collect_item_text_size_live_pull_yxtsdk));
        btnLeft.setTextColor(resource.getColor(R.color.color_collect_item_content_live_pull_yxtsdk));

        TextView btnRight = LivePickerProvinceCityUtil.getInstance().getBtnSubmit();
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, resource.getDimension(R.dimen.collect_item_text_size_live_pull_yxtsdk));
        btnRight.setTextColor(resource.getColor(R.color.color_collect_item_content_live_pull_yxtsdk));
    }

    /**
     * 提交选择的信息
     *
     * @param playerInfo 选择的个人信息
     */
    public void submitInfo(Map<String, Object> playerInfo) {
        // Request body nests the caller's map under playerInfo and adds userId and userName only
        // when a LiveUser is cached, e.g. {playerInfo: {...}, userId: u, userName: n}.
        Map<String, Object> params = new HashMap<>();
        params.put("playerInfo", playerInfo);
        LiveUser user = LiveInfoManager.getInstance().getLiveUser();
        if(user != null) {
            params.put("userId", user.getUserId());
            params.put("userName", user.getUserName());
        }
        // Success and failure are reported to the view only if one is still attached when the
        // response arrives.
        HttpAPI.getInstance().postPlayerInfo(notifyId, params, new AsyncCallback() {
            @Override
            public void onStart() {
                if (viewListener != null) {
                    viewListener.showLoading();
                }
            }

            @Override
            public void onFinish() {
                if (viewListener != null) {
                    viewListener.hideLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                if (viewListener != null) {
                    viewListener.onSubmitFailure();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (viewListener != null) {
                    viewListener.onSubmitSuccess();
                }
            }
        });
    }

    /**
     * 清理操作
     */
    public void clear() {
        // Dropping the listener turns pending view callbacks into no-ops; emptying and nulling
        // cityList makes the next pickArea fetch the areas again.
        viewListener = null;
        if(CommonUtil.isValid(cityList)) {
            cityList.clear();
        }
        cityList = null;
    }

    /**
     * Callbacks the presenter uses to drive the collection view; showLoading and hideLoading
     * bracket each of the three requests made here.
     */
    public interface IViewListener {
        void showViewItems(List<Integer> shownList);

        void hideView();

        void showLoading();

        void hideLoading();

        /**
         * Receives either server profile values or locally cached ones; on the local path phone
         * may be empty and email is always empty.
         */
        void initUserInfo(String avatarUrl, String userName, String phone, String email);

        void onFetchAreaFailure();

        void onSubmitFailure();

        void onSubmitSuccess();
    }
}
