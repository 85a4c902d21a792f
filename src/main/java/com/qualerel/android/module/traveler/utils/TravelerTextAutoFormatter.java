/*
 * Reformats a TextView's text after each edit by running it through a list of IFormatter steps in
 * the order they were added, then writes the result back and restores the cursor. The object is
 * its own TextWatcher: afterTextChanged detaches it, calls updateText, and reattaches it, so
 * writing the text back does not start another pass. getFormattedText only chains the formatters.
 * updateText adds the write-back and cursor adjustment, and keeps the last result in lastText.
 */
package com.qualerel.android.module.traveler.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.account.format.IFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本格式化工具，支持多个formatter按添加顺序执行
 */


public class TravelerTextAutoFormatter implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Formatters run in insertion order, and each one's output is the next one's input; a
     * formatter added twice runs twice.
     */
    private List<IFormatter> formatters;
    /**
     * The last string written by updateText; it starts null, so the first change always adjusts
     * the cursor.
     */
    private String lastText;
    private TextView inputView;

    public TravelerTextAutoFormatter(TextView inputer) {
        this.inputView = inputer;
        this.formatters = new ArrayList<IFormatter>();
    }

    public void addFormatter (IFormatter formater){
        // When a Robust patch handles the call, PatchProxy reports isSupported and the body below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{formater}, this, changeQuickRedirect, false, 28949, new Class[]{IFormatter.class}, Void.TYPE).isSupported) {
            return;
        }
        formatters.add(formater);
    }

    public void clearFormatters (){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.formatters.clear();
    }

    /** 添加监听 */
    public void attachListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputView.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**取消监听  */
    public void detachListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputView.removeTextChangedListener(this);
    }

    public String getFormattedText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28953, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no formatters, the current text is returned unchanged.
        String s = inputView.getText().toString();
        for (IFormatter formater : formatters) {
            s = formater.format(s);
        }
        return s;
    }

    /**更新文本  */
    public void updateText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int index = inputView instanceof EditText ? inputView.getSelectionEnd() : 0;
        String str = getFormattedText();
        // The cursor shifts by how much formatting grew or shrank the text: cursor 5 in "12345"
        // formatted to "1234 5" gives 5 + 6 - 5 = 6. There is no shift when the result equals the
        // previous one.
        if (!str.equals(lastText)) {
            index += str.length() - inputView.getText().length();
        }
        lastText = str;
        // A TextView that is not editable may return null here; the text is then not replaced.
        Editable e = inputView.getEditableText();
        if (e != null) {
            e.replace(0, e.length(), str);
        }
        if (inputView instanceof EditText) {
            // Clamp so that setSelection gets a position between 0 and the text length.
            if (index < 0)
                index = 0;
            if(index > inputView.getText().length()){
                index = inputView.getText().length();
            }
            ((EditText) inputView).setSelection(index);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 28955, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detaching first keeps the replace inside updateText from calling this method again
        // recursively.
        detachListener();
        updateText();
        attachListener();
    }

}
