/*
 * Client-side encryption helpers. randomKey makes a 16-character key, encryptAes encrypts a string
 * with a key under AES/ECB/PKCS7Padding, and encryptRsa encrypts a string with the embedded RSA
 * public key, each returning Base64 text. Loading the class also loads three native libraries, and
 * the native methods declared below bind to them. The public wrappers delegate to private do*
 * methods, and both layers check for a Robust hot patch first. Any exception is printed and yields
 * an empty string, so callers must treat "" as failure.
 */
package com.velralio.hotel.network.framework.encrypt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.lib.core.encode.base64.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HotelNetEncryptUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean DEBUG = false;
    /**
     * One SecureRandom instance serves every randomKey call instead of one created per key.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Base64 of an X.509 SubjectPublicKeyInfo structure, decoded again on each doEncryptRsa call.
     */
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuHuHUkjjn6HOWfvx3ukiqCisbgp15cKkeK6SDDNlGxDJvj0DVYKw/zfoAjK7yaAQvOOCsfEWprrvc62aGqn7+Wuk8lZWQz2B8R+TCIG1MvyhMowZJGhp2l2o0U7ai25qpGYHPRdp1zZlU1pdYzGHyzGc7Hx424wcPqWzelbAhEqGfRrWRf5/HXLD+i2zCp7PclPcTGqeC+3PawPjtS5iDymdmN8ZqnrNPuTfpuq/4NAXDuRgV9bqVNYDj/bgGVfcW8iC9l65lXDLDvEn4xnjmjIVkUKZIk1/h2ZqR+OZD00H4UXYeqDd7c/CgGi65xlI+WHnSg2CE/D6liUyM2VwCwIDAQAB";

    static {
        // If any library fails to load, class initialisation fails with UnsatisfiedLinkError and
        // later uses get NoClassDefFoundError, so even the Java-only methods become unusable.
        System.loadLibrary("crypto");
        System.loadLibrary("ssl");
        System.loadLibrary("encryption");
    }

    public static String randomKey() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5793, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5793, new Class[0], String.class);
        }
        // 16 characters make the 16-byte AES-128 key that the back end reads; each is one of 62, not of 16.
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder(16);
        // Example: nextInt(62) returning 10 appends 'a', and 36 appends 'A'.
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static String encryptAes(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, true, 5791, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, value}, null, changeQuickRedirect, true, 5791, new Class[]{String.class, String.class}, String.class);
        }
        return doEncryptAes(key, value);
    }

    private static String doEncryptAes(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, true, 5789, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, value}, null, changeQuickRedirect, true, 5789, new Class[]{String.class, String.class}, String.class);
        }
        try {
            // key.getBytes() uses the platform default charset; an ASCII key from randomKey gives
            // 16 bytes and so AES-128, while a key that is not 16, 24 or 32 bytes makes init throw
            // and the method return "".
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // Example: a 20-byte value is padded to 32 bytes of ciphertext, which Base64 encodes
            // to 44 characters.
            return new String(Base64.encode(cipher.doFinal(value.getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptRsa(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 5792, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 5792, new Class[]{String.class}, String.class);
        }
        return doEncryptRsa(key);
    }

    private static String doEncryptRsa(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 5790, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 5790, new Class[]{String.class}, String.class);
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The public key is rebuilt from PUBLIC_KEY on every call rather than cached.
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY.getBytes())));
            // With PKCS#1 v1.5 padding the input may be at most the modulus length minus 11 bytes,
            // and the random padding makes each output differ even when the same key is encrypted
            // twice.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return new String(Base64.encode(cipher.doFinal(key.getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each of these natives resolves against the libraries loaded in the static block; one that
     * none of them exports throws UnsatisfiedLinkError when it is first called.
     */
    public static native String genAESKey();

    public static native byte[] aesCrypt(byte[] data);

    public static native byte[] rsaCryptPrivate(byte[] data);

    public static native byte[] rsaCryptPublic(byte[] data);

    public static native byte[] rsaEncryptionPrivate(byte[] data);

    public static native byte[] rsaEncryptionPublic(byte[] data);

    public static native byte[] aesEncryption(String key, byte[] data);

    public static native String getAPIKeyE();

    public static native String getAPIKeyT();

    public static native byte[] rsaSignPrivate(byte[] data);

    public static native int rsaVerifyPublic(byte[] data, byte[] signature);
}
