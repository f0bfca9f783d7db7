/*
 * Drives the profile editing screen: it loads the current user once, uploads a new avatar, and
 * sends name, nickname, introduction and avatar changes, reporting progress and results to an
 * IViewListener. A cached UserProfile is fetched only when none is held and is patched locally
 * after each successful update. Every update request carries roomCode when setData marked the
 * caller as host. After avatar and nickname updates, the cached profile is broadcast as a host or
 * user event through EventDelegate. onDestroy drops the listener and the cache, and each callback
 * checks the listener for null before using it.
 */
package com.zalterix.sdk.live.lib.business.presenter;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalterix.sdk.live.lib.business.bean.UserProfile;
import com.zalterix.sdk.live.lib.business.http.LibHttpAPi;
import com.zalterix.sdk.live.lib.eventbus.base.EventDelegate;
import com.zalterix.sdk.live.lib.eventbus.user.HostProfileEvent;
import com.zalterix.sdk.live.lib.eventbus.user.UserProfileEvent;
import com.zalterix.sdk.live.lib.http.AsyncCallback;
import com.zalterix.sdk.live.lib.http.FileCallback;
import com.zalterix.sdk.live.lib.utils.CommonUtil;
import com.zalterix.sdk.live.lib.utils.GSONUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function : 个人信息更新编辑逻辑
 */
public class ProfilePresenter {
    /**
     * Cleared by onDestroy; every callback guards against null because network replies can arrive
     * after the screen is gone.
     */
    private IViewListener viewListener;
    /**
     * Null until the first fetch completes; after that it is never null again until onDestroy,
     * because failures store an empty profile.
     */
    private UserProfile currentUserProfile;
    private boolean isHost;
    private String roomCode;

