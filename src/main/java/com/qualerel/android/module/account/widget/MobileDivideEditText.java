/*
 * Turns a plain EditText into a mobile-number field that shows the digits in 3-4-4 groups split by
 * spaces, while callers get the digits without spaces. The constructor builds a TextAutoFormatter
 * over the field, adds a space-stripping filter and then a DivisionFormatter for FORMAT_PATTERN,
 * and attaches it. Subclasses reach the chain through the public formatter and charFilter fields.
 * The other methods pass listeners, resource ids and text straight to the wrapped EditText.
 */
package com.qualerel.android.module.account.widget;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.account.format.CharFilterFormatter;
import com.qualerel.android.module.account.format.DivisionFormatter;
import com.qualerel.android.module.account.format.TextAutoFormatter;

public class MobileDivideEditText {
    /**
     * Each d is one digit and each space a separator, so 11 digits display as "123 4567 8901".
     */
    public static final String FORMAT_PATTERN = "ddd dddd dddd";
    /**
     * The only character that charFilter removes; it must match the separator in FORMAT_PATTERN,
     * or getText would return text that still has spaces.
     */
    private static final char SEPARATOR = ' ';
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so that subclasses can add the same filter instance back after clearing the chain,
     * and so that getText can use it on its own, outside the chain.
     */
    public CharFilterFormatter charFilter;
    public TextAutoFormatter formatter;
    // 手机号输入框
    private EditText editText;

    public MobileDivideEditText(EditText editText) {
        // 手机号输入框
        this.editText = editText;
        // 手机号自动格式化
        this.formatter = new TextAutoFormatter(editText);
        // 初始化
        initFormatters();
    }

    private void initFormatters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 过滤格式化产生的空格
        charFilter = new CharFilterFormatter(new char[]{SEPARATOR});
        // Added first; LoginMobileDivideEditText.applyMobileFormat adds the two formatters back in
        // this same order.
        formatter.addFormatter(charFilter);
        // 按 3-4-4 位插入空格
        formatter.addFormatter(new DivisionFormatter(FORMAT_PATTERN));
        // 开启输入监听、格式化
        formatter.attach();
    }

    /**
     * 添加输入监听
     */
    public void addTextChangedListener(TextWatcher listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 20392, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        editText.addTextChangedListener(listener);
    }

    /**
     * 获得输入的原生手机号（不带空格）
     */
    public String getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20389, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the displayed text and strips every space, so "123 4567 8901" returns
        // "12345678901".
        return charFilter.format(editText.getText().toString());
    }

    /**
     * 下面方法的使用相当于直接使用的editText
     */
    public void removeTextChangedListener(TextWatcher listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 20393, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        editText.removeTextChangedListener(listener);
    }

    public void setFocusChangeListener(View.OnFocusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 20394, new Class[]{View.OnFocusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        editText.setOnFocusChangeListener(listener);
    }

    public void setTextResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 20390, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // resId is a string resource id, passed to EditText.setText(int).
        editText.setText(resId);
    }


    public void setText(CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 20391, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the text directly; LoginMobileDivideEditText overrides this to go through
        // EditTextAutoSelection instead.
        editText.setText(charSequence);
    }
}
