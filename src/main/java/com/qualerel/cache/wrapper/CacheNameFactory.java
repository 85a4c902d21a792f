/*
 * Builds cache entry names by putting a tag and, for positive times, the time value in front of
 * the given name. getPrefix chooses the tag from special time codes.
 */
package com.qualerel.cache.wrapper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CacheNameFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String LIMITED_TAG = "lim";
    public static final String NORMAL_TAG = "nor";
    public static final String SEPARATOR = "_";
    public static final String FOREVER_TAG = "fer";

    public String createName(String name, long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, new Long(time)}, this, changeQuickRedirect, false, 33234, new Class[]{String.class, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null or empty names give an empty string with no prefix at all.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getPrefix(time));
        // createName("img", 500) gives "lim_500_img". A time of -2 gives "fer_img", -1 gives
        // "img", and 0 gives "lim_img".
        if (time > 0) {
            stringBuffer.append(time).append(SEPARATOR);
        }
        stringBuffer.append(name);
        return stringBuffer.toString();
    }

    // -1: no prefix, -2: forever prefix, anything else: limited prefix.
    public String getPrefix(long time) {
        // The cast keeps only the low 32 bits, so the long 4294967295 also matches -1 and gets no
        // tag, though its positive value is still appended.
        switch ((int) time) {
            case -1:
                return "";
            case -2:
                return FOREVER_TAG + SEPARATOR;
            default:
                return LIMITED_TAG + SEPARATOR;
        }
    }
}
