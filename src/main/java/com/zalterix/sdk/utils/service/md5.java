/*
 * Computes the MD5 digest of a whole byte array in a single update and returns the raw digest
 * bytes.
 */
package com.zalterix.sdk.utils.service;

import java.security.MessageDigest;

public class md5 {
    public static byte[] encryptMD5(byte[] data) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(data);
        return md5.digest();
    }
}
