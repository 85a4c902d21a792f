/*
 * Checks how AttributionDataUtil keeps attribution values in a shared-preferences store: which
 * record types are kept, how the start and end value of each type are set, and when stored values
 * age out. Each test starts from an empty store. The second test backdates stored time strings
 * directly so it can reach the one-day limits without waiting.
 */
package com.qualerel.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.velralio.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AttributionDataUtilTest {
    /**
     * Two days in milliseconds, 172,800,000. This is well past the one-day limit that the expiry
     * test pins down.
     */
    private static final long TWO_DAYS = 2 * 86400 * 1000L;

    private SharedPreferencesHelper prefs;

    @Before
    public void setUp() {
        // Points the shared application context at the Robolectric application and empties the
        // store the utility writes to, so records from one test can't leak into the next.
        BaseApplication.context = RuntimeEnvironment.getApplication();
        prefs = SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication(), "AttributionDataManager");
        prefs.clear().commit();
    }

    @Test
    public void attributionIsStoredAndReadBack() {
        // The loaded list reads in pairs, start then end, for the page, event and value types in
        // that order.
        AttributionDataUtil.recordAttribution(AttributionDataUtil.PAGE_TYPE, "home");
        AttributionDataUtil.recordAttribution(AttributionDataUtil.PAGE_TYPE, "detail");
        AttributionDataUtil.recordAttribution(AttributionDataUtil.EVENT_TYPE, "book");
        // An unknown type leaves every slot of the list unchanged.
        AttributionDataUtil.recordAttribution("set_other", "ignored");

        // The first page of the day stays the start page; the latest one is the end page.
        assertEquals(Arrays.asList("home", "detail", "book", "book", "", ""), AttributionDataUtil.loadAttributionList());
    }

    @Test
    public void startIsReplacedAfterADayAndTheWholeRecordExpires() {
        AttributionDataUtil.recordAttribution(AttributionDataUtil.VALUE_TYPE, "v1");
        // Ages the value type's start time by two days, so the next value replaces the start as
        // well as the end.
        prefs.putString("setAttributionValueData", String.valueOf(System.currentTimeMillis() - TWO_DAYS)).commit();
        AttributionDataUtil.recordAttribution(AttributionDataUtil.VALUE_TYPE, "v2");
        assertEquals(Arrays.asList("", "", "", "", "v2", "v2"), AttributionDataUtil.loadAttributionList());

        // Ageing the record's own time makes loadAttributionList return an empty list rather than
        // stale values.
        prefs.putString("AttributionDataTime", String.valueOf(System.currentTimeMillis() - TWO_DAYS)).commit();
        assertEquals(Collections.emptyList(), AttributionDataUtil.loadAttributionList());
    }

    @Test
    public void expiryNeedsMoreThanOneDayAndUnreadableTimesNeverExpire() {
        // The first argument is the later time. 86,401,000 minus 1,000 is exactly 86,400,000 ms,
        // one day, which is not yet expired; one millisecond more is.
        assertFalse(AttributionDataUtil.isExpired("86401000", "1000"));
        assertTrue(AttributionDataUtil.isExpired("86401001", "1000"));
        // An empty time string can't be read as a number, and it counts as not expired.
        assertFalse(AttributionDataUtil.isExpired("86401001", ""));
    }
}
