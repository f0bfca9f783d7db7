/*
 * Drives a form that collects player information from a pushed notice and sends it back.
 * parseCollectInfo keeps the notice id and, through CollectManager, decides which form items the
 * view shows. It then fills in user details: from the user-info API when item 0, 1 or 2 is shown,
 * otherwise from LiveInfoManager. pickArea fetches the area tree once, caches it and shows a
 * two-level picker, and submitInfo posts the filled data with the kept notice id. All results go
 * to the IViewListener, which clear detaches.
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

public class CollectHelper {

    /**
     * The callbacks this helper raises. showLoading and hideLoading bracket each network request
     * through its onStart and onFinish.
     */
    public interface IViewListener {
        void onFetchAreaFailure();
        void onSubmitFailure();
        void onSubmitSuccess();

        void showViewItems(List<Integer> shownList);
        void hideView();

        void initUserInfo(String avatarUrl, String loginName, String mobile, String email);

        void showLoading();
        void hideLoading();
    }

    //通知的标记id，提交表单时需要带上
    private String notifyId;


    private IViewListener viewListener;
    /**
     * Area tree built from the areas API and cached after the first successful fetch, so later
     * pickArea calls skip the network; clear empties it.
     */
    private ArrayList<Children> cityList;

    //需要展示的内容，仅适用于填写表单的
    private List<Integer> currentShownList;


    public CollectHelper(IViewListener listener) {
        viewListener = listener;
    }

    public void parseCollectInfo(CollectPlayerInfo playerInfo) {

        // The id is kept even when no view is attached, so a later submitInfo still posts against
        // this notice.
        notifyId = playerInfo.getNotifyId();//保留通知id
        if (null == viewListener) {
            return;
        }

        // 1.解析信息
        List<Integer> shownList = CollectManager.getShownList(playerInfo);
        // When CommonUtil.isValid rejects the list, the form is hidden. Otherwise the list is
        // kept, because initUserInfo reads it.
        if (CommonUtil.isValid(shownList)) {
            currentShownList = shownList;
            viewListener.showViewItems(shownList);
            initUserInfo();
        } else {
            viewListener.hideView();
        }
    }

    // 初始化头像 用户 手机号码，需要时通过userInfo接口获取最新信息
    private void initUserInfo() {
        boolean needGetInfoFromApi = false;
        // Example: a shown list of [3, 5] needs no API call and uses local data, while [1, 4]
        // fetches the latest profile.
        if (currentShownList.contains(0) || currentShownList.contains(1) || currentShownList.contains(2)) {
            needGetInfoFromApi = true;
        }

        if (needGetInfoFromApi) {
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
                    // On failure the local LiveUser data is shown instead, so the form is still
                    // filled.
                    updateBaseUserInfo(null);
                }

                @Override
                public void onSuccess(String responseString) {
                    // A body that CommonUtil.isValid rejects triggers no update, so the user
                    // fields stay unfilled.
                    if (CommonUtil.isValid(responseString)) {
                        UserProfile userProfile = GSONUtil.getResponse(responseString, UserProfile.class);
                        updateBaseUserInfo(userProfile);
                    }
                }
            });
        } else {
            updateBaseUserInfo(null);
        }
    }

    private void updateBaseUserInfo(UserProfile userProfile) {
        // Null means no fresh profile, either because the request failed or because none was
        // needed, and it selects the local data.
        if (null == userProfile) {
            initUserInfoFromLocal();
        } else {
            initUserFromProfile(userProfile);
        }
    }

    // 从LiveUser中取出数据显示
    private void initUserInfoFromLocal() {
        LiveUser user = LiveInfoManager.getInstance().getLiveUser();
        // With no stored LiveUser, nothing is sent to the view.
        if (user != null) {
            String mobile = "";
            // The mobile is read from the phone user only when getUserType returns 3; otherwise it
            // stays empty. The email passed from here is always empty.
            if (LiveInfoManager.getInstance().getUserType() == 3) {
                mobile = LiveInfoManager.getInstance().getPhoneUser().getMobile();
            }

            if (null != viewListener) {
                viewListener.initUserInfo(user.getUserAvatar(), user.getUserLoginName(), mobile, "");
            }
        }
    }

    //从 UserProfile 中取出数据显示
    private void initUserFromProfile(UserProfile userProfile) {
        if (null != viewListener) {
            viewListener.initUserInfo(userProfile.getAvatarUrl(), userProfile.getRealName(), userProfile.getMobile(), userProfile.getEmail());
        }

        //更新LiveUser数据
        LiveUser user = LiveInfoManager.getInstance().getLiveUser();
        // The fetched avatar and real name are written back to the stored LiveUser, so later local
        // fallbacks show them.
        if (null != user) {
            user.setUserAvatar(userProfile.getAvatarUrl());
            user.setUserLoginName(userProfile.getRealName());
        }
    }

    // 弹出地区选择
    public void pickArea(final Context context, final String selectedArea, final PickerTwoCallBackListener listener) {
        // A cached list opens the picker at once; only the first call, or a call after clear,
        // fetches areas.
        if (CommonUtil.isValid(cityList)) {
            showPickAreaView(context, selectedArea, listener);
            return;
        }

        // 获取地区数据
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
                if (null != viewListener) {
                    viewListener.onFetchAreaFailure();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (CommonUtil.isValid(responseString)) {

                    AreaResult areaResult = GSONUtil.getResponse(responseString, AreaResult.class);
                    if (areaResult != null) {
                        AreaChildren[] datas = areaResult.getDatas();
                        // Rejected area data leaves cityList unset, shows no picker and raises no
                        // failure, so the next pickArea call fetches again.
                        if (CommonUtil.isValid(datas)) {
                            cityList = CollectManager.buildChildren(datas);
                            showPickAreaView(context, selectedArea, listener);
                        }
                    }
                }
            }
        });
    }

    // 数据拉取来后显示地区选择框
    private void showPickAreaView(Context context, String selectedArea, PickerTwoCallBackListener listener) {
        // Styling is applied after the picker is shown, to the title and button views the util
        // exposes. Sizes use COMPLEX_UNIT_PX because getDimension already returns pixels.
        LivePickerProvinceCityUtil.getInstance().showPickerProvinceCity(context, cityList, selectedArea, listener);

        Resources resources = context.getResources();
        TextView tvTitle = LivePickerProvinceCityUtil.getInstance().getTvTitle();
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.collect_item_area_title_size_live_pull_yxtsdk));
        tvTitle.setTextColor(resources.getColor(R.color.color_collect_item_content_live_pull_yxtsdk));

        TextView btnCancel = LivePickerProvinceCityUtil.getInstance().getBtnCancel();
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.collect_item_text_size_live_pull_yxtsdk));
        btnCancel.setTextColor(resources.getColor(R.color.color_collect_item_content_live_pull_yxtsdk));

        TextView btnSubmit = LivePickerProvinceCityUtil.getInstance().getBtnSubmit();
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.collect_item_text_size_live_pull_yxtsdk));
        btnSubmit.setTextColor(resources.getColor(R.color.color_collect_item_content_live_pull_yxtsdk));
    }

    public void submitInfo(Map<String, Object> data) {
        // The form data is nested under playerInfo. userId and userName are added beside it only
        // when a LiveUser is stored, e.g. {playerInfo: {...}, userId: ..., userName: ...}.
        Map<String, Object> params = new HashMap<>();
        params.put("playerInfo", data);

        LiveUser user = LiveInfoManager.getInstance().getLiveUser();
        if (null != user) {
            params.put("userId", user.getUserId());
            params.put("userName", user.getUserName());
        }

        // notifyId comes from the last parseCollectInfo call, so that call must come first;
        // otherwise it is null.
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
                if (null != viewListener) {
                    viewListener.onSubmitFailure();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (null != viewListener) {
                    viewListener.onSubmitSuccess();
                }
            }
        });
    }

    public void clear() {
        // Once the listener is dropped, callbacks from requests still running reach no view.
        // Clearing cityList forces the next pickArea to fetch again.
        viewListener = null;
        if (CommonUtil.isValid(cityList)) {
            cityList.clear();
        }
        cityList = null;
    }
}
