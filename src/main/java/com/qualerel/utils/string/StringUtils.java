/*
 * Normalises text typed with full-width or Chinese punctuation toward ASCII forms. toHalfWidth
 * maps the full-width space and the full-width ASCII block to their half-width characters.
 * normalizePunctuation swaps a few Chinese brackets and marks for ASCII ones, removes 『 and 』, and
 * trims the result.
 */
package com.qualerel.utils.string;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 *
 */
public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toHalfWidth(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 37237, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                // The full-width space becomes an ordinary ASCII space.
                c[i] = ' ';
                // 全角（除空格）根据关系转化
            } else if (c[i] > 65280 && c[i] < 65375) {
                // The range 65281 to 65374, shifted down by 65248, lands on 33 to 126, the
                // printable ASCII characters '!' to '~'. For example, 65297 becomes 49, which is
                // '1'.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static String normalizePunctuation(String s_html) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s_html}, null, changeQuickRedirect, true, 37238, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String text = s_html.replaceAll("【", "[");
        text = text.replaceAll("】", "]");
        text = text.replaceAll("！", "!");
        // replaceAll treats its first argument as a regex, but these single characters have no
        // special regex meaning, so each one is replaced literally.
        return Pattern.compile("[『』]").matcher(text.replaceAll("：", ":")).replaceAll("").trim();
    }
}
