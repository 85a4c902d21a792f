/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS7 padding using Bouncy Castle, and returns
 * the ciphertext as Base64. Before use, normalizeKey forces the key string to exactly 16
 * characters: longer keys are cut and shorter ones are padded with '0'. stripJsonQuotes is a
 * separate helper that removes surrounding double quotes and escaped double quotes from a
 * JSON-encoded string value.
 */
package com.velralio.android.hotelcontainer.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class AESEncryptUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sixteen bytes, matching the AES block size that CBC mode requires for its IV.
     */
    private static final byte[] ZERO_IV = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    public static String encrypt(String message, String key) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{message, key}, null, changeQuickRedirect, true, 2588,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        try {
            // getBytes() uses the platform default charset, so 16 characters become 16 key bytes
            // only when each character encodes as one byte. AES accepts only 16, 24 or 32 key
            // bytes, and any other length throws and ends in null. A null or empty key makes
            // normalizeKey return null, so this call throws and the method returns null.
            byte[] keyBytes = normalizeKey(key).getBytes();
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
            ParametersWithIV params = new ParametersWithIV(new KeyParameter(keyBytes), ZERO_IV);
            cipher.init(true, params);
            byte[] data = message.getBytes(StandardCharsets.UTF_8);
            // getOutputSize includes the padding, and PKCS7 always adds at least one byte: 20 data
            // bytes give 32, and exactly 16 also give 32. The buffer is then trimmed to processed
            // + last bytes.
            byte[] encryption = new byte[cipher.getOutputSize(data.length)];
            int processed = cipher.processBytes(data, 0, data.length, encryption, 0);
            int last = cipher.doFinal(encryption, processed);
            byte[] result = new byte[processed + last];
            System.arraycopy(encryption, 0, result, 0, result.length);
            return Base64.encode(result);
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Example: "abc" becomes "abc0000000000000", and a 20-character key keeps its first 16
     * characters. Null or "" gives null. Length is counted in UTF-16 chars, not in bytes.
     */
    public static String normalizeKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2589,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (key == null || "".equals(key)) {
            return null;
        }
        if (key.length() == 16) {
            return key;
        } else if (key.length() > 16) {
            return key.subSequence(0, 16).toString();
        } else if (key.length() < 16) {
            return padKey(key);
        }
        return null;
    }

    private static String padKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2590,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer tempKey = new StringBuffer(key);
        // key itself is never changed, so the bound stays fixed and exactly 16 - key.length()
        // zeros are appended.
        for (int i = 0; i < 16 - key.length(); i++) {
            tempKey.append("0");
        }
        return tempKey.toString();
    }

    /**
     * Null or empty input comes back unchanged, and "{}" gives null. Example: the text "a\"b" with
     * its surrounding quotes loses the leading quote, has its escaped quote turned into a plain
     * one, then loses the trailing quote, giving a"b. Unescaping happens only when the input
     * starts with a quote. Without that quote, the last step deletes escaped quotes outright, so
     * a\"b becomes ab.
     */
    public static String stripJsonQuotes(String raw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{raw}, null, changeQuickRedirect, true, 2591,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(raw)) return raw;
        if ("{}".equals(raw)) return null;
        String trimmed = raw;
        if (trimmed.startsWith("\"")) {
            trimmed = trimmed.substring(1).replace("\\\"", "\"");
        }
        if (trimmed.endsWith("\"")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed.replace("\\\"", "");
    }
}
