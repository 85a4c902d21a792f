package com.velralio.android.tracelessdot.utils;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Session ids and the check for stored Base64 text.
 */
public class Utils {

    private static final Pattern BASE64 = Pattern.compile("^[A-Za-z0-9+/\\r\\n]+={0,2}\\s*$");

    public static String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Stored rows are Base64 of JSON; older rows hold the JSON itself, which is never Base64
     * ("{" and quotes are outside its alphabet).
     */
    public static boolean isBase64(String text) {
        return text != null && !text.isEmpty() && BASE64.matcher(text).matches();
    }
}
