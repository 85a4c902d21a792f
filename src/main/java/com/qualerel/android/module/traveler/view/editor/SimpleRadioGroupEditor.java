/*
 * A labelled row with two radio buttons in one RadioGroup. The first button maps to index 0 and
 * the second to index 1, both for reading the selection and for setting it.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qualerel.android.serv.R;

public class SimpleRadioGroupEditor extends LinearLayout {
    private TextView mTvLabel;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;

    public SimpleRadioGroupEditor(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.traveler_radio_group_editor, this);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_label_hight));
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_select);
        mRadioButton1 = (RadioButton) findViewById(R.id.rb_button_1);
        mRadioButton2 = (RadioButton) findViewById(R.id.rb_button_2);
    }

    /**
     * Returns -1 when no button is checked, because RadioGroup reports -1 in that case, and also
     * for any id other than the two buttons.
     */
    public int getSelectIndex() {
        int checkedButtonId = mRadioGroup.getCheckedRadioButtonId();
        if (checkedButtonId == R.id.rb_button_1) {
            return 0;
        } else if (checkedButtonId == R.id.rb_button_2) {
            return 1;
        }
        return -1;
    }

    /**
     * Any value other than 0 or 1 is ignored, and the current selection stays unchanged rather
     * than being cleared.
     */
    public void setChecked(int value) {
        if (value == 0) {
            mRadioGroup.check(R.id.rb_button_1);
        } else if (value == 1) {
            mRadioGroup.check(R.id.rb_button_2);
        }
    }

    public void setLabel(String label) {
        mTvLabel.setText(label);
    }

    /**
     * A RadioGroup holds one such listener, so this replaces any listener set earlier.
     */
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        mRadioGroup.setOnCheckedChangeListener(listener);

    }

    public void setRadioButton1(String text) {
        mRadioButton1.setText(text);
    }

    public void setRadioButton2(String text) {
        mRadioButton2.setText(text);
    }
}
