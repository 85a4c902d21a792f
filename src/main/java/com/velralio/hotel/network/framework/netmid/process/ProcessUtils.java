/*
 * Provides AES in CBC mode with BouncyCastle's default PKCS7 padding. encrypt turns a UTF-8 string
 * into Base64 ciphertext, and decryptBytes and decryptBase64 reverse it from raw or Base64 input.
 * All three pass the key through normalizeKey, which forces it to 16 characters, and all use one
 * fixed IV, so a round trip needs the same key string. Any exception inside them is printed and
 * turned into a null result.
 */
package com.velralio.hotel.network.framework.netmid.process;

import android.text.TextUtils;

import com.velralio.base.utils.encrypt.Base64;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * 工具类
 */
public class ProcessUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by encrypt and both decrypt methods; changing it stops decryption of anything
     * encrypted with the old value.
     */
    private static final byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static final String encrypt(String source, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, key}, null, changeQuickRedirect, true, 6078, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            key = normalizeKey(key);
            if (null == key) {
                return null;
            }
            // getBytes uses the platform default charset, so the 16 normalized characters give a
            // 16-byte, 128-bit AES key only when each encodes to one byte. A byte length AES does
            // not accept makes init throw, which ends in null.
            byte[] keyByte = key.getBytes();
            BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
                    new CBCBlockCipher(new AESFastEngine()));
            CipherParameters ivAndKey = new ParametersWithIV(new KeyParameter(keyByte), iv);
            cipher.init(true, ivAndKey);
            byte[] plainData = source.getBytes("utf-8");
            // getOutputSize is an upper bound; the true length is processBytes plus doFinal, and
            // the result is trimmed to it. With padding a 5-byte input gives 16 bytes and a
            // 16-byte input gives 32, which Base64 turns into 24 and 44 characters.
            byte[] cipherData = new byte[cipher.getOutputSize(plainData.length)];
            int outputLen = cipher.processBytes(plainData, 0, plainData.length, cipherData, 0);
            outputLen += cipher.doFinal(cipherData, outputLen);
            byte[] resultData = new byte[outputLen];
            System.arraycopy(cipherData, 0, resultData, 0, resultData.length);
            return Base64.encode(resultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptBytes(byte[] cipher, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cipher, key}, null, changeQuickRedirect, true, 6080, new Class[]{byte[].class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            key = normalizeKey(key);
            if (null == key) {
                return null;
            }
            byte[] keyByte = key.getBytes();
            BufferedBlockCipher cipher1 = new PaddedBufferedBlockCipher(
                    new CBCBlockCipher(new AESFastEngine()));
            CipherParameters ivAndKey = new ParametersWithIV(new KeyParameter(keyByte), iv);
            cipher1.init(false, ivAndKey);
            // When decrypting, this buffer can exceed the plaintext because doFinal strips the
            // padding; outputLen after doFinal is the real length. Bad padding after decryption,
            // as a wrong key commonly causes, makes doFinal throw and the method return null.
            byte[] cipherData = new byte[cipher1.getOutputSize(cipher.length)];
            int outputLen = cipher1.processBytes(cipher, 0, cipher.length, cipherData, 0);
            outputLen += cipher1.doFinal(cipherData, outputLen);
            byte[] plainData = new byte[outputLen];
            System.arraycopy(cipherData, 0, plainData, 0, plainData.length);
            // Decoded with the platform default charset, whereas encrypt encodes the source as
            // UTF-8.
            return new String(plainData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptBase64(String cipher, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cipher, key}, null, changeQuickRedirect, true, 6079, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Decoding sits inside the try, so an exception from it also yields null; the steps
            // after it match decryptBytes.
            byte[] cipherByte = Base64.decode(cipher);

            key = normalizeKey(key);
            if (null == key) {
                return null;
            }
            byte[] keyByte = key.getBytes();
            BufferedBlockCipher cipher1 = new PaddedBufferedBlockCipher(
                    new CBCBlockCipher(new AESFastEngine()));
            CipherParameters ivAndKey = new ParametersWithIV(new KeyParameter(keyByte), iv);
            cipher1.init(false, ivAndKey);
            byte[] cipherData = new byte[cipher1.getOutputSize(cipherByte.length)];
            int outputLen = cipher1.processBytes(cipherByte, 0, cipherByte.length, cipherData, 0);
            outputLen += cipher1.doFinal(cipherData, outputLen);
            byte[] plainData = new byte[outputLen];
            System.arraycopy(cipherData, 0, plainData, 0, plainData.length);
            return new String(plainData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String normalizeKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 6081, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null or empty keys give null, which each caller returns as its own result. Example: abc
        // becomes abc followed by thirteen 0 characters, and an 18-character key keeps its first
        // 16.
        if (null != key && !TextUtils.isEmpty(key)) {
            if (key.length() == 16) {
                return key;
            } else if (key.length() > 16) {
                return key.subSequence(0, 16).toString();
            } else if (key.length() < 16) {
                return padKey(key);
            }
        }
        return null;
    }

    private static String padKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 6082, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer sb = new StringBuffer(key);
        // len is fixed before the loop because sb grows while key does not; normalizeKey calls
        // this only for lengths 1 to 15.
        for (int i = 0, len = 16 - key.length(); i < len; i++) {
            sb.append("0");
        }
        return sb.toString();
    }
}
