/*
 * Sends the live module's user, captcha, area, avatar upload and short-link requests. Each method
 * asks LibUrlConfig for its address at call time, so requests follow whatever base URLs were set
 * last, and it hands the result to the caller's callback through LiveHttpClient.
 */
package com.zalterix.sdk.live.lib.business.http;

import com.zalterix.sdk.live.lib.http.AsyncCallback;
import com.zalterix.sdk.live.lib.http.FileCallback;
import com.zalterix.sdk.live.lib.http.LiveHttpClient;
import com.zalterix.sdk.live.lib.utils.ImageHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LibHttpAPi {
    /**
     * The private constructor and the holder class keep a single lazily created instance behind
     * getInstance.
     */
    private LibHttpAPi() {
    }

    private static class HOLDER {
        private static LibHttpAPi INSTANCE = new LibHttpAPi();
    }

    public static LibHttpAPi getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * 获取我的信息
     */
    public void getUserInfo(AsyncCallback asyncCallback) {
        String url = LibUrlConfig.getLiveUserInfoUrl();
        LiveHttpClient.get(url, asyncCallback);
    }

    /**
     * 修改登录用户信息
     */
    public void updateUserInfo(Map<String, Object> params, AsyncCallback asyncCallback) {
        // Same address as getUserInfo; the PUT verb with params turns it into an update.
        String url = LibUrlConfig.getLiveUserInfoUrl();
        LiveHttpClient.put(url, params, asyncCallback);
    }

    /**
     * 上传头像
     *
     * @param photoPath    路径
     * @param fileCallback 回调
     */
    public void uploadAvatarToBD(String photoPath, FileCallback fileCallback) {
        //Step 1：压缩图片
        ImageHelper.compressImage(photoPath);
        //Step 2:上传头像
        File file = new File(photoPath);
        // The upload reads from photoPath itself after compression, and the name is its last path
        // segment; for /sdcard/a/b.jpg the URL ends in
        // yxt/upload/ljLive/user/avatar?filename=b.jpg&configkey=ImageConfigKey.
        String fileName = file.getName();
        String url = LibUrlConfig.getFileUploadUrl("ljLive", "user", "avatar", fileName);
        LiveHttpClient.uploadFile(url, photoPath, fileCallback);

    }

    /**
     * 获取手机号验证码
     */
    public void fetchPhoneCaptcha(String phone, AsyncCallback asyncCallback) {
        String url = LibUrlConfig.getLiveCaptchaSendUrl();
        Map<String, Object> param = new HashMap<>();
        // The phone number travels under the key username.
        param.put("username", phone);
        //1代表手机号
        param.put("type", 1);
        LiveHttpClient.post(url, param, asyncCallback);
    }

    /**
     * 获取区域
     */
    public void getAreas(AsyncCallback asyncCallback) {
        String url = LibUrlConfig.getAreasUrl();
        LiveHttpClient.get(url, asyncCallback);
    }

    /**
     * 获取第二级区域
     *
     * @param id id
     */
    public void getSubAreas(String id, AsyncCallback asyncCallback) {
        // The id is inserted into the path unchanged; for example, 12 gives areas/12/subareas.
        String url = LibUrlConfig.getSubAreasUrl(id);
        LiveHttpClient.get(url, asyncCallback);
    }


    /**
     * 查询短链接
     *
     * @param shortId id
     */
    public void getOriginalLink(String shortId, AsyncCallback callback) {
        String url = LibUrlConfig.getOriginalLinkUrl(shortId);
        LiveHttpClient.get(url, callback);
    }


}
