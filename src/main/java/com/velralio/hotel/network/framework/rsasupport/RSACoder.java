/*
 * Static RSA helpers that take keys as Base64 text: private keys in PKCS#8 form and public keys in
 * X.509 form. sign and verify use SHA256withRSA over the raw bytes and carry the signature as
 * Base64. The encrypt and decrypt methods use RSA/ECB/PKCS1Padding, split long input into blocks
 * sized for the 1024-bit keys that initKey makes, and concatenate each block's output. initKey
 * returns a map from which getPublicKey and getPrivateKey export the encoded keys, and main runs
 * these pieces end to end as a demonstration. No state is kept between calls apart from the
 * redirect field.
 */
package com.velralio.hotel.network.framework.rsasupport;

import com.velralio.base.utils.encrypt.Base64;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;

import javax.crypto.Cipher;

/**
 * RSA数字签名
 */
public class RSACoder {

    /**
     * Redirect slot consulted by each PatchProxy.proxy call; because the methods are static, they
     * pass null as the instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Map keys under which initKey stores the two key objects and from which the key getters read
     * them.
     */
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    private static final String PUBLIC_KEY = "RSAPublicKey";

    /**
     * RSA算法是非对称加密，所以密钥分私钥和公钥，因此根据业务需求生成加密密钥，要么是私钥解密，要么是公钥。
     */
    public static final String ALGORITHM = "RSA";

    public static final String SIGNATURE_ALGORITHM = "SHA256WithRSA";

