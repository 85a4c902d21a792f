/*
 * Checks that, once Robolectric has started the app, SaviorService returns SaviorServiceImpl, and
 * that a channel set through it is the one the Savior singleton reports, so both read one channel
 * value.
 */
package com.velralio.lib.savior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.service.SaviorService;
import com.velralio.lib.savior.impl.SaviorServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The savior library's app-like, started with the app, serves the hotel side's event recording.
 */
@RunWith(RobolectricTestRunner.class)
public class SaviorAppLikeTest {

    @Test
    public void startedAppServesTheSaviorLibrary() {
        assertTrue(SaviorService.getSaviorService() instanceof SaviorServiceImpl);
        SaviorService.getSaviorService().setChannel("c7");
        assertEquals("c7", Savior.getInstance().getChannel());
    }
}
