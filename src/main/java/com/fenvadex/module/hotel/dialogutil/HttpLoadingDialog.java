package com.fenvadex.module.hotel.dialogutil;

import android.content.Context;
import android.content.DialogInterface;

import com.velralio.hotel.network.framework.netmid.ElongRequest;

/**
 * The hotel module's loading dialog: the hotel proxy's loading dialog, bound to the request that it
 * waits for, so that the user's cancelling the dialog cancels that request.
 */
public class HttpLoadingDialog extends com.velralio.android.hotelproxy.view.dialog.HttpLoadingDialog
        implements DialogInterface.OnCancelListener {

    private ElongRequest boundRequest;

    public HttpLoadingDialog(Context context) {
        super(context);
        setOnCancelListener(this);
    }

    /** The request that this dialog now waits for. */
    public void bindRequest(ElongRequest request) {
        this.boundRequest = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (boundRequest != null && boundRequest.isProcessing()) {
            boundRequest.cancel();
        }
        boundRequest = null;
    }

    /** Stops the loading animation for good as its page goes: the dialog closes and lets its request go. */
    public void finallyStopLottieView() {
        boundRequest = null;
        if (isShowing()) {
            dismiss();
        }
    }
}
