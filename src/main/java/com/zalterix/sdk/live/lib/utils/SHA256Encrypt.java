/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns the 32-byte digest as 64 uppercase hex
 * characters.
 */
package com.zalterix.sdk.live.lib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 摘要
 */
public class SHA256Encrypt {
    private SHA256Encrypt() {
    }

    /**
     * @return text 的 SHA-256 摘要（十六进制大写）
     */
    public static String bin2hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte positive, so -1 prints as FF.
                builder.append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected. It is
            // rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
