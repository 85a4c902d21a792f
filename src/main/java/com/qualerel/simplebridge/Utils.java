/*
 * Holds one string helper that turns a service name into a generated class name.
 */
package com.qualerel.simplebridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Upper-cases only the first character and keeps the rest, so "userinfo" becomes "Userinfo";
     * an empty string returns "", and a null argument throws NullPointerException from length().
     */
    public static String capitalize(final String sentence) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sentence}, null, changeQuickRedirect, true, 36318, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (sentence.length() == 0) {
            return "";
        } else {
            StringBuilder newSentence = new StringBuilder();
            newSentence.append(Character.toUpperCase(sentence.charAt(0)));
            newSentence.append(sentence.subSequence(1, sentence.length()));
            return newSentence.toString();
        }
    }
}
