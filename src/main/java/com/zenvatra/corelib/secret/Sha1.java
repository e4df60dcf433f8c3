/*
 * Hashes text as UTF-8 with SHA-1 into 40 lowercase hex characters through SecurityUtils.toHex.
 */
package com.zenvatra.corelib.secret;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要（40 位小写十六进制）。
 */
public class Sha1 {

    public static String shaEncrypt(String input) {
        // Null input yields an empty string instead of a digest.
        if (input == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return SecurityUtils.toHex(digest.digest(input.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
