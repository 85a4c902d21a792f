/*
 * A labeled text-input row that inflates a layout with a label, an EditText and a divider view.
 * Its methods forward text, hint, selection, filters, input type, key listeners, watchers, focus
 * and transformation settings to the EditText. getContent and getLabel read the current input and
 * label text back as strings. Most methods first ask PatchProxy whether the call is handled
 * elsewhere and, if so, return early, with the proxy's result in the case of getters. Otherwise
 * they act on the child views set up in initView.
 */
package com.qualerel.android.module.traveler.certscan.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.serv.R;

public class CertScanEnsureInfoItem extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tv_label;
    private EditText et_content;
    private View view_line;

    public CertScanEnsureInfoItem(Context context) {
        super(context);
        initView();
    }

    public CertScanEnsureInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this, so the child views are looked up once per instance right after
     * construction.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root adds the layout's children directly to this RelativeLayout,
        // which is why findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.traveler_scan_info_ensure_item, this);
        tv_label = findViewById(R.id.tv_label);
        et_content = findViewById(R.id.et_content);
        view_line = findViewById(R.id.view_line);
    }

    public void setLabel(String label) {
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 28737, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        tv_label.setText(label);
    }

    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 28738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        et_content.setText(content);
    }

    public void setSelection(int end) {
        if (PatchProxy.proxy(new Object[]{new Integer(end)}, this, changeQuickRedirect, false, 28739, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // end must lie between 0 and the current text length, or EditText throws
        // IndexOutOfBoundsException; for text "abc", 3 places the cursor after the last character.
        et_content.setSelection(end);
    }

    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 28740, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        et_content.setHint(hint);
    }

    public String getContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28741, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the live text as a new String, so an empty field gives "" rather than null.
        return et_content.getText().toString();
    }

    public String getLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28742, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads whatever setLabel last wrote, as a String copy of the TextView's text.
        return tv_label.getText().toString();
    }

    public void setInputMaxLength(int length) {
        if (PatchProxy.proxy(new Object[]{new Integer(length)}, this, changeQuickRedirect, false, 28744, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This replaces the whole filter array, so any filters set earlier on the EditText are
        // dropped; a length of 18 stops input past 18 characters.
        et_content.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(length)
        });
    }

    public void addTextWatcher(TextWatcher watcher) {
        if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 28745, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        // Watchers accumulate; each added instance is called on every text change until removed.
        et_content.addTextChangedListener(watcher);
    }

    public void removeTextWatcher(TextWatcher watcher) {
        if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 28746, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removal matches by instance, so the same watcher object passed to addTextWatcher must be
        // given here.
        et_content.removeTextChangedListener(watcher);
    }

    public void setInputType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 28747, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both setInputKeyListener and setInputLimit also install a key listener, so the call made
        // last decides how keys are handled.
        et_content.setInputType(type);
    }

    public void setInputKeyListener(KeyListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28748, new Class[]{KeyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any listener installed earlier, including the one from setInputLimit.
        et_content.setKeyListener(listener);
    }

    public void setInputLimit(final String validChar) {
        if (PatchProxy.proxy(new Object[]{validChar}, this, changeQuickRedirect, false, 28749, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener accepts only the characters in validChar; for example "0123456789X" admits
        // digits and capital X.
        et_content.setKeyListener(new NumberKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT; // 输入键盘的类型
            }

            @Override
            public char[] getAcceptedChars() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28751, new Class[0], char[].class);
                if (result.isSupported) {
                    return (char[]) result.result;
                }
                // Each call builds a fresh array from the captured validChar string.
                return validChar.toCharArray();
            }
        });
    }

    /**
     * Overrides the View method so the focus listener goes on the EditText rather than on this
     * layout, since focus changes happen on the input.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 28750, new Class[]{OnFocusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        et_content.setOnFocusChangeListener(l);
    }

    public void setTransformationMethod(TransformationMethod method) {
        if (PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 28743, new Class[]{TransformationMethod.class}, Void.TYPE).isSupported) {
            return;
        }
        et_content.setTransformationMethod(method);
    }

    public EditText getEditText() {
        // Returns the inner EditText directly, with no proxy check, so callers can configure
        // anything the other methods do not forward.
        return et_content;
    }
}
