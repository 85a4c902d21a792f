/*
 * Wraps a login AutoClearEditText with the mobile-number spacing of MobileDivideEditText and can
 * give it a delete icon. refresh clears the formatting chain and applyMobileFormat adds the filter
 * and divider back. Both then rewrite the field with the space-free digits from getText, so the
 * content matches whatever chain is now in place. setText goes through
 * EditTextAutoSelection.setTextAndSelectEnd instead of setting the field directly.
 */
package com.qualerel.android.module.account.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.account.R;
import com.qualerel.android.module.account.format.DivisionFormatter;
import com.qualerel.widget.edittext.AutoClearEditText;

/**
 * 带空格的手机号输入框
 */
public class LoginMobileDivideEditText extends MobileDivideEditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same view that the parent wraps; it is stored again here because the parent's field is
     * private.
     */
    private AutoClearEditText inputView;

    public LoginMobileDivideEditText(AutoClearEditText editText) {
        this(editText, true);
    }

    /**
     * With isShow false the field keeps its current icon; the one-argument constructor passes
     * true.
     */
    public LoginMobileDivideEditText(AutoClearEditText editText, boolean isShow) {
        super(editText);
        inputView = editText;
        if (isShow) {
            editText.setIcon(R.drawable.icon_password_delete);
        }
    }


    @Override
    public void setText(CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 20385, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        EditTextAutoSelection.setTextAndSelectEnd(inputView, charSequence);
    }

    /**
     * 重新格式化文本
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 清除格式化器
        formatter.clearFormatters();
        // getText still strips spaces through the charFilter field, which stays usable after
        // clearing, so "123 4567 8901" is written back as "12345678901" with no formatter
        // attached.
        setText(getText());
    }

    public AutoClearEditText getInputView() {
        return inputView;
    }

    public void applyMobileFormat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 应用自动格式化
        formatter.addFormatter(charFilter);
        // Added in the same order as in the parent, filter first and then divider; each call adds
        // another pair to the chain.
        formatter.addFormatter(new DivisionFormatter(FORMAT_PATTERN));
        // Writing back the bare digits lets the formatters just added take effect on the current
        // content.
        setText(getText());
    }
}
