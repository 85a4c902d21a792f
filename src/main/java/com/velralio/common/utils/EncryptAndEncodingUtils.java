/*
 * Encrypts strings to Base64 text and back with AES in CBC mode from Bouncy Castle. Both
 * directions use the class's fixed key and IV, so encrypt output can be decrypted. encrypt turns
 * UTF-8 text into ciphertext and Base64-encodes it, and decrypt reverses those steps. Every
 * failure, including null input, bad Base64 or bad padding, comes back as null instead of an
 * exception.
 */
package com.velralio.common.utils;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class EncryptAndEncodingUtils {
    private static final String TAG = "MyElongUtils";
    // placeholder key (16 bytes, AES-128)
    private static final byte[] AES_KEY = new byte[16];
    private static final byte[] AES_IV = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String decrypt(String src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 5670, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Flag 2 is Base64.NO_WRAP, matching the encoding aesEncrypt produces.
            byte[] data = Base64.decode(src, 2);
            return aesDecrypt(data, AES_KEY, AES_IV);
        } catch (Exception e) {
            return null;
        }
    }

    private static final String aesDecrypt(byte[] src, byte[] key, byte[] iv) {
        Class[] clsArr = {byte[].class, byte[].class, byte[].class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, key, iv}, null, changeQuickRedirect, true, 5671, clsArr, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // PaddedBufferedBlockCipher defaults to PKCS7 padding, which doFinal checks and
            // removes while decrypting.
            BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
            cipher.init(false, new ParametersWithIV(new KeyParameter(key), iv));
            // getOutputSize gives an upper bound, so the real length is summed from processBytes
            // and doFinal. The result is then copied into an array of exactly that size; without
            // this trim, unused buffer bytes would end up in the returned string.
            byte[] cipherText = new byte[cipher.getOutputSize(src.length)];
            int outputLen = cipher.processBytes(src, 0, src.length, cipherText, 0);
            outputLen += cipher.doFinal(cipherText, outputLen);
            byte[] ret = new byte[outputLen];
            System.arraycopy(cipherText, 0, ret, 0, ret.length);
            return new String(ret, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static final String encrypt(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 5669, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return aesEncrypt(data, AES_KEY, AES_IV);
    }

    private static final String aesEncrypt(String data, byte[] key, byte[] iv) {
        Class[] clsArr = {String.class, byte[].class, byte[].class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key, iv}, null, changeQuickRedirect, true, 5672, clsArr, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
            cipher.init(true, new ParametersWithIV(new KeyParameter(key), iv));
            // Padding always adds one to sixteen bytes: 5 bytes of input become one 16-byte block
            // and 24 Base64 characters, while 16 bytes become 32 because a full padding block is
            // added.
            byte[] src = data.getBytes("utf-8");
            byte[] cipherText = new byte[cipher.getOutputSize(src.length)];
            int outputLen = cipher.processBytes(src, 0, src.length, cipherText, 0);
            outputLen += cipher.doFinal(cipherText, outputLen);
            byte[] ret = new byte[outputLen];
            System.arraycopy(cipherText, 0, ret, 0, ret.length);
            // NO_WRAP keeps the output on one line, so it can be stored or sent without stripping
            // newlines.
            return Base64.encodeToString(ret, 2);
        } catch (Exception e) {
            return null;
        }
    }
}
