/*
 * Computes an HMAC-SHA1 of a string under a string key and returns it as lowercase hex. hmacSha1
 * builds the MAC from both strings' bytes, then toHex turns the 20-byte digest into 40 characters.
 * Each method first asks the patch proxy and returns its result instead when the proxy reports
 * support.
 */
package com.qualerel.collector.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HmacSHA1算法
 */
public class HmacUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String toHex(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 33363, new Class[]{byte[].class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            char[] hexChars = new char[bytes.length * 2];

            for(int index = 0; index < bytes.length; ++index) {
                // Masking with 255 maps the signed byte into 0..255. For example, byte -1 becomes
                // 255 and prints as "ff"; without the mask, value >>> 4 would be a huge index and
                // overrun hexDigits.
                int value = bytes[index] & 255;
                // The high nibble goes first, so byte 0x3c becomes "3c", not "c3".
                hexChars[index * 2] = hexDigits[value >>> 4];
                hexChars[index * 2 + 1] = hexDigits[value & 15];
            }

            return new String(hexChars);
        }
    }

    public static String hmacSha1(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, (Object)null, changeQuickRedirect, true, 33362, new Class[]{String.class, String.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            try {
                // getBytes() with no charset uses the platform default, so a non-ASCII key or
                // value can hash differently where that default differs.
                byte[] byteKey = key.getBytes();
                byte[] byteValue = value.getBytes();
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(byteKey, "HmacSHA1"));
                byte[] rawHmac = mac.doFinal(byteValue);
                return toHex(rawHmac);
            } catch (GeneralSecurityException e) {
                // Algorithm or key failures are rethrown unchecked, so callers handle no checked
                // exception.
                throw new RuntimeException(e);
            }
        }
    }
}
