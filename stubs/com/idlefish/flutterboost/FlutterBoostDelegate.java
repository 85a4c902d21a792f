// Stand-in for flutter_boost's com.idlefish.flutterboost.FlutterBoostDelegate (flutter_boost is not served).
package com.idlefish.flutterboost;

/** Opens the pages that the boost container is asked for: native pages and Flutter pages. */
public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
