/*
 * Parses URI query strings, copies string values into an Android Bundle with a chosen type, and
 * builds a masked form of a URI for logging. getQueryParameters gets the names from
 * getQueryParameterNames and looks up each value with Uri.getQueryParameter. putTypedParams walks
 * a name-to-type map and passes each entry to putTypedValue, which converts the string by
 * comparing the type code with Type ordinals. Each public method first calls PatchProxy.proxy with
 * its own fixed numeric id; when the result reports isSupported, that result is returned and the
 * rest of the method is skipped.
 */
package com.velralio.comp_service.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.router.facade.enums.Type;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class UriUtils {
    /**
     * Shared by every PatchProxy.proxy call in the class, which passes it together with that
     * method's numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns decoded names in first-seen order in an unmodifiable set, so a repeated name appears
     * once; for example, "a=1&b&a=2" gives {a, b}. The uri must be non-null because
     * getEncodedQuery is called on it directly.
     */
    public static Set<String> getQueryParameterNames(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 5748, new Class[]{Uri.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        // The encoded query is split, so an encoded '&' or '=' inside a name or value is not taken
        // as a separator; a URI with no query returns the empty set.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }
        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        // The do-while runs at least once, so an empty query "" adds the single name "".
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;
            int separator = query.indexOf('=', start);
            // An '=' found past the end of this pair belongs to a later pair, so the whole segment
            // is the name; in "b&a=2" the first pair has end 1 and separator 3, and the name
            // becomes "b".
            if (separator > end || separator == -1) {
                separator = end;
            }
            String name = query.substring(start, separator);
            try {
                // URLDecoder also turns '+' into a space; a name that fails to decode is left out,
                // and the loop carries on.
                names.add(URLDecoder.decode(name, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Steps past the '&'; a trailing '&' adds no empty name, because for "a=1&" start
            // becomes 4, which is not less than the length 4.
            start = end + 1;
        } while (start < query.length());
        return Collections.unmodifiableSet(names);
    }

    /**
     * Same as parseIntOrDefault with a default of 0.
     */
    public static int parseIntOrZero(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5749, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return parseIntOrDefault(str, 0);
    }

    public static int parseIntOrDefault(String str, int defalt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(defalt)}, null, changeQuickRedirect, true, 5750, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (TextUtils.isEmpty(str)) {
            return defalt;
        } else {
            // Only the part before the first '.' is parsed
            String temp = str;
            // index > 0 truncates "12.7" to 12 and "-3.9" to -3, but ".5" is parsed whole, fails
            // and gives the default; out-of-range or non-numeric text also gives the default.
            int index = str.indexOf(".");
            if (index > 0) {
                temp = str.substring(0, index);
            }
            try {
                return Integer.parseInt(temp);
            } catch (Exception e) {
                return defalt;
            }
        }
    }

    /**
     * Returns a new mutable map; a null uri gives an empty map. For a repeated name,
     * Uri.getQueryParameter supplies only the first value, so "a=1&a=2" maps a to "1".
     */
    public static HashMap<String, String> getQueryParameters(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 5747, new Class[]{Uri.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (uri == null) {
            return new HashMap<>();
        }
        HashMap<String, String> mapfromurl = new HashMap<>();
        for (String key : getQueryParameterNames(uri)) {
            mapfromurl.put(key, uri.getQueryParameter(key));
        }
        return mapfromurl;
    }

    /**
     * Stores nothing when the name or value is null or empty. A null, STRING, OBJECT or unmatched
     * type code stores the raw string, and PARCELABLE leaves the bundle unchanged. Number parse
     * errors, such as "abc" for INT or "300" for BYTE, and a null args are caught by the Throwable
     * handler, and the value is skipped.
     */
    public static void putTypedValue(Bundle args, Integer paramType, String paramName, String bodyParamValue) {
        if (PatchProxy.proxy(new Object[]{args, paramType, paramName, bodyParamValue}, null, changeQuickRedirect, true, 5752, new Class[]{Bundle.class, Integer.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(bodyParamValue)) {
            try {
                if (paramType != null) {
                    // paramType is matched against Type ordinals, so the stored codes depend on
                    // the order of the Type constants. Boolean.parseBoolean never throws and gives
                    // false for anything but "true" in any case.
                    if (paramType.intValue() == Type.BOOLEAN.ordinal()) {
                        args.putBoolean(paramName, Boolean.parseBoolean(bodyParamValue));
                    } else if (paramType.intValue() == Type.BYTE.ordinal()) {
                        args.putByte(paramName, Byte.valueOf(bodyParamValue).byteValue());
                    } else if (paramType.intValue() == Type.SHORT.ordinal()) {
                        args.putShort(paramName, Short.valueOf(bodyParamValue).shortValue());
                    } else if (paramType.intValue() == Type.INT.ordinal()) {
                        args.putInt(paramName, Integer.valueOf(bodyParamValue).intValue());
                    } else if (paramType.intValue() == Type.LONG.ordinal()) {
                        args.putLong(paramName, Long.valueOf(bodyParamValue).longValue());
                    } else if (paramType.intValue() == Type.FLOAT.ordinal()) {
                        args.putFloat(paramName, Float.valueOf(bodyParamValue).floatValue());
                    } else if (paramType.intValue() == Type.DOUBLE.ordinal()) {
                        args.putDouble(paramName, Double.valueOf(bodyParamValue).doubleValue());
                    } else if (paramType.intValue() == Type.STRING.ordinal()) {
                        args.putString(paramName, bodyParamValue);
                    } else if (paramType.intValue() == Type.PARCELABLE.ordinal()) {
                    } else if (paramType.intValue() == Type.OBJECT.ordinal()) {
                        args.putString(paramName, bodyParamValue);
                    } else {
                        args.putString(paramName, bodyParamValue);
                    }
                } else {
                    args.putString(paramName, bodyParamValue);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Iterates paramsType, not params, so only names that have a type entry are copied. A typed
     * name with no value passes null, which putTypedValue skips. A null or empty map on either
     * side copies nothing.
     */
    public static void putTypedParams(Bundle args, Map<String, String> params, Map<String, Integer> paramsType) {
        if (PatchProxy.proxy(new Object[]{args, params, paramsType}, null, changeQuickRedirect, true, 5751, new Class[]{Bundle.class, Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paramsType != null && params != null && !paramsType.isEmpty() && !params.isEmpty()) {
            Iterator<Map.Entry<String, Integer>> it = paramsType.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> next = it.next();
                putTypedValue(args, next.getValue(), next.getKey(), params.get(next.getKey()));
            }
        }
    }

    /**
     * Returns "null uri" for a null uri.
     */
    public static String maskUriForLog(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 5753, new Class[]{Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (uri == null) {
            return "null uri";
        }
        String scheme = uri.getScheme();
        String schemeSpecific = uri.getSchemeSpecificPart();
        if (scheme != null) {
            // For these schemes, matched ignoring case, every character except '-', '@' and '.'
            // becomes 'x', so "tel:12-34" gives "tel:xx-xx".
            if (scheme.equalsIgnoreCase("tel") || scheme.equalsIgnoreCase("sip") || scheme.equalsIgnoreCase("sms") || scheme.equalsIgnoreCase("smsto") || scheme.equalsIgnoreCase("mailto")) {
                final StringBuilder sb = new StringBuilder(64);
                sb.append(scheme).append(':');
                if (schemeSpecific != null) {
                    for (int i = 0; i < schemeSpecific.length(); i++) {
                        char c = schemeSpecific.charAt(i);
                        if (c == '-' || c == '@' || c == '.') {
                            sb.append(c);
                        } else {
                            sb.append('x');
                        }
                    }
                }
                return sb.toString();
            }
            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("ftp")) {
                // Keeps only the host and port; getPort returns -1 when there is none, so 8080
                // appears as ":8080" and a missing port adds nothing. The user info, path and
                // query are replaced by "/...".
                schemeSpecific = "//" + (uri.getHost() != null ? uri.getHost() : "") + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + "/...";
            }
        }
        // Any other scheme keeps its scheme-specific part unmasked, and a URI without a scheme
        // yields that part alone; getSchemeSpecificPart leaves out the fragment in every case.
        final StringBuilder sb = new StringBuilder(64);
        if (scheme != null) {
            sb.append(scheme).append(':');
        }
        if (schemeSpecific != null) {
            sb.append(schemeSpecific);
        }
        return sb.toString();
    }
}
