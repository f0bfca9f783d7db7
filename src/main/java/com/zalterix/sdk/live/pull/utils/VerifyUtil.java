/*
 * Accepts an H5 entry only if the key equals the lowercase hex SHA256Encrypt.bin2hex of uid plus a
 * fixed suffix; a null uid always fails.
 */
package com.zalterix.sdk.live.pull.utils;

import com.zalterix.sdk.live.lib.utils.SHA256Encrypt;

/**
 * @Description H5跳入，请求数据验证
 */

public class VerifyUtil {

    public static boolean isValidFromH5(String uid, String key) {
        boolean mKey;
        if (uid == null) {
            mKey = false;
        } else {
            String sourceKey = SHA256Encrypt.bin2hex((uid + "yxt.live-pull")).toLowerCase();
            mKey = (sourceKey.equals(key));
        }
        return  mKey;
    }

}
