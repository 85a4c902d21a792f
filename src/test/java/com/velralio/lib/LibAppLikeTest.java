package com.velralio.lib;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velralio.base.service.ServiceCenter;
import com.velralio.base.interfaces.ISecurityService;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.lib.abt.applike.AbtServiceImpl;
import com.velralio.lib.security.impl.SecurityServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibAppLikeTest {

    /** The app-likes named in ServiceSource start with the libraries and register their services (here the A/B one). */
    @Test
    public void appLikesRegisterTheirServices() {
        ServiceCenter.initLibs();
        assertTrue(ServiceCenter.getService("ELong_SDK_Abt") instanceof AbtServiceImpl);
    }

    /** The security app-like registers the crypto service, through which the device id is encrypted and read back. */
    @Test
    public void securityAppLikeEncryptsThroughCrypto() {
        ServiceCenter.initLibs();
        ISecurityService security = (ISecurityService) ServiceCenter.getService("ELong_SDK_Security");
        assertTrue(security instanceof SecurityServiceImpl);
        String cipher = DeviceInfoUtil.encrypt("device-1");
        assertNotEquals("", cipher);
        assertNotEquals("device-1", cipher);
        assertEquals("device-1", DeviceInfoUtil.decodeAndroidId(cipher));
    }
}
