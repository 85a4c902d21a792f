/*
 * Checks that the display and battery readings come back empty until DuhuAgent.init supplies the
 * application, and that afterwards they match the device's display metrics and the battery intent
 * sent here.
 */
package com.ly.sec.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /** Once the agent holds the app's context, display and battery values are read from the device. */
    @Test
    public void fingerprintPartsComeFromTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the shared static context first makes the empty results below hold even if
        // another test ran init earlier.
        AppContextHolder.appContext = null;
        assertEquals("", SystemInfo.getDisplayInfo());
        assertTrue(BatteryInfo.getBatteryInfo().isEmpty());

        DuhuAgent.init(app, "dev-1", "m-1");
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // The expected text is width, height and density dpi joined by commas, e.g. 480 by 800 at
        // 240 dpi gives "480,800,240".
        assertEquals(dm.widthPixels + "," + dm.heightPixels + "," + dm.densityDpi, SystemInfo.getDisplayInfo());
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 45);
        battery.putExtra(BatteryManager.EXTRA_VOLTAGE, 3900);
        // A sticky broadcast is kept after it is sent, so a later query of the battery state can
        // pick up these extras without a live receiver.
        app.sendStickyBroadcast(battery);
        Map<String, Integer> info = BatteryInfo.getBatteryInfo();
        assertEquals(Integer.valueOf(45), info.get("level"));
        // Scale is never put into the intent, yet 100 is expected, so 100 is what comes back when
        // that extra is missing.
        assertEquals(Integer.valueOf(100), info.get("scale"));
        assertEquals(Integer.valueOf(3900), info.get("vol"));
        assertEquals("dev-1", DuhuAgent.getDeviceid());
    }
}
