package com.velralio.lib;

import static org.junit.Assert.assertTrue;

import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.abt.applike.AbtServiceImpl;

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
}
