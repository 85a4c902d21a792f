package com.qualerel.utils.input;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of Latin name fields: accepts the letters A-Z / a-z and the space, and opens a text
 * keyboard with capitals.
 */
public class CharacterListener extends NumberKeyListener {
    private static final char[] ACCEPTED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ".toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
    }
}
