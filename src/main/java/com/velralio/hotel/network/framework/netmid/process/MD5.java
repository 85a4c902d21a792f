/*
 * Hashes input with MD5 and renders the 16-byte digest as 32 hex characters: md5 takes bytes and
 * returns lowercase hex through the table-driven toHexString, while md5Upper encodes a string as
 * UTF-8, builds the hex with Integer.toHexString and zero padding, and uppercases it. Both return
 * null when hashing fails.
 */
package com.velralio.hotel.network.framework.netmid.process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class MD5 {
    private static final String CHARSET_UTF8 = "UTF-8";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a nibble value 0 to 15 to its lowercase hex digit.
     */
    public static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String toHexString(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 6066, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Whole-array form of the ranged overload.
        return toHexString(bytes, 0, bytes.length);
    }

    private static String toHexString(byte[] bytes, int offset, int length) {
        Object[] args = {bytes, new Integer(offset), new Integer(length)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 6067, new Class[]{byte[].class, cls, cls}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Two characters per byte, so the capacity is exactly length * 2.
        StringBuffer stringBuffer = new StringBuffer(length * 2);
        int end = length + offset;
        while (offset < end) {
            char[] digits = HEX_DIGITS;
            // Masking with 240 before shifting keeps sign extension out: byte -1 gives 240 >> 4 =
            // 15, 'f', then 15 & 15 = 15, 'f', so "ff"; byte 0x3c gives '3' then 'c'.
            stringBuffer.append(digits[(bytes[offset] & 240) >> 4]);
            stringBuffer.append(digits[bytes[offset] & 15]);
            offset++;
        }
        return stringBuffer.toString();
    }

    public static String md5Upper(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 6064, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hash = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes(CHARSET_UTF8));
            byte[] digest = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Integer.toHexString drops the leading zero, so a one-digit value is padded: byte
                // 0x0a gives "a", written as "0a" and uppercased to "0A"; & 255 stops negative
                // bytes from producing eight digits.
                if (Integer.toHexString(digest[i] & 255).length() == 1) {
                    stringBuffer.append("0");
                    stringBuffer.append(Integer.toHexString(digest[i] & 255));
                } else {
                    stringBuffer.append(Integer.toHexString(digest[i] & 255));
                }
            }
            return stringBuffer.toString().toUpperCase();
        } catch (Exception unused) {
            // Any failure, including a null str, yields null.
            return hash;
        }
    }

    public static String md5(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 6065, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hexString = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            hexString = toHexString(messageDigest.digest());
        } catch (Exception e) {
            // On failure the trace is printed and hexString stays null.
            e.printStackTrace();
        }
        return hexString;
    }
}
