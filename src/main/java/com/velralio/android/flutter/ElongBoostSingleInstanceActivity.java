package com.velralio.android.flutter;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

/**
 * The Flutter page activity that runs as a single instance (launchMode singleInstance in the
 * manifest); PageRouter opens it for pages asked for with flutter_params_single_instance.
 */
public class ElongBoostSingleInstanceActivity extends TCELFlutterBoostActivity {

    public static FlutterBoostActivity.CachedEngineIntentBuilder withCacheEngine() {
        return ELongBoostActivity.withCacheEngine(ElongBoostSingleInstanceActivity.class);
    }
}
