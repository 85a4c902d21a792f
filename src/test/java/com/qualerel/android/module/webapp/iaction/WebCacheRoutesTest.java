/*
 * Drives the web page cache routes through URLBridge inner routers started from the application
 * context. route sets or removes a value by building a Bundle of projectTag, key and value, and
 * get reads one back through a callback. A value written under one project tag must stay apart
 * from the same key under another.
 */
package com.qualerel.android.module.webapp.iaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The page cache routes web/setCache, web/getCache and web/removeCache: values are kept per
 * project tag and key.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCacheRoutesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * removeCache is routed with a null value, which the Bundle holds as a null string.
     */
    private void route(String module, String tag, String key, String value) {
        Bundle extras = new Bundle();
        extras.putString("projectTag", tag);
        extras.putString("key", key);
        extras.putString("value", value);
        URLBridge.createInnerRouter("web", module).putExtras(extras).routeFromContext(app);
    }

    private String get(String tag, String key) {
        Bundle extras = new Bundle();
        extras.putString("projectTag", tag);
        extras.putString("key", key);
        final List<String> values = new ArrayList<>();
        URLBridge.createInnerRouter("web", "getCache").putExtras(extras).setCallback(new Callback<String>() {
            @Override
            public void onSuccess(String response) {
                values.add(response);
            }
        }).routeFromContext(app);
        // The callback must have run exactly once before routeFromContext returns, so getCache
        // answers synchronously.
        assertEquals(1, values.size());
        return values.get(0);
    }

    @Test
    public void cachedValueIsReadBackPerProjectUntilRemoved() {
        route("setCache", "hotel", "city", "sh");
        route("setCache", "flight", "city", "bj");

        assertEquals("sh", get("hotel", "city"));
        assertEquals("bj", get("flight", "city"));

        // Removing the hotel value leaves the flight value under the same key untouched.
        route("removeCache", "hotel", "city", null);
        assertNull(get("hotel", "city"));
        assertEquals("bj", get("flight", "city"));
    }
}
