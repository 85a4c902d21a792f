package com.velralio.android.flutter.plugins.webview;

import android.app.Activity;

/**
 * Gives the web views the activity of the Flutter page they are shown in.
 */
public interface TcWebViewDelegate {
    Activity getActivity();
}
