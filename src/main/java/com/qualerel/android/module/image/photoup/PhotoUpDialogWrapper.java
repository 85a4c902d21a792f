/*
 * Wraps a non-cancelable upload-progress Dialog built from an inflated layout. It exposes the
 * progress text and stop button so callers can update the text and attach a stop handler between
 * showDialog and dismissDialog.
 */
package com.qualerel.android.module.image.photoup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.android.module.photo.R;

public class PhotoUpDialogWrapper {

    public TextView progressText;
    public Button stopButton;
    public Dialog dialog;

    /**
     * setCancelable(false) stops back-press dismissal, so the dialog closes only through
     * dismissDialog or other direct calls on the public dialog field.
     */
    public PhotoUpDialogWrapper(Activity context) {
        dialog = new Dialog(context, R.style.photoUpDialogStyle);
        View uploadingView = context.getLayoutInflater().inflate(R.layout.uploading_image_dialog_view, null);
        progressText = (TextView) uploadingView.findViewById(R.id.uploading_progress_tv);
        stopButton = (Button) uploadingView.findViewById(R.id.uploading_stop_btn);
        dialog.setContentView(uploadingView);
        dialog.setCancelable(false);
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Cancelling only while showing makes repeated calls a no-op.
     */
    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    public void setStopClickListener(View.OnClickListener listener) {
        stopButton.setOnClickListener(listener);
    }
}
