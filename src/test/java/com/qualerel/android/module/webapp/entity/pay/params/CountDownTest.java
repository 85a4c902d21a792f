/*
 * Checks that a CountDown built from pay page params with no count-down fields falls back to
 * enabled 0 and an empty expiryTime.
 */
package com.qualerel.android.module.webapp.entity.pay.params;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay page's count-down parameters, read from the page's params. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTest {

    @Test
    public void paramsWithoutACountDownGiveTheDefaults() throws Exception {
        // Only orderId is present, so both count-down fields take their defaults.
        CountDown countDown = new CountDown(new JSONObject("{\"orderId\":\"o1\"}"));
        assertEquals(0, countDown.enabled);
        assertEquals("", countDown.expiryTime);
    }
}
