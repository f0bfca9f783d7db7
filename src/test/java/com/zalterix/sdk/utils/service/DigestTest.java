/*
 * Checks the MD5 and SHA-1 helpers against the well-known digests of "abc".
 */
package com.zalterix.sdk.utils.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/** The md5 and sha digests the account store offers. */
public class DigestTest {

    /**
     * Formats the digest as lowercase hex. BigInteger with signum 1 keeps it positive, and the
     * width pads leading zero bytes. A 16-byte MD5 uses "%032x", giving 32 characters.
     */
    private static String hex(byte[] digest) {
        return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
    }

    @Test
    public void digestsMatchTheStandardValues() throws Exception {
        byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", hex(md5.encryptMD5(abc)));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", hex(sha.encryptSHA(abc, "SHA-1")));
    }
}
