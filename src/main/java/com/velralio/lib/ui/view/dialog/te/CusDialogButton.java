/*
 * Holds one button's text, background colour, text colour and click listener for the dialog. The
 * class is Serializable, but the listener is transient. After a serialization round trip the
 * button keeps its text and colours, and its listener is null until setClickListener is called
 * again.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.view.View;

import androidx.annotation.ColorInt;

import java.io.Serializable;

/**
 * One button of the multi-button dialog: its text, colours and click listener.
 */
public class CusDialogButton implements Serializable {
    /**
     * The fixed UID keeps a stored form readable only while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String btnText;
    /**
     * These are packed ARGB colour values, not colour resource ids.
     */
    @ColorInt
    private int btnColor;
    @ColorInt
    private int btnTextColor;
    /**
     * Transient, so the listener is never written out. A deserialized button returns null from
     * getClickListener.
     */
    private transient View.OnClickListener clickListener;

    /**
     * Leaves the text null and both colours 0. As an ARGB value, 0 is fully transparent.
     */
    public CusDialogButton() {
    }

    public CusDialogButton(String btnText, @ColorInt int btnColor, @ColorInt int btnTextColor, View.OnClickListener clickListener) {
        this.btnText = btnText;
        this.btnColor = btnColor;
        this.btnTextColor = btnTextColor;
        this.clickListener = clickListener;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getBtnColor() {
        return btnColor;
    }

    public void setBtnColor(@ColorInt int btnColor) {
        this.btnColor = btnColor;
    }

    public int getBtnTextColor() {
        return btnTextColor;
    }

    public void setBtnTextColor(@ColorInt int btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
