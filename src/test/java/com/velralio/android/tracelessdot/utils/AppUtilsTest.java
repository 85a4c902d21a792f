/*
 * Checks that AppUtils reports the same channel as PackerService, so both readers of the packaged
 * channel agree.
 */
package com.velralio.android.tracelessdot.utils;

import static org.junit.Assert.assertEquals;

import com.velralio.base.service.PackerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void theAppChannelIsThePackagedChannel() {
        assertEquals(PackerService.getPackerService().getAppChannel(),
                AppUtils.getAppChannel(RuntimeEnvironment.getApplication()));
    }
}
