/*
 * Filters a traveler list by a search string and picks the matching rules by whether
 * HanziToPinyin.hasChinese is true for the query. Such a query is matched as a case-insensitive
 * literal substring of the Chinese name only. Any other query is first passed through toPinyin. It
 * is then tried, in order, against the Chinese name's initials, its full pinyin, "family/first"
 * and family plus first joined together, stopping at the first hit. matchesTraveler stores the
 * computed initials and pinyin back on the Traveler objects, so the input travelers are modified
 * and later searches reuse those values.
 */
package com.qualerel.android.module.traveler.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.utils.string.HanziToPinyin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * 旅客搜索的工具类
 */
public class TravelerSearchUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean matchesChineseName(Traveler traveler, String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] paramTypes = {Traveler.class, String.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{traveler, str}, null, patchRedirect, true, 28944, paramTypes, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(traveler.chineseName)) {
            return false;
        }
        // Pattern.quote makes the query literal, so this is a case-insensitive substring test. An
        // empty query matches every traveler with a Chinese name.
        return !TextUtils.isEmpty(traveler.chineseName) && Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE).matcher(traveler.chineseName).find();
    }

    private static boolean matchesTraveler(Traveler traveler, String str) {
        boolean matched = false;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] paramTypes = {Traveler.class, String.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{traveler, str}, null, patchRedirect, true, 28945, paramTypes, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A traveler with no Chinese, family or first name can never match.
        if (TextUtils.isEmpty(traveler.chineseName) && TextUtils.isEmpty(traveler.familyName) && TextUtils.isEmpty(traveler.firstName)) {
            return false;
        }
        if (!TextUtils.isEmpty(traveler.chineseName)) {
            // Initials and pinyin are computed only when the field is empty. A value already set
            // on the traveler is reused as it is.
            if (TextUtils.isEmpty(traveler.chineseNameFirstLetters)) {
                traveler.chineseNameFirstLetters = toPinyinInitials(traveler.chineseName);
            }
            matched = Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE).matcher(traveler.chineseNameFirstLetters).find();
            if (!matched) {
                if (TextUtils.isEmpty(traveler.chineseNamePinYIn)) {
                    traveler.chineseNamePinYIn = toPinyin(traveler.chineseName);
                }
                matched = Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE).matcher(traveler.chineseNamePinYIn).find();
            }
        }
        if (!TextUtils.isEmpty(traveler.familyName) || !TextUtils.isEmpty(traveler.firstName)) {
            if (!matched) {
                // Null name parts become "". Example: family name "Li" and first name "Lei" are
                // tried as "li/lei" and then as "lilei", so the query "lile", already lowercased
                // by toPinyin, hits the second form.
                matched = Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE).matcher(new StringBuilder().append(traveler.familyName == null ? "" : traveler.familyName).append("/").append(traveler.firstName == null ? "" : traveler.firstName).toString().toLowerCase()).find();
            }
            if (!matched) {
                matched = Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE).matcher(new StringBuilder().append(traveler.familyName == null ? "" : traveler.familyName).append(traveler.firstName == null ? "" : traveler.firstName).toString().toLowerCase()).find();
            }
        }
        return matched;
    }

    public static ArrayList<Traveler> searchTravelers(String str, ArrayList<Traveler> allTravelers) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] paramTypes = {String.class, ArrayList.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, allTravelers}, null, patchRedirect, true, 28943, paramTypes, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<Traveler> matchedTravelers = new ArrayList<>();
        // When hasChinese is true, the query is compared only with Chinese names. Otherwise it
        // goes through the pinyin path below.
        if (HanziToPinyin.hasChinese(str)) {
            Iterator iterator = allTravelers.iterator();
            while (iterator.hasNext()) {
                Traveler traveler = (Traveler) iterator.next();
                if (matchesChineseName(traveler, str)) {
                    matchedTravelers.add(traveler);
                }
            }
        } else {
            // Passing the query through toPinyin gives a lowercase string that can be compared
            // with the stored pinyin forms.
            String pinyin = toPinyin(str);
            Iterator iterator = allTravelers.iterator();
            while (iterator.hasNext()) {
                Traveler traveler = (Traveler) iterator.next();
                if (matchesTraveler(traveler, pinyin)) {
                    matchedTravelers.add(traveler);
                }
            }
        }
        return matchedTravelers;
    }

    public static String toPinyin(String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 28948, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null or empty token list gives an empty string.
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(str);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                // Pinyin tokens add their target text and the others add their source text. The
                // whole result is lowercased.
                if (HanziToPinyin.Token.PINYIN == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toLowerCase();
    }

    public static String toPinyinInitials(String str) {
        String initials = "";
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 28946, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds one character per input character through toFirstLetter on the lowercased input.
        // If any conversion throws, the result is an empty string rather than a partial one.
        String lowerCase = str.toLowerCase();
        int length = lowerCase.length();
        String collected = "";
        int i = 0;
        while (i < length) {
            try {
                collected = collected + toFirstLetter(lowerCase.charAt(i));
                i++;
            } catch (Exception e) {
                return initials;
            }
        }
        return collected;
    }

    private static char toFirstLetter(char ch) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] paramTypes = {Character.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Character(ch)}, null, patchRedirect, true, 28947, paramTypes, Character.TYPE);
        if (proxy.isSupported) {
            return ((Character) proxy.result).charValue();
        }
        // ASCII letters pass through unchanged. Any other character is converted with toPinyin,
        // and the first character of the result is used, or '\0' when the result is empty.
        // toFirstLetter is private and called only from toPinyinInitials, which lowercases first,
        // so the uppercase branch is never reached from there.
        if (ch < 'a' || ch > 'z') {
            if (ch >= 'A' && ch <= 'Z') {
                return ch;
            }
            String pinyin = toPinyin(String.valueOf(ch));
            return !TextUtils.isEmpty(pinyin) ? pinyin.charAt(0) : '\0';
        }
        return ch;
    }
}
