/*
 * Static input checks: whether text holds any of a set of characters, whether it equals one entry
 * of a comma-separated list, whether it fully matches a regex, and whether an ID number has an
 * accepted shape. The special-character lists are mutable statics. loadStringTables overwrites
 * SPECIAL_CHARACTERS and fills SPECIAL_CHARACTERS_CITY from raw resources, so containsSpecialChar
 * scans the built-in list until that call and the loaded one after it. Every method first hands
 * its arguments to PatchProxy.proxy and returns the patched result when isSupported is set;
 * otherwise it runs its own body.
 */
package com.velralio.android.hotelproxy.utils;

import android.content.Context;

import com.velralio.android.hotelcontainer.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class ElongValidator {
    /**
     * Hook consulted by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int RESULT_OK = 0;
    public static final int RESULT_WARNING = 1;
    public static final int RESULT_ERROR = 2;
    public static final int RESULT_INVALID = 3;
    public static final int RESULT_EMPTY = 4;
    public static final int RESULT_UNKNOWN = 5;
    public static final int CODE_GENERAL_FAILURE = 21;
    public static final int CODE_SPECIAL_FAILURE = 22;
    public static final int TYPE_NUMBER = 10;
    public static final int TYPE_TEXT = 11;
    public static final int TYPE_PHONE = 12;
    public static final int TYPE_EMAIL = 13;
    public static final int TYPE_ID_CARD = 14;
    public static final String DIGITS_PATTERN = "^[0-9]+$";
    public static final String MOBILE_PATTERN = "^(1[0-9])\\d{9}";
    public static final String CHINESE_LETTERS_PATTERN = "^[/a-zA-Z一-龥]+$";
    public static final String EMAIL_PATTERN = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    public static final String CHINESE_OR_STAR_PATTERN = "^[*/a-zA-Z一-龥]+$";
    public static final String LETTERS_PATTERN = "^[/a-zA-Z]+$";
    /**
     * Default list scanned by containsSpecialChar; loadStringTables replaces it with the resource
     * value, so changes here only take effect before that call.
     */
    public static String SPECIAL_CHARACTERS = "!@#$%^&*()_-+={}[]|\"':;?/>.<,~`0123456789\uff5e\uff01\u00d7\uff08\uff09\u2026\u2026\uff0b|\uff1d\u3001\u3014\u3015\uff5b\uff5d\uff1a\u201c\uff1b\u2018\u300a\u300b\uff1f\uff0c\u3002\u30010123456789";
    public static String SPECIAL_CHARACTERS_ALT = "!@#$%^&()_-+={}[]|\"':;?/>.<,~`0123456789\uff5e\uff01\u00d7\uff08\uff09\u2026\u2026\uff0b|\uff1d\u3001\u3014\u3015\uff5b\uff5d\uff1a\u201c\uff1b\u2018\u300a\u300b\uff1f\uff0c\u3002\u30010123456789";
    public static String SPECIAL_SYMBOLS = "!@#$%^&*+|~;[]{}:;.<>?\uff5e@#\u00a5\uff05&\u00d7\u2026\u2026\uff0b|\uff1d\u3014\u3015\uff5b\uff5d\uff1b\u300a\u300b\uff1f";
    /**
     * Stays null until loadStringTables reads it from its own raw resource.
     */
    public static String SPECIAL_CHARACTERS_CITY;
    public static String ID_CARD_15_PATTERN = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
    public static String ID_CARD_18_PATTERN = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{4}$";

    /**
     * Returns true as soon as any listed character occurs in input, at the cost of one indexOf
     * scan of input per listed character.
     */
    public static boolean containsSpecialChar(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 3514, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            int length = SPECIAL_CHARACTERS.length();

            for (int i = 0; i < length; ++i) {
                // With the default list, "Room 12" returns true because the digits 0 to 9 are in
                // the list.
                if (input.indexOf(SPECIAL_CHARACTERS.charAt(i)) >= 0) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Compares each input character with each pattern character and stops at the first hit, so
     * ("ab*", "*#") returns true at i=2, j=0; an empty input or an empty patterns string gives
     * false.
     */
    public static boolean containsAnyChar(String input, String patterns) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, patterns}, null, changeQuickRedirect, true, 3515, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            int length = input.length();
            int length2 = patterns.length();

            for (int i = 0; i < length; ++i) {
                char currentChar = input.charAt(i);

                for (int j = 0; j < length2; ++j) {
                    char patternChar = patterns.charAt(j);
                    if (currentChar == patternChar) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Splits patterns on commas and compares source with each piece ignoring case, so ("wifi",
     * "WiFi,Cable") is true. String.split drops trailing empty pieces, so "a," holds only "a". An
     * empty patterns string yields one empty piece, which matches only an empty source.
     */
    public static boolean equalsAnyIgnoreCase(String source, String patterns) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, patterns}, null, changeQuickRedirect, true, 3516, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            String[] patternArray = patterns.split(",");

            for (String pattern : patternArray) {
                if (source.equalsIgnoreCase(pattern)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * String.matches needs the whole input to match, so patterns need no anchors: MOBILE_PATTERN
     * has no trailing $, yet "13812345678" matches while the 12-digit "138123456789" does not.
     */
    public static boolean matchesPattern(String input, String pattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, pattern}, null, changeQuickRedirect, true, 3513, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return input.matches(pattern);
        }
    }

    // Reads "key=value" lines from a raw resource and returns the value for the given key ("" on failure).
    public static final String readStringTableValue(Context context, int inputStreamId, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(inputStreamId), key}, null, changeQuickRedirect, true, 3517, new Class[]{Context.class, Integer.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            String result = "";

            try {
                // Each line is trimmed and split at its first '='; a later line with the same key
                // overwrites an earlier one.
                inputStream = context.getResources().openRawResource(inputStreamId);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                HashMap<String, String> hashMap = new HashMap<>();

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    line = line.trim();
                    int equalLocation = line.indexOf("=");
                    // A line without '=' (a blank line included) gives index -1, so substring
                    // throws and the catch turns the whole lookup into "". Spaces around '=' are
                    // kept: " city = A " becomes key "city " and value " A".
                    String key1 = line.substring(0, equalLocation);
                    String value = line.substring(equalLocation + 1);
                    hashMap.put(key1, value);
                }

                // A key that is absent from the file yields null here, not "".
                result = hashMap.get(key);
            } catch (Exception e) {
                result = "";
            } finally {
                // Closing in finally releases the stream whether parsing finished or threw;
                // failures while closing are ignored.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Exception e) {}
            }
            return result;
        }
    }

    /**
     * Tests shape only: 15 or 18 digits, or 17 digits followed by x or X. "12345678901234567X"
     * passes; no date or check digit is examined.
     */
    public static boolean isValidIdCard(String idCard) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{idCard}, null, changeQuickRedirect, true, 3519, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return idCard.matches("[0-9]{17}x") || idCard.matches("[0-9]{15}") || idCard.matches("[0-9]{18}") || idCard.matches("[0-9]{17}X");
        }
    }

    /**
     * Must run before containsSpecialChar can use the resource list. A failed read stores "", and
     * a key missing from its file stores null.
     */
    public static void loadStringTables(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3518, new Class[]{Context.class}, Void.TYPE).isSupported) {
            SPECIAL_CHARACTERS = readStringTableValue(context, R.raw.ih_stringtable, "specialcharacters");
            SPECIAL_CHARACTERS_CITY = readStringTableValue(context, R.raw.ih_stringtablecitylimit, "specialcharacterscity");
        }
    }
}
