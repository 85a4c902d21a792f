/*
 * Computes MD5 digests as hex strings in two styles. md5Hex hashes a string's UTF-8 bytes and
 * returns upper-case hex, while md5HexOfBytes hashes raw bytes and returns lower-case hex through
 * HEX_DIGITS. Both return null if hashing throws.
 */
package com.velralio.android.tracelessdot.utils;

import java.security.MessageDigest;

public class MD5 {
    private static final String UTF8_CHARSET = "UTF-8";
    public static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private static String toHexString(byte buffer[]) {
        return toHexStringRange(buffer, 0, buffer.length);
    }

    private static String toHexStringRange(byte buffer[], int offset, int len) {
        StringBuffer sb = new StringBuffer(len * 2);
        for (int i = offset, e = offset + len; i < e; i++) {
            // Masking with 0xf0 removes the sign bits a byte gains when widened to int. Byte -1
            // gives (0xFF & 0xf0) >> 4 = 15 and 0xF, written "ff".
            sb.append(HEX_DIGITS[(buffer[i] & 0xf0) >> 4]);
            sb.append(HEX_DIGITS[buffer[i] & 0xf]);
        }
        return sb.toString();
    }

    public static String md5Hex(String in) {
        // A null input throws inside the try, so the method returns null.
        String sign = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(in.getBytes(UTF8_CHARSET));
            byte[] byteArray = digest.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                // Integer.toHexString drops leading zeros, so a one-digit result is padded. Byte
                // 0x0A gives "a", then "0a", later upper-cased to "0A".
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
            sign = md5StrBuff.toString();
            sign = sign.toUpperCase();
        } catch (Exception e) {
        }

        return sign;
    }

    public static String md5HexOfBytes(byte[] bytes) {
        String sign = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            sign = toHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
}
