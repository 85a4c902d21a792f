/*
 * Wraps an EditText so input is laid out in the grouped mobile-number layout "ddd dddd dddd" while
 * callers can still read it without spaces. The constructor builds a TextAutoFormatter on the
 * field, registers a space filter and a DivisionFormatter, then attaches the watcher; the other
 * methods forward to the wrapped EditText. Each method first offers the call to the PatchProxy
 * hook and returns early, with any patch result, when a patch handles it.
 */
package com.qualerel.android.module.pay.utils;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MobileDivideEditText {
	private static final char space = ' ';
	/**
	 * Each 'd' is a source-character slot for DivisionFormatter and each space is inserted as is,
	 * so "12345678901" is laid out as "123 4567 8901" and that formatter drops characters past the
	 * eleventh.
	 */
	public static final String mobilePattern = "ddd dddd dddd";
	public static ChangeQuickRedirect changeQuickRedirect;
	private EditText editText;

	public TextAutoFormatter autoFormatter;
	public CharFilterFormatter charFilter;

	public MobileDivideEditText(EditText editText) {
		this.editText = editText;
		// Created before setupFormatters, which adds formatters to it and attaches its watcher.
		autoFormatter = new TextAutoFormatter(editText);
		setupFormatters();
	}

	private void setupFormatters() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26580, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		charFilter = new CharFilterFormatter(new char[] { space });
		autoFormatter.addFormatter(charFilter);
		autoFormatter.addFormatter(new DivisionFormatter(mobilePattern));
		autoFormatter.attachWatcher();
	}

	public void addTextWatcher(TextWatcher watcher) {
		if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 26584, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
			return;
		}
		editText.addTextChangedListener(watcher);
	}

	public EditText getEditText() {
		return editText;
	}

	public String getFormattedText() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26581, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Removes only spaces, so "123 4567 8901" yields "12345678901"; any other character passes
		// through.
		return charFilter.format(editText.getText().toString());
	}

	public void removeTextWatcher(TextWatcher watcher) {
		if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 26585, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
			return;
		}
		editText.removeTextChangedListener(watcher);
	}

	public void setFocusChangeListener(View.OnFocusChangeListener listener)
	{
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 26586, new Class[]{View.OnFocusChangeListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// Replaces any focus listener already set on this EditText.
		editText.setOnFocusChangeListener(listener);
	}

	public void setTextResId(int textResId) {
		if (PatchProxy.proxy(new Object[]{new Integer(textResId)}, this, changeQuickRedirect, false, 26582, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		editText.setText(textResId);
	}

	public void setText(CharSequence text) {
		if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 26583, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
			return;
		}
		editText.setText(text);
	}
}
