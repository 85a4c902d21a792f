/*
 * A DetectionDataSender whose send method has an empty body, so detection JSON handed to it goes
 * nowhere; it only stores the construction context.
 */
package com.qualerel.android.networkspeeddetection;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class NetworkTrackSender implements DetectionDataSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public NetworkTrackSender(Context context) {
        this.context = context;
    }

    @Override
    public void send(String detectionJsonData) {
    }
}
