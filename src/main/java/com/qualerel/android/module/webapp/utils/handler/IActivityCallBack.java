/*
 * Mirrors the activity callbacks so a host can forward each one, and isDestroy reports whether the
 * host has already been destroyed.
 */
package com.qualerel.android.module.webapp.utils.handler;

import android.content.Intent;
import android.os.Bundle;

/**
 * The activity life-cycle calls that a web host forwards.
 */
public interface IActivityCallBack {
    void onCreate(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    boolean isDestroy();

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onPause();

    void onResume();
}
