/*
 * Checks scanned text. isValidUrl needs one of four schemes followed by "://". isTrustedUrl
 * accepts a "tctclient" prefix, or a host ending in a tripsite or tripapp label plus one more
 * label.
 */
package com.qualerel.android.module.qrcode.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class QRCodeUtils {

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Pattern pattern = Pattern
                .compile("^(http|https|tctclient|tctravel)://.*");
        return pattern.matcher(url).matches();
    }

    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.toLowerCase().startsWith("tctclient")) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        // For example "m.tripsite.com" matches, but "tripsite.com" does not, since a dot must come
        // before the label.
        if (host.matches(".*\\.(tripsite|tripapp)\\.[^.]+")) {
            return true;
        }
        return false;
    }
}
