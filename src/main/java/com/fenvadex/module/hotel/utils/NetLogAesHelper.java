/*
 * Encrypts and decrypts byte arrays with AES through javax.crypto. aesProcess uses the plain "AES"
 * transformation, so mode and padding are the provider's defaults. aesCbcProcess uses CBC with
 * PKCS5 padding and a vector from the caller. The public methods only choose one of these two and
 * a cipher mode. Any GeneralSecurityException, such as a rejected key or bad padding on decrypt,
 * becomes a null result, and the string methods pass that null on. Each method first offers its
 * call to PatchProxy via changeQuickRedirect.
 */
package com.fenvadex.module.hotel.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.velralio.base.utils.encrypt.Base64;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加/解密函数
 */
public class NetLogAesHelper {
    private static final String ALGORITHM_AES = "AES";
    private static final String CIPHER_AES_CBC_PKCS5 = "AES/CBC/PKCS5Padding";
    private static final int KEY_SIZE_BITS = 128;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int BLOCK_SIZE = 16;

    // 默认密钥
    public static final String DEFAULT_MEMBER_KEY = "YOUR_AES_KEY_16B";

    // 默认SecretKey
    public static final String SECRET_KEY = "YOUR_SECRET_KEY!";

    // 默认向量
    public static final byte[] DEFAULT_IV = {
            0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xab, (byte) 0xcd, (byte) 0xef,
            0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xab, (byte) 0xcd, (byte) 0xef
    };


    /**
     * Runs one AES pass with the provider's default mode and padding, so no vector is used; mode
     * is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
     */
    private static byte[] aesProcess(byte[] content, byte[] key, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, key, new Integer(mode)}, null,
                changeQuickRedirect, true, 16588, new Class[]{byte[].class, byte[].class, int.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            // The key must be 16, 24 or 32 bytes long. Other lengths fail in init with
            // InvalidKeyException and give null, but a null or empty key makes SecretKeySpec throw
            // IllegalArgumentException, which is not caught.
            SecretKeySpec skeySpec = new SecretKeySpec(key, ALGORITHM_AES);
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES);
            cipher.init(mode, skeySpec);
            // On decrypt, input that is not a whole number of 16-byte blocks or has bad padding
            // throws here, and the method returns null.
            return cipher.doFinal(content);
        } catch (final GeneralSecurityException t) {
            return null;
        }
    }

    /**
     * Works like aesProcess but in CBC mode with PKCS5 padding, so decrypting needs the same key
     * and vector that were used to encrypt.
     */
    private static byte[] aesCbcProcess(byte[] content, byte[] key, byte[] vector, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, key, vector, new Integer(mode)}, null,
                changeQuickRedirect, true, 16589,
                new Class[]{byte[].class, byte[].class, byte[].class, int.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, ALGORITHM_AES);
            // The vector must be 16 bytes, one AES block; another length makes init throw
            // InvalidAlgorithmParameterException, and the method returns null.
            IvParameterSpec iv = new IvParameterSpec(vector);
            Cipher cipher = Cipher.getInstance(CIPHER_AES_CBC_PKCS5);
            cipher.init(mode, skeySpec, iv);
            return cipher.doFinal(content);
        } catch (final GeneralSecurityException t) {
            return null;
        }
    }

    public static String decryptToString(byte[] content, byte[] key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, key}, null, changeQuickRedirect, true,
                16585, new Class[]{byte[].class, byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        byte[] result = aesProcess(content, key, Cipher.DECRYPT_MODE);
        // The plaintext bytes become text through the platform default charset.
        return result == null ? null : new String(result);
    }

    public static String decryptCbcToString(byte[] content, byte[] key, byte[] vector) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, key, vector}, null, changeQuickRedirect,
                true, 16586, new Class[]{byte[].class, byte[].class, byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        byte[] result = aesCbcProcess(content, key, vector, Cipher.DECRYPT_MODE);
        return result == null ? null : new String(result);
    }

    public static String decryptBase64String(String content, byte[] key, byte[] vector) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, key, vector}, null, changeQuickRedirect, true,
                16587, new Class[]{String.class, byte[].class, byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The Base64 text is decoded to bytes first, and those bytes are then decrypted in CBC
        // mode with the given key and vector.
        byte[] input = Base64.decode(content);
        return decryptCbcToString(input, key, vector);
    }

    public static byte[] encryptBytes(byte[] content, byte[] key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, key}, null, changeQuickRedirect, true, 16583,
                new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Returns the raw cipher bytes, or null when the key is rejected.
        return aesProcess(content, key, Cipher.ENCRYPT_MODE);
    }

    public static byte[] encryptCbcBytes(byte[] content, byte[] key, byte[] vector) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, key, vector}, null, changeQuickRedirect, true,
                16584, new Class[]{byte[].class, byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // PKCS5 always pads, so the output length is the input rounded up to the next multiple of
        // 16, with a full block added when the input is already a multiple: 20 bytes give 32, and
        // 16 give 32.
        return aesCbcProcess(content, key, vector, Cipher.ENCRYPT_MODE);
    }
}
