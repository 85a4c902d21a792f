/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, using a fixed key
 * and IV held in static constants, and carries ciphertext as Base64 text without line breaks. Each
 * call builds a fresh Cipher, so the only shared mutable state is the patch redirect field.
 */
package com.qualerel.android.networkspeeddetection;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESTool {
    /**
     * Passed to PatchProxy.proxy; when it reports isSupported, each method returns the patched
     * result and skips its own cipher work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String algorithm = "AES";
    private static final String transformation = "AES/CBC/PKCS5Padding";
    private static final String secretKey = "AES_KEY_PLACEHOLDER";
    /**
     * Shared by both methods, so decrypt only recovers text that encrypt produced with this same
     * IV and key.
     */
    private static final byte[] iv = "1362989810295403".getBytes(StandardCharsets.UTF_8);
    private static final String charsetName = "utf-8";

    public static String decrypt(String str) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 31170, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes("utf-8"), algorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

        // If the key, IV or input is wrong, doFinal usually throws on bad padding, and the
        // exception propagates to the caller.
        byte[] bytes = cipher.doFinal(Base64.decode(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String encrypt(String str) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 31171, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes("utf-8"), algorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

        // PKCS5 padding always adds 1 to 16 bytes, so an empty string becomes one 16-byte block
        // before Base64 encoding.
        byte[] bytes = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
        //返回Base64转码后的加密数据
        return new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
