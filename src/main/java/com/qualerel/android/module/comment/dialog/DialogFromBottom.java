/*
 * Shows its content as a full-width sheet pinned to the bottom of the screen over a transparent
 * window background.
 */
package com.qualerel.android.module.comment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that shows its content across the bottom of the screen.
 */
public class DialogFromBottom extends Dialog {

    public DialogFromBottom(Context context) {
        super(context);
        // requestWindowFeature must come before any content is added, so it runs in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        // Only this overload sets the bottom layout, so content set by layout id or with params
        // keeps the default window.
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
