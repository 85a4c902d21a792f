/*
 * Builds the document type picker with two types, the first already checked, and counts calls to
 * its dismiss listener. Rows are picked through performItemClick on the window's ListView. Picking
 * the second type and then the same type again shows that only a pick that changes the type
 * reaches the listener.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.CertificateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The fill-in page's document type picker: a pick checks only that type and closes the picker; its
 * listener hears only a pick that replaces another type.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelIDCardChooseWindowTest {

    @Test
    public void aPickChecksOneTypeAndOnlyAChangeIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CertificateType> types = new ArrayList<>();
        for (String name : new String[]{"身份证", "护照"}) {
            CertificateType type = new CertificateType();
            type.idCardName = name;
            types.add(type);
        }
        types.get(0).isChecked = true;
        HotelIDCardChooseWindow window = new HotelIDCardChooseWindow(activity, false);
        // A one-element array, so the lambda can change the count.
        int[] changes = {0};
        window.setOnCertificateWindowDismissListener(() -> changes[0]++);
        window.setData(types);
        ListView list = window.getContentView().findViewById(R.id.hotel_fillin_id_card_choose_lv);

        window.showCostWindow();
        // No row view is passed; position 1 picks the second type.
        list.performItemClick(null, 1, 1);
        // Advancing the looper clock by one second lets a dismiss posted with a delay of up to a
        // second run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(types.get(0).isChecked);
        assertTrue(types.get(1).isChecked);
        assertEquals(1, changes[0]);
        assertFalse(window.isShowing());

        // The same type again is no change.
        window.showCostWindow();
        list.performItemClick(null, 1, 1);
        assertEquals(1, changes[0]);
    }
}
