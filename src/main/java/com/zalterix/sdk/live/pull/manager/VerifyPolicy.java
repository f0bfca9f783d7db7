/*
 * Checks on entry whether the stored live room can be played, and routes the activity to the next
 * screen. The constructor reads the room id and play password from LiveInfoManager. verifyRoom
 * goes straight to login when there is no room id; otherwise it asks the server to verify the
 * room. Success opens the waiting screen, while 400 and 404 error keys lead either to a blocking
 * dialog or to login. Every route starts a new activity and finishes the current one.
 */
package com.zalterix.sdk.live.pull.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zalterix.sdk.live.lib.helper.SingleButtonDialogBuilder;
import com.zalterix.sdk.live.lib.http.AsyncCallback;
import com.zalterix.sdk.live.lib.utils.GSONUtil;
import com.zalterix.sdk.live.lib.utils.LiveDialogUtil;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.bean.jsonBean.ApiErrorMessage;
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom;
import com.zalterix.sdk.live.pull.http.HttpAPI;

import java.net.HttpURLConnection;

public class VerifyPolicy {

    private Activity activity;
    private String roomId;
    /**
     * Starts empty; initData replaces it with the room's password only when a room is stored.
     */
    private String playPwd = "";

    public VerifyPolicy(Activity activity) {
        this.activity = activity;
        initData();
    }

    private void initData() {
        LiveRoom liveRoom = LiveInfoManager.getInstance().getLiveRoom();
        if (liveRoom != null) {
            roomId = liveRoom.getRoomId();
            playPwd = liveRoom.getPlayPwd();
        }
    }

    public void verifyRoom() {
        // With no room id, for example when no room is stored, there is nothing to verify, so the
        // user goes to login without the cleanUserInfo extra.
        if (!TextUtils.isEmpty(roomId)) {
            verifyRoomInfo();
        } else {
            intentLogin();
        }
    }

    private void verifyRoomInfo() {
        HttpAPI.getInstance().verifyPlayRoomInfo(roomId, playPwd, new AsyncCallback() {
            @Override
            public void onFailure(int statusCode, String responseString) {
                // The error body is parsed before branching so both handlers can read its key;
                // each handler checks the parsed result for null itself.
                ApiErrorMessage apiErrorMessage = GSONUtil.getResponse(responseString, ApiErrorMessage.class);
                if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    handle400(apiErrorMessage);
                } else if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    handle404(apiErrorMessage);
                } else {
                    // Any status other than 400 or 404, such as 500, sends the user to login with
                    // the cleanUserInfo extra.
                    intentLoginByClean();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                intentLiveByUri();
            }
        });
    }

    private void handle400(ApiErrorMessage apiErrorMessage) {
        // A missing body or error object gives no key to match, so it falls back to the clearing
        // login route, as does any unmatched key at the end.
        if (null == apiErrorMessage || null == apiErrorMessage.getError()) {
            intentLoginByClean();
            return;
        }
        String errorKey = apiErrorMessage.getError().getKey();
        if ("global.invalid.pwd".equals(errorKey)) {//房间密码错误
            // An empty stored password means none was supplied, so the dialog asks for one;
            // otherwise it reports the given one as invalid. Both dialogs lead to login without
            // the cleanUserInfo extra.
            if (TextUtils.isEmpty(playPwd)) {
                showErrorConfirmDialog(activity.getString(R.string.login_pwd_live_pull_yxtsdk));
            } else {
                showErrorConfirmDialog(activity.getString(R.string.login_pwd_invalid_live_pull_yxtsdk));
            }
            return;
        }
        if ("apis.zhibo.orgadmin.validation.service.expired".equals(errorKey)) {//服务过期
            // The two-argument overload is chosen so that this dialog's button goes to login with
            // the cleanUserInfo extra.
            showErrorConfirmDialog(activity.getString(R.string.room_service_invalid_live_pull_yxtsdk), true);
            return;
        }
        if ("apis.auth.client.status.invalid".equals(errorKey)) {//状态不可用
            showErrorConfirmDialog(activity.getString(R.string.room_status_invalid_live_pull_yxtsdk));
            return;
        }
        intentLoginByClean();
    }

    private void handle404(ApiErrorMessage apiErrorMessage) {
        // Only the room-not-existing key gets a dialog; any other 404 body goes to the clearing
        // login route.
        if (null == apiErrorMessage || null == apiErrorMessage.getError() ||
                !apiErrorMessage.getError().getKey().equals("apis.zhibo.room.validation.notExisted")) {
            intentLoginByClean();
            return;
        }
        //房间不存在
        showErrorConfirmDialog(activity.getString(R.string.login_room_invalid_live_pull_yxtsdk), true);
    }

    /**
     * 显示错误信息弹框
     *
     * @param str
     */
    private void showErrorConfirmDialog(String str) {
        // The dialog cannot be cancelled or closed with the back key, so its single button is the
        // only way forward and it leads to login.
        SingleButtonDialogBuilder oneButtonDialogBuilder = new SingleButtonDialogBuilder(activity)
                .setTitle(activity.getString(R.string.alert_live_pull_yxtsdk))
                .setContent(str)
                .setButtonText(activity.getString(R.string.sure_live_pull_yxtsdk))
                .setCancelable(false)
                .setCanKeyBack(false);
        LiveDialogUtil.showSingleButtonDialog(oneButtonDialogBuilder, () -> intentLoginByUser());
    }

    private void showErrorConfirmDialog(String str, boolean isCleanUserInfo) {
        SingleButtonDialogBuilder oneButtonDialogBuilder = new SingleButtonDialogBuilder(activity)
                .setTitle(activity.getString(R.string.alert_live_pull_yxtsdk))
                .setContent(str)
                .setButtonText(activity.getString(R.string.sure_live_pull_yxtsdk))
                .setCancelable(false)
                .setCanKeyBack(false);
        LiveDialogUtil.showSingleButtonDialog(oneButtonDialogBuilder, () -> intentLoginByClean());
    }

    private void intentLogin() {
        Intent intent = ActivityRouter.createLogin(this.activity);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    private void intentLoginByClean() {
        Intent intent = ActivityRouter.createLogin(this.activity);
        // Only this route adds the cleanUserInfo extra set to true; the other login routes start
        // the same login intent without it.
        intent.putExtra("cleanUserInfo", true);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    private void intentLoginByUser() {
        Intent intent = ActivityRouter.createLogin(this.activity);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    private void intentLiveByUri() {
        // Verification passed, so the waiting screen from ActivityRouter replaces this activity.
        Intent intent = ActivityRouter.createWaitingIntent(this.activity);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
