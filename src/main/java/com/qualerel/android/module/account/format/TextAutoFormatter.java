/*
 * Reformats a TextView's content after each edit by running its formatters in the order they were
 * added, each one receiving the previous one's output. As a TextWatcher it only acts once
 * registered with attach(). afterTextChanged detaches it before writing the new text and
 * reattaches it afterwards. For an EditText the caret is shifted by the change in length, so
 * typing continues at the same place.
 */
package com.qualerel.android.module.account.format;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TextAutoFormatter implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView textView;
    private List<IFormatter> formatters;
    /**
     * Last formatted text written; when the new result equals it, the cursor is not shifted.
     */
    private String lastText;

    public TextAutoFormatter(TextView inputer) {
        textView = inputer;
        formatters = new ArrayList<>();
    }

    public void addFormatter(IFormatter formater) {
        if (PatchProxy.proxy(new Object[]{formater}, this, changeQuickRedirect, false, 19259,
                new Class[]{IFormatter.class}, void.class).isSupported) {
            return;
        }
        formatters.add(formater);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19265, new Class[]{Editable.class},
                void.class).isSupported) {
            return;
        }
        // Removing the watcher first keeps setText in updateText from re-entering afterTextChanged
        // endlessly.
        detach();
        updateText();
        attach();
    }

    public void attach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19261, new Class[0], void.class).isSupported) {
            return;
        }
        textView.addTextChangedListener(this);
    }

    public void updateText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19264, new Class[0], void.class).isSupported) {
            return;
        }
        int cursor = 0;
        if (textView instanceof EditText) {
            // The cursor is read before setText replaces the content.
            cursor = textView.getSelectionEnd();
        }
        String newText = getFormattedText();
        if (!newText.equals(lastText)) {
            // Shifts the cursor by the number of characters formatting added or removed. Typing
            // "4" after "138" leaves "1384" with the cursor at 4; formatting to "138 4" (length 5)
            // moves it to 5.
            cursor = cursor + (newText.length() - textView.getText().length());
        }
        lastText = newText;
        textView.setText(newText);
        if (textView instanceof EditText) {
            // Clamped into 0..length because the shift can push it outside the new text.
            cursor = cursor < 0 ? 0 : cursor;
            cursor = cursor > textView.getText().length() ? textView.getText().length()
                    : cursor;
            ((EditText) textView).setSelection(cursor);
        }
    }

    public String getFormattedText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19263, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String text = textView.getText().toString();
        // Formatters run in insertion order; with none added, the text comes back unchanged.
        for (IFormatter formatter : formatters) {
            text = formatter.format(text);
        }
        return text;
    }

    public void clearFormatters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19260, new Class[0], void.class).isSupported) {
            return;
        }
        formatters.clear();
    }

    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19262, new Class[0], void.class).isSupported) {
            return;
        }
        textView.removeTextChangedListener(this);
    }
}
