/*
 * Sets an EditText's text, from a CharSequence or a string resource, and moves the cursor to the
 * end so typing continues after it.
 */
package com.qualerel.android.module.account.widget;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Android EditText 赋值后将光标移到文字末尾
 *
 */

public class EditTextAutoSelection {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 给EditText赋值，并将光标移到EditText文字末尾
     */
    public static void setTextAndSelectEnd(EditText edit, CharSequence text) {
        Object[] parms = {edit, text};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20380, new Class[]{EditText.class, CharSequence.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }

        edit.setText(text);
        // The length is read back from the EditText rather than taken from text, because input
        // filters may change what setText stores; e.g. a filter that trims "hello world" to 5
        // characters gives selection 5, not 11.
        edit.setSelection(edit.getText().length());
    }

    /**
     * 给EditText赋值res，并将光标移到EditText文字末尾
     */
    public static void setTextResAndSelectEnd(EditText edit, int textRes) {
        Object[] parms = {edit, new Integer(textRes)};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20381, new Class[]{EditText.class, Integer.TYPE}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }

        // The resource string is known only after setText resolves it, so the length again comes
        // from getText().
        edit.setText(textRes);
        edit.setSelection(edit.getText().length());
    }
}
