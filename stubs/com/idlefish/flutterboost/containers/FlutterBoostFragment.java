// Stand-in for flutter_boost's com.idlefish.flutterboost.containers.FlutterBoostFragment (flutter_boost is not served).
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.FlutterView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A fragment that shows the Flutter page named by its "url" argument. */
public class FlutterBoostFragment extends FlutterFragment implements FlutterViewContainer {
    private FlutterView flutterView;
    private String uniqueId;

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike flutter_boost's fragment, which builds its view through FlutterFragment, this
        // creates a bare FlutterView directly and attaches no engine to it.
        flutterView = new FlutterView(inflater.getContext());
        flutterView.setInitialRoute(getUrl());
        return flutterView;
    }

    @Override
    public Activity getContextActivity() {
        return getActivity();
    }

    @Override
    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(FlutterBoostActivity.EXTRA_URL);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Serializable params = getArguments() == null ? null : getArguments().getSerializable(FlutterBoostActivity.EXTRA_URL_PARAM);
        return params instanceof Map ? (Map<String, Object>) params : null;
    }

    @Override
    public String getUniqueId() {
        // The fragment reads no unique id from its arguments, and its builder sets none, so every
        // fragment gets its own random UUID.
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
        }
        return uniqueId;
    }

    /** Builds a boost fragment that shows the page named by url on the shared engine. */
    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private String url;
        private HashMap<String, Object> params;

        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            this.params = params == null ? null : new HashMap<>(params);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterBoostFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(FlutterBoostActivity.EXTRA_URL, url);
                args.putSerializable(FlutterBoostActivity.EXTRA_URL_PARAM, params);
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not create " + fragmentClass.getName(), e);
            }
        }
    }
}
