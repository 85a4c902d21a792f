package com.qualerel.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives CLOSE_SYSTEM_DIALOGS and records whether the home key sent it. The flag is reset when
 * the app returns to the foreground.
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
