/*
 * Checks the fill-in page's room upgrade section against a loopback MockWebServer that answers two
 * back-end paths with gzipped JSON. The unique-product path gets one bare product, and the upgrade
 * path gets the UPGRADE template with bookingLimit filled in. Each test opens the page through the
 * shared page-test helpers and waits in rows until the upgrade list has laid out a row. It then
 * clicks a row's tick box and checks which Room mSubmitParams holds and the page's upgradeRoom
 * flag. bookingLimit must be set before the page is opened, because the dispatcher reads it when
 * the upgrade request arrives.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.Room;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.security.Security;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The fill-in page's room upgrade: the back end's recommendation (productUpgrading) shown as rows,
 * and a ticked row booked instead of the room.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderFillInUpgradeTest {
    /** A different room (with its booking limit) and the same room with two breakfasts. */
    private static final String UPGRADE = "{\"IsError\":false,\"products\":["
            + "{\"ProductId\":\"p2\",\"roomTypeName\":\"Lake Suite\",\"maxBookingNum\":%d,\"roomUpgradeRecInfo\":{\"roomUpgradeType\":1,"
            + "\"upgradeTags\":[{\"name\":\"湖景\"},{\"name\":\"大床\"}],\"addPriceDesc\":\"每晚加\",\"addPrice\":\"¥50\"}},"
            + "{\"ProductId\":\"p3\",\"DayPrices\":[{\"hasBreakFast\":true,\"breakFastNumber\":2}],"
            + "\"roomUpgradeRecInfo\":{\"roomUpgradeType\":2,\"addPriceDesc\":\"每晚加\",\"addPrice\":\"¥30\"}}]}";
    private MockWebServer server;
    /**
     * Written by the test thread and read by the server's dispatcher thread, hence volatile. It
     * stays -1 unless a test sets it, so the first product's maxBookingNum is then -1.
     */
    private volatile int bookingLimit = -1;

    @Before
    public void setUp() throws Exception {
        // Bouncy Castle is added only when no provider named BC is registered, so running setUp
        // before each test does not add it twice.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getLoopbackAddress(), 0);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String json = "{}";
                // getPath includes any query string, so a path with one does not match here and
                // gets the empty object.
                if ("/hotel/getUniqueProduct".equals(request.getPath())) {
                    json = "{\"IsError\":false,\"products\":[{\"ratePlanInfo\":{}}]}";
                } else if ("/hotel/productUpgrading".equals(request.getPath())) {
                    // The single %d takes bookingLimit; for example 1 gives the suite
                    // "maxBookingNum":1.
                    json = String.format(UPGRADE, bookingLimit);
                }
                return HotelOrderFillInPageTest.gzipped(json);
            }
        });
        HotelOrderFillInPageTest.startWith(server);
    }

    @After
    public void tearDown() throws Exception {
        // System properties outlive the test, so this property is cleared before the server stops.
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    /** The page's upgrade rows once the recommendation is answered and laid out. */
    private static RecyclerView rows(HotelOrderActivity page) throws Exception {
        RecyclerView list = page.findViewById(R.id.hotel_order_fillin_upgrade_list);
        // Runs queued main-looper work and sleeps 10 ms per pass for up to 20 seconds, until the
        // list has a child. On timeout the list is returned empty, and the caller fails on
        // getChildAt(0).
        for (long end = System.currentTimeMillis() + 20000; list.getChildCount() < 1 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theRecommendationShowsItsRowsAndATickedRowIsBookedInsteadOfTheRoom() throws Exception {
        HotelOrderActivity page = HotelOrderFillInPageTest.book(1, false);
        Room room = page.mSubmitParams.RoomInfo;
        RecyclerView list = rows(page);
        assertEquals(View.VISIBLE, page.findViewById(R.id.hotel_order_fillin_upgrade_layout).getVisibility());
        View suite = list.getChildAt(0);
        assertEquals("Lake Suite", text(suite, R.id.upgrade_diff_room_title_tv));
        // The two upgrade tags are joined with "+", and the price text is addPriceDesc, a space,
        // then addPrice.
        assertEquals("湖景+大床", text(suite, R.id.upgrade_diff_room_des_tv));
        assertEquals("每晚加 ¥50", text(suite, R.id.upgrade_diff_room_price_des_tv));
        // The second row, the same room with two breakfasts, as the list binds it.
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // The second row is created with position 1's view type and bound by hand, so its texts
        // can be read without depending on it being laid out.
        RecyclerView.ViewHolder breakfast = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(breakfast, 1);
        // breakFastNumber 2 becomes the count in the title.
        assertEquals("2份早餐", text(breakfast.itemView, R.id.upgrade_same_more_room_title_tv));
        assertEquals("每晚加 ¥30", text(breakfast.itemView, R.id.upgrade_same_more_room_price_des_tv));

        // Ticking the suite row swaps the booked room for product p2 and marks the page as
        // upgraded.
        suite.findViewById(R.id.upgrade_diff_room_cb).performClick();
        assertEquals("p2", page.mSubmitParams.RoomInfo.ProductId);
        assertTrue(page.upgradeRoom);
        assertTrue(page.upgradeRecommendFunction.isUpgradeSelected());
        // Unticked, the room the page was opened with is booked again.
        suite.findViewById(R.id.upgrade_diff_room_cb).performClick();
        // assertSame requires the very Room object the page started with, not an equal copy.
        assertSame(room, page.mSubmitParams.RoomInfo);
        assertFalse(page.upgradeRoom);
    }

    @Test
    public void aRowThatCannotBeBookedForAllTheRoomsLeavesTheRoomBooked() throws Exception {
        // The suite allows 1 booking, while the page is opened with 2 through book.
        bookingLimit = 1;
        HotelOrderActivity page = HotelOrderFillInPageTest.book(2, false);
        Room room = page.mSubmitParams.RoomInfo;
        rows(page).getChildAt(0).findViewById(R.id.upgrade_diff_room_cb).performClick();
        // The user is told that the product has too few rooms.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(room, page.mSubmitParams.RoomInfo);
        assertFalse(page.upgradeRoom);
    }
}
