/*
 * Keeps the Context given at construction and maps error codes to tip messages; getErrorMessage
 * returns null for every code.
 */
package com.velralio.hotel.network.framework.net.error;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class ErrorTipMsgHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public ErrorTipMsgHelper(Context context) {
        this.context = context;
    }

    public String getErrorMessage(int errorCode) {
        return null;
    }
}
