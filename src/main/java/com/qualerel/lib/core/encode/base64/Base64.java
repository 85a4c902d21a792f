package com.qualerel.lib.core.encode.base64;

import java.nio.charset.Charset;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding, no line breaks).
 */
public class Base64 {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static String encodeString(String text) {
        return new String(encode(text.getBytes(UTF_8)), UTF_8);
    }

    /**
     * Throws IllegalArgumentException when the input is not valid Base64.
     */
    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return decode(text.getBytes(UTF_8));
    }

    public static String decodeToString(String text) {
        return new String(decode(text), UTF_8);
    }
}
