/*
 * Splits text into tokens in one pass: get buffers runs of ASCII letters, flushes the run before
 * any other character, and asks pinyin for the romanization of each Han character. The ICU
 * transliterator is shared through the single instance and built on first need; pinyin is
 * synchronized, so concurrent callers create it once and use it one at a time.
 */
package com.qualerel.utils.string;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 汉字转拼音：把一段文字切成记号，连续的拉丁字母为一个记号，每个汉字为一个带拼音的记号，其余字符各为一个记号。
 * 拼音取自系统 ICU 的 Han-Latin 转写（不带声调，大写）。
 */
public class HanziToPinyin {

    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    private Transliterator transliterator;

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /**
         * 原文
         */
        public String source;
        /**
         * 拼音记号为大写拼音，其余与原文相同
         */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    /**
     * Works on a single UTF-16 char, so a Han character outside the Basic Multilingual Plane,
     * stored as two surrogates, is not recognised.
     */
    public static boolean isHanzi(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /**
     * 是否含有汉字
     */
    public static boolean hasChinese(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (isHanzi(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsHanzi(String str) {
        return hasChinese(str);
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        // Null and empty input both give an empty list.
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Only ASCII letters join a run; other letters, digits and spaces become single
            // UNKNOWN tokens. Example: "ab张3" yields LATIN "ab", PINYIN "张", UNKNOWN "3".
            if (c < 0x80 && Character.isLetter(c)) {
                latin.append(c);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            String s = String.valueOf(c);
            if (isHanzi(c)) {
                tokens.add(new Token(Token.PINYIN, s, pinyin(s)));
            } else {
                tokens.add(new Token(Token.UNKNOWN, s, s));
            }
        }
        // A run at the end of the input has no later character to flush it.
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }

    private synchronized String pinyin(String hanzi) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
        }
        return transliterator.transliterate(hanzi).trim().toUpperCase(Locale.ROOT);
    }
}