    /**
     * <p>
     * BASE64编码解密处理
     * </p>
     */
    public static byte[] decodeKey(String key) throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 6271,
                new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Every key and signature string in this class is decoded here, so such text must use the
        // encoding that encodeBase64 produces.
        return Base64.decode(key);
    }

    /**
     * <P>
     * BASE64编码加密处理
     * </p>
     */
    public static String encodeBase64(byte[] key) throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 6272,
                new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return Base64.encode(key);
    }

    /**
     * <p>
     * 私钥方式签名
     * </p>
     *
     * @param key       私钥内容(BASE64编码)
     * @param tranDatas 待签名的交易数据
     * @return 签名，BASE64编码
     */
    public static String sign(byte[] tranDatas, String key) throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tranDatas, key}, null, changeQuickRedirect,
                true, 6273, new Class[]{byte[].class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // 解码密钥
        byte[] keyBytes = decodeKey(key);
        // 获得私钥
        PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(pKCS8EncodedKeySpec);
        // 用私钥对交易数据签名
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(privateKey);
        signature.update(tranDatas);
        // The raw signature is as long as the key modulus, which is 128 bytes for keys from
        // initKey, and it is returned as Base64 text.
        return encodeBase64(signature.sign());
    }

    public static boolean verify(byte[] tranDatas, String publicKey, String sign)
            throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tranDatas, publicKey, sign}, null,
                changeQuickRedirect, true, 6274, new Class[]{byte[].class, String.class, String.class},
                boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // 解码公钥
        byte[] keyBytes = decodeKey(publicKey);

        // 构造X509EncodedKeySpec对象
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);

        // 获取KeyFactory对象
        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance(ALGORITHM);
        // The decoded public key must be X.509 SubjectPublicKeyInfo bytes, as getPublicKey
        // produces.
        PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);

        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(pubKey);
        // Data that differs from what was signed, or a signature made with another key, yields
        // false.
        signature.update(tranDatas);
        // 验证签名是否正常
        return signature.verify(decodeKey(sign));
    }

    /**
     * <P>
     * 私钥解密
     * </p>
     *
     * @param encryptedData 已加密数据
     * @param privateKey    私钥(BASE64编码)
     */
    public static byte[] decryptByPrivateKey(byte[] encryptedData, String privateKey)
            throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encryptedData, privateKey}, null,
                changeQuickRedirect, true, 6275, new Class[]{byte[].class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] keyBytes = decodeKey(privateKey);
        PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance(ALGORITHM);

        Key privateK = keyFactory.generatePrivate(pKCS8EncodedKeySpec);
        // PKCS#1 v1.5 padding lets a 1024-bit key encrypt at most 117 bytes per block, and every
        // encrypted block is exactly 128 bytes, which sets the step in the loop below.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateK);

        byte[] output = null;
        // Null input returns null, and empty input also returns null because the loop never runs.
        if (encryptedData != null) {
            int inputLen = encryptedData.length;
            // Ciphertext is cut into 128-byte blocks, one per encrypted chunk, and
            // ArrayUtils.subarray clips the last end index to the array length. Example: the 256
            // bytes from a 100-byte plaintext decrypt as two blocks to 64 and 36 bytes, and addAll
            // rejoins them into 100.
            for (int i = 0; i < inputLen; i = i + 128) {
                byte[] doFinal = cipher.doFinal(ArrayUtils.subarray(encryptedData, i, i + 128));
                // addAll with a null first array returns a copy of the block, which starts the
                // output.
                output = ArrayUtils.addAll(output, doFinal);
            }
        }

        return output;
    }

    /**
     * <P>
     * 公钥解密
     * </p>
     *
     * @param encryptedData 已加密数据
     * @param publicKey     公钥(BASE64编码)
     */
    public static byte[] decryptByPublicKey(byte[] encryptedData, String publicKey)
            throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encryptedData, publicKey}, null,
                changeQuickRedirect, true, 6276, new Class[]{byte[].class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        byte[] keyBytes = decodeKey(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance(ALGORITHM);

        Key publicK = keyFactory.generatePublic(x509KeySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicK);

        byte[] output = null;
        // tempLen * 2 gives the same 128-byte ciphertext step as decryptByPrivateKey; here null
        // input throws NullPointerException at length, and empty input returns null.
        int tempLen = 64;
        int inputLen = encryptedData.length;
        for (int i = 0; i < inputLen; i = i + tempLen * 2) {
            byte[] doFinal = cipher.doFinal(ArrayUtils.subarray(encryptedData, i, i + tempLen * 2));
            output = ArrayUtils.addAll(output, doFinal);
        }

        return output;

    }

    /**
     * <p>
     * 公钥加密
     * </p>
     *
     * @param data      源数据
     * @param publicKey 公钥(BASE64编码)
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey)
            throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, publicKey}, null, changeQuickRedirect,
                true, 6277, new Class[]{byte[].class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        // 解码公钥
        byte[] keyBytes = decodeKey(publicKey);

        // 取得公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        Key publicK = keyFactory.generatePublic(x509KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicK);

        byte[] output = null;
        // Plaintext goes in 64-byte chunks, well under the 117-byte limit, and each chunk becomes
        // one 128-byte block; 100 bytes give chunks of 64 and 36 and 256 bytes of output. Empty
        // data returns null and null data throws.
        int tempLen = 64;
        int inputLen = data.length;
        for (int i = 0; i < inputLen; i = i + tempLen) {
            byte[] doFinal = cipher.doFinal(ArrayUtils.subarray(data, i, i + tempLen));
            output = ArrayUtils.addAll(output, doFinal);
        }

        return output;
    }

    /**
     * <p>
     * 私钥加密
     * </p>
     *
     * @param data       源数据
     * @param privateKey 私钥(BASE64编码)
     */
    public static byte[] encryptByPrivateKey(byte[] data, String privateKey)
            throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, privateKey}, null, changeQuickRedirect,
                true, 6278, new Class[]{byte[].class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] keyBytes = decodeKey(privateKey);
        PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        Key privateK = keyFactory.generatePrivate(pKCS8EncodedKeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateK);

        byte[] output = null;
        // Same 64-byte chunking as encryptByPublicKey, producing 128-byte blocks that
        // decryptByPublicKey splits apart again; only the matching public key reverses them.
        int tempLen = 64;
        int inputLen = data.length;
        for (int i = 0; i < inputLen; i = i + tempLen) {
            byte[] doFinal = cipher.doFinal(ArrayUtils.subarray(data, i, i + tempLen));
            output = ArrayUtils.addAll(output, doFinal);
        }

        return output;
    }

    /**
     * <p>
     * 取得私钥
     * </p>
     *
     * @return 私钥(BASE64编码)
     */
    public static String getPrivateKey(Map<String, Object> keyMap) throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyMap}, null, changeQuickRedirect, true, 6279,
                new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // getEncoded on an RSA private key yields PKCS#8 bytes, the form that sign and the
        // private-key methods decode; a map without this entry throws NullPointerException.
        Key key = (Key) keyMap.get(PRIVATE_KEY);
        return encodeBase64(key.getEncoded());
    }

    /**
     * <p>
     * 取得公钥
     * </p>
     *
     * @return 公钥(BASE64编码)
     */
    public static String getPublicKey(Map<String, Object> keyMap) throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyMap}, null, changeQuickRedirect, true, 6280,
                new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // getEncoded on an RSA public key yields X.509 bytes, the form that verify and the
        // public-key methods decode.
        Key key = (Key) keyMap.get(PUBLIC_KEY);
        return encodeBase64(key.getEncoded());
    }

    /**
     * <p>
     * 初始化密钥
     * </p>
     */
    public static Map<String, Object> initKey() throws Exception {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6281,
                new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        KeyPairGenerator keyPairGen;
        keyPairGen = KeyPairGenerator.getInstance(ALGORITHM);
        // The 1024-bit size sets the 128-byte ciphertext block that all four encrypt and decrypt
        // loops assume.
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        // 公钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        // 私钥
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // Capacity 2 for the two entries; the map holds key objects, not text, so use the getters
        // to export them.
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY, publicKey);
        keyMap.put(PRIVATE_KEY, privateKey);
        return keyMap;
    }

    public static void main(String[] args) throws Exception {

        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 6282, new Class[]{String[].class},
                void.class).isSupported) {
            return;
        }

        // Demonstration only: prints a random UUID and the new keys, then runs a public-to-private
        // round trip, a private-to-public round trip and three signature checks.
        System.out.println(UUID.randomUUID());
        Map<String, Object> keyMap = RSACoder.initKey();
        String publicKey = RSACoder.getPublicKey(keyMap);
        String privateKey = RSACoder.getPrivateKey(keyMap);
        System.err.println("公钥: \n\r" + publicKey);
        System.err.println("私钥： \n\r" + privateKey);

        String data = "aMbOJuRl4gkdQDRFaMbOJuRl4gkdQDRFaMbOJuRl4gkdQDRFaMbOJuRl4gkdQDRFaMbOJuRl4gkdQDRF;";
        System.err.println("公钥加密——私钥解密");
        byte[] encodedText = encryptByPublicKey(data.getBytes(), publicKey);
        byte[] decodedText = decryptByPrivateKey(encodedText, privateKey);
        System.err.println("加密前: " + data + " " + "解密后: "
                + (new String(decodedText)));
        System.err.println("私钥加密——公钥解密");
        String source = "ab";
        byte[] encodedTextV = encryptByPrivateKey(source.getBytes(), privateKey);
        byte[] decodedTextV = decryptByPublicKey(encodedTextV, publicKey);
        System.err.println("加密前: " + source + " " + "解密后: "
                + (new String(decodedTextV)));
        System.err.println("签名验证");
        String source2 = "OK";
        byte[] source2Byte = source2.getBytes();
        String sign = RSACoder.sign(source2Byte, privateKey);
        boolean checkSignW = RSACoder.verify(source2Byte, publicKey, sign);
        System.err.println("签名前: " + source2 + " 签名后: " + sign + "验证结果："
                + checkSignW);

        // The same signature is checked against text that differs only in letter case, showing the
        // changed-content case.
        String source3 = "ok";
        boolean checkSignW2 = RSACoder.verify(source3.getBytes(), publicKey,
                sign);
        System.err.println("内容篡改：签名前:" + source3 + "  签名后: " + sign
                + "验证结果：" + checkSignW2);

        // A signature from a second, unrelated key pair is checked against the first public key,
        // showing the wrong-key case.
        String privateKey2 = getPrivateKey(initKey());
        String sign2 = RSACoder.sign(source2Byte, privateKey2);
        boolean checkSignW3 = RSACoder.verify(source2.getBytes(), publicKey, sign2);
        System.err.println("密钥篡改：签名前: " + source2 + " 签名后: " + sign2 + "验证结果："
                + checkSignW3);
    }
}
