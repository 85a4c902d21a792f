/*
 * Password transformation that shows each character as the first character of the given mask while
 * keeping the original length. charAt reads the mask each time, so the mask must be non-empty.
 */
package com.qualerel.android.module.pay.view;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class CustomPasswordTransformationMethod extends PasswordTransformationMethod {
    public String maskText;

    public CustomPasswordTransformationMethod(String mask) {
        maskText = mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Wraps source instead of copying it, so the shown length follows the text underneath.
        return new PasswordCharSequence(source);
    }


    public class PasswordCharSequence implements CharSequence {
        private CharSequence source;

        public PasswordCharSequence(CharSequence source) {
            super();
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // Every index gives the same mask character.
            return maskText.charAt(0);
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Returns the masked text for the range.
            return new PasswordCharSequence(source.subSequence(start, end));
        }
    }
}
