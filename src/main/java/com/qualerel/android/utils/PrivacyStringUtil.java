/*
 * Masks the middle of a string, keeping maskNumHead characters at the start and maskNumTail at the
 * end and writing the mask string once for each character between them.
 */
package com.qualerel.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PrivacyStringUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String maskString(String content, String mask, int maskNumHead, int maskNumTail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, mask, new Integer(maskNumHead), new Integer(maskNumTail)}, null, changeQuickRedirect, true, 32238, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (content.length() - maskNumHead - maskNumTail < 0) {
            return content;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(content.substring(0, maskNumHead));
            // For example, "13812345678" with head 3, tail 4 and mask "*" hides 11-3-4=4
            // characters, giving "138****5678"; a longer mask string makes the result longer.
            for (int index = 0; index < content.length() - maskNumHead - maskNumTail; index++) {
                stringBuilder.append(mask);
            }
            stringBuilder.append(content.substring(content.length() - maskNumTail));
            return stringBuilder.toString();
        }
    }
}
