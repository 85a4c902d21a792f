package com.qualerel.android.module.pay.utils;

import android.text.TextUtils;

import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;

/**
 * Pay helpers: the pay data that the server hands over encrypted (sign, content, pay url) and the
 * values that the client sends encrypted, both as Base64 of the app's cipher.
 */
public class PayHelper {

    /**
     * Encrypts with the app's key (through the pay provider) and returns Base64; empty stays empty.
     */
    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return new String(Base64.encode(PayProvider.getInstance().encrypt(content)));
    }

    /**
     * Decodes the Base64 text and decrypts it; empty stays empty.
     */
    public static String decrypt(String content) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return new String(Crypto.decrypt(Base64.decode(content)), "UTF-8");
    }
}
