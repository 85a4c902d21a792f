// Stand-in for flutter_boost's com.idlefish.flutterboost.containers.FlutterViewContainer (flutter_boost is not served).
package com.idlefish.flutterboost.containers;

import android.app.Activity;

import java.util.Map;

/** A screen that shows one Flutter page. */
public interface FlutterViewContainer {
    Activity getContextActivity();

    String getUrl();

    Map<String, Object> getUrlParams();

    String getUniqueId();
}
