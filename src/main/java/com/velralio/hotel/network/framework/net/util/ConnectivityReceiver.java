/*
 * Broadcast receiver that, on each connectivity-change broadcast, reads the active network from
 * the system ConnectivityManager and hands it to the NetworkStateDispatcher singleton; any other
 * action is only logged. On the first such broadcast it also registers a watcher that just logs
 * available, type-change and unavailable events.
 */
package com.velralio.hotel.network.framework.net.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velralio.base.utils.LogUtil;

/**
 * 监听网络变化
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectivityReceiver.class.getSimpleName();

    /**
     * Static, so the logging watcher is added once per process rather than once per receiver
     * instance; nothing here resets it.
     */
    private static boolean sWatcherAdded = false;

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.infoWithTag(TAG, "onReceive()---" + intent.getAction());
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, and that null is passed
            // to the dispatcher as is.
            NetworkInfo info = manager.getActiveNetworkInfo();

            // A logging watcher is registered once, on the first broadcast, before the state is
            // dispatched.
            if (!sWatcherAdded) {
            sWatcherAdded = true;
            NetworkStateDispatcher.getInstance().addWatcher(new NetworkStateDispatcher.NetworkStateWatcher() {
                @Override
                public void onNetworkAvailable(NetworkInfo networkInfo) {
                    LogUtil.infoWithTag(TAG, "onNetworkAvailable()---");
                }

                @Override
                public void onNetworkTypeChanged(NetworkInfo networkInfo, int type) {
                    // Types other than mobile and Wi-Fi log an empty string, and every mobile type
                    // is labelled 4g whatever its generation.
                    String typeStr = "";
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        typeStr = "4g";
                    } else if (type == ConnectivityManager.TYPE_WIFI) {
                        typeStr = "wifi";
                    }
                    LogUtil.infoWithTag(TAG, "onNetworkTypeChanged()---type = " + typeStr);
                }

                @Override
                public void onNetworkUnAvailable() {
                    LogUtil.infoWithTag(TAG, "onNetworkUnAvailable()---");
                }
            });
            }
            NetworkStateDispatcher.getInstance().dispatchNetworkState(info);
        }
    }
}
