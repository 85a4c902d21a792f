/*
 * Encrypts a UTF-8 string with AES in CBC mode using Bouncy Castle and returns the ciphertext as
 * Base64 without line breaks. normalizeKey first forces the key to exactly 16 characters, and the
 * cipher always starts from the constant IV held in ZERO_IV.
 */
package com.qualerel.hotfix.utils;

import android.text.TextUtils;
import android.util.Base64;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class ProcessUtils {
    /**
     * 16 bytes, one AES block as CBC needs, zero-filled by Java and never written to.
     */
    private static final byte[] ZERO_IV = new byte[16];

    /**
     * For example, "abc" becomes "abc0000000000000" and a 20-character key keeps its first 16
     * characters. Null or empty input gives null, which encryptAes turns into an empty result.
     */
    public static String normalizeKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (key.length() == 16) {
                return key;
            }
            if (key.length() > 16) {
                return key.subSequence(0, 16).toString();
            }
            if (key.length() < 16) {
                return padToLength(key);
            }
        }
        return null;
    }

    private static String padToLength(String s) {
        StringBuffer buffer = new StringBuffer(s);
        // The bound uses the original s, not the growing buffer, so exactly 16 - length zeros are
        // appended.
        for (int i = 0; i < 16 - s.length(); i++) {
            buffer.append("0");
        }
        return buffer.toString();
    }
    
    public static final String encryptAes(String content, String keyString) {
        try {
            keyString = normalizeKey(keyString);
            if (keyString == null) {
                return "";
            }
            // Sixteen single-byte characters give a 16-byte key, which is AES-128.
            byte[] key = keyString.getBytes();
            CBCBlockCipher blockCipher = new CBCBlockCipher(new AESFastEngine());
            // PaddedBufferedBlockCipher pads with PKCS7 by default, so the output is whole blocks;
            // for example, 20 input bytes become 32.
            BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(blockCipher);
            bufferedBlockCipher.init(true, new ParametersWithIV(new KeyParameter(key), ZERO_IV));
            byte[] bytes = content.getBytes("utf-8");
            byte[] outBuf = new byte[bufferedBlockCipher.getOutputSize(bytes.length)];
            int processLen = bufferedBlockCipher.processBytes(bytes, 0, bytes.length,
                    outBuf, 0);
            // processBytes writes only complete blocks and doFinal writes the padded last one.
            // Their sum is the real length, which can be below getOutputSize's estimate, so the
            // bytes are copied into an array of that length.
            int outLen = processLen + bufferedBlockCipher.doFinal(outBuf, processLen);

            byte[] results = new byte[outLen];
            System.arraycopy(outBuf, 0, results, 0, results.length);
            return Base64.encodeToString(results, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure returns null instead of throwing, which is distinct from the empty
            // string returned for a missing key.
            e.printStackTrace();
        }
        return null;
    }
}
