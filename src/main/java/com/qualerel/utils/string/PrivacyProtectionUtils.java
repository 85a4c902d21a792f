/*
 * Masks personal data for display by overwriting a middle run of characters with '*'. maskString
 * does the work: it keeps a given number of leading and trailing characters and masks the rest,
 * and it returns the text unchanged when it is empty or too short to mask. maskPhone keeps 3
 * leading and 4 trailing characters. maskEmail masks only the part before the first '@'. Each
 * public method first asks PatchProxy through the shared changeQuickRedirect field, and it returns
 * that result when the call is reported as supported.
 */
package com.qualerel.utils.string;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PrivacyProtectionUtils {

    private static final char maskChar = '*';
    private static final String atSign = "@";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用*掩盖str的中间部分，保留前begin位及后end位
     *
     * @param begin 保留前begin位字符
     * @param end   保留后end位字符
     */
    public static String maskString(String str, int begin, int end) {
        ChangeQuickRedirect changeQuickRedirect = PrivacyProtectionUtils.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = String.class;
        clsArr[1] = int.class;
        clsArr[2] = int.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(begin), new Integer(end)}, null, changeQuickRedirect, true, 37224, clsArr, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            char[] strChar = str.toCharArray();
            int len = strChar.length;
            // Nothing is left to mask when the kept ends cover the whole text; for example, begin
            // 3 and end 4 on a 7-character string return it unchanged.
            if ((begin + end) >= len) {
                return str;
            }
            // limit is the number of masked characters. For "13812345678" with begin 3 and end 4,
            // len 11 gives limit 4, so indexes 3 to 6 become '*' and the result is "138****5678".
            int limit = len - (begin + end);
            for (int i = 0; i < limit; i++) {
                strChar[i + begin] = maskChar;
            }
            return String.valueOf(strChar);
        }
    }

    /**
     * @return @前的部分长度>3时掩盖其后3位，长度为2或3时只保留首位，长度为1时原样返回
     */
    public static String maskEmail(String email) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{email}, null, changeQuickRedirect, true, 37226, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (!TextUtils.isEmpty(email) && email.contains(atSign)) {
            String prefix = email.substring(0, email.indexOf(atSign));
            String suffix = email.substring(email.indexOf(atSign), email.length());
            // A prefix such as "abcdef" (length 6) is masked with begin = 3 and end = 0, so its
            // first 3 characters stay and the result is "abc***". Only the first '@' splits the
            // address, because indexOf finds the first one.
            if (prefix.length() > 3) {
                prefix = maskString(prefix, prefix.length() - 3, 0);
            } else if (prefix.length() == 3 || prefix.length() == 2) {
                prefix = maskString(prefix, 1, 0);
            } else if (prefix.length() == 1) {
                return email;
            }
            return prefix + suffix;
        } else {
            return email;
        }
    }

    /**
     * 掩盖手机号的中间部分，保留前3位及后4位
     */
    public static String maskPhone(String phoneNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneNum}, null, changeQuickRedirect, true, 37225, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : maskString(phoneNum, 3, 4);
    }
}
