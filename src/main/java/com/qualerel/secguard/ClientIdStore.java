package com.qualerel.secguard;

import android.content.Context;

/**
 * Keeps the client id of this installation in private preferences, so it survives restarts.
 */
final class ClientIdStore {
    private static final String PREFS_NAME = "dun_code";
    private static final String KEY_CLIENT_ID = "cid";

    private ClientIdStore() {
    }

    /** null when no id has been saved yet */
    static String getClientId(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
    }

    static void saveClientId(Context context, String clientId) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CLIENT_ID, clientId).apply();
    }
}
