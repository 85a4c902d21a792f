package com.qualerel.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a loading text. A back press on a cancelable dialog
 * calls {@link #onManualCancel()} before the dialog is cancelled.
 */
public class LoadingDialog extends Dialog {

    private final TextView loadingTextView;
    private CharSequence loadingText;
    private boolean cancelable = true;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        loadingTextView = new TextView(context);
        loadingTextView.setGravity(Gravity.CENTER);
        loadingTextView.setVisibility(View.GONE);
        layout.addView(loadingTextView);
        setContentView(layout);
    }

    public void setLoadingText(CharSequence text) {
        loadingText = text;
        showFlag();
    }

    /**
     * Shows the current loading text, or hides the text line when there is none.
     */
    public void showFlag() {
        loadingTextView.setText(loadingText);
        loadingTextView.setVisibility(TextUtils.isEmpty(loadingText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the dialog unless it is already showing.
     */
    public void showdialog() {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void onBackPressed() {
        if (cancelable) {
            onManualCancel();
        }
        super.onBackPressed();
    }

    /**
     * Called when the user cancels the dialog by a back press; subclasses release what waits on it.
     */
    public void onManualCancel() {
    }
}
