package com.velralio.hotel.network.framework.net.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    @Test
    public void deviceIdsIdentifyTheDeviceOnlyAfterPrivacyConsent() {
        Application context = RuntimeEnvironment.getApplication();
        BaseApplication.context = context;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "1234abcd");

        DeviceInfoUtil.setPrivacyAgreed(false);
        assertEquals(DeviceInfoUtil.getFallbackDeviceId(), NetUtils.getDeviceId(context));
        DeviceInfoUtil.setPrivacyAgreed(true);
        assertEquals("1234abcd", NetUtils.getDeviceId(context));

        String uuid = NetUtils.getDeviceUuid(context);
        assertEquals(32, uuid.length());
        assertEquals(uuid, DeviceInfoUtil.getGuestDeviceId());
    }
}
