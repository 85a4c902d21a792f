/*
 * First password cell, and the only one holding a real EditText. It inflates an underline and an
 * input field, turns off the text-selection action menu, and styles the field through
 * setCustomAttr. PasswordView attaches its watcher through addTextChangedListener and reaches the
 * field through getInputView. setText colors the underline by whether the text is empty, while
 * refreshBackground forces the active color.
 */
package com.qualerel.android.module.pay.halfscreenpay.widget.password;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.pay.R;

public class PasswordEditView extends BasePasswordItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mLineView;
    private EditText mInputView;

    public PasswordEditView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PasswordEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PasswordEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs after the base constructor has finished, so setCustomAttr below finds the
     * transformation method already built. The layout is inflated with attachToRoot true, so its
     * views become children of this cell and must provide the line and inputView ids.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.pay_gift_card_pwd_edit_view, this, true);
        mLineView = findViewById(R.id.line);
        mInputView = (EditText) findViewById(R.id.inputView);
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy, cut or paste menu appears on long press.
        mInputView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // Limits the field's width to six ems; this caps width, not the number of characters that
        // can be typed.
        mInputView.setMaxEms(DEFAULT_PASSWORD_LENGTH);
        setCustomAttr(mInputView);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 26066, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        mInputView.addTextChangedListener(watcher);
    }

    public EditText getInputView() {
        return mInputView;
    }

    @Override
    public void setText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 26067, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text gives the disabled underline color and anything else the primary
        // color; for example, setText(null) from PasswordView.clearPassword greys the line.
        if (TextUtils.isEmpty(text)) {
            mLineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pay_gift_card_pwd_disable));
        } else {
            mLineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_primary));
        }
        mInputView.setText(text);
    }

    /**
     * Sets the active underline color without touching the text; PasswordView calls it after a
     * digit lands directly in the empty field.
     */
    public void refreshBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_primary));
    }
}