    public ProfilePresenter(IViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Must be called before any update so createParams knows whether to add roomCode.
     */
    public void setData(boolean isHost, String roomCode) {
        this.isHost = isHost;
        this.roomCode = roomCode;
    }

    /**
     * 获取用户信息
     */
    public void fetchUserProfile() {
        // A cached profile, even an empty placeholder, skips the request, so a failed load is not
        // retried until onDestroy clears the cache; two calls made before the first reply both
        // send a request.
        if (currentUserProfile == null) {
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
                    if (viewListener != null) {
                        viewListener.showFetchErrorToast();
                    }
                    // The placeholder keeps later updates and onProfileChange working on a
                    // non-null profile and stops refetching.
                    currentUserProfile = new UserProfile();
                }

                @Override
                public void onSuccess(String responseString) {
                    // A null result from GSONUtil falls into the else branch and is treated like a
                    // failure, but without the error toast.
                    currentUserProfile = GSONUtil.getResponse(responseString, UserProfile.class);
                    if (currentUserProfile != null) {
                        if (viewListener != null) {
                            viewListener.updateUserView(currentUserProfile);
                        }
                    } else {
                        currentUserProfile = new UserProfile();
                    }
                }
            });
        }
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(String photoPath) {
        // Loading is shown here by hand because this callback has no onStart; on success it is
        // hidden by the onFinish of the follow-up update request.
        if (viewListener != null) {
            viewListener.showLoading();
        }
        LibHttpAPi.getInstance().uploadAvatarToBD(photoPath, new FileCallback() {
            @Override
            public void onFailure(int statusCode, String responseString) {
                if (viewListener != null) {
                    viewListener.hideLoading();
                }
                handleError(statusCode, responseString);
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    // Parses the upload reply into a JSONObject; getString throws JSONException
                    // when fileDomain or fileKey is absent, which is only logged.
                    JSONObject responseObject = NBSJSONObjectInstrumentation.init(responseString);
                    String fileDomain = responseObject.getString("fileDomain");
                    String fileKey = responseObject.getString("fileKey");
                    if (CommonUtil.isValid(fileDomain) && CommonUtil.isValid(fileKey)) {
                        String url = fileDomain + fileKey;
                        updateAvatarUrl(url);
                    }
                } catch (JSONException e) {
                    Log.e("test", e.getMessage());
                }

            }
        });

    }

    /**
     * 更新头像
     *
     * @param avatarUrl 头像地址
     */
    private void updateAvatarUrl(final String avatarUrl) {
        // Second step of uploadAvatar: saves the uploaded address on the profile through the same
        // user-info endpoint.
        Map<String, Object> params = createParams();
        params.put("avatarUrl", avatarUrl);
        LibHttpAPi.getInstance().updateUserInfo(params, new AsyncCallback() {
            @Override
            public void onFinish() {
                if (viewListener != null) {
                    viewListener.hideLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                handleError(statusCode, responseString);
            }

            @Override
            public void onSuccess(String responseString) {
                // The local copy changes only after the server accepts, and only if a profile is
                // cached.
                if (currentUserProfile != null) {
                    currentUserProfile.setAvatarUrl(avatarUrl);
                }
                if (viewListener != null) {
                    viewListener.updateUserAvatar(avatarUrl);
                }
                // Broadcasts after the cache is patched so listeners receive the new avatar.
                onProfileChange();
            }
        });
    }


    /**
     * 更新用户姓名
     *
     * @param userName 姓名
     */
    public void updateUserName(final String userName) {
        // Unlike the avatar and nickname paths, a successful name change updates the view but
        // sends no profile event.
        Map<String, Object> params = createParams();
        params.put("realName", userName);
        LibHttpAPi.getInstance().updateUserInfo(params, new AsyncCallback() {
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
                handleError(statusCode, responseString);
            }

            @Override
            public void onSuccess(String responseString) {
                if (currentUserProfile != null) {
                    currentUserProfile.setRealName(userName);
                }
                if (viewListener != null) {
                    viewListener.updateUserName(userName);
                }
            }
        });
    }

    /**
     * 更新昵称
     *
     * @param nickName 昵称
     */
    public void updateNickName(final String nickName) {
        // Same flow as updateUserName, plus a profile event after success.
        Map<String, Object> params = createParams();
        params.put("nickName", nickName);
        LibHttpAPi.getInstance().updateUserInfo(params, new AsyncCallback() {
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
                handleError(statusCode, responseString);
            }

            @Override
            public void onSuccess(String responseString) {
                if (currentUserProfile != null) {
                    currentUserProfile.setNickName(nickName);
                }
                if (viewListener != null) {
                    viewListener.updateNickName(nickName);
                }
                onProfileChange();
            }
        });
    }

    /**
     * 更新自我简介
     *
     * @param selfIntroduce 自我简介
     */
    public void updateSelfIntroduce(final String selfIntroduce) {
        // Same flow as updateUserName: the view and cache change on success, with no profile
        // event.
        Map<String, Object> params = createParams();
        params.put("selfIntroduce", selfIntroduce);
        LibHttpAPi.getInstance().updateUserInfo(params, new AsyncCallback() {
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
                handleError(statusCode, responseString);
            }

            @Override
            public void onSuccess(String responseString) {
                if (currentUserProfile != null) {
                    currentUserProfile.setSelfIntroduce(selfIntroduce);
                }
                if (viewListener != null) {
                    viewListener.updateSelfIntroduce(selfIntroduce);
                }
            }
        });
    }

    /**
     * Every failure shows the same update-error toast, whatever the status code or body.
     */
    private void handleError(int statusCode, String responseString) {
        if (viewListener != null) {
            viewListener.showUpdateErrorToast();
        }
    }

    /**
     * A fresh map is built per request; roomCode is added only for hosts and may be null if
     * setData passed null.
     */
    private Map<String, Object> createParams() {
        Map<String, Object> params = new HashMap<>();
        if (isHost) {
            params.put("roomCode", roomCode);
        }
        return params;
    }

    /**
     * 个人信息发生变化之后进行通知用户或者主持人界面
     */
    private void onProfileChange() {
        // Skips broadcasting when no profile has been loaded or after onDestroy, so subscribers
        // never receive a null profile.
        if (currentUserProfile == null) {
            return;
        }
        // The event type follows isHost, so host and user screens subscribe to different events.
        if (isHost) {
            EventDelegate.sendEventMsg(new HostProfileEvent(currentUserProfile));
        } else {
            EventDelegate.sendEventMsg(new UserProfileEvent(currentUserProfile));
        }
    }

    /**
     * Clearing the cache means a later fetchUserProfile call would request again.
     */
    public void onDestroy() {
        viewListener = null;
        currentUserProfile = null;
    }

    /**
     * Implemented by the screen; presenter calls arrive from request callbacks or uploadAvatar,
     * each after a null check on the listener.
     */
    public interface IViewListener {
        void showLoading();

        void hideLoading();

        void showUpdateErrorToast();

        void showFetchErrorToast();

        void updateUserView(UserProfile userProfile);

        void updateUserAvatar(String url);

        void updateUserName(String userName);

        void updateNickName(String nickName);

        void updateSelfIntroduce(String selfIntroduce);

        void updateMobile(String mobile);

    }
}
