/*
 * Holds one process-wide copy of the live-room session data: room, user, bind info, user type,
 * phone user and WX login info, so that pages can share it. Values come in through the setters or
 * through parseIntent, which fills the room and user from intent extras unless the intent marks
 * the data as local. save writes each set field into a Bundle, and restore reads back only the
 * keys it finds, so a page that the system recreates can get its data back. clear sets every field
 * back to its default, with userType returning to 0.
 */
package com.zalterix.sdk.live.pull.manager;

import android.content.Intent;
import android.os.Bundle;

import com.zalterix.sdk.live.pull.bean.PhoneUser;
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveRoom;
import com.zalterix.sdk.live.pull.bean.jsonBean.LiveUser;
import com.zalterix.sdk.live.pull.bean.jsonBean.UserBindInfo;
import com.zalterix.sdk.live.pull.bean.jsonBean.WXLoginInfo;

/**
 * Desc: 直播间业务数据保存（用于页面内部的生命周期的恢复）
 **/
public class LiveInfoManager {

    /**
     * These Bundle keys are shared by save and restore. Renaming one means state saved under the
     * old key is no longer restored.
     */
    private static final String KEY_LIVE_ROOM = "live_room";
    private static final String KEY_LIVE_USER = "live_user";
    private static final String KEY_USER_BIND_INFO = "user_bind_info";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_PHONE_USER = "phone_user";
    private static final String KEY_WX_LOGIN_INFO = "wx_login_info";


    //直播间信息
    private LiveRoom liveRoom;
    //用户信息
    private LiveUser liveUser;
    //用户绑定信息
    private UserBindInfo userBindInfo;
    //用户类型（用于用户后续操作）
    private int userType;
    //手机用户
    private PhoneUser phoneUser;
    //微信用户
    private WXLoginInfo wxLoginInfo;


    private LiveInfoManager() {
    }

    /**
     * The JVM initialises HOLDER once, on first access, so every caller gets the same instance
     * without explicit locking.
     */
    public static LiveInfoManager getInstance() {
        return HOLDER.INSTANCE;
    }


    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public LiveUser getLiveUser() {
        return liveUser;
    }

    public void setLiveUser(LiveUser liveUser) {
        this.liveUser = liveUser;
    }

    public UserBindInfo getUserBindInfo() {
        return userBindInfo;
    }

    public void setUserBindInfo(UserBindInfo userBindInfo) {
        this.userBindInfo = userBindInfo;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public PhoneUser getPhoneUser() {
        return phoneUser;
    }

    public void setPhoneUser(PhoneUser phoneUser) {
        this.phoneUser = phoneUser;
    }

    public WXLoginInfo getWxLoginInfo() {
        return wxLoginInfo;
    }

    public void setWxLoginInfo(WXLoginInfo wxLoginInfo) {
        this.wxLoginInfo = wxLoginInfo;
    }

    /**
     * This is true only for user types 2 and 3. The default 0 and the 5 that parseIntent sets for
     * fromProLine both give false.
     */
    public boolean isFromRegister() {
        return userType == 3 || userType == 2;
    }


    public void clear() {
        liveRoom = null;
        liveUser = null;
        userBindInfo = null;
        userType = 0;
        wxLoginInfo = null;
        phoneUser = null;
    }

    /**
     * Null fields and a userType of 0 are not written. restore then leaves those fields as they
     * are instead of clearing them.
     */
    public void save(Bundle outState) {
        if (liveRoom != null) {
            outState.putSerializable(KEY_LIVE_ROOM, liveRoom);
        }
        if (liveUser != null) {
            outState.putSerializable(KEY_LIVE_USER, liveUser);
        }
        if (userBindInfo != null) {
            outState.putSerializable(KEY_USER_BIND_INFO, userBindInfo);
        }
        if (userType != 0) {
            outState.putInt(KEY_USER_TYPE, userType);
        }
        if (phoneUser != null) {
            outState.putSerializable(KEY_PHONE_USER, phoneUser);
        }
        if (wxLoginInfo != null) {
            outState.putSerializable(KEY_WX_LOGIN_INFO, wxLoginInfo);
        }
    }

    /**
     * Only keys present in the Bundle overwrite fields, and absent keys keep their current values.
     * Each cast expects the type that save stored under that key.
     */
    public void restore(Bundle outState) {
        if (outState.containsKey(KEY_LIVE_ROOM)) {
            liveRoom = (LiveRoom)outState.getSerializable(KEY_LIVE_ROOM);
        }
        if (outState.containsKey(KEY_LIVE_USER)) {
            liveUser = (LiveUser)outState.getSerializable(KEY_LIVE_USER);
        }
        if (outState.containsKey(KEY_USER_BIND_INFO)) {
            userBindInfo = (UserBindInfo)outState.getSerializable(KEY_USER_BIND_INFO);
        }
        if (outState.containsKey(KEY_USER_TYPE)) {
            userType = outState.getInt(KEY_USER_TYPE);
        }
        if (outState.containsKey(KEY_PHONE_USER)) {
            phoneUser = (PhoneUser)outState.getSerializable(KEY_PHONE_USER);
        }
        if (outState.containsKey(KEY_WX_LOGIN_INFO)) {
            wxLoginInfo = (WXLoginInfo)outState.getSerializable(KEY_WX_LOGIN_INFO);
        }
    }


    /**
     * Nothing changes for a null intent or one without extras. When dataFromLocal is true, the
     * extras are ignored and the current state is kept.
     */
    public void parseIntent(Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        boolean fromLocal = data.getBooleanExtra("dataFromLocal", false);
        if (!fromLocal) {
            //从外部跳转进来的
            initDataFromIntent(data);
        }

    }

    /**
     * 从外部传进来的参数中生成接口数据
     */
    private void initDataFromIntent(Intent data) {

        //直播间信息
        if (liveRoom == null) {
            // An existing LiveRoom is reused, so its fields that are not set below survive. An
            // extra that is absent yields null from getStringExtra and overwrites the previous
            // value with null.
            liveRoom = new LiveRoom();
        }
        liveRoom.setRoomId(data.getStringExtra("roomCode"));
        liveRoom.setPlayPwd(data.getStringExtra("roomPlayPwd"));
        liveRoom.setLjCode(data.getStringExtra("userLjCode"));
        //用户信息
        if (liveUser == null) {
            liveUser = new LiveUser();
        }
        liveUser.setUserId(data.getStringExtra("userId"));
        liveUser.setUserName(data.getStringExtra("userName"));
        liveUser.setUserLoginName(data.getStringExtra("loginName"));
        liveUser.setUserAvatar(data.getStringExtra("userAvatar"));
        // userPoint defaults to 0 when the extra is missing.
        liveUser.setUserPrdPoints(data.getIntExtra("userPoint", 0));

        // userType is changed only when fromProLine is true. Otherwise it keeps its previous
        // value, which may have come from restore or a setter.
        if (data.getBooleanExtra("fromProLine", false)) {
            //在线支持登录
            liveUser.setUserType(5);
            userType = 5;
        }


    }


    private static class HOLDER {

        private static final LiveInfoManager INSTANCE = new LiveInfoManager();

    }

}
