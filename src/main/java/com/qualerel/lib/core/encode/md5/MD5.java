package com.qualerel.lib.core.encode.md5;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {
    private static final String CHARSET_UTF8 = "UTF-8";
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * MD5 of the UTF-8 bytes of content as 32 lower-case hex characters; null when hashing fails.
     */
    public static String hash(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(content.getBytes(CHARSET_UTF8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(HEX_DIGITS[(b & 0xf0) >> 4]);
                sb.append(HEX_DIGITS[b & 0x0f]);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
