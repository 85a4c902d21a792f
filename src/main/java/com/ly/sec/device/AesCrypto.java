/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns it as Base64 text. encrypt
 * turns the hex key into bytes with fromHex, runs the cipher over the UTF-8 bytes of the content,
 * and hands the ciphertext to Base64Encoder.encode. toHex goes the other way, writing bytes as
 * upper-case hex pairs.
 */
package com.ly.sec.device;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES实现加密
 * <blockquote>
 * AES/CBC/PKCS5Padding
 * <blockquote>
 */
public class AesCrypto {

    /**
     * 字符编码。
     */
    private static final String CHARSET = "UTF-8";
    /**
     * 密钥算法。
     */
    private static final String ALGORITHM = "AES";

    /**
     * AES加密解密算法/加密模式/填充方式
     */
    private static final String TRANSFORMATION = ALGORITHM + "/CBC/PKCS5Padding";
    /**
     * 初始化向量
     */
    private static final String IV = "";

    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @param key     加密密码。
     * @return 返回加密后的base64串
     */
    public static String encrypt(final String content, final String key) {
        if (content == null || key == null) {
            throw new IllegalArgumentException("AES encryption params is null");
        }
        // This line sits outside the try, so a problem building the key spec reaches the caller
        // instead of becoming a null return; 32 hex characters give a 16-byte key.
        final SecretKeySpec skeySpec = new SecretKeySpec(fromHex(key), ALGORITHM);
        try {
            // 创建密码器
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 初始化
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes()));
            // Any cipher failure, such as a key length AES rejects, is caught below and returns
            // null.
            return Base64Encoder.encode(cipher.doFinal(content.getBytes(CHARSET)));
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static String toHex(final byte[] buf) {
        String result = "";
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255, so byte -1 gives "ff" rather
            // than "ffffffff"; one-digit results get a leading zero so each byte always yields two
            // characters.
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex;
        }
        return result.toUpperCase();
    }

    /**
     * 把十六进制字符串转换成字节数组
     *
     * @param hexString the hex string
     * @return byte[]
     */
    private static byte[] fromHex(final String hexString) {
        if (hexString == null) {
            return null;
        }
        final int len = hexString.length();
        if (len % 2 == 1) {
            return null;
        }
        final byte[] result = new byte[len / 2];
        for (int i = 0; i != result.length; ++i) {
            // Characters 2i and 2i+1 are parsed in base 16: "7F" gives 127, and "FF" gives 255,
            // which the cast turns into -1; a non-hex pair throws NumberFormatException.
            result[i] = (byte) Integer.parseInt(hexString.substring(i << 1, (i << 1) + 2), 16);
        }
        return result;
    }
}
