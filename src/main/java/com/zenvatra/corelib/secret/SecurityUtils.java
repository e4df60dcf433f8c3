/*
 * Signs request text by hashing its UTF-8 bytes with SHA-256 and returning 64 uppercase hex
 * characters; its lowercase hex helper is shared with Sha1.
 */
package com.zenvatra.corelib.secret;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名。
 */
public class SecurityUtils {

    /**
     * 签名 = 参数串（按键排序后的 key+value 拼接）的 SHA-256，大写十六进制
     */
    public static String getSign(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // String.valueOf turns null content into "null", which is then hashed instead of
            // failing.
            byte[] bytes = digest.digest(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
            return toHex(bytes).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two digits, high nibble first; masking with 0xF drops the sign bits,
            // so byte -1 becomes "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
