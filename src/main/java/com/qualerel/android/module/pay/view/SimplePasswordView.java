/*
 * Takes a numeric password through a hidden EditText with transparent text and no cursor, and
 * shows its length as dots in a row of six equal boxes laid over it. Every text change repaints
 * the boxes first and then, if a listener is set, calls exactly one of its three callbacks, chosen
 * by the length. Tapping the boxes refocuses the hidden field and asks for the soft keyboard.
 */
package com.qualerel.android.module.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qualerel.android.module.pay.R;

/**
 * A six-digit pay password entry: one box per digit, shown as a dot, typed into a hidden field.
 * The listener hears each change, the clearing and the sixth digit.
 */
public class SimplePasswordView extends FrameLayout {
    /**
     * Sets both the input filter's cap and the number of boxes, and reaching it is what triggers
     * onMaxLength.
     */
    private static final int LENGTH = 6;

    private final EditText mInputView;
    private final TextView[] mBoxes = new TextView[LENGTH];
    private OnPasswordChangedListener mListener;

    public SimplePasswordView(Context context) {
        this(context, null);
    }

    public SimplePasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mInputView = new EditText(context);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps input to at most LENGTH digits, so the box loop in the watcher
        // never has more characters than boxes.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mInputView.setCursorVisible(false);
        mInputView.setTextColor(Color.TRANSPARENT);
        mInputView.setBackground(null);
        addView(mInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(ContextCompat.getColor(context, R.color.main_primary));
            box.setBackgroundResource(R.drawable.pay7_password_box);
            // Zero width with weight 1 splits the row into six equal boxes.
            boxes.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mBoxes[i] = box;
        }
        // The boxes are added after the field, so they are drawn on top of it and take the taps.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Taps on the box row would otherwise not reach the covered field, so the row refocuses it
        // and opens the keyboard.
        boxes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forceInputViewGetFocus();
            }
        });
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                for (int i = 0; i < LENGTH; i++) {
                    // Example: after typing "123", boxes 0 to 2 show a dot and boxes 3 to 5 are
                    // blank; deleting a digit blanks the last dot again.
                    mBoxes[i].setText(i < password.length() ? "●" : "");
                }
                // The boxes are repainted before this check, so the display stays right even with
                // no listener.
                if (mListener == null) {
                    return;
                }
                // Empty text goes to onClearPassword, six digits to onMaxLength with the full
                // text, and any length between to onChanged.
                if (password.isEmpty()) {
                    mListener.onClearPassword();
                } else if (password.length() == LENGTH) {
                    mListener.onMaxLength(password);
                } else {
                    mListener.onChanged(password);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public void clearPassword() {
        // Runs through the text watcher like typing does, so all boxes blank and a set listener
        // gets onClearPassword.
        mInputView.setText("");
    }

    public String getPassWord() {
        return mInputView.getText().toString();
    }

    /** The digits entered, one a string. */
    public String[] getOriginPassword() {
        String password = getPassWord();
        // Example: "4071" gives {"4","0","7","1"}; with nothing typed the array is empty, not
        // null.
        String[] digits = new String[password.length()];
        for (int i = 0; i < digits.length; i++) {
            digits[i] = String.valueOf(password.charAt(i));
        }
        return digits;
    }

    /** Focuses the hidden field and opens the keyboard on it. */
    public void forceInputViewGetFocus() {
        mInputView.requestFocus();
        // The null check skips the keyboard request when the input method service is not
        // available; focus is still requested.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onClearPassword();

        void onMaxLength(String psw);
    }
}
