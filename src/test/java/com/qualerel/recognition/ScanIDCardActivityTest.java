package com.qualerel.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ID card scan starts behind the SDK's licence check, whose server always refuses here: the
 * scan ends with the "authorization failed" status that callers read.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanIDCardActivityTest {
    @Test
    public void refusedLicenceEndsTheScanWithAuthorizationFailed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanIDCardActivity.class).putExtra("side", 0);
        ScanIDCardActivity activity = Robolectric.buildActivity(ScanIDCardActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("0002", shadowOf(activity).getResultIntent().getStringExtra("status"));
    }
}
