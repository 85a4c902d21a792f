/*
 * Submits a NetStateMonitor event when a connectivity broadcast shows a network type different
 * from the last one this receiver saw. lastNetworkType belongs to the instance and starts as null,
 * so the first broadcast submits unless the current type is also null.
 */
package com.qualerel.android.module.trace.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.NetStateMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.utils.LogCat;

/**
 * 网络状态监听
 *
 */

public class NetStateChangeBrodcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String lastNetworkType;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 28209, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Broadcasts with any other action are ignored and leave lastNetworkType untouched.
        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            String currentNetworkType = NetworkTypeUtil.getNetworkType(context);
            LogCat.debug("Netstate change", currentNetworkType);
            if (!(TextUtils.equals(currentNetworkType, lastNetworkType))) {
                TraceClient.createMonitor(NetStateMonitor.class).setState(currentNetworkType).submit();
            }
            // Updated even when the type is unchanged, so repeated broadcasts of the same type
            // submit nothing.
            lastNetworkType = currentNetworkType;
        }

    }
}
