/*
 * Marks the application debuggable and switches HotelDbManager on, tracks twenty info events with
 * action click, then polls the hotel database for up to 10 seconds until rows labelled filter_tap
 * show up. The check is that the first row kept is stored with the data type click.
 */
package com.velralio.android.hotelcontainer.track;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.velralio.android.hotelcontainer.database.HotelDbManager;
import com.velralio.android.hotelcontainer.database.ubtdata.UBTData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotel tracking as the debug tool keeps it: each event goes to TCTrack and, while the tool is on
 * in a debug build, to the hotel database in batches.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelTCTrackToolsTest {

    @Test
    public void anInfoEventWithAClickActionIsKeptAsAClickForTheDebugTool() throws Exception {
        // Sets FLAG_DEBUGGABLE on the application info so that the run counts as a debug build.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        HotelDbManager.setEnabled(true);
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "hotel_list";
        entity.label = "filter_tap";
        entity.action = "click";
        // Twenty events, e0 to e19, sent from one reused entity with only the id changed.
        for (int i = 0; i < 20; i++) {
            entity.eventId = "e" + i;
            HotelTCTrackTools.trackInfoEntity(RuntimeEnvironment.getApplication(), entity);
        }
        List<UBTData> kept = new ArrayList<>();
        // Every 20 ms this drains the main looper and reads the table again, until a matching row
        // appears or 10 seconds pass.
        for (long end = System.currentTimeMillis() + 10000; kept.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (UBTData row : HotelDbManager.INSTANCE.getHotelDb().ubtDataDao().queryAllData(0, 100)) {
                if ("filter_tap".equals(row.getLabel())) kept.add(row);
            }
        }
        // If nothing was stored in time, kept is empty and get(0) throws, failing the test.
        assertEquals("click", kept.get(0).getDataType());
    }
}
