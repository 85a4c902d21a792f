/*
 * Static string helpers that check for null, empty or blank text, plus a decoder that parses a hex
 * string into bytes, inverts every bit and builds a String from the result.
 */
package com.ly.sec.device;

import android.text.TextUtils;

/**
 * String工具集
 */
public final class StringUtils2 {

    public static boolean isEmpty(String text) {
        if (text == null) {
            return true;
        }
        return text.isEmpty();
    }
    /**
     * 比较两个字符串是否相等
     */
    private static boolean equals(String str1, String str2) {
        return TextUtils.equals(str1, str2);
    }

    /**
     * Returns a new array of the same length with every bit flipped, so 0x0F becomes 0xF0; the
     * input array is left unchanged.
     */
    private static byte[] bitwiseNot(byte[] readFileToByteArray) {
        byte[] reverseBytes = new byte[readFileToByteArray.length];
        for (int i = 0; i < readFileToByteArray.length; i++) {
            reverseBytes[i] = (byte) (~readFileToByteArray[i]);
        }
        return reverseBytes;
    }

    /**
     * 解码十六进制字符串，并对每个字节取反
     */
    public static String decodeHexString(String hex) {
        byte[] bytes = hexToBytes(hex);
        // Inversion runs after hex parsing, and the inverted bytes are turned into text with the
        // platform default charset.
        return new String(bitwiseNot(bytes));
    }

    /**
     * 判断字符串是否不为空（null和空字符串都返回false，其他均返回true）
     *
     * @param text 要判断的字符串
     * @return 字符串是否不为空
     */
    private static boolean isNotEmpty(String text) {
        return !StringUtils2.isEmpty(text);
    }

    /**
     * 去除字符串两边空白字符
     *
     * @param str 要处理的字符串
     * @return 去除空白字符后的新字符串，原字符串为null则返回null
     */
    private static String trimToNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    /**
     * 判断字符串是否是空白字符串（null和空字符串和纯空格字符串都返回true，其他均返回false）
     *
     * @param text 要判断的字符串
     * @return 字符串是否是空白字符串
     */
    private static boolean isBlank(String text) {
        // trimToNull only trims, so a string of spaces becomes empty and isEmpty reports it as
        // blank.
        return StringUtils2.isEmpty(trimToNull(text));
    }

    /**
     * 判断字符串是否不是空白字符串（null和空字符串和纯空格字符串都返回false，其他均返回true）
     *
     * @param text 要判断的字符串
     * @return 字符串是否不是空白字符串
     */
    private static boolean isNotBlank(String text) {
        return !StringUtils2.isBlank(text);
    }

    private static String nullToEmpty(String text) {
        return (text == null ? "" : text);
    }

    private static byte[] hexToBytes(String hexString) {
        byte[] buffer = hexString.getBytes();
        int length = buffer.length;
        byte[] result = new byte[length / 2];
        // Reads two characters per step, so "0aff" yields the bytes 0x0a and 0xff; an odd length
        // makes the last two-character read run past the array and throw, and a non-hex character
        // throws NumberFormatException.
        for (int i = 0; i < length; i += 2) {
            String tmp = new String(buffer, i, 2);
            result[i / 2] = (byte) Integer.parseInt(tmp, 16);
        }
        return result;
    }
}
