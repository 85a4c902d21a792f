/*
 * Keeps the text of an edit field in space-separated groups of four characters. A text watcher
 * strips the spaces after each change and regroups what is left. It writes the result back only
 * when the result differs from the text. getResult hands back the text without spaces.
 */
package com.qualerel.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A number input shown in groups of four ("6222 0202 0000 1234"); {@link #getResult()} is the
 * number without the spaces.
 */
public class DivisionEditText extends AppCompatEditText {

    private static final int GROUP = 4;

    /**
     * Set while the watcher rewrites the text, because editable.replace fires afterTextChanged
     * again; without the guard the watcher would re-enter itself.
     */
    private boolean formatting;

    public DivisionEditText(Context context) {
        this(context, null);
    }

    public DivisionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DivisionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (formatting) {
                    return;
                }
                // Only spaces are removed, so any other character a user types is kept and grouped
                // with the rest.
                String grouped = group(editable.toString().replace(" ", ""));
                // Skipping the replace when the text is already grouped stops a correct text from
                // being rewritten on every change.
                if (!grouped.equals(editable.toString())) {
                    formatting = true;
                    editable.replace(0, editable.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    private static String group(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every fourth character but never before the first: "12345678901"
            // becomes "1234 5678 901", and an empty string stays empty.
            if (i > 0 && i % GROUP == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** The entered number without the group spaces. */
    public String getResult() {
        Editable text = getText();
        // getText can return null, so an empty string is handed back in that case.
        return text == null ? "" : text.toString().replace(" ", "");
    }
}
