// Stand-in for flutter_boost's com.idlefish.flutterboost.containers.FlutterBoostActivity (flutter_boost is not served).
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A Flutter activity that shows the page named by its "url" extra on the shared boost engine. */
public class FlutterBoostActivity extends FlutterActivity implements FlutterViewContainer {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";
    public static final String EXTRA_UNIQUE_ID = "unique_id";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    private String uniqueId;

    @Override
    protected FlutterEngine provideFlutterEngine(@NonNull Context context) {
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        return engine != null ? engine : super.provideFlutterEngine(context);
    }

    @Override
    public String getInitialRoute() {
        return getUrl();
    }

    @Override
    public Activity getContextActivity() {
        return this;
    }

    @Override
    public String getUrl() {
        String url = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_URL);
        // A container started without a page shows Flutter's initial route, as its view does.
        return url == null ? "/" : url;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Serializable params = getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_URL_PARAM);
        return params instanceof Map ? (Map<String, Object>) params : null;
    }

    @Override
    public String getUniqueId() {
        // The id is read once and then kept, so an activity started without a unique_id extra
        // keeps the same random UUID for its whole life.
        if (uniqueId == null) {
            uniqueId = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_UNIQUE_ID);
            if (uniqueId == null) {
                uniqueId = UUID.randomUUID().toString();
            }
        }
        return uniqueId;
    }

    /** Builds the intent of a boost activity that runs on the shared engine. */
    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private boolean destroyEngineWithActivity = false;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private String url;
        private HashMap<String, Object> params;
        private String uniqueId;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            this.params = params instanceof HashMap ? (HashMap<String, Object>) params : (params == null ? null : new HashMap<>(params));
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        /**
         * Unlike flutter_boost's builder, this puts no cached engine id in the intent; the
         * activity gets the shared engine from provideFlutterEngine instead.
         */
        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE, backgroundMode.name())
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAM, params)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId);
        }
    }
}
