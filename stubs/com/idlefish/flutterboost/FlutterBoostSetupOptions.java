// Stand-in for flutter_boost's com.idlefish.flutterboost.FlutterBoostSetupOptions (flutter_boost is not served).
package com.idlefish.flutterboost;

/** Options of FlutterBoost.setup; the defaults are used when null is given. */
public class FlutterBoostSetupOptions {
}
