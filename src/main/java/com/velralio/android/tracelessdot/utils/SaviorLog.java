/*
 * Writes an info-level message to the Android log under the fixed tag SaviorLog, unless the patch
 * redirect handles the call first.
 */
package com.velralio.android.tracelessdot.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SaviorLog {

    private static final String TAG = "SaviorLog";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logInfo(String info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 5055, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        Log.i(TAG, info);
    }
}
