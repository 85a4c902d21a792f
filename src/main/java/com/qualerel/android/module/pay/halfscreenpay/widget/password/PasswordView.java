/*
 * Six-cell numeric password entry. The first cell is a PasswordEditView that receives all keyboard
 * input; the other five are PasswordTextView cells that only display digits. The text watcher
 * moves each new character into the first empty slot of passwordArr and the matching cell, then
 * resets the field to the first digit. passwordArr is the state every method shares, and its
 * indexes line up with viewArr. An emptied field is ignored by the watcher; slots are cleared
 * through deleteOneWord or clearPassword.
 */
package com.qualerel.android.module.pay.halfscreenpay.widget.password;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.R;
import com.qualerel.utils.ui.DimenUtils;

public class PasswordView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only in notifyTextChanged to decide when the entry is complete; same value as
     * passwordLength.
     */
    private static final int DEFAULT_PASSWORD_LENGTH = 6;

    /**
     * One entry per cell, with null meaning empty; slots fill left to right, so the first null
     * slot is where the next digit goes.
     */
    private String[] passwordArr;
    private BasePasswordItemView[] viewArr;
    public PasswordEditView passwordEditView;
    private final int passwordLength = BasePasswordItemView.DEFAULT_PASSWORD_LENGTH;
    private OnPasswordChangedListener listener;
    /**
     * Tapping anywhere on the row sends focus and the soft keyboard to the first cell's EditText.
     */
    private final OnClickListener onClickListener = v -> {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26079, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        forceInputViewGetFocus();
    };
    private final TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 26080, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (s == null) {
                return;
            }
            // Lengths other than 1 or 2, including an emptied field, change no slots.
            String text = s.toString();
            // One character means the field was empty and the digit went into the first cell, so
            // it is stored in slot 0 and the field itself shows it.
            if (text.length() == 1) {
                passwordArr[0] = text;
                passwordEditView.refreshBackground();
                notifyTextChanged();
            } else if (text.length() == 2) {
                String lastWord = text.substring(1);
                for (int i = 0; i < passwordArr.length; i++) {
                    if (passwordArr[i] == null) {
                        passwordArr[i] = lastWord;
                        viewArr[i].setText(lastWord);
                        notifyTextChanged();
                        break;
                    }
                }
                // The watcher is detached while the field is reset to slot 0's digit, because
                // setText would otherwise re-enter onTextChanged. The cursor is placed after that
                // digit, so the next keystroke again produces two characters.
                passwordEditView.getInputView().removeTextChangedListener(this);
                passwordEditView.setText(passwordArr[0]);
                if (passwordEditView.getInputView().getText().length() >= 1) {
                    passwordEditView.getInputView().setSelection(1);
                }
                passwordEditView.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26071, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        passwordArr = new String[passwordLength];
        viewArr = new BasePasswordItemView[passwordLength];
        setShowDividers(SHOW_DIVIDER_NONE);
        setOrientation(LinearLayout.HORIZONTAL);
        inflaterViews(context);
    }

    @SuppressLint("InflateParams")
    private void inflaterViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26072, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout must contain a PasswordEditView with id input_view; it becomes cell 0 and the
        // only watched text source.
        layoutInflater.inflate(R.layout.pay_password_edit_view, this);
        passwordEditView = findViewById(R.id.input_view);
        passwordEditView.addTextChangedListener(textWatcher);
        viewArr[0] = passwordEditView;
        // Builds cells 1 to 5, each preceded by a 20 dp divider; the cells share the remaining
        // width equally through weight 1.
        for (int i = 1; i < passwordLength; i++) {
            addView(layoutInflater.inflate(R.layout.pay_password_divider_view, null),
                    new LayoutParams(DimenUtils.dpToPx(context, 20f), LayoutParams.MATCH_PARENT));
            PasswordTextView itemView = new PasswordTextView(context);
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            viewArr[i] = itemView;
        }
        setOnClickListener(onClickListener);
    }

    private void notifyTextChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        // onChanged always comes first. At six characters onMaxLength follows it; otherwise
        // onClearPassword follows, even for a partial entry such as three digits.
        String value = getPassWord();
        listener.onChanged(value);
        if (value.length() == DEFAULT_PASSWORD_LENGTH) {
            listener.onMaxLength(value);
        } else {
            listener.onClearPassword();
        }
    }

    public void deleteOneWord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scans from the last slot back, clears the rightmost filled slot, notifies and stops.
        // Empty trailing cells passed on the way get setText(null) again, and with every slot
        // empty nothing is notified.
        for (int i = passwordArr.length - 1; i >= 0; i--) {
            if (passwordArr[i] != null) {
                passwordArr[i] = null;
                viewArr[i].setText(null);
                notifyTextChanged();
                return;
            } else {
                viewArr[i].setText(null);
            }
        }
    }

    public void forceInputViewGetFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        passwordEditView.getInputView().setFocusable(true);
        passwordEditView.getInputView().setFocusableInTouchMode(true);
        passwordEditView.getInputView().requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(passwordEditView.getInputView(), InputMethodManager.SHOW_IMPLICIT);
    }

    public String getPassWord() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26076, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null slots are skipped, so the result's length equals the number of filled slots.
        StringBuilder psdBuilder = new StringBuilder();
        for (String aPasswordArr : passwordArr) {
            if (aPasswordArr != null) {
                psdBuilder.append(aPasswordArr);
            }
        }
        return psdBuilder.toString();
    }

    /**
     * Returns the internal array itself, so changes made by the caller alter this view's state
     * without updating the cells.
     */
    public String[] getOriginPassword() {
        return passwordArr;
    }

    /**
     * Setting null on the edit cell leaves its field empty, which the watcher ignores, so the
     * listener is not notified.
     */
    public void clearPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < passwordArr.length; i++) {
            passwordArr[i] = null;
            viewArr[i].setText(null);
        }
    }

    public void setPassword(String password) {
        if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 26078, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears first, then copies at most six characters, one per slot. Writing slot 0 into the
        // edit cell goes through its EditText, so the watcher's one-character branch runs and
        // notifies the listener once, while only the first digit is set.
        clearPassword();
        if (TextUtils.isEmpty(password)) {
            return;
        }

        char[] arrChar = password.toCharArray();
        for (int i = 0; i < arrChar.length; i++) {
            if (i < passwordArr.length) {
                passwordArr[i] = arrChar[i] + "";
                viewArr[i].setText(passwordArr[i]);
            }
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Each onChanged call is followed by exactly one of onMaxLength or onClearPassword.
     */
    public interface OnPasswordChangedListener {

        void onChanged(String value);

        void onClearPassword();

        void onMaxLength(String value);
    }

}
