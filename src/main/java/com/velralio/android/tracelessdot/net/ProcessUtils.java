/*
 * Encrypts text with AES in CBC mode with PKCS7 padding and returns the result as Base64.
 * encryptAes first forces the key to 16 characters with normalizeKey, which truncates long keys or
 * pads short ones through padKey. It then encrypts the UTF-8 bytes of the text with a fixed IV. A
 * null, empty or unusable key, or any failure, gives "" or null instead of an exception.
 */
package com.velralio.android.tracelessdot.net;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class ProcessUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标准化key，为16位
     */
    public static String normalizeKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] {key}, null, changeQuickRedirect, true, 4991, new Class[] {String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // key must be 128/192/256
        if (!TextUtils.isEmpty(key)) {
            // Example: "abc" is padded to "abc0000000000000", and a 20-character key keeps its
            // first 16 characters.
            if (key.length() == 16) {
                return key;
            } else if (key.length() > 16) {
                return key.subSequence(0, 16).toString();
            } else if (key.length() < 16) {
                return padKey(key);
            }
        }
        // A null or empty key gives null, which encryptAes turns into an empty string.
        return null;

    }

    /**
     * 后面补0，填充到16位
     */
    private static String padKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] {key}, null, changeQuickRedirect, true, 4992, new Class[] {String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer sb = new StringBuffer(key);
        // The bound uses key.length(), not the growing buffer, so exactly 16 - length zeros are
        // appended.
        for (int i = 0; i < (16 - key.length()); i++) {
            sb.append("0");
        }
        return sb.toString();
    }

    /**
     * Sixteen bytes, the AES block size that CBC needs for its IV.
     */
    private static final byte[] zeroIv = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * 加密
     */
    public static final String encryptAes(String clear, String key) {

        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[] {clear, key}, null, changeQuickRedirect, true, 4990, new Class[] {String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            key = normalizeKey(key);
            if (key == null) {
                return "";
            }
            // Uses the default charset, so 16 ASCII characters give a 16-byte AES-128 key.
            // Characters that encode to more bytes give a length AES rejects at init, and that
            // ends in the null return.
            byte[] data = key.getBytes();
            BlockCipher blockCipher = new AESFastEngine();
            // PaddedBufferedBlockCipher: CBC模式 PKCS7Padding
            BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(blockCipher));
            KeyParameter keyParam = new KeyParameter(data); // 密钥
            // zeroIv 模式初始化 向量长度必须是16
            ParametersWithIV params = new ParametersWithIV(keyParam, zeroIv);
            bufferedBlockCipher.init(true, params); // 初始化 true:加密 false:解密
            byte[] enc = clear.getBytes("utf-8");
            // getOutputSize is an upper bound that includes room for padding.
            byte[] buff = new byte[bufferedBlockCipher.getOutputSize(enc.length)];// 新建byte数组准备接收
            int s = bufferedBlockCipher.processBytes(enc, 0, enc.length, buff, 0);// 加密
            // doFinal writes the padded last block. A 20-byte input gives 32 bytes, and an exact
            // 16-byte input also gives 32 because a full padding block is added.
            int finalSize = s + bufferedBlockCipher.doFinal(buff, s);
            // 获得加密结果
            byte[] b = new byte[finalSize];
            // Trims the buffer to the bytes actually written, since the size estimate can be
            // larger.
            System.arraycopy(buff, 0, b, 0, finalSize);
            // NO_WRAP keeps the Base64 text on one line so it can sit inside a JSON value.
            return Base64.encodeToString(b, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null result here ends up as the "r" value in uploadLogs.
        return null;
    }
}
