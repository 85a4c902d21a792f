/*
 * Exercises the Biometric and Fingerprint wrappers against Robolectric's shadow biometric,
 * fingerprint and keyguard services. The first test toggles whether the shadow BiometricManager
 * can authenticate, then checks that a prompt is shown by finding the androidx BiometricFragment
 * after the main looper runs. The other two tests set the fingerprint hardware, enrolment and
 * lock-screen state. They record which listener callbacks fire into a string, which pins down both
 * which callbacks fire and their order.
 */
package com.qualerel.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import androidx.biometric.BiometricPrompt;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class BiometricTest {

    @Test
    public void promptIsOfferedWhereTheDeviceHasBiometrics() {
        // A set-up FragmentActivity supplies both the BiometricManager shadow and the fragment
        // manager the prompt is added to.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowBiometricManager biometrics = Shadow.extract(activity.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
        assertFalse(new Biometric(activity).isAvailable());

        biometrics.setCanAuthenticate(true);
        // A new instance is built after the shadow is switched, and both isAvailable and the
        // prompt use that state.
        Biometric biometric = new Biometric(activity);
        assertTrue(biometric.isAvailable());
        biometric.setSubTitle("pay");
        biometric.showPrompt(new BiometricPrompt.AuthenticationCallback() {
        });
        // Runs pending main-thread work so the prompt's fragment is in place before the lookup
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
    }

    @Test
    public void fingerprintStateIsCheckedInOrder() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        StringBuilder heard = new StringBuilder();
        Fingerprint.OnCallbackListener listener = new Fingerprint.OnCallbackListener() {
            public void onSupport() { heard.append("support;"); }

            public void onInSecurity() { heard.append("insecure;"); }

            public void onNoEnroll() { heard.append("noEnroll;"); }
        };

        // With no hardware, checkState reports through none of the three callbacks; the expected
        // string starts with the no-enrolment case.
        fingerprints.setIsHardwareDetected(false);
        Fingerprint.Companion.create(context).checkState(listener);
        fingerprints.setIsHardwareDetected(true);
        // Hardware but no enrolled fingerprints gives noEnroll.
        fingerprints.setDefaultFingerprints(0);
        Fingerprint.Companion.create(context).checkState(listener);
        fingerprints.setDefaultFingerprints(1);
        // Enrolled but without a secure lock screen gives insecure; once both hold, the next check
        // gives support.
        shadowOf(keyguard).setIsKeyguardSecure(false);
        Fingerprint.Companion.create(context).checkState(listener);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        Fingerprint.Companion.create(context).checkState(listener);
        assertEquals("noEnroll;insecure;support;", heard.toString());
        // The final state, with hardware, one fingerprint and a secure keyguard, is the one where
        // isFingerprintReady holds.
        assertTrue(Fingerprint.Companion.create(context).isFingerprintReady());
    }

    @Test
    public void fingerprintAuthenticatesAgainAfterTheUserCancelledOnce() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        // Sets up hardware, one enrolled fingerprint and a secure keyguard, the same ready state
        // the previous test ends in.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        StringBuilder heard = new StringBuilder();
        Fingerprint.IFingerprintResultListener listener = new Fingerprint.IFingerprintResultListener() {
            public void onAuthenticateStart() { heard.append("start;"); }

            public void onAuthenticateError(int errMsgId, CharSequence errString) { heard.append("error;"); }

            public void onAuthenticateFailed() { heard.append("failed;"); }

            public void onAuthenticateHelp(int helpMsgId, CharSequence helpString) { heard.append("help;"); }

            public void onAuthenticateSucceeded(FingerprintManagerCompat.AuthenticationResult result) { heard.append("succeeded;"); }
        };

        // The same instance serves both calls, so the test shows that it can start again after
        // cancel.
        Fingerprint fingerprint = Fingerprint.Companion.create(context);
        fingerprint.callFingerPrint(listener);
        // The user closes the prompt, then asks for the fingerprint login again.
        fingerprint.cancel();
        fingerprint.callFingerPrint(listener);
        // The shadow reports success to the running authentication. After the main looper idles,
        // the listener hears it exactly once, and the cancel produced no error callback.
        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("start;start;succeeded;", heard.toString());
    }
}
