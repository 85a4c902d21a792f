/*
 * A labelled input row with an icon, a clickable label with an arrow, a text field and a divider
 * line, all looked up from one inflated layout. Values longer than four characters are shown
 * through TravelerEncryptUtils, and the unmasked value is kept in mTravelerEncrypt. getInputValue
 * returns that kept value while the masked text is still in the field. The first time the field
 * gains focus, the masked text is cleared and the kept value is dropped. Callers can limit input
 * through a key listener (accepted characters) and input filters (maximum length).
 */
package com.qualerel.android.module.traveler.view.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.module.traveler.entity.obj.TravelerEncrypt;
import com.qualerel.android.module.traveler.utils.TravelerEncryptUtils;
import com.qualerel.android.serv.R;

public class SimpleLabelSelectableEditor extends RelativeLayout implements ITravelerIdentificationLabelEditor {
    private ImageView mIvIcon;
    private TextView mTvLabel;
    private EditText mEtContent;
    private ImageView iv_arrow;
    private TextView tv_line;

    public SimpleLabelSelectableEditor(Context context) {
        super(context);
        init();
    }

    /**
     * The findViewById lookups only work after the layout is inflated into this view. Every setter
     * relies on these fields, which the constructor fills by calling this method.
     */
    private void init() {
        inflate(getContext(), R.layout.traveler_label_selectable_editor, this);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_label_hight));
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mEtContent = (EditText) findViewById(R.id.et_content);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_line = (TextView) findViewById(R.id.tv_line);
    }

    public void addInputTextChangedListener(TextWatcher watcher) {
        mEtContent.addTextChangedListener(watcher);
    }

    /**
     * Replaces every filter with an empty array. This removes the length limit from
     * setInputMaxLength along with any other filter already on the field.
     */
    public void cancelInputMaxLengthLimit() {
        mEtContent.setFilters(new InputFilter[]{});
    }

    public EditText getEditText() {
        return mEtContent;
    }

    @Override
    public String getInputValue() {
        // While the masked text is shown, the original value is returned
        if (TravelerEncryptUtils.isMasked(mEtContent.getText().toString().trim())) {
            if (null != mTravelerEncrypt) {
                return mTravelerEncrypt.originaltext;
            }
        }
        return mEtContent.getText().toString().trim();
    }

    @Override
    public String getLabel() {
        return mTvLabel.getText().toString();
    }

    public void removeInputTextChangedListener(TextWatcher watcher) {
        mEtContent.removeTextChangedListener(watcher);
    }

    /**
     * Holds the unmasked value only between a masking setContent call and the field's first focus.
     * The focus listener sets it back to null.
     */
    private TravelerEncrypt mTravelerEncrypt;

    public void setContent(String content) {
        // Null, empty or short values are shown as they are. For example, "1234" is set directly,
        // while "12345" goes through encryptIdCard.
        if (TextUtils.isEmpty(content) || content.length() <= 4) {
            mEtContent.setText(content);
            return;
        }
        // Longer values are shown masked; the masked text is cleared once the field gets focus
        mTravelerEncrypt = TravelerEncryptUtils.encryptIdCard(content);
        mEtContent.setText(mTravelerEncrypt.ciphertext);
        // The listener removes itself after the first focus. Without that, later focus events
        // could clear text the user has since typed.
        mEtContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The field is cleared only if it still shows masked text, so text that has
                    // already been replaced is kept.
                    if (TravelerEncryptUtils.isMasked(mEtContent.getText().toString())) {
                        mEtContent.setText("");
                    }
                    mTravelerEncrypt = null;
                    mEtContent.setOnFocusChangeListener(null);
                }
            }
        });
    }

    public void setIcon(int resId) {
        mIvIcon.setImageResource(resId);
    }

    public void setIcon(Drawable icon) {
        mIvIcon.setImageDrawable(icon);
    }

    public void setIconOnClickListener(OnClickListener listener) {
        mIvIcon.setOnClickListener(listener);
    }

    public void setIconVisibility(int visibility) {
        mIvIcon.setVisibility(visibility);
    }

    public void setInputEnabled(boolean enabled) {
        mEtContent.setEnabled(enabled);
    }

    public void setInputHint(String hint) {
        mEtContent.setHint(hint);
    }

    /**
     * Replaces the field's key listener, so only characters in acceptedChars can be typed.
     * acceptedChars must not be null, because toCharArray runs each time the listener is queried.
     */
    public void setInputLimit(final String acceptedChars) {
        mEtContent.setKeyListener(new NumberKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return acceptedChars.toCharArray();
            }

            @Override
            public int getInputType() {
                // Reports plain text as the input type, so a text keyboard is shown rather than a
                // numeric one.
                return InputType.TYPE_CLASS_TEXT;
            }
        });
    }

    /**
     * Replaces all existing filters with a single length filter. For example, max 18 rejects
     * typing past 18 characters.
     */
    public void setInputMaxLength(int max) {
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setInputOnClickListener(OnClickListener listener) {
        mEtContent.setOnClickListener(listener);
    }

    public void setInputType(int type) {
        mEtContent.setInputType(type);
    }

    public void setLabel(String label) {
        mTvLabel.setText(label);
    }

    public void setLabelClickable(boolean clickable) {
        // When clickable is false, the click listener is cleared and the arrow is hidden. When it
        // is true, only the clickable flag changes, and the arrow's visibility is left as it was.
        if (!clickable) {
            mTvLabel.setOnClickListener(null);
            iv_arrow.setVisibility(GONE);
        }
        mTvLabel.setClickable(clickable);

    }

    public void setLabelOnClickListener(OnClickListener listener) {
        mTvLabel.setOnClickListener(listener);
    }

    public void setLineVisibility(int visibility) {
        tv_line.setVisibility(visibility);
    }
}
