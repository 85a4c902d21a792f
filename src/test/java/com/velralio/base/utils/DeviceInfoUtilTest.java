/*
 * Checks how DeviceInfoUtil gates device ids on privacy consent. Before consent the Android id
 * reads as empty and getDeviceId returns the fallback id; after consent it returns the system
 * Android id. A system value the test treats as broken is replaced by a 32-character id that stays
 * the same on later calls.
 */
package com.velralio.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.velralio.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilTest {

    @Before
    public void setUp() {
        BaseApplication.context = RuntimeEnvironment.getApplication();
        // Robolectric's settings store lets each test choose the Android id that DeviceInfoUtil
        // reads.
        Settings.Secure.putString(BaseApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID, "1234abcd");
    }

    @Test
    public void idsAreReadOnlyAfterPrivacyConsent() {
        DeviceInfoUtil.setPrivacyAgreed(false);
        assertFalse(DeviceInfoUtil.isPrivacyAgreed(null));
        assertEquals("", DeviceInfoUtil.getAndroidId(BaseApplication.context));
        // Without consent getDeviceId must not touch the Android id, so it equals the fallback id.
        String fallback = DeviceInfoUtil.getDeviceId();
        assertEquals(fallback, DeviceInfoUtil.getFallbackDeviceId());

        DeviceInfoUtil.setPrivacyAgreed(true);
        assertTrue(DeviceInfoUtil.isPrivacyAgreed(null));
        assertEquals("1234abcd", DeviceInfoUtil.getDeviceId());
    }

    @Test
    public void brokenSharedAndroidIdIsReplacedByTheStoredGuestId() {
        DeviceInfoUtil.setPrivacyAgreed(true);
        Settings.Secure.putString(BaseApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        String id = DeviceInfoUtil.getDeviceId();
        assertNotEquals("9774d56d682e549c", id);
        assertEquals(32, id.length());
        // A second call returns the same id, so the replacement is stable across calls.
        assertEquals(id, DeviceInfoUtil.getDeviceId());
    }
}
