/*
 * Robolectric tests of the privacy route and of service registration. answer() sends the inner
 * route privacy/agreeStatus with an "agree" extra.
 */
package com.fenvadex.lib.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.velralio.base.service.ServiceCenter;
import com.velralio.base.utils.DeviceInfoUtil;
import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The H5 privacy dialog's answer, handed in through the inner route privacy/agreeStatus.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActionTest {

    private static void answer(Application app, String agree) {
        Bundle extras = new Bundle();
        extras.putString("agree", agree);
        URLBridge.createInnerRouter("privacy", "agreeStatus").putExtras(extras).routeFromContext(app);
    }

    @Test
    public void refusalWithdrawsTheConsentAndOnlyExactFalseDoes() {
        Application app = RuntimeEnvironment.getApplication();
        // Consent starts as given, so a withdrawal can be seen.
        DeviceInfoUtil.setPrivacyAgreed(true);

        // Upper-case "FALSE" must leave the consent in place. This is checked before "false"
        // withdraws it, because after a withdrawal the check could no longer tell the two apart.
        answer(app, "FALSE");
        assertTrue(DeviceInfoUtil.isPrivacyAgreed(null));

        answer(app, "false");
        assertFalse(DeviceInfoUtil.isPrivacyAgreed(null));
    }

    @Test
    public void permissionLibraryIsRegisteredUnderItsServiceName() {
        // initLibs must run before hasService can find any registration.
        ServiceCenter.initLibs();
        assertTrue(ServiceCenter.hasService("Android_Lib_Permission"));
    }
}
