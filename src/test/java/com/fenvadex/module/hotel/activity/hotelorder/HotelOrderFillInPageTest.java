/*
 * Drives the hotel fill-in page end to end under Robolectric. setUp starts a loopback
 * MockWebServer whose dispatcher answers every request with gzip JSON, an empty object except on
 * the unique-product path, and startWith points the hotel API base at it and starts Koin and the
 * Flutter engine. book opens the detail page, sends the channel calls the Dart side would send,
 * and builds the fill-in activity from the intent the detail page started. Tests queue product
 * answers in products and release them through the answer latch. They then poll with awaitAnswer
 * until uniqueResp changes, and read views and page fields.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvadex.module.android.hotel.R;
import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.service.FlutterService;
import com.velralio.base.service.NetService;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The hotel fill-in page as the detail page's channel (com.velralio.app/hotel,
 * jump2NativeFillOderView) opens it; the hotel back end is a local server answering gzip JSON as
 * the hotel network reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderFillInPageTest {
    /**
     * Bound to a free loopback port in setUp and shut down in tearDown, so each test gets its own
     * server and port.
     */
    private MockWebServer server;
    /** The answers of getUniqueProduct, one for each request (the last one repeats). */
    private final List<String> products = new ArrayList<>();
    /** Holds the product answers back until the test has seen the page before them. */
    private final CountDownLatch answer = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // Adds the Bouncy Castle provider only when none named BC is registered, so running
        // several tests in one JVM does not add it twice.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        // Port 0 lets the system pick a free port; startWith reads the chosen one back through
        // getPort.
        server.start(InetAddress.getLoopbackAddress(), 0);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String json = "{}";
                // Only the unique-product call waits and reads the queue; every other path gets an
                // empty object at once.
                if ("/hotel/getUniqueProduct".equals(request.getPath())) {
                    try {
                        // Blocks this server thread until a test counts the latch down, or for at
                        // most 20 seconds, after which the queued answer is sent anyway; the latch
                        // is never reset, so once it is released later requests pass straight
                        // through.
                        answer.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the server thread still sees it; the
                        // answer below is sent regardless.
                        Thread.currentThread().interrupt();
                    }
                    // With two or more answers queued the oldest is taken off; the last one is
                    // read without removal, so every later request repeats it, and an empty list
                    // throws here.
                    json = products.size() > 1 ? products.remove(0) : products.get(0);
                }
                return gzipped(json);
            }
        });
        startWith(server);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the property startWith set, so it does not carry over into the next test's setup.
        System.clearProperty("app.hotelApiBase");
        // The pages' area types outlive a test (a page abroad would make the next test's page abroad too).
        com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager.getUserTrackOperator().pageStack.clear();
        server.shutdown();
    }

    /** A hotel answer as the hotel back end sends it: gzip JSON. */
    static MockResponse gzipped(String json) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream through try-with-resources writes its trailer, so the bytes are
        // complete only after the block ends; reading them inside it would send a truncated body.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            // A write to an in-memory stream is not expected to fail; any IOException is rethrown
            // unchecked so dispatch needs no throws clause.
            throw new IllegalStateException(e);
        }
        return new MockResponse().setBody(new Buffer().write(bytes.toByteArray()));
    }

    /** Points the hotel API at the server and starts what the page needs, as the app does: the Koin module, the Flutter engine. */
    static void startWith(MockWebServer server) throws Exception {
        // Built from the bound port with a trailing slash; it has to be set before the page makes
        // its first request.
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
        NetService.getNetService().setLaunchEnd();
        // Looks the Koin registering provider up by its authority and creates it by class name; if
        // that authority is not registered, koin is null and the next line throws.
        ProviderInfo koin = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.qualerel.android.koinregister", 0);
        Robolectric.setupContentProvider(Class.forName(koin.name).asSubclass(android.content.ContentProvider.class));
        FlutterService.initFlutter();
    }

    /** Books the detail page's King room for two nights, as the Dart side does. */
    static HotelOrderActivity book(int rooms, boolean abroad) {
        // Sets up a detail activity on the cached engine; the fill-in intent is later read from
        // the activities this one starts.
        Intent detailIntent = TCELFlutterBoostActivity.withCacheEngine().url("hotel/hoteldetail").build(RuntimeEnvironment.getApplication());
        TCELFlutterBoostActivity detail = Robolectric.buildActivity(TCELFlutterBoostActivity.class, detailIntent).setup().get();
        HashMap<String, Object> args = new HashMap<>();
        if (abroad) {
            // The area flag goes out in its own call before the booking; clearing args keeps
            // isGlobal out of the jump2NativeFillOderView arguments that reuse the same map.
            args.put("isGlobal", true);
            FlutterBoost.instance().getEngine().sendFromDart("com.velralio.app/hotel", "updatePageFlag", args, reply -> { });
            args.clear();
        }
        // Model values go as JSON strings, as the Dart side sends them; the product's roomId r2
        // matches the one room group in the hotel model.
        args.put("hotelDetailModel", "{\"id\":\"h1\",\"name\":\"Lake Inn\",\"cityId\":\"0101\",\"roomGroups\":[{\"roomInfo\":{\"id\":\"r2\",\"name\":\"King\"}}]}");
        // The rate plan tells until when the room can be cancelled for free.
        args.put("productModel", "{\"roomId\":\"r2\",\"ratePlanInfo\":{\"cancelRuleVisualization\":{\"freeCancelRuleShowDesc\":\"12月19日18:00前\"}}}");
        args.put("hotelDetailRequestModel", "{}");
        args.put("isExtneded", false);
        args.put("isRecRp", false);
        args.put("isPrimeRoom", false);
        args.put("isCollection", false);
        args.put("orderEntrance", 3);
        args.put("isAroundSale", false);
        // Passed through as given; the first test passes 0 and still expects one room's price.
        args.put("selectedRoomCount", rooms);
        args.put("checkInDate", "2026-12-20");
        args.put("checkOutDate", "2026-12-22");
        args.put("localTimeZone", "GMT+8");
        FlutterBoost.instance().getEngine().sendFromDart("com.velralio.app/hotel", "jump2NativeFillOderView", args, reply -> { });
        // Runs the queued main-thread work so the channel handler can start the fill-in activity
        // before its intent is read; without it getNextStartedActivity finds nothing.
        ShadowLooper.idleMainLooper();
        Intent fillIn = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(HotelOrderActivity.class, fillIn).setup().get();
    }

    /**
     * Idles the main looper in 10 ms steps until uniqueResp is a different object from before,
     * compared by identity, or 20 seconds pass; on timeout it returns quietly and the caller's
     * assertions report the failure.
     */
    private static void awaitAnswer(HotelOrderActivity page, Object before) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; page.uniqueResp == before && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String text(HotelOrderActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailChannelOpensThePageWithTheStayWhichAsksTheChosenProduct() throws Exception {
        products.add("{\"IsError\":false,\"idCardPrivacyTip\":\"证件仅用于入住登记\",\"products\":[{\"roomTypeName\":\"King Deluxe\",\"ratePlanInfo\":{\"ratePlanBreakFastName\":\"含早\"},"
                + "\"fillInTopInfos\":{\"rightLocationName\":\"2F 有窗\"},\"DayPrices\":[{\"rmbPrice\":300},{\"rmbPrice\":320}]}]}");
        // The latch is still closed here, so the assertions up to the countDown see the page as
        // built from the channel arguments alone.
        HotelOrderActivity page = book(0, false);
        assertEquals("Lake Inn", text(page, R.id.common_head_title_center));
        assertEquals("12月20日", text(page, R.id.hotel_fillin_title_checkin_date));
        assertEquals("12月22日", text(page, R.id.hotel_fillin_title_checkout_date));
        assertEquals("共2晚", text(page, R.id.hotel_fillin_title_checkin_checkout_date_sum));
        assertEquals("King", text(page, R.id.hotel_fillin_title_room_name));
        // The title function: the week day of the stay, and a free cancel rule (type 0) shows its
        // label with the rate plan's time.
        assertEquals("周日", text(page, R.id.in_week_in_tv));
        // The cancel rule fields are set straight on the submit params and pushed through
        // updateCancelRuleType, without waiting for an answer to fill them.
        page.mSubmitParams.RoomInfo.newCancelType = java.util.Collections.singletonList(0);
        page.mSubmitParams.RoomInfo.newCancelDesc = java.util.Collections.singletonList("入住前可免费取消");
        page.titleFunction.updateCancelRuleType(page.getHotelOrderSumitParam());
        assertEquals("免费取消 12月19日18:00前", text(page, R.id.hotel_fill_in_book_info_cancel_rule_title_tv));
        assertEquals("免费取消", page.firstTips);
        // The price banner stays empty while the product request is held back by the latch.
        assertEquals("", text(page, R.id.hotel_order_room_price_banner));
        answer.countDown();

        // Waits for the first answer, then drains recorded requests one second at a time until the
        // unique-product path shows up or none is left.
        awaitAnswer(page, null);
        String asked = null;
        for (RecordedRequest request; asked == null && (request = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if ("/hotel/getUniqueProduct".equals(request.getPath())) asked = request.getPath();
        }
        assertEquals("/hotel/getUniqueProduct", asked);
        // The answer's product names the room with its breakfast and its place; the price is its
        // nights for one room.
        assertEquals("King Deluxe·含早", text(page, R.id.hotel_fillin_title_room_name));
        assertEquals("2F 有窗", text(page, R.id.hotel_fillin_title_room_detail));
        // One room's two nights: 300 + 320 = 620, even though the booking passed a room count of
        // 0.
        assertEquals("¥620", text(page, R.id.hotel_order_room_price_banner));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_IDCard_privacy_tip).getVisibility());
        assertEquals("证件仅用于入住登记", text(page, R.id.tv_IDCard_privacy_tip));
    }

    @Test
    public void thePriceCountsEveryRoomAndTheCashBackCardFollowsTheLatestAnswer() throws Exception {
        products.add("{\"IsError\":false,\"cashBackCard\":{\"mainTitle\":\"周末返现\",\"subTitle\":\"最高返30元\",\"buttonText\":\"领\"},"
                + "\"products\":[{\"ratePlanInfo\":{},\"DayPrices\":[{\"rmbPrice\":300},{\"rmbPrice\":320}]}]}");
        products.add("{\"IsError\":false,\"products\":[{\"ratePlanInfo\":{},\"DayPrices\":[{\"rmbPrice\":280},{\"rmbPrice\":280}]}]}");
        answer.countDown();
        // The latch is opened before booking, so the first answer comes back as soon as the page
        // asks.
        HotelOrderActivity page = book(2, false);
        awaitAnswer(page, null);
        // Two rooms times two nights: 2 × (300 + 320) = 1240.
        assertEquals("¥1240", text(page, R.id.hotel_order_room_price_banner));
        // A card without the weekend cash back offers itself to be claimed.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ih_cashback_card_container).getVisibility());
        assertEquals("周末返现", text(page, R.id.ih_tv_activity_title));
        assertEquals("领", text(page, R.id.ih_btn_get_cash_card));

        // Asked again, an answer without a card hides it, and the price follows.
        Object first = page.uniqueResp;
        page.requestRPData(-1);
        awaitAnswer(page, first);
        assertEquals(View.GONE, page.findViewById(R.id.ih_cashback_card_container).getVisibility());
        // 2 × (280 + 280) = 1120.
        assertEquals("¥1120", text(page, R.id.hotel_order_room_price_banner));
    }

    @Test
    public void anOrderAbroadAsksForTheCrossBorderTermsToBeTicked() throws Exception {
        products.add("{\"IsError\":false,\"products\":[{\"ratePlanInfo\":{}}]}");
        answer.countDown();
        // One room, with the global flag sent before the booking.
        HotelOrderActivity page = book(1, true);
        awaitAnswer(page, null);
        // Abroad, the domestic terms block is gone and the global one shows, with the cross-border
        // consent letter among its text.
        assertEquals(View.GONE, page.findViewById(R.id.terms_and_condition_container).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.terms_and_condition_global_container).getVisibility());
        assertEquals(true, text(page, R.id.terms_and_condition_global_tv).contains("《个人信息跨境传输同意函》"));
        android.widget.CheckBox terms = page.findViewById(R.id.hotel_order_fill_in_terms_and_condition_check_box);
        assertEquals(false, terms.isChecked());
        // The box starts unticked; a click ticks it and the page's data manager records the global
        // consent.
        terms.performClick();
        assertEquals(true, page.hotelOrderDataManager.globalChecked);
        assertEquals("提交订单", text(page, R.id.hotelorder_fillin_next));
    }
}
