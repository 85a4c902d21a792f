/*
 * Computes MD5 digests as lower-case hex. hash digests a string in memory, getFileMD5 streams a
 * file in 8 KB chunks, and both share toHex.
 */
package com.qualerel.lib.core.encode.md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
            // The broad catch also turns a null content, which throws NullPointerException here,
            // into a null result.
            return toHex(digest.digest(content.getBytes(CHARSET_UTF8)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * MD5 of the bytes of a file as 32 lower-case hex characters.
     */
    public static String getFileMD5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapping the exception lets callers handle a missing algorithm through the same
            // IOException as a read failure.
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
        }
        return toHex(digest.digest());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking before the shift avoids sign extension. For example, byte 0xAB (-85) gives
            // 0xA0 >> 4 = 10 ('a') and 0x0B = 11 ('b'), so 16 digest bytes become 32 characters.
            sb.append(HEX_DIGITS[(b & 0xf0) >> 4]);
            sb.append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }
}
