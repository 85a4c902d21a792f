/*
 * A two-button dialog that fills its views from values stored beforehand. It closes itself on
 * either tap and then tells the optional listener which button was used.
 */
package com.fenvadex.module.car.widgets.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvadex.module.car.R;
import com.fenvadex.module.car.base.BaseDialog;

/**
 * A dialog with a title, a text and two buttons: the left one closes, the right one confirms.
 */
public class DoubleBtnDialog extends BaseDialog {

    private String mTitle;
    private String mContent;
    private String mLeftText;
    private String mRightText;
    private OnDoubleBtnListener mListener;

    public DoubleBtnDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_dialog_double_btn;
    }

    /**
     * init copies these values into the views, so call this before init runs; later changes are
     * not shown.
     */
    public void setInfo(String title, String content, String leftText, String rightText) {
        mTitle = title;
        mContent = content;
        mLeftText = leftText;
        mRightText = rightText;
    }

    public void setDoubleBtnListener(OnDoubleBtnListener listener) {
        mListener = listener;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.car_dialog_title)).setText(mTitle);
        ((TextView) findViewById(R.id.car_dialog_content)).setText(mContent);
        TextView left = findViewById(R.id.car_dialog_left);
        TextView right = findViewById(R.id.car_dialog_right);
        left.setText(mLeftText);
        right.setText(mRightText);
        // Each button dismisses first and then calls the listener, if one is set. With no listener
        // a tap only closes the dialog.
        left.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.closedClick();
            }
        });
        right.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.confirmClick();
            }
        });
    }

    public interface OnDoubleBtnListener {
        void closedClick();

        void confirmClick();
    }
}
