package com.qualerel.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the home page for android.intent.action.CLOSE_SYSTEM_DIALOGS, which the system sends
 * when the user presses home or opens the recent apps. It notes a home key press, which the
 * foreground handler reads and clears when the app comes back.
 */
public class HomeReceiver extends BroadcastReceiver {

    public static boolean homeKeyPressed = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            homeKeyPressed = true;
        }
    }
}
