/*
 * Covers the device identifiers and network checks in NetUtils. The first test seeds ANDROID_ID
 * and the static BaseApplication.context, then shows that the returned id follows DeviceInfoUtil's
 * privacy flag. The second test drives the active network through the ConnectivityManager shadow.
 */
package com.velralio.hotel.network.framework.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    @Test
    public void deviceIdsIdentifyTheDeviceOnlyAfterPrivacyConsent() {
        Application context = RuntimeEnvironment.getApplication();
        // The static context is set to the test's application before any id lookup.
        BaseApplication.context = context;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "1234abcd");

        // Without consent, the seeded ANDROID_ID must not come back; DeviceInfoUtil's fallback id
        // is returned instead.
        DeviceInfoUtil.setPrivacyAgreed(false);
        assertEquals(DeviceInfoUtil.getFallbackDeviceId(), NetUtils.getDeviceId(context));
        DeviceInfoUtil.setPrivacyAgreed(true);
        // After consent, the seeded ANDROID_ID itself is returned.
        assertEquals("1234abcd", NetUtils.getDeviceId(context));

        // The UUID is 32 characters long, and DeviceInfoUtil then serves the same value as the
        // guest id.
        String uuid = NetUtils.getDeviceUuid(context);
        assertEquals(32, uuid.length());
        assertEquals(uuid, DeviceInfoUtil.getGuestDeviceId());
    }

    @Test
    public void wifiAndNetworkChecksFollowTheActiveNetwork() {
        Application context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected TYPE_WIFI network counts both as Wi-Fi and as an available network.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetUtils.isWifiConnected(context));
        assertTrue(NetUtils.isNetworkAvailable(context));

        // The same connected state on TYPE_MOBILE keeps a network active, but it is no longer
        // Wi-Fi, so isWifiConnected turns false.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(NetUtils.isWifiConnected(context));
    }
}
