/*
 * Limits typed input to the 52 ASCII letters and the space; NumberKeyListener drops every other
 * character.
 */
package com.qualerel.android.module.traveler.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 英文名输入：只接受拉丁字母和空格
 */
public class GivenNameKeyListener extends NumberKeyListener {

    private static final char[] ACCEPTED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ".toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        // The caps flag asks the keyboard for capitals, but lowercase letters are still accepted.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
    }
}
