/*
 * Hashes a byte array with whichever MessageDigest algorithm name the caller passes; an unknown
 * name throws before any hashing.
 */
package com.zalterix.sdk.utils.service;

import java.security.MessageDigest;

public class sha {


    public static byte[] encryptSHA(byte[] data, String shaN) throws Exception {
        MessageDigest sha = MessageDigest.getInstance(shaN);
        sha.update(data);
        return sha.digest();
    }

}
