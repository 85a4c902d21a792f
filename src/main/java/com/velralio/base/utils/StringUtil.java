/*
 * Treats a string as empty when it is null, only whitespace, or the text "null" after trimming.
 * isNotEmpty is the exact negation of isEmpty and repeats the same test inline.
 */
package com.velralio.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 字符串处理工具类
 *
 */
public class StringUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断字符串是否为null、空白字符串或"null"
     *
     * @param string 待判断的字符串
     * @return boolean
     */
    public static boolean isEmpty(String string) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 5365, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // trim strips leading and trailing characters up to U+0020, so "  null " counts as empty.
        // The comparison is case-sensitive, so "NULL" does not.
        if (string == null || string.trim().length() == 0 || "null".equals(string.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否不为null、空白字符串或"null"
     *
     * @param string 待判断的字符串
     * @return boolean
     */
    public static boolean isNotEmpty(String string) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 5366, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (string == null || string.trim().length() == 0 || "null".equals(string.trim())) {
            return false;
        }
        return true;
    }
}
