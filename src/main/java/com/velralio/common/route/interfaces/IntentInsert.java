package com.velralio.common.route.interfaces;

import android.content.Intent;

/**
 * Lets the caller add to the Intent that a route builds, before it is started.
 */
public interface IntentInsert {
    void onIntent(Intent intent);
}
