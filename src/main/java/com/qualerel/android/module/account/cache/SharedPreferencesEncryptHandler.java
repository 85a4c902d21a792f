/*
 * Stores string preference values in encrypted form and reads them back. On write the value is
 * Base64-encoded, passed to Crypto.encrypt, and the result is Base64-encoded again for storage.
 * decrypt undoes these steps in reverse order: outer Base64, then Crypto.decrypt, then inner
 * Base64.
 */
package com.qualerel.android.module.account.cache;

import android.text.TextUtils;

import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class SharedPreferencesEncryptHandler {
    public static String readDecrypted(SharedPreferencesHelper prefs, String attr) {
        return decrypt(prefs.getString(attr, null));
    }

    public static void writeEncrypted(SharedPreferencesHelper prefs, String attr, String val) {
        prefs.putString(attr, encrypt(val));
    }

    public static String decrypt(String cipher) {
        if (TextUtils.isEmpty(cipher)) {
            return "";
        }
        byte[] encrypted = Base64.decode(cipher.getBytes());
        byte[] clear = Crypto.decrypt(encrypted);
        return new String(Base64.decode(clear));
    }

    public static String encrypt(String value) {
        // A null or empty value is stored as "", and decrypt in turn returns "" for it, so
        // readDecrypted never yields null even when the key is missing.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String clearText = Base64.encodeString(value);
        byte[] encrypted = Crypto.encrypt(clearText);
        return new String(Base64.encode(encrypted));
    }
}
