/*
 * Initializes HotelMMKV on the test application, stores the long 5 with putLongFloatKey, and reads
 * it back both through getFloat and from the getAll map, where it appears as the float 5.0.
 */
package com.velralio.android.hotelcontainer.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotelMMKVTest {

    @Test
    public void longSavedUnderTheFloatKeyReadsBackAsThatNumber() {
        HotelMMKV.initialize(RuntimeEnvironment.getApplication());
        HotelMMKV.putLongFloatKey(HotelMMKV.defaultFileName, "score", 5L);
        assertEquals(5.0f, HotelMMKV.getFloat(HotelMMKV.defaultFileName, "score"), 0.0f);
        assertEquals(5.0f, HotelMMKV.getAll(HotelMMKV.defaultFileName).get("score"));
    }
}
