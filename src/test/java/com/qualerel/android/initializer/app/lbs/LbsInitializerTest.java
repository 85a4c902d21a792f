/*
 * Runs the app's post-consent initialization under Robolectric, then checks that the location
 * client reports itself initialized and that its coordinate handler turns a GCJ-02 point into
 * BD-09. The teardown clears the static initializer flag after each test.
 */
package com.qualerel.android.initializer.app.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualerel.android.initializer.app.AppInitializer;
import com.qualerel.location.LocationClient;
import com.qualerel.location.entity.CoordType;
import com.qualerel.location.entity.LbsPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LbsInitializerTest {

    @Test
    public void afterConsentTheLocationClientRunsAndGivesBaiduCoordinates() {
        AppInitializer.initAfterPrivacy(RuntimeEnvironment.getApplication());

        assertTrue(LocationClient.isInitialized());
        // A GCJ-02 point in Shanghai comes back in BD-09, about 0.006 north and 0.0065 east.
        LbsPoint point = LocationClient.getCoordinateHandler(LocationClient.getInstance())
                .handleCoordinate(31.2304, 121.4737, CoordType.GCJ02);
        // The expected values are the input plus the offsets in the comment above: 31.2304 +
        // 0.00593 = 31.23633 and 121.4737 + 0.00654 = 121.48024. Both must match to within 0.00001
        // degrees.
        assertEquals(31.23633, point.lat, 0.00001);
        assertEquals(121.48024, point.lon, 0.00001);
    }

    @After
    public void tearDown() {
        // Clears the static flag the initialization left set, so a later test that calls
        // initAfterPrivacy starts from the uninitialized state.
        AppInitializer.initialized = false;
    }
}
