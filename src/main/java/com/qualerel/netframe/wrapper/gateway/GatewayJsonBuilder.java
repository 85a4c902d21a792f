/*
 * Turns a Requester whose service is a GatewayService into a POST RealRequest with a JSON body.
 * The body factory wraps the payload with a head, built from the service name and account, and
 * with client headers. createSecret can then encrypt that JSON: a random AES key encrypts the
 * data, and an embedded RSA public key encrypts the AES key. Both results are sent in Base64
 * inside a small JSON envelope. Non-map payloads are flattened into maps by reflection through
 * getters or fields. Cache settings come from the service's CacheOptions.
 */
package com.qualerel.netframe.wrapper.gateway;

import com.google.mytcjson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.encode.json.IgnoreField;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.net.CacheConfig;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.qualerel.netframe.engine.RealBuilder;
import com.qualerel.netframe.exception.EncryptException;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.netframe.wrapper.gateway.entity.RequestHead;
import com.qualerel.netframe.wrapper.gateway.entity.RequestJson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GatewayJsonBuilder extends RealBuilder {
    /**
     * An X.509 RSA public key in Base64. rsaEncrypt decodes it on each call to encrypt the
     * per-request AES key.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyW+lJJd1Iog0QNCIJnHN8YajxYj4odMBVBaXIEk4ES0VcrhSjZ3LpzXDQk9mTeh1om54sLrluduOxIxJU6G3g53UnKEl7Ylce9KrAJUxkbSqx+7GlOxUsXdBQQpS6Zn9AlSGMQF+GFsn6T7g7wlnyLWuwSCfmrNuZyYcVAyTdKEbCKWBZejKCDDCOZR5tYkuS2aYjT4CrED6gmGfyCSP9eBNgq2VnKR6MgT+fLv5R6mKPaUsbJHHx1OvYhXl5fxA2yNQSZMtfhoNEOtivZ8B6f971viU4d9fjSDl+OhRFMpp5ZjS1PzRwD49YHLRnGSU8udEivQzJ63O64pQB/W/qQIDAQAB";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the account for the request head and the factory for client-info headers.
     */
    private final WrapperConfig config;

    public GatewayJsonBuilder(WrapperConfig config) {
        this.config = config;
    }

    @Override
    public RealRequest build(final Requester requester) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requester}, this, changeQuickRedirect, false, 34805, new Class[]{Requester.class}, RealRequest.class);
        if (proxy.isSupported) {
            return (RealRequest) proxy.result;
        }
        // The service must be a GatewayService, otherwise this cast throws ClassCastException.
        final GatewayService service = (GatewayService) requester.getService();
        RealRequestBody.DataFactory encryptFactory = new RealRequestBody.DataFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String create(Object data) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 34810, new Class[]{Object.class}, String.class);
                if (proxy2.isSupported) {
                    return (String) proxy2.result;
                }
                // A null payload becomes an Empty instance. Empty declares no fields, so
                // reflectToMap yields an empty map and the body still carries a data object.
                if (data == null) {
                    data = new Empty();
                }
                RequestHead head = RequestHead.Factory.create(service.getServiceName(), config.getAccount());
                // Map payloads are used as-is, and any other object is flattened by reflectToMap.
                RequestJson requestJson = new RequestJson(head,
                        data instanceof Map ? (Map) data : reflectToMap(data),
                        config.getClientInfoFactory().getHeaders());
                return JsonHelper.getInstance().toJson(requestJson);
            }

            @Override
            public String createSecret(String buffer) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 34811, new Class[]{String.class}, String.class);
                if (proxy2.isSupported) {
                    return (String) proxy2.result;
                }
                // When encryption is prohibited, the plain JSON from create is sent unchanged.
                if (ChainContext.WrapperEngine.isEncryptProhibited()) {
                    return buffer;
                }
                try {
                    // 12 random bytes encode to 16 standard Base64 characters, and their bytes
                    // form a 16-byte AES-128 key.
                    final byte[] keyBytes = new byte[12];
                    new SecureRandom().nextBytes(keyBytes);
                    final String randomKey = new String(Base64.encode(keyBytes));
                    JsonObject root = new JsonObject();
                    // The envelope has the form {"sv":2,"data":<AES output>,"key":<RSA output>}.
                    root.addProperty("sv", 2);
                    String enData = aesEncrypt(randomKey, buffer);
                    root.addProperty("data", enData);
                    String enKey = rsaEncrypt(randomKey);
                    root.addProperty("key", enKey);
                    return root.toString();
                } catch (Exception e) {
                    // A failure in either encryption step sends the unencrypted buffer instead of
                    // failing the request.
                    return buffer;
                }
            }
        };

        CacheOptions cacheOptions = service.cacheOptions();
        CacheConfig cache = null;
        // Caching is enabled only when options exist and getUseCache is true. Otherwise
        // cacheConfig receives null.
        if (cacheOptions != null && cacheOptions.getUseCache()) {
            cache = CacheConfig.newInstance(cacheOptions.getDir(), cacheOptions.getValidTime());
        }
        // The key is the request id, the same id that BaseWrapper returns and later cancels by.
        // The tag is the service name.
        return new RealRequest.Builder()
                .url(service.url())
                .headers(service.headers())
                .cacheConfig(cache)
                .post(RealRequestBody.create("application/json", encryptFactory, requester.getPayload()))
                .key(requester.getRequestId())
                .tag(service.getServiceName())
                .build();
    }

    private static <T> HashMap<String, Object> reflectToMap(T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 34808, new Class[]{Object.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        HashMap<String, Object> reflectMap = new HashMap<>();
        Field[] fields = t.getClass().getDeclaredFields();
        int count = fields.length;
        for (int i = 0; i < count; i++) {
            String name = fields[i].getName();
            Object value = getFieldValue(t, name);
            boolean hasAnnotation = fields[i].isAnnotationPresent(IgnoreField.class);
            if (!hasAnnotation && value != null) {
                Object val = value;
                if (!val.equals("")) {
                    reflectMap.put(name, val);
                }
            }
        }
        return reflectMap;
    }

    /**
     * Tries a get-prefixed getter declared on the class first, so fname "userId" looks up
     * getUserId. If that throws, it reads the field directly. It returns "" for a null object, a
     * null or empty name, or when both reads fail. A boolean isX getter is never tried, so such
     * fields go to the field read.
     */
    public static Object getFieldValue(Object obj, String fname) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, fname}, null, changeQuickRedirect, true, 34809, new Class[]{Object.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (obj != null && fname != null && !"".equals(fname)) {
            Class<?> clz = obj.getClass();
            // 先通过getter读取，失败时直接读取字段
            try {
                Method method = clz.getDeclaredMethod("get" + Character.toUpperCase(fname.charAt(0)) + fname.substring(1));
                if (!Modifier.isPublic(method.getModifiers())) {
                    // setAccessible lets non-public getters, and the non-public fields below, be
                    // read.
                    method.setAccessible(true);
                }
                return method.invoke(obj);
            } catch (Exception e) {
                try {
                    Field field = clz.getDeclaredField(fname);
                    if (!Modifier.isPublic(field.getModifiers())) {
                        field.setAccessible(true);
                    }
                    return field.get(obj);
                } catch (Exception e1) {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Encrypts the default-charset bytes of data with AES/ECB/PKCS7Padding and Base64-encodes the
     * result. Padding rounds up to whole 16-byte blocks, so 20 input bytes give 32 cipher bytes
     * and 44 Base64 characters. Any failure becomes an EncryptException, which createSecret
     * catches.
     */
    private String aesEncrypt(String key, String data) throws EncryptException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 34806, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String res;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            String transForm = "AES/ECB/PKCS7Padding";
            Cipher cipher = Cipher.getInstance(transForm);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] result = cipher.doFinal(data.getBytes());
            res = new String(Base64.encode(result));
        } catch (Exception e) {
            throw new EncryptException(-60);
        }
        return res;
    }

    /**
     * Rebuilds the PublicKey from PUBLIC_KEY on every call. It encrypts the 16-character AES key
     * with RSA/ECB/PKCS1Padding and Base64-encodes the result. Failures become an
     * EncryptException, which createSecret catches.
     */
    private String rsaEncrypt(String key) throws EncryptException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 34807, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String res;
        try {
            PublicKey publickey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY.getBytes())));
            String transForm = "RSA/ECB/PKCS1Padding";
            Cipher cipher = Cipher.getInstance(transForm);
            cipher.init(Cipher.ENCRYPT_MODE, publickey);
            byte[] result = cipher.doFinal(key.getBytes());
            res = new String(Base64.encode(result));
        } catch (Exception e) {
            throw new EncryptException(-61);
        }
        return res;
    }

    /**
     * Has no fields, so reflecting it gives an empty map. create uses it in place of a null
     * payload.
     */
    public static class Empty {
    }
}
