/*
 * Checks how Dispatcher takes in a dispatch config already held in the cache. The test writes a
 * DispatcherResponseBody to the cache location, calls init, and then inspects the loaded mappings,
 * the times and the preload list.
 */
package com.qualerel.android.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.qualerel.android.preload.request.DispatcherConfigObj;
import com.qualerel.android.preload.request.DispatcherMappingObj;
import com.qualerel.android.preload.request.DispatcherResponseBody;
import com.qualerel.cache.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    @Test
    public void cachedConfigReplacesMappingsAndSetsTimesInSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        DispatcherResponseBody cached = new DispatcherResponseBody();
        DispatcherConfigObj config = new DispatcherConfigObj();
        config.setMinTime("10");
        // "soon" is not a whole number, so maxTime keeps its default of 30 minutes, 1,800,000 ms.
        config.setMaxTime("soon");
        cached.setConfig(config);
        DispatcherMappingObj mapping = new DispatcherMappingObj();
        mapping.setKey("home");
        mapping.setUrl("https://m.example.test/home");
        // This mapping has a key but no URL.
        DispatcherMappingObj noUrl = new DispatcherMappingObj();
        noUrl.setKey("broken");
        cached.getList().add(mapping);
        cached.getList().add(noUrl);
        // The config is stored with no expiry under the inner location, in directory preload and
        // file config2. It has to be written before init runs for init to load it.
        Cache.getInstance(context).getDefaultHandler().useInnerLocation().setExpiryForever()
                .setDirectory("preload").setFileName("config2").putObject(cached);

        Dispatcher.INSTANCE.init(context);

        assertEquals("https://m.example.test/home", Dispatcher.INSTANCE.getLoadedUrl("home"));
        // A mapping with no URL gives no loaded URL.
        assertNull(Dispatcher.INSTANCE.getLoadedUrl("broken"));
        // The built-in config maps no "home" key; the cached one does not add to the defaults.
        assertNull(Dispatcher.INSTANCE.getDefaultUrl("home"));
        // Times are given in seconds: "10" becomes 10 × 1000 = 10,000 ms.
        assertEquals(10_000L, Dispatcher.INSTANCE.getMinTime());
        // A non-integer time keeps the previous value (30 minutes by default).
        assertEquals(30 * 60 * 1000L, Dispatcher.INSTANCE.getMaxTime());
        // Only preload == "1" is preloaded.
        assertEquals(0, Dispatcher.INSTANCE.getPreloadUrls().size());
    }
}
