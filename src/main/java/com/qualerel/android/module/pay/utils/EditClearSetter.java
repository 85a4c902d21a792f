/*
 * Wires a clear button to an EditText: clicking empties the field, and a text watcher hides the
 * button while the text is empty and shows it otherwise. bindClearButtonWithFocus adds a focus
 * listener on top so the button also hides whenever the field loses focus. Visibility is updated
 * only on later text or focus changes, not at the moment of binding.
 */
package com.qualerel.android.module.pay.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class EditClearSetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void bindClearButton(final EditText editText, final View clearBtn) {
        if (PatchProxy.proxy(new Object[]{editText, clearBtn}, null, changeQuickRedirect, true, 26575, new Class[]{EditText.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        clearBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Exit is called on the patched path too, keeping enter and exit paired.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26577, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Setting empty text fires the watcher below, which then hides the button.
                editText.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 26578, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This check ignores focus, so any non-empty change shows the button even in an
                // unfocused field.
                if (s.length() < 1) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void bindClearButtonWithFocus(final EditText editText, final View clearBtn) {
        if (PatchProxy.proxy(new Object[]{editText, clearBtn}, null, changeQuickRedirect, true, 26576, new Class[]{EditText.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        bindClearButton(editText, clearBtn);
        // setOnFocusChangeListener replaces any focus listener already on the EditText, including
        // one set through MobileDivideEditText.setFocusChangeListener.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // hasFocus is boxed as a Byte of 1 or 0 to pass through the hook's Object array.
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26579, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Shown only with focus and at least one character; losing focus always hides it.
                if (hasFocus && editText.getText().length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
            }
        });
    }
}
